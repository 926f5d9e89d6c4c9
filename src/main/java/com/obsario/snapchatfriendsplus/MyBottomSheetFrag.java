/*
 * Builds a bottom sheet with one square image per name in the string array that avatarNames
 * returns, each resolved to the drawable of the same name. Tapping an image calls choose, which
 * stores the name in UserProfile.avatar, shows it on the host activity's bitmoji view and
 * dismisses the sheet. Subclasses change what is listed by overriding avatarNames, and what a tap
 * is allowed to do by overriding choose.
 */
package com.obsario.snapchatfriendsplus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** The free avatars. A tapped avatar becomes UserProfile's avatar and shows on the profile. */
public class MyBottomSheetFrag extends BottomSheetDialogFragment {

    /** The string-array of avatar drawable names that this sheet lists. */
    protected int avatarNames() {
        return R.array.free_avatars;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout avatars = (LinearLayout) inflater.inflate(R.layout.avatar_sheet, container, false);
        // 64dp converted to pixels, so at a density of 2.0 each image is 128 by 128 pixels.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (final String name : getResources().getStringArray(avatarNames())) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(drawable(name));
            image.setContentDescription(name);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(name);
                }
            });
            avatars.addView(image, new LinearLayout.LayoutParams(size, size));
        }
        return avatars;
    }

    /**
     * Needs the hosting activity to contain a bitmoji ImageView, as UserProfile's layout does.
     */
    protected void choose(String name) {
        UserProfile.avatar = name;
        ((ImageView) requireActivity().findViewById(R.id.bitmoji)).setImageResource(drawable(name));
        dismiss();
    }

    /**
     * getIdentifier returns 0 when no drawable has that name.
     */
    private int drawable(String name) {
        return getResources().getIdentifier(name, "drawable", requireContext().getPackageName());
    }
}
