/*
 * Drives MainActivity under Robolectric through its two starts. Before a profile is saved, it
 * hands over to UserProfile in create mode and finishes; once saved() has written a row, it stays
 * and shows that row's avatar. The second test taps the avatar, opens the profile from the
 * resulting intent and picks a new avatar. It then checks that resuming MainActivity shows the new
 * avatar through the static resetResId.
 */
package com.obsario.snapchatfriendsplus;

import static com.obsario.snapchatfriendsplus.UserProfileTest.click;
import static com.obsario.snapchatfriendsplus.UserProfileTest.context;
import static com.obsario.snapchatfriendsplus.UserProfileTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void forgetAvatar() {
        // resetResId is static, so without this reset one test's chosen avatar would leak into the
        // next test's onResume.
        MainActivity.resetResId = 0;
    }

    @Test
    public void startOpensCreateModeUntilAProfileIsSavedThenShowsItsAvatar() throws Exception {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity main = Start.launch(launcher);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserProfile.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("editable", false));
        assertTrue(main.isFinishing());

        UserProfileTest.saved();
        main = Start.launch(launcher);
        assertFalse(main.isFinishing());
        // saved() stores free2 in the avatar column, which onCreate resolves to a drawable by
        // name.
        assertEquals(R.drawable.free2, shown(main, R.id.avatar));
    }

    @Test
    public void theAvatarOpensTheProfileAndShowsTheOneChosenThere() throws Exception {
        UserProfileTest.saved();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.avatar);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertTrue(intent.hasExtra(UserProfile.EXTRA_CIRCULAR_REVEAL_X) && intent.hasExtra(UserProfile.EXTRA_CIRCULAR_REVEAL_Y));

        UserProfile profile = (UserProfile) Start.launch(intent);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.userprofile).getVisibility());
        // The first i1 switches the profile into editing and the bitmoji tap opens the avatar
        // dialog, where the first free avatar is chosen; the second i1 saves, and tp1 closes the
        // profile after a one-second delay.
        click(profile, R.id.i1);
        click(profile, R.id.bitmoji);
        UserProfileTest.chooseAvatar(profile, R.id.free, "bottomfree", 0);
        click(profile, R.id.i1);
        click(profile, R.id.tp1);
        UserProfileTest.idle(1000);
        assertTrue(profile.isFinishing());

        // Pausing and resuming runs onResume, which now finds resetResId set to free1 by the
        // profile.
        main.pause().resume();
        assertEquals(R.drawable.free1, shown(main.get(), R.id.avatar));
    }
}
