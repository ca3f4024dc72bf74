/*
 * Builds the album list in the background. Every music row is grouped by album id, each group
 * becomes one Album, and the albums are sorted by name, ignoring case, before LoadTask passes them
 * to the callback.
 */
package com.norbenex.musicplayer.mp3player.utils;

import com.norbenex.musicplayer.mp3player.model.Album;
import com.norbenex.musicplayer.mp3player.model.SongDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums of the music rows, sorted by name.
 */
public class AlbumLoadTask extends LoadTask<Album> {
    public interface LoadCallback extends LoadTask.Callback<Album> {
    }

    public AlbumLoadTask(LoadCallback callback) {
        super(callback);
    }

    @Override
    protected List<Album> doInBackground(Void... voids) {
        List<Album> albums = new ArrayList<>();
        for (List<SongDetail> songs : groupSongs(new KeyOf<Long>() {
            @Override
            public Long key(SongDetail song) {
                return song.getAlbumId();
            }
        }).values()) {
            // A group is never empty, because groupSongs creates a list only when it adds a song.
            // Songs in a group keep loadSongs' title order, so the album name and artist come from
            // the song whose title sorts first.
            SongDetail first = songs.get(0);
            albums.add(new Album(first.getAlbumId(), first.getAlbum(), first.getArtist()));
        }
        return sortByName(albums, new NameOf<Album>() {
            @Override
            public String name(Album item) {
                return item.getName();
            }
        });
    }
}
