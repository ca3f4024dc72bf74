/*
 * Drives the player service's equalizer and loudness enhancer from seven vertical bars (one bar
 * per band, by index), an enhancer bar and a preset spinner. Each band listener is the only path
 * to the hardware: it sets the band level, shows the gain and saves the bars as the last settings.
 * showSettings reuses those listeners to apply a loaded, reset or preset setting. Presets and last
 * settings go through EqualizerManager. When the service has no manager, or the device has no
 * support, every control is disabled and nothing is wired.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norbenex.musicplayer.mp3player.CustomView.VerticalSeekBar;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.equalizer.EqualizerManager;
import com.norbenex.musicplayer.mp3player.equalizer.EqualizerSettings;
import com.norbenex.musicplayer.mp3player.service.PlayerService;
import com.norbenex.musicplayer.mp3player.utils.PlaylistUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Seven band bars, the loudness enhancer and the presets, on the player service's effects. The
 * band levels are saved on every change and come back when the screen opens.
 */
public class ActivityEqualizer extends BaseActivity {
    /** The enhancer's bar in tenths of a dB, up to 10 dB. */
    private static final int ENHANCER_MAX = 100;

    ScrollView mScrollView;
    View equalizerView;
    VerticalSeekBar equalizer50HzSeekBar;
    TextView text50HzGainTextView;
    TextView text50Hz;
    VerticalSeekBar equalizer130HzSeekBar;
    TextView text130HzGainTextView;
    TextView text130Hz;
    VerticalSeekBar equalizer320HzSeekBar;
    TextView text320HzGainTextView;
    TextView text320Hz;
    VerticalSeekBar equalizer800HzSeekBar;
    TextView text800HzGainTextView;
    TextView text800Hz;
    VerticalSeekBar equalizer2kHzSeekBar;
    TextView text2kHzGainTextView;
    TextView text2kHz;
    VerticalSeekBar equalizer5kHzSeekBar;
    TextView text5kHzGainTextView;
    TextView text5kHz;
    VerticalSeekBar equalizer12_5kHzSeekBar;
    TextView text12_5kHzGainTextView;
    TextView text12_5kHz;
    RelativeLayout saveAsPresetButton;
    RelativeLayout resetAllButton;
    TextView savePresetText;
    TextView resetAllText;
    SeekBar enhanceSeekBar;
    Spinner presetSpinner;
    TextView enhancerTitleText;
    TextView enhancerMinText;
    TextView enhancerGainText;

    /**
     * Comes from the service's static accessor, so it can be null; onCreate checks that before any
     * use.
     */
    private EqualizerManager equalizerManager;
    private VerticalSeekBar[] bars;
    private TextView[] gainTexts;
    /**
     * Kept per bar so showSettings can call a listener directly when a bar's position would not
     * change.
     */
    private final SeekBar.OnSeekBarChangeListener[] bandListeners = new SeekBar.OnSeekBarChangeListener[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        // Index i of bars, gainTexts and frequencyTexts is band i, from the lowest band upward;
        // each listener relies on this to find its gain text.
        bars = new VerticalSeekBar[]{equalizer50HzSeekBar, equalizer130HzSeekBar, equalizer320HzSeekBar,
                equalizer800HzSeekBar, equalizer2kHzSeekBar, equalizer5kHzSeekBar, equalizer12_5kHzSeekBar};
        gainTexts = new TextView[]{text50HzGainTextView, text130HzGainTextView, text320HzGainTextView,
                text800HzGainTextView, text2kHzGainTextView, text5kHzGainTextView, text12_5kHzGainTextView};
        TextView[] frequencyTexts = {text50Hz, text130Hz, text320Hz, text800Hz, text2kHz, text5kHz, text12_5kHz};

        equalizerManager = PlayerService.getEqualizerManager();
        // This early return leaves the bars without listeners and the spinner without presets, so
        // nothing below, showSettings included, ever runs against a missing manager.
        if (equalizerManager == null || !equalizerManager.isSupported()) {
            Toast.makeText(this, R.string.equalizer_not_supported, Toast.LENGTH_LONG).show();
            enhancerTitleText.setText(R.string.equalizer_not_supported);
            for (View view : Arrays.asList(enhanceSeekBar, presetSpinner, saveAsPresetButton, resetAllButton)) {
                view.setEnabled(false);
            }
            for (VerticalSeekBar bar : bars) bar.setEnabled(false);
            return;
        }

        final Equalizer equalizer = equalizerManager.getEqualizer();
        for (int i = 0; i < bars.length; i++) {
            // Equalizer takes band numbers as short; each listener captures its own copy.
            final short band = (short) i;
            // A device with fewer bands leaves the last bars disabled.
            bars[i].setEnabled(band < equalizer.getNumberOfBands());
            bars[i].setMaximum(EqualizerManager.BAR_MAX);
            bars[i].setOnSeekBarChangeListener(bandListeners[i] = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The returned level is in millibels, a hundredth of a dB, so 350 shows as
                    // "+3.5 dB" and -1200 as "-12.0 dB".
                    int level = equalizerManager.setBandLevel(band, progress);
                    gainTexts[band].setText(String.format(Locale.US, "%+.1f dB", level / 100f));
                    // Runs on every change, including the programmatic ones from showSettings, so
                    // the saved settings always follow the bars.
                    equalizerManager.saveLastSettings(currentSettings());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            if (band < equalizer.getNumberOfBands()) {
                // getCenterFreq reports milliHertz, so dividing by 1000 gives Hz: 60000 becomes
                // "60 Hz", and 14000000 becomes 14000 Hz, shown as "14.0 kHz".
                int hertz = equalizer.getCenterFreq(band) / 1000;
                frequencyTexts[i].setText(hertz >= 1000
                        ? String.format(Locale.US, "%.1f kHz", hertz / 1000f) : hertz + " Hz");
            }
        }

        enhanceSeekBar.setMax(ENHANCER_MAX);
        enhancerMinText.setText("0 dB");
        if (equalizerManager.getLoudnessEnhancer() != null) {
            // The target gain is in millibels, and the int cast applies before the division, so
            // 500 mB gives progress 50, shown as 5.0 dB.
            enhanceSeekBar.setProgress((int) equalizerManager.getLoudnessEnhancer().getTargetGain() / 10);
        }
        // Also shows "0.0 dB" when there is no enhancer, since the progress then stays at 0.
        enhancerGainText.setText(String.format(Locale.US, "%.1f dB", enhanceSeekBar.getProgress() / 10f));
        enhanceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Target gain in millibels: a tenth of a dB a step.
                if (equalizerManager.getLoudnessEnhancer() != null) {
                    // Progress 25, for example, sets 250 mB and shows "2.5 dB".
                    equalizerManager.getLoudnessEnhancer().setTargetGain(progress * 10);
                }
                enhancerGainText.setText(String.format(Locale.US, "%.1f dB", progress / 10f));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Loading a preset moves the bars, and their listeners then apply it and save it as the
        // last settings.
        presetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first entry only names the spinner.
                if (position > 0) showSettings(equalizerManager.loadPreset((String) parent.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Fills the spinner with the placeholder first, then the saved presets.
        showPresets();

        saveAsPresetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSavePresetDialog();
            }
        });
        resetAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves the bars to a fresh EqualizerSettings; returning the spinner to position 0
                // selects the placeholder, which the spinner listener ignores.
                showSettings(new EqualizerSettings());
                presetSpinner.setSelection(0);
            }
        });

        // With nothing saved, a fresh EqualizerSettings is shown; either way showSettings pushes
        // every band to the equalizer through the listeners.
        EqualizerSettings lastSettings = equalizerManager.loadLastSettings();
        showSettings(lastSettings == null ? new EqualizerSettings() : lastSettings);
    }

    private void showPresets() {
        List<String> names = new ArrayList<>();
        // Position 0 is this placeholder, so preset i of getPresetNames sits at spinner position i
        // + 1.
        names.add(getString(R.string.choose_preset));
        names.addAll(Arrays.asList(equalizerManager.getPresetNames()));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A new adapter is built on each call, so a newly saved preset appears at once.
        presetSpinner.setAdapter(adapter);
    }

    private void showSavePresetDialog() {
        PlaylistUtils.showNameDialog(this, R.string.save_as_preset, new PlaylistUtils.NameCheck() {
            @Override
            public String onName(String name) {
                // An empty name returns the not-empty message and nothing is saved; any other name
                // saves the current bars, refreshes the spinner and returns null.
                if (name.isEmpty()) return getString(R.string.msg_not_be_empty);
                equalizerManager.savePreset(name, currentSettings());
                showPresets();
                return null;
            }
        });
    }

    /** Moves each bar to its level; each bar then sets its band. */
    private void showSettings(EqualizerSettings settings) {
        // levels needs one entry per bar, seven in all, indexed like bars.
        int[] levels = settings.getBandLevels();
        for (int i = 0; i < bars.length; i++) {
            // A bar tells its listener only of a change, so a bar already at its level is told here.
            if (bars[i].getProgress() == levels[i]) bandListeners[i].onProgressChanged(bars[i], levels[i], false);
            else bars[i].setProgressAndThumb(levels[i]);
        }
    }

    /**
     * Reads bar positions, not equalizer levels, so bars disabled for bands the device lacks are
     * saved with their positions too.
     */
    private EqualizerSettings currentSettings() {
        EqualizerSettings settings = new EqualizerSettings();
        settings.setBand0(bars[0].getProgress());
        settings.setBand1(bars[1].getProgress());
        settings.setBand2(bars[2].getProgress());
        settings.setBand3(bars[3].getProgress());
        settings.setBand4(bars[4].getProgress());
        settings.setBand5(bars[5].getProgress());
        settings.setBand6(bars[6].getProgress());
        return settings;
    }
}
