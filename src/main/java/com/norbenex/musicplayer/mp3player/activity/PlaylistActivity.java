package com.norbenex.musicplayer.mp3player.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norbenex.musicplayer.mp3player.MainApplication;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.fragment.SongPopupFragment;
import com.norbenex.musicplayer.mp3player.model.Playlist;

/**
 * The songs of one playlist; a song's options can take it out of a user playlist.
 */
public class PlaylistActivity extends SongListActivity {
    private static final String EXTRA_PLAYLIST = "playlist";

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
        onLoadCompleted(playlist.getSongDetails());
    }

    @Override
    protected void setUpSongPopup(SongPopupFragment popupFragment) {
        if (playlist.isFavoritePlaylist()) {
            // A favourite leaves through remove-from-favourites.
            super.setUpSongPopup(popupFragment);
        } else {
            popupFragment.setPlaylist(playlist);
        }
    }
}
