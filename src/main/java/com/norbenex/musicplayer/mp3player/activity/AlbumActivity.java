/*
 * Opens one album's song list. start sends the album as Gson JSON in the intent, and onCreate
 * reads it back, shows its title and art, and queries songs whose album id matches.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbenex.musicplayer.mp3player.MainApplication;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.model.Album;

/**
 * The songs of one album, under its art and name.
 */
public class AlbumActivity extends SongListActivity {
    private static final String EXTRA_ALBUM = "album";

    ImageView mAlbumArt;
    TextView tvAlbumTitle;
    ImageView ivBlurBg;

    public static void start(Activity activity, Album album) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        // The whole Album travels as JSON text, so onCreate needs this same Gson to rebuild it.
        intent.putExtra(EXTRA_ALBUM, MainApplication.getGson().toJson(album));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        Album album = MainApplication.getGson().fromJson(getIntent().getStringExtra(EXTRA_ALBUM), Album.class);
        tvAlbumTitle.setText(album.getName());
        showAlbumArt(album.getId(), mAlbumArt, ivBlurBg);
        setUpSongList();
        // The album id fills the ? placeholder as a selection argument rather than being pasted
        // into the query text.
        loadSongs(MediaStore.Audio.Media.ALBUM_ID + " = ?", String.valueOf(album.getId()));
    }
}
