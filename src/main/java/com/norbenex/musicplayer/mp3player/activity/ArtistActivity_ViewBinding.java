/*
 * Connects ArtistActivity's view fields to views in its inflated layout and clears them again on
 * unbind. The superclass constructor runs first, and then this class looks up six views by id.
 * Each lookup is required, so a missing view or one of the wrong type fails when the binding is
 * built. unbind nulls this class's fields before delegating to the superclass.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.norbenex.musicplayer.mp3player.R;

public class ArtistActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ArtistActivity target;

  public ArtistActivity_ViewBinding(ArtistActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mArtistArt = Utils.findRequiredViewAsType(source, R.id.iv_artist_art, "field 'mArtistArt'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvArtistTitle = Utils.findRequiredViewAsType(source, R.id.tv_artist_title, "field 'tvArtistTitle'", TextView.class);
    target.ivBlurBg = Utils.findRequiredViewAsType(source, R.id.iv_blur_bg, "field 'ivBlurBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArtistActivity target = this.target;
    // Nulling target right after this check makes a second unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArtistArt = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.progressBar = null;
    target.tvArtistTitle = null;
    target.ivBlurBg = null;

    // The superclass clears its own bindings only after this class's fields are cleared.
    super.unbind();
  }
}
