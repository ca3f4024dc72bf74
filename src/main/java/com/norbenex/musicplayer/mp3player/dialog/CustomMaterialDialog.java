/*
 * A package-private MaterialDialog subclass that CustomDialogBuilder.build() returns; its show()
 * only calls the superclass.
 */
package com.norbenex.musicplayer.mp3player.dialog;

import com.afollestad.materialdialogs.MaterialDialog;

class CustomMaterialDialog extends MaterialDialog {

    CustomMaterialDialog(MaterialDialog.Builder builder) {
        super(builder);
    }

    @Override
    public void show() {
        super.show();
    }
}
