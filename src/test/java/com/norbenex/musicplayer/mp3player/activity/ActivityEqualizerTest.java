/*
 * Checks the equalizer screen end to end. A touch drag on a band bar should set the band level and
 * its label. Saving that setting as a named preset should add it to the spinner. Reset All should
 * return to flat, and choosing the preset again should restore it. A new instance of the screen
 * should restore the last bar positions. The screen is reached from the main screen's menu, and
 * the test sets the equalizer's level range through reflection so the values are predictable.
 */
package com.norbenex.musicplayer.mp3player.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.media.audiofx.Equalizer;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.TestMedia;
import com.norbenex.musicplayer.mp3player.equalizer.EqualizerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivityEqualizerTest {
    private ActivityEqualizer activity;

    @Before
    public void setUp() {
        TestMedia.setUp();
        // The player service is started before the main screen, so the equalizer screen has a
        // service to attach to.
        TestMedia.startPlayerService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_equalizer);
        // The menu click only records the start; the equalizer screen is then built from that
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(ActivityEqualizer.class, intent).setup().get();
    }

    /** Drags the bar a quarter of the way down from its top. */
    private void drag(android.widget.SeekBar bar) {
        // A bar 400 high; y = 100 is a quarter of the way down from the top.
        bar.layout(0, 0, 40, 400);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 100, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 100, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 100, 0));
    }

    @Test
    public void barsPresetsResetAndTheLastSettings() {
        EqualizerManager manager = ReflectionHelpers.getField(activity, "equalizerManager");
        Equalizer equalizer = manager.getEqualizer();
        // Sets the band level range to -1500 to 1500 millibels by calling the effect's hidden
        // setParameter, because Robolectric's equalizer would otherwise report its own range.
        ReflectionHelpers.callInstanceMethod(android.media.audiofx.AudioEffect.class, equalizer, "setParameter",
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{Equalizer.PARAM_LEVEL_RANGE}),
                ReflectionHelpers.ClassParameter.from(short[].class, new short[]{-1500, 1500}));

        drag(activity.equalizer50HzSeekBar);
        assertEquals(24, activity.equalizer50HzSeekBar.getProgress());
        // Band levels are in millibels, so 750 shows below as +7.5 dB.
        assertEquals(750, equalizer.getBandLevel((short) 0));
        assertEquals("+7.5 dB", activity.text50HzGainTextView.getText().toString());

        activity.saveAsPresetButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Loud");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The saved preset appears at spinner index 1, right after the entry at 0.
        assertEquals("Loud", activity.presetSpinner.getAdapter().getItem(1));

        activity.presetSpinner.setSelection(1);
        // Idling lets the spinner's selection callback run before Reset All is pressed.
        TestMedia.idle();
        activity.resetAllButton.performClick();
        // After reset, progress 16 goes with level 0, so the drag's 24 is eight steps above flat.
        assertEquals(16, activity.equalizer50HzSeekBar.getProgress());
        assertEquals(0, equalizer.getBandLevel((short) 0));
        assertEquals(0, activity.presetSpinner.getSelectedItemPosition());

        activity.presetSpinner.setSelection(1);
        // Choosing the preset again must bring back the dragged value, both on the bar and in the
        // equalizer.
        TestMedia.idle();
        assertEquals(24, activity.equalizer50HzSeekBar.getProgress());
        assertEquals(750, equalizer.getBandLevel((short) 0));

        // Only the bar is moved to 0, and the equalizer's band 1 is set to 0 separately. The
        // reopened screen has to apply the bar's saved position, which is the bottom of the range,
        // back to the equalizer.
        activity.equalizer130HzSeekBar.setProgressAndThumb(0);
        equalizer.setBandLevel((short) 1, (short) 0);
        ActivityEqualizer reopened = Robolectric.buildActivity(ActivityEqualizer.class).setup().get();
        assertEquals(24, reopened.equalizer50HzSeekBar.getProgress());
        assertEquals(0, reopened.equalizer130HzSeekBar.getProgress());
        assertEquals(-1500, equalizer.getBandLevel((short) 1));
        // -1500 millibels is shown as -15.0 dB.
        assertEquals("-15.0 dB", reopened.text130HzGainTextView.getText().toString());
    }
}
