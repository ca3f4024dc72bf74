/*
 * A process-wide publish and subscribe hub keyed by the int ids below. Observers register per id
 * in one shared SparseArray. postNotification queues delivery to the main thread, where each
 * observer of that id receives the id and the posted arguments. Registrations last until
 * removeObserver is called, so an observer that no longer wants calls must remove itself for each
 * id it joined.
 */
package com.norbenex.musicplayer.mp3player.utils;

import android.util.SparseArray;

import com.norbenex.musicplayer.mp3player.MainApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each posted player notification to the observers of its id, on the main thread.
 */
public class PlayerNotificationManager {
    public static final int start = 1;
    public static final int pause = 2;
    public static final int completion = 3;
    public static final int error = 4;
    public static final int shuffle = 5;
    public static final int swapSong = 6;
    public static final int removeSongFromQueue = 7;
    public static final int deleteSong = 8;
    public static final int addSongToQueue = 9;
    public static final int playlistEmpty = 10;
    public static final int info = 11;
    public static final int toggleFavorite = 12;
    public static final int addSongsToPlaylist = 13;
    public static final int removeSongFromPlaylist = 14;

    public interface PlayerNotificationCenterDelegate {
        void onReceivedPlayerNotification(int id, Object... args);
    }

    /**
     * A list is created on the first registration for an id and stays, possibly empty, after
     * removals.
     */
    private static final SparseArray<List<PlayerNotificationCenterDelegate>> observers = new SparseArray<>();

    public static void addObserver(PlayerNotificationCenterDelegate delegate, int id) {
        List<PlayerNotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        // Registering the same delegate twice for one id is ignored, so it is called once per
        // post. One delegate may register under several ids.
        if (!list.contains(delegate)) list.add(delegate);
    }

    public static void removeObserver(PlayerNotificationCenterDelegate delegate, int id) {
        List<PlayerNotificationCenterDelegate> list = observers.get(id);
        if (list != null) list.remove(delegate);
    }

    /**
     * Delivered later on the main thread, to the observers registered at delivery time.
     */
    public static void postNotification(final int id, final Object... args) {
        MainApplication.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                List<PlayerNotificationCenterDelegate> list = observers.get(id);
                if (list == null) return;
                // Looping over a copy lets observers add or remove registrations while they are
                // being called. An observer added during this round is first called on a later
                // post.
                for (PlayerNotificationCenterDelegate delegate : new ArrayList<>(list)) {
                    // An observer removed by an earlier one in this round is skipped.
                    if (list.contains(delegate)) delegate.onReceivedPlayerNotification(id, args);
                }
            }
        });
    }
}
