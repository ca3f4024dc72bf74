/*
 * Sets the queue activity's list field and clears it again, on top of the toolbar binding that
 * ToolbarActivity_ViewBinding handles.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.norbenex.musicplayer.mp3player.R;

public class PlayingQueueActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private PlayingQueueActivity target;

  public PlayingQueueActivity_ViewBinding(PlayingQueueActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayingQueueActivity target = this.target;
    // Calling unbind a second time throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
