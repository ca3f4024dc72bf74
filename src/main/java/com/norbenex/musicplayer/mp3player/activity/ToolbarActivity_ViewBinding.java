/*
 * Fills ToolbarActivity's toolbar field from the layout after the base class fields. On unbind it
 * clears that field first and then hands the rest to the base binding.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.norbenex.musicplayer.mp3player.R;

/**
 * Binds the toolbar on top of the base bindings, and clears it before them.
 */
public class ToolbarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ToolbarActivity target;

  public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws when the layout has no R.id.toolbar view or when that view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ToolbarActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    super.unbind();
  }
}
