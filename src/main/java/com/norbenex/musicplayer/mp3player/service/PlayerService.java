/*
 * Plays a queue of songs through one MediaPlayer and moves on at completion according to the
 * repeat mode, while shuffle reorders the queue. onCreate registers the instance with
 * MainApplication, and every static call reaches it through service(), reading and changing queue,
 * originalQueue, currentSong, nextIndex and prepared. A list tap calls setSongs, then
 * setCurrentSong, then play. Posts that carry the queue send a copy, so receivers can't alter the
 * service's list.
 */
package com.norbenex.musicplayer.mp3player.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.norbenex.musicplayer.mp3player.MainApplication;
import com.norbenex.musicplayer.mp3player.equalizer.EqualizerManager;
import com.norbenex.musicplayer.mp3player.equalizer.EqualizerSettings;
import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the queue with one MediaPlayer, whose effects, the last saved band levels applied, come
 * and go with it. The static calls work on the running service and do nothing while none runs;
 * each change is posted through PlayerNotificationManager.
 */
public class PlayerService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * REPEAT_ONE replays the current song at completion. REPEAT_ALL wraps from the last song to
     * the first in next, previous and onCompletion. Any other value acts as off.
     */
    public static final int REPEAT_OFF = 0;
    public static final int REPEAT_ALL = 1;
    public static final int REPEAT_ONE = 2;

    private MediaPlayer mediaPlayer;
    private EqualizerManager equalizerManager;
    /** The queue in playing order, or null when there is none. */
    private List<SongDetail> queue;
    /** The queue in the order it was given, restored when shuffle goes off. */
    private List<SongDetail> originalQueue;
    /**
     * May be a song that is no longer in queue after removeSongFromQueue; it stays current while
     * it plays.
     */
    private SongDetail currentSong;
    /** Where the queue goes on after a current song that left it. */
    private int nextIndex;
    /**
     * True only between a successful prepare and the next reset. Seek, position, duration and
     * resume check it because MediaPlayer throws IllegalStateException outside its prepared
     * states.
     */
    private boolean prepared;
    private boolean shuffle;
    private int repeatMode = REPEAT_OFF;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        // The effects attach to this player's audio session, so they are made after the player and
        // released before it in onDestroy. Saved levels are applied only when the device supports
        // the effect and settings were saved.
        equalizerManager = new EqualizerManager(this, mediaPlayer.getAudioSessionId(), true);
        EqualizerSettings settings = equalizerManager.loadLastSettings();
        if (equalizerManager.isSupported() && settings != null) equalizerManager.applySettings(settings);
        // From here the static calls reach this instance; before it they all do nothing.
        MainApplication.setPlayerService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it is killed. The queue held
        // in fields does not survive that restart.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; callers use the static methods instead.
        return null;
    }

    @Override
    public void onDestroy() {
        // Clears the registration only if it still points here, so an older instance never
        // unregisters a newer one.
        if (MainApplication.getPlayerService() == this) MainApplication.setPlayerService(null);
        equalizerManager.release();
        mediaPlayer.release();
        super.onDestroy();
    }

    private static PlayerService service() {
        return MainApplication.getPlayerService();
    }

    public static void setSongs(List<SongDetail> songs) {
        PlayerService s = service();
        if (s == null) return;
        // Both lists are copies, so later changes to the caller's list do not touch the queue.
        // Under shuffle only queue is shuffled, and originalQueue keeps the given order.
        s.originalQueue = new ArrayList<>(songs);
        s.queue = new ArrayList<>(songs);
        if (s.shuffle) Collections.shuffle(s.queue);
    }

    public static void setCurrentSong(SongDetail song) {
        PlayerService s = service();
        if (s != null) s.currentSong = song;
    }

    public static void play() {
        playCurrentSong();
    }

    public static void playCurrentSong() {
        PlayerService s = service();
        if (s != null && s.currentSong != null) s.playSong(s.currentSong);
    }

    public static void togglePlayback() {
        PlayerService s = service();
        if (s == null) return;
        // Three cases: a playing player pauses, a prepared but paused player resumes where it
        // stopped, and otherwise, such as after an error reset, the current song is prepared and
        // started from its beginning.
        if (s.mediaPlayer.isPlaying()) {
            s.mediaPlayer.pause();
            PlayerNotificationManager.postNotification(PlayerNotificationManager.pause);
        } else if (s.prepared) {
            s.mediaPlayer.start();
            PlayerNotificationManager.postNotification(PlayerNotificationManager.start, s.currentSong);
        } else {
            playCurrentSong();
        }
    }

    public static void requestInfo() {
        PlayerService s = service();
        if (s == null) return;
        // The queue goes out as a copy, or as null when none is set, with the current song and
        // whether it is playing.
        PlayerNotificationManager.postNotification(PlayerNotificationManager.info,
                s.queue == null ? null : new ArrayList<>(s.queue), s.currentSong, s.mediaPlayer.isPlaying());
    }

    public static void checkPlayerState() {
        requestInfo();
    }

    public static void next() {
        PlayerService s = service();
        if (s == null || s.queue == null || s.queue.isEmpty()) return;
        // indexOf gives -1 when the current song is not in the queue, so the index becomes 0 and
        // the first song plays. In a queue of 3 with the current song at 2, the index becomes 3,
        // which wraps to 0 only under REPEAT_ALL; otherwise nothing happens.
        int index = s.queue.indexOf(s.currentSong) + 1;
        if (index < s.queue.size()) {
            s.playSong(s.queue.get(index));
        } else if (s.repeatMode == REPEAT_ALL) {
            s.playSong(s.queue.get(0));
        }
    }

    /** Plays the song before the current one; at the first song, the last under repeat all, else the first again. */
    public static void previous() {
        PlayerService s = service();
        if (s == null || s.queue == null || s.queue.isEmpty()) return;
        int index = s.queue.indexOf(s.currentSong) - 1;
        // A current song outside the queue gives -2 here, which is handled like being at the first
        // song.
        if (index < 0) index = s.repeatMode == REPEAT_ALL ? s.queue.size() - 1 : 0;
        s.playSong(s.queue.get(index));
    }

    /** On, the queue is shuffled with the current song first; off, the order it was given comes back. */
    public static void setShuffle(boolean on) {
        PlayerService s = service();
        if (s == null) return;
        s.shuffle = on;
        if (s.queue == null) return;
        // The queue is rebuilt from originalQueue in both directions, so turning shuffle off
        // restores the given order and each turn on shuffles afresh.
        s.queue = new ArrayList<>(s.originalQueue);
        if (on) {
            Collections.shuffle(s.queue);
            // remove returns false when the current song is not in the queue, and then nothing is
            // moved to the front.
            if (s.queue.remove(s.currentSong)) s.queue.add(0, s.currentSong);
        }
        PlayerNotificationManager.postNotification(PlayerNotificationManager.shuffle, on, new ArrayList<>(s.queue));
    }

    public static boolean isShuffle() {
        PlayerService s = service();
        return s != null && s.shuffle;
    }

    public static void setRepeatMode(int repeatMode) {
        PlayerService s = service();
        if (s != null) s.repeatMode = repeatMode;
    }

    public static int getRepeatMode() {
        PlayerService s = service();
        return s == null ? REPEAT_OFF : s.repeatMode;
    }

    public static void seekTo(int position) {
        PlayerService s = service();
        if (s != null && s.prepared) s.mediaPlayer.seekTo(position);
    }

    public static int getPosition() {
        PlayerService s = service();
        return s != null && s.prepared ? s.mediaPlayer.getCurrentPosition() : 0;
    }

    public static int getDuration() {
        PlayerService s = service();
        return s != null && s.prepared ? s.mediaPlayer.getDuration() : 0;
    }

    public static boolean isPlaying() {
        PlayerService s = service();
        return s != null && s.mediaPlayer.isPlaying();
    }

    public static SongDetail getCurrentSong() {
        PlayerService s = service();
        return s == null ? null : s.currentSong;
    }

    /** The effects on the player's session, or null while no service runs. */
    public static EqualizerManager getEqualizerManager() {
        PlayerService s = service();
        return s == null ? null : s.equalizerManager;
    }

    /** Appends a song that the queue does not hold yet. */
    public static void addSongToQueue(SongDetail song) {
        PlayerService s = service();
        if (s == null) return;
        if (s.queue == null) {
            s.queue = new ArrayList<>();
            s.originalQueue = new ArrayList<>();
        }
        // Duplicates are found by song id through SongDetail.equals. A new song goes to the end of
        // both lists, even under shuffle.
        if (s.queue.contains(song)) return;
        s.queue.add(song);
        s.originalQueue.add(song);
        PlayerNotificationManager.postNotification(PlayerNotificationManager.addSongToQueue, song);
    }

    public static void removeSongFromQueue(SongDetail song) {
        PlayerService s = service();
        int index = s == null || s.queue == null ? -1 : s.queue.indexOf(song);
        if (index < 0) return;
        // For the current song its slot is kept, so onCompletion goes on with the song that moves
        // into it. Removing B from [A, B, C] while B plays leaves [A, C] and nextIndex 1, so C
        // plays next.
        if (song.equals(s.currentSong)) s.nextIndex = index;
        s.queue.remove(index);
        s.originalQueue.remove(song);
        PlayerNotificationManager.postNotification(PlayerNotificationManager.removeSongFromQueue, song);
    }

    /** Moves the song at from to to, the queue screen's drag step. */
    public static void swapSongs(int from, int to) {
        PlayerService s = service();
        if (s == null || s.queue == null) return;
        // Exchanges the two entries; from and to must be valid indexes or Collections.swap throws.
        // With adjacent indexes, as a drag step uses, this moves one song by one place.
        Collections.swap(s.queue, from, to);
        // Without shuffle, the given order follows the drag, so a later shuffle-off keeps it.
        // Under shuffle, originalQueue keeps its order.
        if (!s.shuffle) s.originalQueue = new ArrayList<>(s.queue);
        PlayerNotificationManager.postNotification(PlayerNotificationManager.swapSong, from, to);
    }

    /** A deleted song leaves the queue; a queue left empty stops playback. */
    public static void deleteSong(SongDetail song) {
        PlayerService s = service();
        if (s == null) return;
        if (s.queue != null) {
            s.queue.remove(song);
            s.originalQueue.remove(song);
        }
        // The post goes out even when there is no queue, so open lists drop the song either way.
        PlayerNotificationManager.postNotification(PlayerNotificationManager.deleteSong, song);
        // An emptied queue resets the player and clears the queue and the current song, so
        // togglePlayback then has nothing to play.
        if (s.queue != null && s.queue.isEmpty()) {
            s.mediaPlayer.reset();
            s.prepared = false;
            s.queue = null;
            s.currentSong = null;
            PlayerNotificationManager.postNotification(PlayerNotificationManager.playlistEmpty);
        }
    }

    private void playSong(SongDetail song) {
        // currentSong is set before trying, so a song that fails to load still counts as current
        // and togglePlayback retries it.
        currentSong = song;
        prepared = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song.getPath());
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
            prepared = true;
            mediaPlayer.start();
            PlayerNotificationManager.postNotification(PlayerNotificationManager.start, song);
        } catch (Exception e) {
            // Any failure, such as a missing file, goes through the same reset and error post as a
            // player error.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The next index is -1 without a queue, the slot after the current song while that song is
        // in the queue, and otherwise the nextIndex saved by removeSongFromQueue.
        int next = queue == null ? -1 : queue.contains(currentSong) ? queue.indexOf(currentSong) + 1 : nextIndex;
        // REPEAT_ONE replays the same song regardless of the queue.
        if (repeatMode == REPEAT_ONE) {
            playSong(currentSong);
        } else if (next >= 0 && next < queue.size()) {
            playSong(queue.get(next));
        } else if (repeatMode == REPEAT_ALL && queue != null && !queue.isEmpty()) {
            playSong(queue.get(0));
        } else {
            // At the end of the queue without REPEAT_ALL, playback stops and completion is posted.
            PlayerNotificationManager.postNotification(PlayerNotificationManager.completion);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Reset puts the player back to idle so the next playSong can set a new data source.
        mediaPlayer.reset();
        prepared = false;
        PlayerNotificationManager.postNotification(PlayerNotificationManager.error);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
