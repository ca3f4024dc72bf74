/*
 * Robolectric tests for PlayingQueueActivity. setUp queues the three library songs and plays Bravo
 * (index 1), then builds the screen. The tests call the activity's move and dismiss callbacks
 * directly, tap rows and menu items, and check that the rows, the playing marker, the service
 * queue and the playlists saved in SQLHelper stay in step. The marker is the iv_state icon inside
 * each row.
 */
package com.norbenex.musicplayer.mp3player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norbenex.musicplayer.mp3player.MainApplication;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.TestMedia;
import com.norbenex.musicplayer.mp3player.model.Playlist;
import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.service.PlayerService;
import com.norbenex.musicplayer.mp3player.utils.SQLHelper;
import com.norbenex.musicplayer.mp3player.utils.SimpleItemTouchHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayingQueueActivityTest {
    private List<SongDetail> songs;
    private PlayingQueueActivity activity;

    @Before
    public void setUp() {
        TestMedia.setUp();
        songs = TestMedia.addLibrary();
        TestMedia.startPlayerService();
        PlayerService.setSongs(songs);
        PlayerService.setCurrentSong(songs.get(1));
        PlayerService.play();
        activity = Robolectric.buildActivity(PlayingQueueActivity.class).setup().get();
        TestMedia.idle();
    }

    private List<String> rows() {
        return TestMedia.rows(activity.recyclerView);
    }

    private boolean marked(int row) {
        return activity.recyclerView.getChildAt(row).findViewById(R.id.iv_state).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theScreenMirrorsTheQueueAndSendsDragsSwipesAndTapsToTheService() {
        assertEquals(Arrays.asList("Alpha | Ann", "Bravo | Ann", "Charlie | Bob"), rows());
        // Bravo, the song setUp started, is the marked row.
        assertTrue(marked(1));

        // Moving row 0 to row 1 swaps Alpha and Bravo, both on screen and in the order the rows
        // are shown.
        activity.onItemMove(0, 1);
        TestMedia.idle();
        assertEquals(Arrays.asList("Bravo | Ann", "Alpha | Ann", "Charlie | Bob"), rows());
        // Tapping the third row plays Charlie, and the marker moves to that row.
        activity.recyclerView.getChildAt(2).performClick();
        TestMedia.idle();
        assertEquals(songs.get(2), PlayerService.getCurrentSong());
        assertTrue(marked(2));

        // The helper is read from a private field so the test can check whether swiping is
        // switched on.
        SimpleItemTouchHelper swipe = ReflectionHelpers.getField(activity, "swipeTouchHelper");
        activity.onItemDismiss(0);
        TestMedia.idle();
        // After one dismissal two rows remain, and swiping is still allowed.
        assertTrue(swipe.isItemViewSwipeEnabled());
        activity.onItemDismiss(0);
        TestMedia.idle();
        assertEquals(Arrays.asList("Charlie | Bob"), rows());
        // With one row left swiping is turned off, so the last song cannot be swiped out of the
        // queue.
        assertFalse(swipe.isItemViewSwipeEnabled());
        PlayerService.requestInfo();
        TestMedia.idle();
        // The service queue now holds only Charlie, so next() leaves it as the current song.
        PlayerService.next();
        assertEquals(songs.get(2), PlayerService.getCurrentSong());
    }

    @Test
    public void thePlayingSongSwipedOffIsFollowedByTheNextWhenItEnds() {
        // Bravo, which is playing, is removed from the queue. It keeps playing until its
        // completion fires, and the service then moves on to Charlie, now in row 1.
        activity.onItemDismiss(1);
        TestMedia.idle();
        assertEquals(Arrays.asList("Alpha | Ann", "Charlie | Bob"), rows());
        MediaPlayer player = ReflectionHelpers.getField(MainApplication.getPlayerService(), "mediaPlayer");
        shadowOf(player).invokeCompletionListener();
        TestMedia.idle();
        assertEquals(songs.get(2), PlayerService.getCurrentSong());
        assertTrue(marked(1));
    }

    @Test
    public void saveQueueStoresTheQueueAsANewPlaylist() {
        // The save action opens a MaterialDialog chooser built on the support-library
        // RecyclerView. That list must be measured and laid out by hand before it has children.
        // Its last item opens the dialog that asks for a new playlist's name.
        shadowOf(activity).clickMenuItem(R.id.action_save_queue);
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView items = chooser.getRecyclerView();
        TestMedia.idle();
        items.measure(0, 0);
        items.layout(0, 0, 500, 1000);
        items.getChildAt(items.getAdapter().getItemCount() - 1).performClick();
        TestMedia.idle();

        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.edit_text)).setText("Queue");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // No playlist existed before this test, and Favourites is not part of getPlaylists(), so
        // index 0 is the playlist just saved. It keeps the queue's order.
        Playlist playlist = SQLHelper.getInstance().getPlaylists().get(0);
        assertEquals("Queue", playlist.getName());
        assertEquals(songs, playlist.getSongDetails());
    }
}
