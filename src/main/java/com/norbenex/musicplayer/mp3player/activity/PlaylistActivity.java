/*
 * Shows one playlist's songs from the JSON sent by start, not from a query, and drops rows as
 * notifications report removals. For a user playlist, the popup is handed the playlist itself; the
 * favourites list keeps the base popup setup. A removal comes back as a notification, handled
 * below.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norbenex.musicplayer.mp3player.MainApplication;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.fragment.SongPopupFragment;
import com.norbenex.musicplayer.mp3player.model.Playlist;
import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;

/**
 * The songs of one playlist; a song's options can take it out of a user playlist, or out of the
 * favourites, and its row leaves.
 */
public class PlaylistActivity extends SongListActivity {
    private static final String EXTRA_PLAYLIST = "playlist";

    /**
     * Read once in onCreate; its song list is what the screen shows.
     */
    private Playlist playlist;

    public static void start(Activity activity, Playlist playlist) {
        Intent intent = new Intent(activity, PlaylistActivity.class);
        intent.putExtra(EXTRA_PLAYLIST, MainApplication.getGson().toJson(playlist));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        playlist = MainApplication.getGson().fromJson(getIntent().getStringExtra(EXTRA_PLAYLIST), Playlist.class);
        setTitle(playlist.getName());
        setUpSongList();
        // The songs are the ones inside the JSON, so the list stays as it was when start was
        // called.
        onLoadCompleted(playlist.getSongDetails());
    }

    @Override
    protected void setUpSongPopup(SongPopupFragment popupFragment) {
        if (playlist.isFavoritePlaylist()) {
            // A favourite leaves through remove-from-favourites.
            super.setUpSongPopup(popupFragment);
        } else {
            // For a user playlist the base setup does not run; the popup gets this playlist
            // instead.
            popupFragment.setPlaylist(playlist);
        }
    }

    @Override
    protected int[] getNotificationIds() {
        return new int[]{PlayerNotificationManager.start, PlayerNotificationManager.pause,
                PlayerNotificationManager.completion, PlayerNotificationManager.error,
                PlayerNotificationManager.deleteSong, PlayerNotificationManager.toggleFavorite,
                PlayerNotificationManager.removeSongFromPlaylist};
    }

    @Override
    protected void handlePlayerNotification(int id, Object... args) {
        super.handlePlayerNotification(id, args);
        // args[1] is the new favourite state, so false means the song has just left the
        // favourites.
        boolean unfavored = id == PlayerNotificationManager.toggleFavorite && !(Boolean) args[1];
        // && binds before ||, so a lost favourite counts only on the favourites list, while a
        // playlist removal always counts.
        if (unfavored && playlist.isFavoritePlaylist() || id == PlayerNotificationManager.removeSongFromPlaylist) {
            // The song is args[0] for a favourite change and args[1] for a playlist removal.
            removeSong((SongDetail) args[unfavored ? 0 : 1]);
        }
    }
}
