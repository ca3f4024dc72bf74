/*
 * Builds the playlist screen's list in the background from SQLHelper, in a fixed order, and hands
 * it to the callback on the main thread.
 */
package com.norbenex.musicplayer.mp3player.utils;

import com.norbenex.musicplayer.mp3player.MainApplication;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.model.Playlist;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites playlist, then the user's playlists, then the create-playlist entry.
 */
public class PlaylistLoadTask extends LoadTask<Playlist> {
    public interface LoadCallback extends LoadTask.Callback<Playlist> {
    }

    public PlaylistLoadTask(LoadCallback callback) {
        super(callback);
    }

    @Override
    protected List<Playlist> doInBackground(Void... voids) {
        SQLHelper helper = SQLHelper.getInstance();
        List<Playlist> playlists = new ArrayList<>();
        // The favourites entry is always first and the create entry always last. The stored
        // playlists come between them in creation order.
        playlists.add(helper.getFavoritePlaylist());
        playlists.addAll(helper.getPlaylists());
        // This entry has id -1 and null songs. The favourites entry also has id -1, so the two are
        // told apart by type.
        playlists.add(new Playlist(-1, MainApplication.getAppContext().getString(R.string.create_playlist),
                Playlist.TYPE_CREATE, null));
        return playlists;
    }
}
