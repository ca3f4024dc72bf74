/*
 * Binds FolderActivity's list, empty-state text and progress bar to views in its layout after the
 * superclass constructor has run. All three lookups are required, so a layout without one of these
 * ids fails when the binding is built. unbind clears the fields, hands off to the superclass, and
 * throws if it is called a second time.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.norbenex.musicplayer.mp3player.R;

public class FolderActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private FolderActivity target;

  public FolderActivity_ViewBinding(FolderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
    target.progressBar = null;

    super.unbind();
  }
}
