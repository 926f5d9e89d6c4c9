package com.obsario.snapchatfriendsplus;

import android.content.Context;
import android.widget.Toast;

import java.util.Arrays;

/**
 * The premium avatars. Only those named in the user's avatar list, which UserProfile caches in the
 * "Settings" preferences under "avatars" as comma-separated names, can be chosen.
 */
public class BottomPremium extends MyBottomSheetFrag {

    @Override
    protected int avatarNames() {
        return R.array.premium_avatars;
    }

    @Override
    protected void choose(String name) {
        String owned = requireContext().getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("avatars", "");
        // Spaces are dropped first, so a list saved as "premium1, premium3" still matches
        // "premium3". An unset list gives "", which matches no avatar name.
        if (Arrays.asList(owned.replace(" ", "").split(",")).contains(name)) {
            super.choose(name);
        } else {
            Toast.makeText(getContext(), "This avatar is not in your list", Toast.LENGTH_SHORT).show();
        }
    }
}
