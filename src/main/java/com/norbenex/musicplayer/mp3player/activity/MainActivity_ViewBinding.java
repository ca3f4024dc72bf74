/*
 * Sets MainActivity's tab layout and pager from the inflated view after the toolbar bindings.
 * unbind clears them before the base clears its own.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norbenex.musicplayer.mp3player.R;

/**
 * Binds the tabs and the pager on top of the toolbar bindings, and clears them before the parent's.
 */
public class MainActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    // The base binds first, so the toolbar is set before these two.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
