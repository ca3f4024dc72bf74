/*
 * Binds GenreActivity's list, title, image, empty-state text and progress bar to views in its
 * layout after the superclass constructor has run. Every lookup is required, so the layout must
 * contain all five ids with matching view types. unbind clears this class's fields before the
 * superclass clears its own, and it throws if it is called after the bindings are already gone.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.norbenex.musicplayer.mp3player.R;

public class GenreActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private GenreActivity target;

  public GenreActivity_ViewBinding(GenreActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
    // The genre image field looks up the album-art id, so this screen's layout must supply a view
    // under that id.
    target.imgGenre = Utils.findRequiredViewAsType(source, R.id.iv_album_art, "field 'imgGenre'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GenreActivity target = this.target;
    // Nulling target here is what makes a repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAlbumTitle = null;
    target.imgGenre = null;
    target.tvEmpty = null;
    target.progressBar = null;

    super.unbind();
  }
}
