/*
 * Makes build() return a CustomMaterialDialog, configured from this builder's settings, in place
 * of a plain MaterialDialog.
 */
package com.norbenex.musicplayer.mp3player.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class CustomDialogBuilder extends MaterialDialog.Builder {

    public CustomDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        return new CustomMaterialDialog(this);
    }
}
