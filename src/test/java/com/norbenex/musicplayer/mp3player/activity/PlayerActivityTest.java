/*
 * Robolectric tests for PlayerActivity against a running PlayerService. setUp loads the three-song
 * library into the service queue, starts Alpha, and only then builds the activity, so the screen
 * opens on a song that is already playing. The tests click the controls or drag the seek bar, idle
 * the main looper, and check both the labels and icons and the state the service reports.
 */
package com.norbenex.musicplayer.mp3player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.ImageButton;

import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.TestMedia;
import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.service.PlayerService;
import com.norbenex.musicplayer.mp3player.utils.SQLHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private List<SongDetail> songs;
    private PlayerActivity activity;

    @Before
    public void setUp() {
        TestMedia.setUp();
        songs = TestMedia.addLibrary();
        TestMedia.startPlayerService();
        PlayerService.setSongs(songs);
        PlayerService.setCurrentSong(songs.get(0));
        PlayerService.play();
        activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        TestMedia.idle();
    }

    /**
     * Returns the resource id the button's drawable was inflated from, so icons can be compared
     * with R.drawable constants.
     */
    private int image(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theScreenFollowsTheService() {
        assertEquals("Alpha", activity.songName.getText().toString());
        assertEquals("Ann", activity.songArtist.getText().toString());
        // The maximum label shows Alpha's duration in m:ss form.
        assertEquals("3:00", activity.tvMaxProgress.getText().toString());
        assertEquals(R.drawable.ic_pause, image(activity.btnPlayPause));

        activity.findViewById(R.id.btn_play_pause).performClick();
        TestMedia.idle();
        assertEquals(R.drawable.ic_play, image(activity.btnPlayPause));

        activity.findViewById(R.id.btn_next).performClick();
        TestMedia.idle();
        assertEquals("Bravo", activity.songName.getText().toString());
        // Next moves to Bravo and starts it, so the button returns to the pause icon even though
        // Alpha had been paused.
        assertEquals(R.drawable.ic_pause, image(activity.btnPlayPause));

        activity.findViewById(R.id.btn_favorite).performClick();
        TestMedia.idle();
        assertTrue(SQLHelper.getInstance().isFavoriteSong(songs.get(1)));
        assertEquals(R.drawable.ic_favorite_on, image(activity.btnFavorite));

        // One click on shuffle and two on repeat. From the service's starting repeat mode, two
        // clicks land on REPEAT_ONE.
        for (int button : new int[]{R.id.btn_shuffle, R.id.btn_repeat, R.id.btn_repeat}) {
            activity.findViewById(button).performClick();
            TestMedia.idle();
        }
        assertTrue(PlayerService.isShuffle());
        assertEquals(R.drawable.ic_shuffle_on, image(activity.btnShuffle));
        assertEquals(PlayerService.REPEAT_ONE, PlayerService.getRepeatMode());
        assertEquals(R.drawable.ic_repeat_one, image(activity.btnRepeat));

        // Advancing the main looper by 65 seconds moves playback on, and the label reads "1:05".
        // Only the first four characters are compared, so any text after them does not matter.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(65));
        assertEquals("1:05", activity.tvCurrentProgress.getText().toString().substring(0, 4));
    }

    @Test
    public void aDragOnTheSeekBarSeeks() {
        // The drag starts at the top centre of a 400 by 400 box and ends at its right centre, a
        // quarter of the way round. A quarter of Alpha's 3:00 is 45000 ms, which is checked to
        // within 600 ms.
        int size = 400;
        activity.playerSeekBar.layout(0, 0, size, size);
        activity.playerSeekBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, size / 2f, 0, 0));
        activity.playerSeekBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, size, size / 2f, 0));
        activity.playerSeekBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, size, size / 2f, 0));
        // Half a second of looper time lets the seek reach the service and the progress label
        // update.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(45000, PlayerService.getPosition(), 600);
        assertEquals("0:45", activity.tvCurrentProgress.getText().toString());
    }
}
