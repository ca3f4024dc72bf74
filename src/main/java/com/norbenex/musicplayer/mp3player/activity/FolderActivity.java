/*
 * Opens one folder's song list. The folder crosses as Gson JSON, its name becomes the title, and
 * songs are found by matching their file paths against the folder's path.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.norbenex.musicplayer.mp3player.MainApplication;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.model.Folder;

/**
 * The songs directly in one folder, the folder's name as the title.
 */
public class FolderActivity extends SongListActivity {
    private static final String EXTRA_FOLDER = "folder";

    public static void start(Activity activity, Folder folder) {
        Intent intent = new Intent(activity, FolderActivity.class);
        intent.putExtra(EXTRA_FOLDER, MainApplication.getGson().toJson(folder));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        Folder folder = MainApplication.getGson().fromJson(getIntent().getStringExtra(EXTRA_FOLDER), Folder.class);
        setTitle(folder.getName());
        setUpSongList();
        // In the folder, and not in a folder below it; '%' and '_' in its path match only themselves.
        String path = folder.getPath().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        // With that path, "/music/a_b/x.mp3" matches the first pattern only, while
        // "/music/a_b/sub/x.mp3" also matches the second and is left out.
        loadSongs(MediaStore.Audio.Media.DATA + " LIKE ? ESCAPE '\\' AND " + MediaStore.Audio.Media.DATA
                + " NOT LIKE ? ESCAPE '\\'", path + "/%", path + "/%/%");
    }
}
