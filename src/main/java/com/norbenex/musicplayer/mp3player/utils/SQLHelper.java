/*
 * Keeps playlists and favourites in a local SQLite database. The playlist table holds names,
 * playlist_song holds one row per song in a playlist, and favorite holds one row per song id. Each
 * song row stores the song id, used for lookups and deletes, and the Gson JSON that readSongs
 * turns back into objects in insertion order. All methods work through the single instance
 * returned by getInstance.
 */
package com.norbenex.musicplayer.mp3player.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norbenex.musicplayer.mp3player.MainApplication;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.model.Playlist;
import com.norbenex.musicplayer.mp3player.model.SongDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's playlists with their songs, and the favourite songs. Songs are kept as JSON beside
 * their MediaStore id.
 */
public class SQLHelper extends SQLiteOpenHelper {
    private static SQLHelper instance;

    private final Context context;

    private SQLHelper(Context context) {
        super(context, "player.db", null, 1);
        this.context = context;
    }

    /** One helper for the running application. */
    public static synchronized SQLHelper getInstance() {
        // The instance is rebuilt if the application context it was made with is no longer the
        // current one. The old helper is closed first.
        if (instance == null || instance.context != MainApplication.getAppContext()) {
            if (instance != null) instance.close();
            instance = new SQLHelper(MainApplication.getAppContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps _id increasing, so ordering by _id lists playlists in creation
        // order.
        db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
        // playlist_song has no unique key. A song is kept from appearing twice in one playlist
        // only by the check in addSongsToPlaylist.
        db.execSQL("CREATE TABLE playlist_song (playlist_id INTEGER NOT NULL, song_id INTEGER NOT NULL, song TEXT NOT NULL)");
        // song_id is the primary key, so a song can be a favourite at most once.
        db.execSQL("CREATE TABLE favorite (song_id INTEGER PRIMARY KEY, song TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavoriteSong(SongDetail song) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM favorite WHERE song_id = ?",
                new String[]{String.valueOf(song.getId())});
        boolean favorite = cursor.moveToFirst();
        cursor.close();
        return favorite;
    }

    public void addFavoriteSong(SongDetail song) {
        // CONFLICT_IGNORE makes adding an existing favourite do nothing, so the JSON stored first
        // is kept.
        getWritableDatabase().insertWithOnConflict("favorite", null, songValues(song), SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeFavoriteSong(SongDetail song) {
        getWritableDatabase().delete("favorite", "song_id = ?", new String[]{String.valueOf(song.getId())});
    }

    public Playlist getFavoritePlaylist() {
        // The favourites come back as a playlist with id -1, ordered by rowid, which is the order
        // they were added.
        return new Playlist(-1, context.getString(R.string.favorite), Playlist.TYPE_FAVORITE,
                readSongs(getReadableDatabase().rawQuery("SELECT song FROM favorite ORDER BY rowid", null)));
    }

    /** The user's playlists with their songs, oldest first. */
    public List<Playlist> getPlaylists() {
        List<Playlist> playlists = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, name FROM playlist ORDER BY _id", null);
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            // A second cursor reads this playlist's songs in the order they were added, while the
            // outer cursor is still open.
            playlists.add(new Playlist(id, cursor.getString(1), Playlist.TYPE_USER, readSongs(getReadableDatabase()
                    .rawQuery("SELECT song FROM playlist_song WHERE playlist_id = ? ORDER BY rowid",
                            new String[]{String.valueOf(id)}))));
        }
        cursor.close();
        return playlists;
    }

    public List<String> getPlaylistNames() {
        List<String> names = new ArrayList<>();
        // Goes through getPlaylists, so every playlist's songs are read as well.
        for (Playlist playlist : getPlaylists()) names.add(playlist.getName());
        return names;
    }

    public Playlist createPlaylist(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // insert returns the new row id, or -1 if the insert fails, and that id goes into the
        // returned playlist.
        long id = getWritableDatabase().insert("playlist", null, values);
        // The returned playlist starts with null songs.
        return new Playlist(id, name, Playlist.TYPE_USER, null);
    }

    /** Stores the playlist's name. */
    public void updatePlaylist(Playlist playlist) {
        ContentValues values = new ContentValues();
        values.put("name", playlist.getName());
        getWritableDatabase().update("playlist", values, "_id = ?", new String[]{String.valueOf(playlist.getId())});
    }

    public void removePlaylist(Playlist playlist) {
        String[] args = {String.valueOf(playlist.getId())};
        // The playlist's songs are deleted before the playlist row, both by the same id.
        getWritableDatabase().delete("playlist_song", "playlist_id = ?", args);
        getWritableDatabase().delete("playlist", "_id = ?", args);
    }

    /** Adds the songs that the playlist does not hold yet, to the database and to the playlist. */
    public void addSongsToPlaylist(Playlist playlist, List<SongDetail> songs) {
        for (SongDetail song : songs) {
            // Duplicates are judged against the playlist's in-memory song list, which this loop
            // also extends. A song repeated within the given list is therefore stored only once.
            if (playlist.getSongDetails().contains(song)) continue;
            ContentValues values = songValues(song);
            values.put("playlist_id", playlist.getId());
            getWritableDatabase().insert("playlist_song", null, values);
            playlist.getSongDetails().add(song);
        }
    }

    public void removeSongFromPlaylist(Playlist playlist, SongDetail song) {
        // Removes every row with this song id in this playlist, then removes the song from the
        // in-memory list.
        getWritableDatabase().delete("playlist_song", "playlist_id = ? AND song_id = ?",
                new String[]{String.valueOf(playlist.getId()), String.valueOf(song.getId())});
        playlist.getSongDetails().remove(song);
    }

    /** Takes a deleted song out of every playlist and out of the favourites. */
    public void deleteSong(SongDetail song) {
        String[] args = {String.valueOf(song.getId())};
        // Only the database rows change. Playlist objects already loaded keep the song until they
        // are read again.
        getWritableDatabase().delete("playlist_song", "song_id = ?", args);
        getWritableDatabase().delete("favorite", "song_id = ?", args);
    }

    private static ContentValues songValues(SongDetail song) {
        ContentValues values = new ContentValues();
        values.put("song_id", song.getId());
        // Storing the whole song as JSON lets readSongs rebuild it without querying the
        // MediaStore.
        values.put("song", MainApplication.getGson().toJson(song));
        return values;
    }

    private static List<SongDetail> readSongs(Cursor cursor) {
        List<SongDetail> songs = new ArrayList<>();
        while (cursor.moveToNext()) {
            songs.add(MainApplication.getGson().fromJson(cursor.getString(0), SongDetail.class));
        }
        // The cursor is closed here, so each caller passes a fresh cursor and must not use it
        // afterwards.
        cursor.close();
        return songs;
    }
}
