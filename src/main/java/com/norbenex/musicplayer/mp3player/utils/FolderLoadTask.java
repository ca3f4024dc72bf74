/*
 * Builds the folder list in the background. The music rows are grouped by the directory of their
 * file path, one Folder is made per directory, and the folders are sorted by the last part of the
 * directory path, ignoring case.
 */
package com.norbenex.musicplayer.mp3player.utils;

import com.norbenex.musicplayer.mp3player.model.Folder;
import com.norbenex.musicplayer.mp3player.model.SongDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The directories that hold music rows, sorted by name.
 */
public class FolderLoadTask extends LoadTask<Folder> {
    public interface LoadCallback extends LoadTask.Callback<Folder> {
    }

    public FolderLoadTask(LoadCallback callback) {
        super(callback);
    }

    @Override
    protected List<Folder> doInBackground(Void... voids) {
        List<Folder> folders = new ArrayList<>();
        for (Map.Entry<String, List<SongDetail>> entry : groupSongs(new KeyOf<String>() {
            @Override
            public String key(SongDetail song) {
                // A row with no path, or with a path that has no parent such as a bare file name,
                // gets a null key, and groupSongs leaves it out.
                return song.getPath() == null ? null : new File(song.getPath()).getParent();
            }
        }).entrySet()) {
            // A key of /sdcard/Music gives the name Music. The full directory path is kept as the
            // second value.
            folders.add(new Folder(new File(entry.getKey()).getName(), entry.getKey()));
        }
        return sortByName(folders, new NameOf<Folder>() {
            @Override
            public String name(Folder item) {
                return item.getName();
            }
        });
    }
}
