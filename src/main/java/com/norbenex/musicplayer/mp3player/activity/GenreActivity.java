/*
 * Opens one genre's song list, reusing the album layout. The genre crosses as Gson JSON, its name
 * becomes the title, a fixed picture is shown in place of art, and songs are matched by genre
 * name.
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
import com.norbenex.musicplayer.mp3player.model.Genre;

/**
 * The songs of one genre.
 */
public class GenreActivity extends SongListActivity {
    private static final String EXTRA_GENRE = "genre";

    TextView tvAlbumTitle;
    ImageView imgGenre;

    public static void start(Activity activity, Genre genre) {
        Intent intent = new Intent(activity, GenreActivity.class);
        intent.putExtra(EXTRA_GENRE, MainApplication.getGson().toJson(genre));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        Genre genre = MainApplication.getGson().fromJson(getIntent().getStringExtra(EXTRA_GENRE), Genre.class);
        tvAlbumTitle.setText(genre.getName());
        // A genre has no art of its own here, so the default album drawable is always shown.
        imgGenre.setImageResource(R.drawable.ic_album_art);
        setUpSongList();
        // The match is on the genre text exactly as the name reads, not on an id.
        loadSongs(MediaStore.Audio.Media.GENRE + " = ?", genre.getName());
    }
}
