/*
 * Reads audio rows from the MediaStore's external content. It keeps only rows flagged as music
 * and, when a selection is given, those that also match that SQL selection and its arguments.
 * loadSongs does the query and is static, so LoadTask.groupSongs calls it directly with no
 * selection. As a task, doInBackground runs it off the main thread with the selection from the
 * constructor.
 */
package com.norbenex.musicplayer.mp3player.utils;

import android.database.Cursor;
import android.provider.MediaStore;

import com.norbenex.musicplayer.mp3player.MainApplication;
import com.norbenex.musicplayer.mp3player.model.SongDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the music rows of the MediaStore, all of them or those that a selection picks, sorted by
 * title.
 */
public class SongLoadTask extends LoadTask<SongDetail> {
    public interface LoadCallback extends LoadTask.Callback<SongDetail> {
    }

    /**
     * A null selection loads every music row. The arguments fill the ? marks in the selection.
     */
    private final String selection;
    private final String[] selectionArgs;

    public SongLoadTask(LoadCallback callback) {
        this(callback, null, null);
    }

    public SongLoadTask(LoadCallback callback, String selection, String[] selectionArgs) {
        super(callback);
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    protected List<SongDetail> doInBackground(Void... voids) {
        return loadSongs(selection, selectionArgs);
    }

    public static List<SongDetail> loadSongs(String selection, String[] selectionArgs) {
        // This order fixes the cursor column indexes used to build each SongDetail, so the two
        // must change together.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.GENRE,
                MediaStore.Audio.Media.DATA
        };
        // The parentheses keep an OR inside the selection from escaping the music filter. A
        // selection of a = ? OR b = ? becomes IS_MUSIC != 0 AND (a = ? OR b = ?).
        String where = MediaStore.Audio.Media.IS_MUSIC + " != 0"
                + (selection == null ? "" : " AND (" + selection + ")");
        List<SongDetail> songs = new ArrayList<>();
        Cursor cursor = MainApplication.getAppContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, where, selectionArgs, null);
        // query may return null, and then an empty list is returned.
        if (cursor == null) return songs;
        while (cursor.moveToNext()) {
            songs.add(new SongDetail(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getLong(4), cursor.getLong(5), cursor.getString(6),
                    cursor.getString(7)));
        }
        cursor.close();
        // The query passes no sort order, so the list is sorted here by title, ignoring case.
        return sortByName(songs, new NameOf<SongDetail>() {
            @Override
            public String name(SongDetail item) {
                return item.getTitle();
            }
        });
    }
}
