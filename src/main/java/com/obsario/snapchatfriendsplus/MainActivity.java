package com.obsario.snapchatfriendsplus;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher. Without a saved profile it opens UserProfile in create mode; otherwise it shows the
 * saved avatar, which opens the profile when tapped.
 */
public class MainActivity extends AppCompatActivity {

    /** The avatar drawable chosen in UserProfile, shown when this screen resumes; 0 when unset. */
    static int resetResId;

    ImageView avatarImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        avatarImage = findViewById(R.id.avatar);

        // Only the exact value "yes" counts as a saved profile. A missing key sends the user to
        // create mode, and finishing this screen keeps back from returning to an empty launcher.
        if (!"yes".equals(getSharedPreferences("Settings", MODE_PRIVATE).getString("database_done", ""))) {
            Intent intent = new Intent(this, UserProfile.class);
            intent.putExtra("editable", true);
            startActivity(intent);
            finish();
            return;
        }

        Cursor profileCursor = new ProfileDB(this).getall_record();
        if (profileCursor.moveToFirst()) {
            // Column 6 is the avatar name. A name with no matching drawable gives id 0.
            avatarImage.setImageResource(getResources().getIdentifier(profileCursor.getString(6), "drawable", getPackageName()));
        }
        profileCursor.close();

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile grows from the middle of the tapped avatar.
                Intent intent = new Intent(MainActivity.this, UserProfile.class);
                intent.putExtra(UserProfile.EXTRA_CIRCULAR_REVEAL_X, (int) (v.getX() + v.getWidth() / 2));
                intent.putExtra(UserProfile.EXTRA_CIRCULAR_REVEAL_Y, (int) (v.getY() + v.getHeight() / 2));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 0 means no avatar was chosen in UserProfile since start, so the avatar loaded in
        // onCreate stays.
        if (resetResId != 0) {
            avatarImage.setImageResource(resetResId);
        }
    }
}
