/*
 * Applies the app's background colour resource to a given RelativeLayout through one static call.
 */
package com.norbenex.musicplayer.mp3player.utils;

import android.widget.RelativeLayout;

import com.norbenex.musicplayer.mp3player.R;

public class ThemeUtils {
    /**
     * Gives the layout the app's background; a null layout is left alone.
     */
    public static void showTheme(RelativeLayout layout) {
        if (layout != null) layout.setBackgroundResource(R.color.app_background);
    }
}
