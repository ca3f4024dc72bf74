/*
 * Shows the service's current song and controls it through PlayerService's static calls. showState
 * redraws the title, art and buttons, then the progress; it runs on create, on resume, after the
 * mode buttons and on each player notification. A self-rescheduling runnable on the main thread
 * refreshes the time and the circular bar every 500 ms while playing, and stops on pause or when
 * playback stops. A user's drag on the bar seeks the service.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.fragment.SongPopupFragment;
import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.service.PlayerService;
import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;
import com.norbenex.musicplayer.mp3player.utils.SQLHelper;
import com.norbenex.musicplayer.mp3player.widget.CircularSeekBar;

import java.util.Locale;

/**
 * The current song with its art, time and progress, and the playback controls. It follows the
 * service: the shown state changes when the service's notifications arrive.
 */
public class PlayerActivity extends BaseActivity {
    /**
     * With 500 ms steps, the shown time trails the real position by at most half a second.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;

    TextView songName;
    TextView songArtist;
    ImageButton btnPlayPause;
    ImageButton btnShuffle;
    ImageButton btnRepeat;
    ImageButton btnFavorite;
    CircularSeekBar playerSeekBar;
    TextView tvCurrentProgress;
    TextView tvMaxProgress;
    ImageView ivAlbumArt;

    /**
     * The song whose title and art are on screen, so a redraw for the same song skips reloading
     * them; the comparison uses SongDetail.equals.
     */
    private SongDetail shownSong;
    /**
     * Tied to the main looper, so the updater may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            showProgress();
            // Reschedules only while playing; after a pause, the next showState starts it again.
            if (PlayerService.isPlaying()) handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PlayerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        playerSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
                // Changes reported with fromUser false never seek.
                if (!fromUser) return;
                PlayerService.seekTo(progress);
                showProgress();
            }
        });
        showState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on return and restarts the updater that onPause stopped.
        showState();
    }

    @Override
    protected void onPause() {
        // Stops the updater so no refresh stays queued while the screen is not in front.
        handler.removeCallbacks(progressUpdater);
        super.onPause();
    }

    @Override
    protected int[] getNotificationIds() {
        // The ids handled in handlePlayerNotification below.
        return new int[]{PlayerNotificationManager.start, PlayerNotificationManager.pause,
                PlayerNotificationManager.completion, PlayerNotificationManager.error,
                PlayerNotificationManager.toggleFavorite, PlayerNotificationManager.shuffle,
                PlayerNotificationManager.playlistEmpty};
    }

    @Override
    protected void handlePlayerNotification(int id, Object... args) {
        super.handlePlayerNotification(id, args);
        // An empty playlist leaves nothing to show, so the screen closes; every other id redraws
        // it.
        if (id == PlayerNotificationManager.playlistEmpty) finish();
        else showState();
    }

    /** Shows the service's current song, its state and the modes. */
    private void showState() {
        SongDetail song = PlayerService.getCurrentSong();
        // A null song keeps the old title and art.
        if (song != null && !song.equals(shownSong)) {
            songName.setText(song.getTitle());
            songArtist.setText(song.getArtist());
            SongListActivity.showAlbumArt(song.getAlbumId(), ivAlbumArt);
        }
        // Stored even when null, so the next non-null song always counts as new and is drawn.
        shownSong = song;
        boolean playing = PlayerService.isPlaying();
        btnPlayPause.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
        btnShuffle.setImageResource(PlayerService.isShuffle() ? R.drawable.ic_shuffle_on : R.drawable.ic_shuffle_off);
        int repeatMode = PlayerService.getRepeatMode();
        btnRepeat.setImageResource(repeatMode == PlayerService.REPEAT_ONE ? R.drawable.ic_repeat_one
                : repeatMode == PlayerService.REPEAT_ALL ? R.drawable.ic_repeat_all : R.drawable.ic_repeat_off);
        btnFavorite.setImageResource(song != null && SQLHelper.getInstance().isFavoriteSong(song)
                ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
        // Removing first keeps a single chain of updates; without it, each showState while playing
        // would start another chain.
        handler.removeCallbacks(progressUpdater);
        progressUpdater.run();
    }

    private void showProgress() {
        int duration = PlayerService.getDuration();
        int position = PlayerService.getPosition();
        playerSeekBar.setMax(duration);
        playerSeekBar.setProgress(position);
        tvCurrentProgress.setText(formatTime(position));
        tvMaxProgress.setText(formatTime(duration));
    }

    /** m:ss */
    static String formatTime(int ms) {
        // For 185000 ms, 185000 / 60000 = 3 and 185 % 60 = 5, giving "3:05"; minutes do not wrap,
        // so 3725000 gives "62:05".
        return String.format(Locale.US, "%d:%02d", ms / 60000, ms / 1000 % 60);
    }

    void onBtnPlayPauseClicked() {
        PlayerService.togglePlayback();
    }

    void onBtnShuffleClicked() {
        // Redrawn at once rather than waiting for a notification.
        PlayerService.setShuffle(!PlayerService.isShuffle());
        showState();
    }

    void onBtnRepeatClicked() {
        // Cycles the mode through 0, 1, 2 and back to 0.
        PlayerService.setRepeatMode((PlayerService.getRepeatMode() + 1) % 3);
        showState();
    }

    void onBtnFavoriteClicked() {
        SongDetail song = PlayerService.getCurrentSong();
        // With nothing current, the button does nothing.
        if (song == null) return;
        // The new state is the opposite of the stored one. The notification carries the song and
        // this state; PlaylistActivity reads the state as args[1].
        boolean favorite = !SQLHelper.getInstance().isFavoriteSong(song);
        if (favorite) {
            SQLHelper.getInstance().addFavoriteSong(song);
        } else {
            SQLHelper.getInstance().removeFavoriteSong(song);
        }
        PlayerNotificationManager.postNotification(PlayerNotificationManager.toggleFavorite, song, favorite);
    }

    void onBtnMoreClicked() {
        SongDetail song = PlayerService.getCurrentSong();
        // With nothing current, no popup opens.
        if (song == null) return;
        SongPopupFragment popupFragment = new SongPopupFragment();
        popupFragment.setSongDetail(song);
        // The playing song can be neither queued again nor deleted here.
        popupFragment.addHiddenItem(R.id.action_add_to_queue);
        popupFragment.addHiddenItem(R.id.action_remove_from_queue);
        popupFragment.addHiddenItem(R.id.action_remove_from_playlist);
        popupFragment.addHiddenItem(R.id.action_delete);
        // Only the favourite action that applies stays: a favourite hides add, and any other song
        // hides remove.
        popupFragment.addHiddenItem(SQLHelper.getInstance().isFavoriteSong(song)
                ? R.id.action_add_to_favorites : R.id.action_remove_from_favorites);
        popupFragment.showSongPopup(getSupportFragmentManager());
    }

    void onBtnPlaylistClicked() {
        PlayingQueueActivity.start(this);
    }

    void onBtnVolumeClicked() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // ADJUST_SAME with FLAG_SHOW_UI brings up the system volume panel without changing the
        // volume.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
    }

    void onBtnPreviousClicked() {
        PlayerService.previous();
    }

    void onBtnNextClicked() {
        PlayerService.next();
    }
}
