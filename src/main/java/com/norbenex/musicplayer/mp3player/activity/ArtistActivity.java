/*
 * Opens one artist's song list the same way: the artist crosses as Gson JSON, its name and art are
 * shown, and songs are queried by artist id.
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
import com.norbenex.musicplayer.mp3player.model.Artist;

/**
 * The songs of one artist, under the artist's art and name.
 */
public class ArtistActivity extends SongListActivity {
    private static final String EXTRA_ARTIST = "artist";

    ImageView mArtistArt;
    TextView tvArtistTitle;
    ImageView ivBlurBg;

    public static void start(Activity activity, Artist artist) {
        Intent intent = new Intent(activity, ArtistActivity.class);
        intent.putExtra(EXTRA_ARTIST, MainApplication.getGson().toJson(artist));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist);
        Artist artist = MainApplication.getGson().fromJson(getIntent().getStringExtra(EXTRA_ARTIST), Artist.class);
        tvArtistTitle.setText(artist.getName());
        // The art comes from the artist's album id, while the songs below are matched by the
        // artist id itself.
        showAlbumArt(artist.getAlbumId(), mArtistArt, ivBlurBg);
        setUpSongList();
        // The id fills the ? placeholder as a selection argument, not as part of the query text.
        loadSongs(MediaStore.Audio.Media.ARTIST_ID + " = ?", String.valueOf(artist.getId()));
    }
}
