/*
 * Test helpers that place songs in Robolectric's MediaStore and drive the main looper. setUp must
 * run before each test: it makes load tasks finish synchronously, registers the picture loader's
 * provider and clears the player service. addSong writes a row and then reads it back through the
 * app's own loader, so tests use the same song objects the app builds. rows, record and idle let
 * tests read list contents, capture notifications and advance queued work.
 */
package com.norbenex.musicplayer.mp3player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.service.PlayerService;
import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;
import com.norbenex.musicplayer.mp3player.utils.SongLoadTask;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Puts songs into the fake MediaStore as the device's scanner would, and runs the device's part. */
public final class TestMedia {
    private TestMedia() {
    }

    /** Load tasks run at once; the picture loader has its provider; no player service runs yet. */
    public static void setUp() {
        // With an inline executor, a load task finishes inside the call that starts it, so tests
        // need no waiting for background loads.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The authority is the package name followed by the picture library's suffix, which is
        // where the picture library expects its provider.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.norbenex.musicplayer.mp3player.com.squareup.picasso");
        // Clears the player service, which otherwise can carry over from a previous test.
        MainApplication.setPlayerService(null);
    }

    public static SongDetail addSong(String title, String artist, String album, String genre, String folder) {
        try {
            // Each song gets a 180000 ms (three-minute) duration, a path of
            // Music/<folder>/<title>.mp3 and a 16-byte file body.
            DeviceRun.addToMediaStore(title, artist, album, genre, 180000, "Music/" + folder + "/", title + ".mp3", new byte[16]);
        } catch (Exception e) {
            // Any failure to write becomes an AssertionError, so the calling test fails at once.
            throw new AssertionError(e);
        }
        // Reloads all songs and returns the first one with this title, so duplicate titles return
        // the earliest match.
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
        // An exact 1080 by 4000 size is tall enough for every row the tests create to be laid out
        // and become a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // For example, a row of Alpha by Ann reads "Alpha | Ann".
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_subtitle)).getText());
        }
        return rows;
    }

    /** Records the notifications of the ids as they are delivered, each as its id and arguments. */
    public static List<Object[]> record(int... ids) {
        final List<Object[]> posted = new ArrayList<>();
        for (int id : ids) {
            // One observer is added per id and never removed, so it keeps recording for the rest
            // of the test.
            PlayerNotificationManager.addObserver((notification, args) -> {
                // entry[0] is the notification id, followed by its arguments in order.
                Object[] entry = new Object[args.length + 1];
                entry[0] = notification;
                System.arraycopy(args, 0, entry, 1, args.length);
                posted.add(entry);
            }, id);
        }
        // The list starts empty and fills later, as notifications are delivered.
        return posted;
    }

    /** Lets the main thread run what is due, the clock moving a little. */
    public static void idle() {
        // Advances the main looper's clock by 100 ms and runs whatever falls due, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
