/*
 * Opens equalizer.db at version 1 and creates the table that stores each equalizer preset as a
 * name and a settings string.
 */
package com.norbenex.musicplayer.mp3player.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved equalizer presets: equalizer_table (equ_preset_name, equ_setting_string).
 */
public class EqualizerDatabase extends SQLiteOpenHelper {

    public EqualizerDatabase(Context context) {
        super(context, "equalizer.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created. There is no key or unique rule, so
        // rows with the same preset name can coexist.
        db.execSQL("CREATE TABLE equalizer_table (equ_preset_name TEXT, equ_setting_string TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
