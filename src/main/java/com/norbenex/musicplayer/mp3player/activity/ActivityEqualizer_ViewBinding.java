/*
 * Binds the equalizer screen's views to the fields of an ActivityEqualizer and later releases
 * them. The constructor finds each view by id under the given root view and casts it to its
 * field's type. unbind sets the same fields back to null and may succeed only once per binding.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.norbenex.musicplayer.mp3player.CustomView.VerticalSeekBar;
import com.norbenex.musicplayer.mp3player.R;

public class ActivityEqualizer_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private ActivityEqualizer target;

  /**
   * Each findRequired call throws, naming the field, when the id is missing from source or the
   * view has the wrong class, so a layout change that drops or retypes one of these views fails
   * here at bind time.
   */
  public ActivityEqualizer_ViewBinding(ActivityEqualizer target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.equalizerScrollView, "field 'mScrollView'", ScrollView.class);
    // This is the only lookup without a type check, so the field gets a plain View.
    target.equalizerView = Utils.findRequiredView(source, R.id.equalizerLinearLayout, "field 'equalizerView'");
    // Each of the seven equalizer bands binds three views in the same order: its vertical slider,
    // the text showing its gain and its frequency label.
    target.equalizer50HzSeekBar = Utils.findRequiredViewAsType(source, R.id.equalizer50Hz, "field 'equalizer50HzSeekBar'", VerticalSeekBar.class);
    target.text50HzGainTextView = Utils.findRequiredViewAsType(source, R.id.text50HzGain, "field 'text50HzGainTextView'", TextView.class);
    target.text50Hz = Utils.findRequiredViewAsType(source, R.id.text50Hz, "field 'text50Hz'", TextView.class);
    target.equalizer130HzSeekBar = Utils.findRequiredViewAsType(source, R.id.equalizer130Hz, "field 'equalizer130HzSeekBar'", VerticalSeekBar.class);
    target.text130HzGainTextView = Utils.findRequiredViewAsType(source, R.id.text130HzGain, "field 'text130HzGainTextView'", TextView.class);
    target.text130Hz = Utils.findRequiredViewAsType(source, R.id.text130Hz, "field 'text130Hz'", TextView.class);
    target.equalizer320HzSeekBar = Utils.findRequiredViewAsType(source, R.id.equalizer320Hz, "field 'equalizer320HzSeekBar'", VerticalSeekBar.class);
    target.text320HzGainTextView = Utils.findRequiredViewAsType(source, R.id.text320HzGain, "field 'text320HzGainTextView'", TextView.class);
    target.text320Hz = Utils.findRequiredViewAsType(source, R.id.text320Hz, "field 'text320Hz'", TextView.class);
    target.equalizer800HzSeekBar = Utils.findRequiredViewAsType(source, R.id.equalizer800Hz, "field 'equalizer800HzSeekBar'", VerticalSeekBar.class);
    target.text800HzGainTextView = Utils.findRequiredViewAsType(source, R.id.text800HzGain, "field 'text800HzGainTextView'", TextView.class);
    target.text800Hz = Utils.findRequiredViewAsType(source, R.id.text800Hz, "field 'text800Hz'", TextView.class);
    target.equalizer2kHzSeekBar = Utils.findRequiredViewAsType(source, R.id.equalizer2kHz, "field 'equalizer2kHzSeekBar'", VerticalSeekBar.class);
    target.text2kHzGainTextView = Utils.findRequiredViewAsType(source, R.id.text2kHzGain, "field 'text2kHzGainTextView'", TextView.class);
    target.text2kHz = Utils.findRequiredViewAsType(source, R.id.text2kHz, "field 'text2kHz'", TextView.class);
    target.equalizer5kHzSeekBar = Utils.findRequiredViewAsType(source, R.id.equalizer5kHz, "field 'equalizer5kHzSeekBar'", VerticalSeekBar.class);
    target.text5kHzGainTextView = Utils.findRequiredViewAsType(source, R.id.text5kHzGain, "field 'text5kHzGainTextView'", TextView.class);
    target.text5kHz = Utils.findRequiredViewAsType(source, R.id.text5kHz, "field 'text5kHz'", TextView.class);
    target.equalizer12_5kHzSeekBar = Utils.findRequiredViewAsType(source, R.id.equalizer12_5kHz, "field 'equalizer12_5kHzSeekBar'", VerticalSeekBar.class);
    target.text12_5kHzGainTextView = Utils.findRequiredViewAsType(source, R.id.text12_5kHzGain, "field 'text12_5kHzGainTextView'", TextView.class);
    target.text12_5kHz = Utils.findRequiredViewAsType(source, R.id.text12_5kHz, "field 'text12_5kHz'", TextView.class);
    // The two action buttons are RelativeLayout containers, and their texts are bound separately
    // below.
    target.saveAsPresetButton = Utils.findRequiredViewAsType(source, R.id.saveAsPresetButton, "field 'saveAsPresetButton'", RelativeLayout.class);
    target.resetAllButton = Utils.findRequiredViewAsType(source, R.id.resetAllButton, "field 'resetAllButton'", RelativeLayout.class);
    target.savePresetText = Utils.findRequiredViewAsType(source, R.id.save_as_preset_text, "field 'savePresetText'", TextView.class);
    target.resetAllText = Utils.findRequiredViewAsType(source, R.id.reset_all_text, "field 'resetAllText'", TextView.class);
    // The enhancer uses a standard SeekBar, unlike the vertical band sliders.
    target.enhanceSeekBar = Utils.findRequiredViewAsType(source, R.id.enhancer_seekbar, "field 'enhanceSeekBar'", SeekBar.class);
    target.presetSpinner = Utils.findRequiredViewAsType(source, R.id.preset_spinner, "field 'presetSpinner'", Spinner.class);
    target.enhancerTitleText = Utils.findRequiredViewAsType(source, R.id.enhancer_title_text, "field 'enhancerTitleText'", TextView.class);
    // These two labels are found by the generic ids tv2 and tv3, so renaming those ids in the
    // layout means changing them here too.
    target.enhancerMinText = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'enhancerMinText'", TextView.class);
    target.enhancerGainText = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'enhancerGainText'", TextView.class);
    // Banner view from the Google Mobile Ads library.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local lets the binding be marked cleared before the views are
    // released.
    ActivityEqualizer target = this.target;
    // A second unbind call fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so these fields no
    // longer keep the view tree alive. The list must match the constructor's bindings one for one.
    target.mScrollView = null;
    target.equalizerView = null;
    target.equalizer50HzSeekBar = null;
    target.text50HzGainTextView = null;
    target.text50Hz = null;
    target.equalizer130HzSeekBar = null;
    target.text130HzGainTextView = null;
    target.text130Hz = null;
    target.equalizer320HzSeekBar = null;
    target.text320HzGainTextView = null;
    target.text320Hz = null;
    target.equalizer800HzSeekBar = null;
    target.text800HzGainTextView = null;
    target.text800Hz = null;
    target.equalizer2kHzSeekBar = null;
    target.text2kHzGainTextView = null;
    target.text2kHz = null;
    target.equalizer5kHzSeekBar = null;
    target.text5kHzGainTextView = null;
    target.text5kHz = null;
    target.equalizer12_5kHzSeekBar = null;
    target.text12_5kHzGainTextView = null;
    target.text12_5kHz = null;
    target.saveAsPresetButton = null;
    target.resetAllButton = null;
    target.savePresetText = null;
    target.resetAllText = null;
    target.enhanceSeekBar = null;
    target.presetSpinner = null;
    target.enhancerTitleText = null;
    target.enhancerMinText = null;
    target.enhancerGainText = null;
    target.mAdView = null;
  }
}
