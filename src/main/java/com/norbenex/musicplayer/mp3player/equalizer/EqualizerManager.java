/*
 * Manages audio effects attached to one playback session and stores equalizer settings.
 * setBandLevel maps bar positions onto the equalizer's millibel range, and applySettings feeds an
 * EqualizerSettings through it. The last-used settings are saved to shared preferences as Gson
 * JSON under one key. Named presets are saved as JSON rows in equalizer_table through
 * EqualizerDatabase. release() frees whichever effects were created.
 */
package com.norbenex.musicplayer.mp3player.equalizer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Build;

import com.google.gson.Gson;
import com.norbenex.musicplayer.mp3player.MainApplication;
import com.norbenex.musicplayer.mp3player.database.EqualizerDatabase;

public class EqualizerManager {
    /** A bar runs from 0 to BAR_MAX over the band level range; the default, 16, is its middle. */
    public static final int BAR_MAX = 32;

    /**
     * Only the constructor's catch sets this false; callers should check isSupported() first,
     * because setBandLevel and applySettings use equalizer without a null check.
     */
    private boolean supported = true;

    private EqualizerDatabase database;

    private Equalizer equalizer;
    private Virtualizer virtualizer;
    private BassBoost bassBoost;
    private PresetReverb reverb;
    private LoudnessEnhancer loudnessEnhancer;


    /**
     * Every effect attaches to sessionId at priority 0. If any constructor throws, supported
     * becomes false, the effects already created are released and the others stay null.
     */
    public EqualizerManager(Context context, int sessionId, boolean enable) {
        try {
            database = new EqualizerDatabase(context);

            equalizer = new Equalizer(0, sessionId);
            equalizer.setEnabled(enable);

            virtualizer = new Virtualizer(0, sessionId);
            virtualizer.setEnabled(enable);

            bassBoost = new BassBoost(0, sessionId);
            bassBoost.setEnabled(enable);

            reverb = new PresetReverb(0, sessionId);
            reverb.setEnabled(enable);

            // LoudnessEnhancer needs API 19 (KITKAT); on older devices loudnessEnhancer stays null
            // even when supported is true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                loudnessEnhancer = new LoudnessEnhancer(sessionId);
                loudnessEnhancer.setEnabled(enable);
            }
        } catch (Exception e) {
            supported = false;
            release();
        }
    }

    public boolean isSupported() {
        return supported;
    }

    /** Sets the band to a bar's level and returns that level in millibels. */
    public int setBandLevel(short band, int barLevel) {
        short[] range = equalizer.getBandLevelRange();
        // The multiply happens before the integer division; for a range of -1500..1500, bar 16
        // gives -1500 + 16*3000/32 = 0, bar 32 gives 1500, and bar 5 gives -1500 + 15000/32 =
        // -1032.
        int level = range[0] + barLevel * (range[1] - range[0]) / BAR_MAX;
        // A band index past the device's band count is skipped, but the computed level is still
        // returned.
        if (band < equalizer.getNumberOfBands()) equalizer.setBandLevel(band, (short) level);
        return level;
    }

    /** Sets each band that the settings hold a bar level for. */
    public void applySettings(EqualizerSettings settings) {
        int[] levels = settings.getBandLevels();
        // getBandLevels yields seven levels, so at most bands 0 to 6 are set.
        for (short band = 0; band < levels.length; band++) setBandLevel(band, levels[band]);
    }

    public void release() {
        // Collecting the effects in one array lets a single null check cover those never created,
        // whether after a constructor failure or below KITKAT.
        for (AudioEffect effect : new AudioEffect[]{equalizer, virtualizer, bassBoost, reverb, loudnessEnhancer}) {
            if (effect != null) effect.release();
        }
    }

    public BassBoost getBassBoost() {
        return bassBoost;
    }

    public LoudnessEnhancer getLoudnessEnhancer() {
        return loudnessEnhancer;
    }

    public Equalizer getEqualizer() {
        return equalizer;
    }

    public PresetReverb getReverb() {
        return reverb;
    }

    public Virtualizer getVirtualizer() {
        return virtualizer;
    }

    public EqualizerSettings loadLastSettings() {

        // If nothing has been saved, Gson returns null for the empty default string, so callers
        // get null rather than default settings.
        String jsonString = MainApplication.getPreferences().getString("pref_last_equ_setting", "");

        return new Gson().fromJson(jsonString, EqualizerSettings.class);
    }

    public void saveLastSettings(EqualizerSettings settings) {

        String json = new Gson().toJson(settings);

        MainApplication.getPreferences().edit().putString("pref_last_equ_setting", json).apply();
    }

    public void savePreset(String presetName, EqualizerSettings settings) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("equ_preset_name", presetName);
        contentValues.put("equ_setting_string", new Gson().toJson(settings));

        // Saving a name again inserts another row; loadPreset reads whichever matching row the
        // query returns first, and getPresetNames lists every row.
        database.getWritableDatabase().insert("equalizer_table", null, contentValues);
    }

    public EqualizerSettings loadPreset(String presetName) {

        // Doubling single quotes keeps the name inside the SQL string literal; for example, Bob's
        // Mix becomes 'Bob''s Mix'.
        final String selection = "equ_preset_name='" + presetName.replace("'", "''") + "'";
        String[] projection = {
                "equ_preset_name",
                "equ_setting_string"
        };

        Cursor cursor = database.getReadableDatabase()
                .query("equalizer_table", projection, selection, null, null, null, null);

        // When no row matches, the code falls through to return new default settings with every
        // bar at 16.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            String settingsString = cursor.getString(cursor.getColumnIndex("equ_setting_string"));

            EqualizerSettings settings = new Gson().fromJson(settingsString, EqualizerSettings.class);
            cursor.close();
            return settings;
        }

        if (cursor != null)
            cursor.close();

        return new EqualizerSettings();
    }


    public String[] getPresetNames() {

        Cursor c = database.getReadableDatabase()
                .rawQuery("select * from equalizer_table", null);

        // The array is sized to the row count and filled in cursor order, so it holds one entry
        // per row, duplicates included.
        String[] presetNames = new String[c.getCount()];

        int n = 0;
        while (c.moveToNext()) {
            presetNames[n] = c.getString(c.getColumnIndex("equ_preset_name"));
            n++;
        }

        c.close();
        return presetNames;
    }
}
