/*
 * Tests UserProfile under Robolectric in three modes. Create mode is used when the intent carries
 * editable. View mode shows the saved row with every field disabled. Edit mode starts after a tap
 * on i1, and a second tap on i1 saves. Static helpers, also used by MainActivityTest, seed the row
 * and preferences, click views, advance the main looper and read the row back through ProfileDB.
 * createSignedIn sets up the signed-in user and the Premium and Avatars nodes before the profile
 * opens, and signOut clears the user and resetResId after each test because both are static.
 */
package com.obsario.snapchatfriendsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences settings() {
        return context().getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    /** The profile row as the app saves it after a first launch. */
    static void saved() {
        // The arguments follow insert_record's column order: name Ana, empty name2, age 25, Girl,
        // the email, avatar free2, then noad 1, infinitadd 0, timerreduce 1, vip 0 and uid1. The
        // edit test expects these same values to survive.
        new ProfileDB(context()).insert_record("Ana", "", "25", "Girl", "ana@example.com", "free2", "1", "0", "1", "0", "uid1");
        // commit writes synchronously, so the flag is in place before the activity under test
        // reads it; MainActivity leaves create mode only when this value is yes.
        settings().edit().putString("database_done", "yes").commit();
    }

    static Intent profileIntent() {
        return new Intent(context(), UserProfile.class);
    }

    static UserProfile open(Intent intent) throws Exception {
        return (UserProfile) Start.launch(intent);
    }

    static void idle(long millis) {
        // idleFor runs tasks posted up to millis ahead on the looper clock, so idle(1000) lets a
        // one-second delayed step, such as the close after tp1, take place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(View view) {
        view.performClick();
        // idle(0) runs whatever the click posted without moving the clock forward.
        idle(0);
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * e2 is the name field and e3 the age field.
     */
    static void fill(Activity profile, String name, String age) {
        ((EditText) profile.findViewById(R.id.e2)).setText(name);
        ((EditText) profile.findViewById(R.id.e3)).setText(age);
    }

    /** In the open avatar dialog, taps a card, then the avatar at index in the sheet it opens. */
    static DialogFragment chooseAvatar(UserProfile profile, int card, String sheetTag, int index) {
        // Tapping the card shows a sheet under sheetTag, and that sheet's root view holds one
        // image per avatar in array order, so index 2 is the third name.
        click(ShadowDialog.getLatestDialog().findViewById(card));
        DialogFragment sheet = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag(sheetTag);
        click(((ViewGroup) sheet.getView()).getChildAt(index));
        return sheet;
    }

    static int shown(Activity activity, int id) {
        // Reads back the resource id the drawable was created from, so a test can compare it with
        // an R.drawable id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The one profile row, columns 1 to 11. */
    static List<String> row() {
        Cursor cursor = new ProfileDB(context()).getall_record();
        // Fails unless there is exactly one row, which lets each save test check that no second
        // row was added.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        List<String> row = new ArrayList<>();
        // Starts at 1 to skip the id. With twelve columns the list holds eleven values, name
        // first, so index 5 is the avatar and 6 to 10 are the three flags, vip and uid.
        for (int i = 1; i < cursor.getColumnCount(); i++) {
            row.add(cursor.getString(i));
        }
        return row;
    }

    @After
    public void signOut() {
        // FirebaseAuth holds its user in a static instance, so a user signed in by createSignedIn
        // would otherwise stay signed in for later tests.
        FirebaseAuth.getInstance().signIn(null);
        MainActivity.resetResId = 0;
    }

    @Test
    public void createSavesTheFirstRowThenOpensMain() throws Exception {
        UserProfile profile = (UserProfile) Start.follow(Start.launch(new Intent(context(), MainActivity.class)));
        // With no saved profile, MainActivity hands over to UserProfile in create mode, which at
        // once asks for an avatar with a toast and opens the avatar dialog.
        assertEquals("Select an avatar", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        EditText name = profile.findViewById(R.id.e2);
        assertTrue(name.isEnabled());
        assertEquals("", name.getText().toString());

        // The padding checks trimming: the saved row holds plain Ana.
        fill(profile, " Ana ", "25");
        // b2 selects Girl, and i1 then saves.
        click(profile, R.id.b2);
        click(profile, R.id.i1);

        // With nobody signed in and no avatar picked, email and uid are empty, the avatar is the
        // default k, and all four flags are 0.
        assertEquals(Arrays.asList("Ana", "", "25", "Girl", "", "k", "0", "0", "0", "0", ""), row());
        assertEquals("yes", settings().getString("database_done", null));
        // After the save, a progress dialog shows Wait..., and one second later MainActivity
        // starts and the profile finishes.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Wait...", shadowOf(wait).getMessage());
        idle(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void invalidDetailsAreMarkedAndNothingIsSaved() throws Exception {
        UserProfile profile = open(profileIntent().putExtra("editable", true));
        EditText name = profile.findViewById(R.id.e2);
        EditText age = profile.findViewById(R.id.e3);
        // An empty name and an age of 7 both fail, because the minimum age is 13, and the save
        // must stop before any row is written.
        fill(profile, "", "7");
        click(profile, R.id.i1);
        assertEquals("Invalid", name.getError().toString());
        assertEquals("Minimum 13", age.getError().toString());
        assertEquals("Fill details correctly", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new ProfileDB(context()).getall_record().getCount());

        // Leaving a field runs the same checks.
        name.setError(null);
        age.setError(null);
        // The errors were cleared above, so the focus-loss checks must set them again; 12 is one
        // under the minimum.
        fill(profile, "", "12");
        name.getOnFocusChangeListener().onFocusChange(name, false);
        age.getOnFocusChangeListener().onFocusChange(age, false);
        assertEquals("Invalid", name.getError().toString());
        assertEquals("Minimum 13", age.getError().toString());
        // 20 passes, so losing focus clears the age error.
        age.setText("20");
        age.getOnFocusChangeListener().onFocusChange(age, false);
        assertNull(age.getError());
    }

    @Test
    public void viewShowsTheSavedProfileWithEveryFieldDisabled() throws Exception {
        saved();
        UserProfile profile = open(profileIntent());
        EditText name = profile.findViewById(R.id.e2);
        EditText age = profile.findViewById(R.id.e3);
        assertEquals("Ana", name.getText().toString());
        assertEquals("25", age.getText().toString());
        // The saved gender Girl shows i4 and hides i3.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.i4).getVisibility());
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.i3).getVisibility());
        assertEquals(R.drawable.free2, shown(profile, R.id.bitmoji));
        assertFalse(name.isEnabled() || age.isEnabled() || profile.findViewById(R.id.bitmoji).isEnabled());
        assertEquals(View.GONE, profile.findViewById(R.id.edit_image).getVisibility());
    }

    @Test
    public void editUpdatesTheRowAndKeepsTheRest() throws Exception {
        saved();
        UserProfile profile = open(profileIntent());
        click(profile, R.id.i1);
        assertTrue(profile.findViewById(R.id.e2).isEnabled() && profile.findViewById(R.id.e3).isEnabled());
        fill(profile, "Bob", "30");
        // b1 selects Boy, and the second i1 saves through update.
        click(profile, R.id.b1);
        click(profile, R.id.i1);

        // Only name, age and gender change. The avatar stays free2, and email, flags and uid keep
        // what saved() wrote, since update touches just five columns.
        assertEquals(Arrays.asList("Bob", "", "30", "Boy", "ana@example.com", "free2", "1", "0", "1", "0", "uid1"), row());
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.findViewById(R.id.e2).isEnabled());
        // A save from edit mode stays on the profile and starts nothing, unlike create mode, which
        // opens MainActivity.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void genderMovesOnlyWhileEditing() throws Exception {
        saved();
        UserProfile profile = open(profileIntent());
        View boy = profile.findViewById(R.id.i3);
        View girl = profile.findViewById(R.id.i4);
        // Outside editing, b1 has no effect, and the saved Girl stays shown.
        click(profile, R.id.b1);
        assertEquals(View.INVISIBLE, boy.getVisibility());
        assertEquals(View.VISIBLE, girl.getVisibility());

        // Once i1 enables editing, b1 and b2 switch between Boy on i3 and Girl on i4.
        click(profile, R.id.i1);
        click(profile, R.id.b1);
        assertEquals(View.VISIBLE, boy.getVisibility());
        assertEquals(View.INVISIBLE, girl.getVisibility());
        click(profile, R.id.b2);
        assertEquals(View.INVISIBLE, boy.getVisibility());
        assertEquals(View.VISIBLE, girl.getVisibility());
    }

    @Test
    public void aFreeAvatarIsShownAndSaved() throws Exception {
        saved();
        UserProfile profile = open(profileIntent());
        click(profile, R.id.i1);
        click(profile, R.id.edit_image);
        // Index 2 of the free sheet is free3; choosing it dismisses the sheet, so the sheet is no
        // longer added.
        DialogFragment sheet = chooseAvatar(profile, R.id.free, "bottomfree", 2);
        assertTrue(sheet instanceof MyBottomSheetFrag);
        assertFalse(sheet.isAdded());
        assertEquals(R.drawable.free3, shown(profile, R.id.bitmoji));
        click(profile, R.id.i1);
        // Index 5 of row() is the avatar column.
        assertEquals("free3", row().get(5));
    }

    @Test
    public void onlyPremiumAvatarsInTheUsersListCanBeChosen() throws Exception {
        // The list has a space after the comma; BottomPremium removes spaces before splitting, so
        // premium3 still matches.
        settings().edit().putString("avatars", "premium1, premium3").commit();
        UserProfile profile = open(profileIntent().putExtra("editable", true));
        // The second premium avatar is not in the list, so a toast refuses it and the avatar stays
        // at the default k.
        DialogFragment sheet = chooseAvatar(profile, R.id.premium, "bottompremium", 1);
        assertTrue(sheet instanceof BottomPremium);
        assertEquals("This avatar is not in your list", ShadowToast.getTextOfLatestToast());
        assertEquals("k", UserProfile.avatar);
        assertEquals(R.drawable.k, shown(profile, R.id.bitmoji));

        // The third premium avatar, premium3, is in the list, so it is chosen and shown.
        click(((ViewGroup) sheet.getView()).getChildAt(2));
        assertEquals("premium3", UserProfile.avatar);
        assertEquals(R.drawable.premium3, shown(profile, R.id.bitmoji));
    }

    /** Creates a profile signed in as uid, with flags under Premium/uid and a list under Avatars/avatarsUid. */
    private static void createSignedIn(String uid, Object flags, String avatarsUid) throws Exception {
        FirebaseAuth.getInstance().signIn(new FirebaseUser(uid, uid + "@example.com"));
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // setValue copies flags into the tree under Premium/uid, so they are in place before the
        // profile opens.
        root.child("Premium").child(uid).setValue(flags);
        root.child("Avatars").child(avatarsUid).setValue(Map.of("avatars", "premium1,premium2"));
        UserProfile profile = open(profileIntent().putExtra("editable", true));
        fill(profile, "Bo", "40");
        click(profile, R.id.i1);
    }

    @Test
    public void premiumDataOfTheSignedInUserGoesIntoTheNewRow() throws Exception {
        // infinitadd is given as the number 1L rather than text, yet the row below stores it as 1
        // like the string flags.
        createSignedIn("uid9", Map.of("noad", "1", "infinitadd", 1L, "timerreduce", "1", "vip", "1"), "uid9");
        // The email and uid come from the signed-in user, and the list from Avatars/uid9 is cached
        // in Settings under avatars.
        assertEquals(Arrays.asList("Bo", "", "40", "Boy", "uid9@example.com", "k", "1", "1", "1", "1", "uid9"), row());
        assertEquals("premium1,premium2", settings().getString("avatars", null));
    }

    @Test
    public void aNodeWithoutTheUidChangesNothingAndAMissingFlagKeepsZero() throws Exception {
        // There is no Avatars node for uid8, and the Premium node has no infinitadd.
        createSignedIn("uid8", Map.of("noad", "1", "timerreduce", "1", "vip", "1"), "other");
        // subList(6, 11) covers noad, infinitadd, timerreduce, vip and uid.
        assertEquals(Arrays.asList("1", "0", "0", "0", "uid8"), row().subList(6, 11));
        assertNull(settings().getString("avatars", null));
    }

    @Test
    public void backWhileEditingOnlyAsksToSaveThenClosesWithTheAvatar() throws Exception {
        saved();
        UserProfile profile = open(profileIntent());
        click(profile, R.id.i1);
        // Back while editing is refused with a toast, and the activity stays open.
        profile.onBackPressed();
        assertEquals("Save details first", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());

        click(profile, R.id.i1);
        // Outside editing, tp1 sets MainActivity.resetResId to the profile's avatar, and the
        // activity finishes a second later without starting another one.
        click(profile, R.id.tp1);
        assertEquals(R.drawable.free2, MainActivity.resetResId);
        idle(1000);
        assertTrue(profile.isFinishing());
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void backFromLoginOpensMain() throws Exception {
        saved();
        // When from is login, back starts MainActivity as well as finishing.
        UserProfile profile = open(profileIntent().putExtra("from", "login"));
        profile.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }
}
