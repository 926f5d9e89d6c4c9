package com.google.firebase.auth;

/** Stand-in for Firebase Authentication's signed-in user: its uid and email. */
public class FirebaseUser {

    private final String uid;
    private final String email;

    /**
     * Firebase's FirebaseUser is abstract, with no public constructor.
     */
    public FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
