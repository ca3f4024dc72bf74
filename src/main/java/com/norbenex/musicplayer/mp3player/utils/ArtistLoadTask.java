/*
 * Builds the artist list in the background. The music rows are grouped by artist id, each group
 * becomes one Artist with its song count, and the artists are sorted by name, ignoring case.
 */
package com.norbenex.musicplayer.mp3player.utils;

import com.norbenex.musicplayer.mp3player.model.Artist;
import com.norbenex.musicplayer.mp3player.model.SongDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The artists of the music rows with their song counts, sorted by name.
 */
public class ArtistLoadTask extends LoadTask<Artist> {
    public interface LoadCallback extends LoadTask.Callback<Artist> {
    }

    public ArtistLoadTask(LoadCallback callback) {
        super(callback);
    }

    @Override
    protected List<Artist> doInBackground(Void... voids) {
        List<Artist> artists = new ArrayList<>();
        for (List<SongDetail> songs : groupSongs(new KeyOf<Long>() {
            @Override
            public Long key(SongDetail song) {
                return song.getArtistId();
            }
        }).values()) {
            // A group is never empty. Its first song in title order supplies the artist name and
            // the album id, and the group size is the count: three rows with one artist id give a
            // count of 3.
            SongDetail first = songs.get(0);
            artists.add(new Artist(first.getArtistId(), first.getArtist(), songs.size(), first.getAlbumId()));
        }
        return sortByName(artists, new NameOf<Artist>() {
            @Override
            public String name(Artist item) {
                return item.getName();
            }
        });
    }
}
