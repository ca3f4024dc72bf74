/*
 * Builds the genre list in the background. The music rows are grouped by their genre text, and one
 * Genre per group is sorted by name, ignoring case.
 */
package com.norbenex.musicplayer.mp3player.utils;

import com.norbenex.musicplayer.mp3player.model.Genre;
import com.norbenex.musicplayer.mp3player.model.SongDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The genres of the music rows with their song counts, sorted by name. Songs without a genre are
 * in none.
 */
public class GenreLoadTask extends LoadTask<Genre> {
    public interface LoadCallback extends LoadTask.Callback<Genre> {
    }

    public GenreLoadTask(LoadCallback callback) {
        super(callback);
    }

    @Override
    protected List<Genre> doInBackground(Void... voids) {
        List<Genre> genres = new ArrayList<>();
        for (Map.Entry<String, List<SongDetail>> entry : groupSongs(new KeyOf<String>() {
            @Override
            public String key(SongDetail song) {
                // Keys are compared as exact strings, so genre texts that differ only in case
                // become separate entries.
                return song.getGenre();
            }
        }).entrySet()) {
            // The count is the number of music rows with that genre: four rows tagged with one
            // genre give 4.
            genres.add(new Genre(entry.getKey(), entry.getValue().size()));
        }
        return sortByName(genres, new NameOf<Genre>() {
            @Override
            public String name(Genre item) {
                return item.getName();
            }
        });
    }
}
