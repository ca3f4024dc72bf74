/*
 * Binds the album screen's views into fields of AlbumActivity and later clears them, on top of the
 * toolbar bindings handled by the parent class. The constructor looks up six views by id from the
 * given root view, each required and cast to its expected type. unbind nulls those fields and then
 * delegates to the parent. It may run only once per binding, since a second call throws.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.norbenex.musicplayer.mp3player.R;

public class AlbumActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    /**
     * Kept so unbind can clear the same activity; null marks the bindings as already cleared.
     */
    private AlbumActivity target;

    public AlbumActivity_ViewBinding(AlbumActivity albumActivity, View view) {
        // The parent binds the toolbar views first.
        super(albumActivity, view);
        this.target = albumActivity;
        // Each lookup fails when the id is absent or has another type; the quoted text names the
        // field in that error.
        albumActivity.mAlbumArt = Utils.findRequiredViewAsType(view, R.id.iv_album_art, "field 'mAlbumArt'", ImageView.class);
        albumActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        albumActivity.tvEmpty = Utils.findRequiredViewAsType(view, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        albumActivity.tvAlbumTitle = Utils.findRequiredViewAsType(view, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
        albumActivity.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        albumActivity.ivBlurBg = Utils.findRequiredViewAsType(view, R.id.iv_blur_bg, "field 'ivBlurBg'", ImageView.class);
    }

    @Override
    public void unbind() {
        AlbumActivity albumActivity = this.target;
        if (albumActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a repeated call is caught by the check above.
        this.target = null;
        albumActivity.mAlbumArt = null;
        albumActivity.recyclerView = null;
        albumActivity.tvEmpty = null;
        albumActivity.tvAlbumTitle = null;
        albumActivity.progressBar = null;
        albumActivity.ivBlurBg = null;
        // The parent runs last and clears its own toolbar fields.
        super.unbind();
    }
}
