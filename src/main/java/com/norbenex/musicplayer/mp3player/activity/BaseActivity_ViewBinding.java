/*
 * Binds BaseActivity's ad view field to the layout's ad view, which may be absent, and clears it
 * on unbind. Because the lookup is optional, a layout without that id leaves the field null, and a
 * second unbind throws.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.norbenex.musicplayer.mp3player.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mAdView = Utils.findOptionalViewAsType(source, R.id.ad_view, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdView = null;
  }
}
