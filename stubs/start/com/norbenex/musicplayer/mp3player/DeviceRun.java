// The start: a short device run under Robolectric, standing in for a phone. It does the device's
// part only: scans a folder of audio files into the MediaStore, installs Picasso's provider,
// creates the services that the app starts, launches the app, grants the permission that it asks
// for as its user would and prints what the screen shows.
//   mvn -q test -Dtest=DeviceRun -Dmusic.dir=stubs/sample
package com.norbenex.musicplayer.mp3player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.Mp3File;
import com.norbenex.musicplayer.mp3player.activity.MainActivity;
import com.norbenex.musicplayer.mp3player.service.PlayerService;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceRun {
    private static final List<String> albums = new ArrayList<>();
    private static final List<String> artists = new ArrayList<>();

    @Test
    public void run() throws Exception {
        File folder = new File(System.getProperty("music.dir", "stubs/sample")).getAbsoluteFile();
        scan(folder, folder);
        Robolectric.setupContentProvider(PicassoProvider.class, "com.norbenex.musicplayer.mp3player.com.squareup.picasso");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Asks for: " + String.join(", ", grantRequestedPermissions(controller)));
        // Robolectric records started services without running them, so only PlayerService intents
        // are created here and given start id 1.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (PlayerService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1);
            }
        }
        // The main looper moves only when idled: 3 seconds in 100 ms steps, with short real sleeps
        // for background threads to post back.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        System.out.println("Tab: " + tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        View page = activity.getSupportFragmentManager().getFragments().get(tabs.getSelectedTabPosition()).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Nothing lays out views as a phone's screen would, so the list is sized to 1080 by 1920
        // to bind its visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.tv_title)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.tv_subtitle)).getText());
        }
        TextView empty = page.findViewById(R.id.tv_empty);
        if (empty.getVisibility() == View.VISIBLE) System.out.println("  " + empty.getText());
    }

    /** Grants the screen's last permission request as its user would, and returns what it asked for. */
    public static String[] grantRequestedPermissions(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granted in the request's dialog, which pauses the screen until the answer is back.
        controller.pause();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.resume();
        return request.requestedPermissions;
    }

        /** Puts each audio file into the MediaStore as the device's scanner would, its subfolder kept. */
    private void scan(File root, File dir) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) throw new IllegalArgumentException("No folder " + dir);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(root, file);
                continue;
            }
            // Only .mp3 names, whatever their letter case, are taken and only ID3v2 is read, so a
            // file without that tag keeps its full file name as title.
            if (!file.getName().toLowerCase().endsWith(".mp3")) continue;
            Mp3File mp3 = new Mp3File(file);
            ID3v2 tag = mp3.getId3v2Tag();
            String title = tag != null && tag.getTitle() != null ? tag.getTitle() : file.getName();
            String relative = root.toURI().relativize(file.getParentFile().toURI()).getPath();
            addToMediaStore(title, tag != null ? tag.getArtist() : null, tag != null ? tag.getAlbum() : null,
                    tag != null ? tag.getGenreDescription() : null, (int) mp3.getLengthInMilliseconds(),
                    "Music/" + relative, file.getName(), Files.readAllBytes(file.toPath()));
        }
    }

    /**
     * Adds one audio file as the scanner would: its row (albums and artists numbered by name), its
     * bytes written through the resolver, and its duration told to the media player.
     */
    static Uri addToMediaStore(String title, String artist, String album, String genre, int durationMs,
                               String relativePath, String displayName, byte[] bytes) throws Exception {
        if (!albums.contains(album)) albums.add(album);
        if (!artists.contains(artist)) artists.add(artist);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.ALBUM_ID, albums.indexOf(album) + 1);
        values.put(MediaStore.Audio.Media.ARTIST_ID, artists.indexOf(artist) + 1);
        values.put(MediaStore.Audio.Media.GENRE, genre);
        values.put(MediaStore.Audio.Media.DURATION, durationMs);
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(bytes);
        }
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            // Robolectric's player decodes nothing and knows a source only by registered info,
            // keyed here by the row's DATA path.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cursor.getString(0)),
                    new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        }
        return uri;
    }
}
