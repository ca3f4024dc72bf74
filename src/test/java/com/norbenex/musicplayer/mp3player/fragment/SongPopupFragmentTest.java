/*
 * Robolectric tests for the long-press song popup on three screens: the songs tab, the playing
 * queue and a playlist screen. Each screen offers its own set of items. setUp records every
 * notification of the listed kinds, so the tests check both the effect on SQLHelper, the file or
 * the list and the last notification posted. popup() reads the item titles, and choose() clicks an
 * item by title, so the tests do not depend on item positions.
 */
package com.norbenex.musicplayer.mp3player.fragment;

import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.addSongToQueue;
import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.deleteSong;
import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.removeSongFromPlaylist;
import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.removeSongFromQueue;
import static com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager.toggleFavorite;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.TestMedia;
import com.norbenex.musicplayer.mp3player.activity.MainActivity;
import com.norbenex.musicplayer.mp3player.activity.PlayingQueueActivity;
import com.norbenex.musicplayer.mp3player.activity.PlaylistActivity;
import com.norbenex.musicplayer.mp3player.model.Playlist;
import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.service.PlayerService;
import com.norbenex.musicplayer.mp3player.utils.SQLHelper;
import com.norbenex.musicplayer.mp3player.utils.SongLoadTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongPopupFragmentTest {
    private List<SongDetail> songs;
    /**
     * Each entry holds the notification kind first and then its arguments, the same shape the
     * assertArrayEquals checks build.
     */
    private List<Object[]> posted;

    @Before
    public void setUp() {
        TestMedia.setUp();
        songs = TestMedia.addLibrary();
        TestMedia.startPlayerService();
        posted = TestMedia.record(addSongToQueue, removeSongFromQueue, toggleFavorite, removeSongFromPlaylist, deleteSong);
    }

    /** Long-presses the row and returns the titles of the popup's items. */
    private List<String> popup(RecyclerView list, int row) {
        TestMedia.rows(list);
        list.getChildAt(row).performLongClick();
        TestMedia.idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> titles = new ArrayList<>();
        // Each title is the adapter item's toString().
        for (int i = 0; i < items.getAdapter().getCount(); i++) titles.add(items.getAdapter().getItem(i).toString());
        return titles;
    }

    private void choose(List<String> titles, String title) {
        // titles.indexOf returns -1 for a title the popup does not contain.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(titles.indexOf(title));
        TestMedia.idle();
    }

    /**
     * Returns the most recent recorded notification. It assumes at least one has been posted.
     */
    private Object[] last() {
        return posted.get(posted.size() - 1);
    }

    @Test
    public void songsTabActionsDoTheirWorkAndHiddenItemsAreAbsent() {
        // The queue holds only Charlie, so Alpha in row 0 is a song that is not queued.
        PlayerService.setSongs(Arrays.asList(songs.get(2)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestMedia.idle();
        // The first recycler_view under the view pager is the songs tab.
        RecyclerView list = main.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);

        List<String> titles = popup(list, 0);
        assertEquals(Arrays.asList("Add to queue", "Add to favourites", "Delete"), titles);
        choose(titles, "Add to queue");
        // "Add to queue" only posts addSongToQueue with Alpha.
        assertArrayEquals(new Object[]{addSongToQueue, songs.get(0)}, last());

        choose(titles = popup(list, 0), "Add to favourites");
        assertTrue(SQLHelper.getInstance().isFavoriteSong(songs.get(0)));
        assertArrayEquals(new Object[]{toggleFavorite, songs.get(0), true}, last());
        // Once Alpha is a favourite its popup says "Remove from favourites", and choosing it
        // clears the flag and posts false.
        choose(titles = popup(list, 0), "Remove from favourites");
        assertFalse(SQLHelper.getInstance().isFavoriteSong(songs.get(0)));
        assertArrayEquals(new Object[]{toggleFavorite, songs.get(0), false}, last());

        // Alpha is marked as a favourite again, so the delete below can be seen to clear it.
        SQLHelper.getInstance().addFavoriteSong(songs.get(0));
        choose(popup(list, 0), "Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMedia.idle();
        // Delete removes the file, drops the library to two songs, removes the favourite, posts
        // deleteSong and takes the row off the list.
        assertFalse(new File(songs.get(0).getPath()).exists());
        assertEquals(2, SongLoadTask.loadSongs(null, null).size());
        assertFalse(SQLHelper.getInstance().isFavoriteSong(songs.get(0)));
        assertArrayEquals(new Object[]{deleteSong, songs.get(0)}, last());
        assertEquals(Arrays.asList("Bravo | Ann", "Charlie | Bob"), TestMedia.rows(list));
    }

    @Test
    public void queueAndPlaylistPopupsRemoveTheSong() {
        PlayerService.setSongs(songs);
        PlayerService.setCurrentSong(songs.get(0));
        PlayerService.play();
        PlayingQueueActivity queue = Robolectric.buildActivity(PlayingQueueActivity.class).setup().get();
        TestMedia.idle();
        List<String> titles = popup(queue.findViewById(R.id.recycler_view), 1);
        // In the queue the first item is "Remove from queue", and there is no Delete.
        assertEquals(Arrays.asList("Remove from queue", "Add to favourites"), titles);
        choose(titles, "Remove from queue");
        assertArrayEquals(new Object[]{removeSongFromQueue, songs.get(1)}, last());

        Playlist playlist = SQLHelper.getInstance().createPlaylist("Road");
        SQLHelper.getInstance().addSongsToPlaylist(playlist, songs);
        // start() only records the intent on the queue activity. That intent is then passed to
        // buildActivity to open the screen on "Road".
        PlaylistActivity.start(queue, playlist);
        PlaylistActivity screen = (PlaylistActivity) Robolectric.buildActivity(PlaylistActivity.class,
                shadowOf(queue).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Removing row 2 (Charlie) leaves two songs in the stored playlist. Only the kind of the
        // last notification is checked.
        choose(popup(list, 2), "Remove from playlist");
        assertEquals(2, SQLHelper.getInstance().getPlaylists().get(0).getSongDetails().size());
        assertEquals(removeSongFromPlaylist, last()[0]);
        assertEquals(Arrays.asList("Alpha | Ann", "Bravo | Ann"), TestMedia.rows(list));
    }

    @Test
    public void theLastFavouriteRemovedLeavesTheFavouritesScreenEmpty() {
        // Bravo is the only favourite, so removing it from the Favourites screen empties the list
        // and shows tv_empty.
        SQLHelper.getInstance().addFavoriteSong(songs.get(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlaylistActivity.start(main, SQLHelper.getInstance().getFavoritePlaylist());
        PlaylistActivity screen = (PlaylistActivity) Robolectric.buildActivity(PlaylistActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        choose(popup(list, 0), "Remove from favourites");
        assertEquals(0, TestMedia.rows(list).size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty).getVisibility());
    }
}
