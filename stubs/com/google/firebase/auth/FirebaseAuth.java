package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication, which can't be had here. Nobody is signed in until a
 * test's or a try's own call to {@link #signIn} signs a user in.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /**
     * Kept only in memory, unlike Firebase, which persists the session.
     */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Stand-in only: makes user the signed-in one; null signs out. */
    public void signIn(FirebaseUser user) {
        currentUser = user;
    }
}
