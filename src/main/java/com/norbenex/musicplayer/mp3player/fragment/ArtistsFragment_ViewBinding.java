/*
 * Binds ArtistsFragment's three view fields by id and clears them again. The constructor looks up
 * recycler_view, tv_empty and progress_bar in source; findRequiredViewAsType throws if a view is
 * missing or has another type. unbind() sets the fields to null and may be called only once.
 */
package com.norbenex.musicplayer.mp3player.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbenex.musicplayer.mp3player.R;

public class ArtistsFragment_ViewBinding implements Unbinder {
  private ArtistsFragment target;

  public ArtistsFragment_ViewBinding(ArtistsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ArtistsFragment target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
    target.progressBar = null;
  }
}
