/*
 * Robolectric tests for PlayerService's static control API over a six-song queue: the three
 * library songs followed by Song0 to Song2. setUp records every notification kind the service
 * posts. Each test drives the service and then checks the current song, the playing flag and the
 * last notification. The MediaPlayer inside the running service is read by reflection so that song
 * completion can be fired by hand. A shadow Equalizer supplies a fixed level range, so the band
 * levels restored by a new service can be checked.
 */
package com.norbenex.musicplayer.mp3player.service;

import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.completion;
import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.deleteSong;
import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.error;
import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.info;
import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.pause;
import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.playlistEmpty;
import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.removeSongFromQueue;
import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.shuffle;
import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.start;
import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.swapSong;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;

import com.norbenex.musicplayer.mp3player.MainApplication;
import com.norbenex.musicplayer.mp3player.TestMedia;
import com.norbenex.musicplayer.mp3player.equalizer.EqualizerSettings;
import com.norbenex.musicplayer.mp3player.model.SongDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    private List<SongDetail> songs;
    private List<Object[]> posted;

    @Before
    public void setUp() {
        TestMedia.setUp();
        // The library list is copied into an ArrayList so the three extra songs can be appended,
        // giving indices 0 to 5.
        songs = new ArrayList<>(TestMedia.addLibrary());
        for (int i = 0; i < 3; i++) songs.add(TestMedia.addSong("Song" + i, "Cy", "Third", "Pop", "Pop"));
        TestMedia.startPlayerService();
        posted = TestMedia.record(start, pause, completion, error, shuffle, swapSong, removeSongFromQueue,
                deleteSong, playlistEmpty, info);
        PlayerService.setSongs(songs);
    }

    /**
     * Sets the current song before calling play(), then idles so the start notification is
     * recorded.
     */
    private void play(int index) {
        PlayerService.setCurrentSong(songs.get(index));
        PlayerService.play();
        TestMedia.idle();
    }

    private Object[] last() {
        return posted.get(posted.size() - 1);
    }

    private MediaPlayer player() {
        return ReflectionHelpers.getField(MainApplication.getPlayerService(), "mediaPlayer");
    }

    @Test
    public void playsAndTogglesTheCurrentSong() {
        play(1);
        assertTrue(PlayerService.isPlaying());
        assertArrayEquals(new Object[]{start, songs.get(1)}, last());

        PlayerService.togglePlayback();
        TestMedia.idle();
        assertFalse(PlayerService.isPlaying());
        assertArrayEquals(new Object[]{pause}, last());

        PlayerService.togglePlayback();
        TestMedia.idle();
        assertTrue(PlayerService.isPlaying());
        assertArrayEquals(new Object[]{start, songs.get(1)}, last());

        PlayerService.requestInfo();
        TestMedia.idle();
        // The info notification carries the queue, the current song and whether it is playing.
        assertArrayEquals(new Object[]{info, songs, songs.get(1), true}, last());
    }

    @Test
    public void nextAndPreviousStopAtTheEndsUnlessRepeatAll() {
        // With the default repeat mode, next() at index 5 and previous() at index 0 leave the song
        // unchanged.
        play(5);
        PlayerService.next();
        assertEquals(songs.get(5), PlayerService.getCurrentSong());
        play(0);
        PlayerService.previous();
        assertEquals(songs.get(0), PlayerService.getCurrentSong());
        PlayerService.next();
        assertEquals(songs.get(1), PlayerService.getCurrentSong());

        PlayerService.setRepeatMode(PlayerService.REPEAT_ALL);
        // With REPEAT_ALL, from index 1 previous goes to 0 and then wraps to 5, and next wraps
        // from 5 back to 0.
        PlayerService.previous();
        PlayerService.previous();
        assertEquals(songs.get(5), PlayerService.getCurrentSong());
        PlayerService.next();
        assertEquals(songs.get(0), PlayerService.getCurrentSong());
    }

    @Test
    public void shuffleKeepsTheCurrentSongFirstAndOffRestoresTheOrder() {
        play(3);
        PlayerService.setShuffle(true);
        TestMedia.idle();
        // The shuffle notification is (shuffle, enabled flag, new order). The current song is put
        // first, and the new order holds the same six songs.
        List<?> shuffled = (List<?>) last()[2];
        assertEquals(true, last()[1]);
        assertEquals(songs.get(3), shuffled.get(0));
        assertTrue(shuffled.containsAll(songs) && shuffled.size() == songs.size());

        PlayerService.setShuffle(false);
        TestMedia.idle();
        assertArrayEquals(new Object[]{shuffle, false, songs}, last());
    }

    @Test
    public void completionFollowsRepeat() {
        play(2);
        // With the default mode, completing index 2 moves to 3. With REPEAT_ONE the song stays.
        shadowOf(player()).invokeCompletionListener();
        assertEquals(songs.get(3), PlayerService.getCurrentSong());

        PlayerService.setRepeatMode(PlayerService.REPEAT_ONE);
        shadowOf(player()).invokeCompletionListener();
        assertEquals(songs.get(3), PlayerService.getCurrentSong());

        PlayerService.setRepeatMode(PlayerService.REPEAT_OFF);
        play(5);
        shadowOf(player()).invokeCompletionListener();
        TestMedia.idle();
        // At the last song with REPEAT_OFF, completion only posts completion. With REPEAT_ALL it
        // wraps to index 0.
        assertArrayEquals(new Object[]{completion}, last());

        PlayerService.setRepeatMode(PlayerService.REPEAT_ALL);
        shadowOf(player()).invokeCompletionListener();
        assertEquals(songs.get(0), PlayerService.getCurrentSong());
    }

    @Test
    public void removeSwapAndDeleteChangeTheQueue() {
        play(0);
        // After the swap the queue starts Bravo, Alpha. Removing Charlie leaves Bravo, Alpha,
        // Song0 and so on, so next from Alpha (now at index 1) is Song0 (songs index 3), and
        // previous returns to Alpha.
        PlayerService.swapSongs(0, 1);
        PlayerService.removeSongFromQueue(songs.get(2));
        TestMedia.idle();
        // The swap notification is posted before the removal, so it is second to last.
        assertArrayEquals(new Object[]{swapSong, 0, 1}, posted.get(posted.size() - 2));
        assertArrayEquals(new Object[]{removeSongFromQueue, songs.get(2)}, last());
        PlayerService.next();
        assertEquals(songs.get(3), PlayerService.getCurrentSong());
        PlayerService.previous();
        assertEquals(songs.get(0), PlayerService.getCurrentSong());

        // Deleting every queued song posts playlistEmpty, stops playback and clears the current
        // song.
        for (SongDetail song : songs) PlayerService.deleteSong(song);
        TestMedia.idle();
        assertArrayEquals(new Object[]{playlistEmpty}, last());
        assertFalse(PlayerService.isPlaying());
        assertNull(PlayerService.getCurrentSong());
    }

    @Test
    public void aFileThatCannotPlayPostsError() {
        // The path does not exist, so preparing it fails: error is posted and playback does not
        // start.
        PlayerService.setCurrentSong(new SongDetail(99, "Gone", "", "", 0, 0, null, "/nowhere.mp3"));
        PlayerService.play();
        TestMedia.idle();
        assertArrayEquals(new Object[]{error}, last());
        assertFalse(PlayerService.isPlaying());
    }

    /** A device's equalizer, whose bands range from -15 to +15 dB. */
    @Implements(Equalizer.class)
    public static class ShadowRangedEqualizer extends ShadowEqualizer {
        /**
         * Only the level-range query is answered here. Bytes 0 to 3 of the parameter hold its id,
         * read in native order; every other query goes to the default shadow.
         */
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            if (parameter.order(ByteOrder.nativeOrder()).getInt(0) != Equalizer.PARAM_LEVEL_RANGE) {
                return super.getDefaultParameter(parameter);
            }
            // The reply is two native-order shorts, the minimum -1500 and the maximum 1500, packed
            // into four bytes.
            return Optional.of(ByteBuffer.wrap(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
                    .putShort((short) -1500).putShort((short) 1500).array()));
        }
    }

    @Test
    @Config(shadows = ShadowRangedEqualizer.class)
    public void aNewServiceHasTheSavedBandLevelsOnItsEqualizer() {
        EqualizerSettings settings = new EqualizerSettings();
        settings.setBand0(0);
        settings.setBand1(24);
        // The settings are saved before the service is started again, so the new service must load
        // them when it starts.
        PlayerService.getEqualizerManager().saveLastSettings(settings);
        TestMedia.startPlayerService();
        Equalizer equalizer = PlayerService.getEqualizerManager().getEqualizer();
        assertTrue(equalizer.getEnabled());
        // On the -1500 to 1500 range, a saved 0 gives -1500 and a saved 24 gives 750. Band 2 was
        // never set and reads 0.
        assertEquals(-1500, equalizer.getBandLevel((short) 0));
        assertEquals(750, equalizer.getBandLevel((short) 1));
        assertEquals(0, equalizer.getBandLevel((short) 2));
    }
}
