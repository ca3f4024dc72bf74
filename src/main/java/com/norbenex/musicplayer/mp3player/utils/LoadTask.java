/*
 * Base of the list loaders. A subclass builds its list in doInBackground, and onPostExecute passes
 * that result to the callback given at construction. The shared steps are groupSongs, which loads
 * every music row through SongLoadTask.loadSongs and buckets the rows by a key, and sortByName,
 * which orders the finished items.
 */
package com.norbenex.musicplayer.mp3player.utils;

import android.os.AsyncTask;

import com.norbenex.musicplayer.mp3player.model.SongDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a list on a background thread and hands it to its callback on the main thread.
 */
public abstract class LoadTask<T> extends AsyncTask<Void, Void, List<T>> {
    public interface Callback<T> {
        void onLoadCompleted(List<T> items);
    }

    /**
     * Called with every result, so it must not be null.
     */
    private final Callback<T> callback;

    protected LoadTask(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(List<T> items) {
        callback.onLoadCompleted(items);
    }

    /** The music rows of the MediaStore grouped by key, in the order of the songs; null keys are left out. */
    protected static <K> Map<K, List<SongDetail>> groupSongs(KeyOf<K> keyOf) {
        // The LinkedHashMap keeps groups in the order their first song appears, until sortByName
        // reorders the built items. A list is created only when a song is added to it, so no group
        // is ever empty.
        Map<K, List<SongDetail>> groups = new LinkedHashMap<>();
        for (SongDetail song : SongLoadTask.loadSongs(null, null)) {
            K key = keyOf.key(song);
            if (key == null) continue;
            if (!groups.containsKey(key)) groups.put(key, new ArrayList<SongDetail>());
            groups.get(key).add(song);
        }
        return groups;
    }

    protected interface KeyOf<K> {
        K key(SongDetail song);
    }

    /** Sorts the items by name, ignoring case. */
    protected static <T> List<T> sortByName(List<T> items, final NameOf<T> nameOf) {
        Collections.sort(items, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                // String.valueOf turns a null name into the text null, so a null name sorts as
                // that word instead of throwing. The sort is stable, changes the given list in
                // place and returns that same list.
                return String.valueOf(nameOf.name(a)).compareToIgnoreCase(String.valueOf(nameOf.name(b)));
            }
        });
        return items;
    }

    protected interface NameOf<T> {
        String name(T item);
    }
}
