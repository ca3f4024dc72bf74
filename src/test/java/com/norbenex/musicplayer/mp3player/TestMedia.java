package com.norbenex.musicplayer.mp3player;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.service.PlayerService;
import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;
import com.norbenex.musicplayer.mp3player.utils.SongLoadTask;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Puts songs into the fake MediaStore as the device's scanner would, and runs the device's part. */
public final class TestMedia {
    private static final List<String> albums = new ArrayList<>();
    private static final List<String> artists = new ArrayList<>();

    private TestMedia() {
    }

    /** Load tasks run at once; the picture loader has its provider; no player service runs yet. */
    public static void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(PicassoProvider.class, "com.norbenex.musicplayer.mp3player.com.squareup.picasso");
        MainApplication.setPlayerService(null);
    }

    public static SongDetail addSong(String title, String artist, String album, String genre, String folder) {
        if (!albums.contains(album)) albums.add(album);
        if (!artists.contains(artist)) artists.add(artist);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.ALBUM_ID, albums.indexOf(album) + 1);
        values.put(MediaStore.Audio.Media.ARTIST_ID, artists.indexOf(artist) + 1);
        values.put(MediaStore.Audio.Media.GENRE, genre);
        values.put(MediaStore.Audio.Media.DURATION, 180000);
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/" + folder + "/");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(new byte[16]);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cursor.getString(0)),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        for (SongDetail song : SongLoadTask.loadSongs(null, null)) {
            if (title.equals(song.getTitle())) return song;
        }
        throw new AssertionError(title);
    }

    /** Three songs over two albums, artists, genres and folders. */
    public static List<SongDetail> addLibrary() {
        List<SongDetail> songs = new ArrayList<>();
        songs.add(addSong("Alpha", "Ann", "First", "Rock", "Rock"));
        songs.add(addSong("Bravo", "Ann", "First", "Rock", "Rock"));
        songs.add(addSong("Charlie", "Bob", "Second", "Jazz", "Jazz"));
        return songs;
    }

    public static void startPlayerService() {
        Robolectric.buildService(PlayerService.class).create();
    }

    /** The rows of a list, each as its title and subtitle. */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_subtitle)).getText());
        }
        return rows;
    }

    /** Records the notifications of the ids as they are delivered, each as its id and arguments. */
    public static List<Object[]> record(int... ids) {
        final List<Object[]> posted = new ArrayList<>();
        for (int id : ids) {
            PlayerNotificationManager.addObserver((notification, args) -> {
                Object[] entry = new Object[args.length + 1];
                entry[0] = notification;
                System.arraycopy(args, 0, entry, 1, args.length);
                posted.add(entry);
            }, id);
        }
        return posted;
    }

    /** Lets the main thread run what is due, the clock moving a little. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
