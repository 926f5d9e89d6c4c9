package com.obsario.snapchatfriendsplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, with Robolectric as the host: launches the app's launcher activity as Android does,
 * follows the activities it opens, and prints the screen that then shows. Run it with
 * {@code mvn test -Dtest=Start}; a plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Launches the activity that intent names, as Android does, and runs the main looper. */
    static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent names its class only as a string, so it is loaded by name. A class that is
        // not an Activity throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work the activity posted during setup, such as a queued start or finish, before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Launches the activity that activity opened last; activity itself when it opened none. */
    static Activity follow(Activity activity) throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so a second call sees the next one
        // or null.
        return next == null ? activity : launch(next);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Follows one hop only: from the launcher to what it opened, as when no profile is saved.
        Activity activity = follow(launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())));
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // A dialog still open over the screen, such as the avatar picker, is printed after it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view) {
        // A hidden view and everything under it is skipped.
        if (!view.isShown()) {
            return;
        }
        // EditText must be tested before TextView because it is one. It prints its text in
        // brackets and its hint in parentheses.
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getText() + "] (" + ((EditText) view).getHint() + ")");
        } else if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
