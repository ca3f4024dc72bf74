/*
 * Robolectric tests that launch MainActivity over a media library built by TestMedia, then read
 * each tab's list as "title | subtitle" strings and check the rows, the search action, the empty
 * state, reloading on resume and the permission request. setUp resets TestMedia before every test.
 * A test that wants data on first load must add it before launch(), because launch builds the
 * activity and idles once. The tab helpers pick fragments by their index in the fragment manager:
 * 0 songs, 1 albums, 2 artists, 3 genres, 4 folders and 5 playlists, the order the assertions rely
 * on.
 */
package com.norbenex.musicplayer.mp3player.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.Manifest;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenex.musicplayer.mp3player.DeviceRun;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept after launch so tests can pause and resume the activity and grant its permissions
     * through the same controller.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestMedia.setUp();
    }

    /**
     * setup() takes the activity through create, start and resume; the idle afterwards lets the
     * first load finish before any row is read.
     */
    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestMedia.idle();
    }

    private View tab(int index) {
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /**
     * Reads the RecyclerView of the given tab through TestMedia.rows, which returns one string per
     * row.
     */
    private List<String> rows(int index) {
        return TestMedia.rows(tab(index).findViewById(R.id.recycler_view));
    }

    private MenuItem searchItem() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
    }

    @Test
    public void eachTabListsItsItems() {
        TestMedia.addLibrary();
        launch();
        assertEquals(Arrays.asList("Alpha | Ann", "Bravo | Ann", "Charlie | Bob"), rows(0));
        assertEquals(Arrays.asList("First | Ann", "Second | Bob"), rows(1));
        assertEquals(Arrays.asList("Ann | 2 songs", "Bob | 1 song"), rows(2));
        assertEquals(Arrays.asList("Jazz | 1 song", "Rock | 2 songs"), rows(3));
        // Folder rows are checked only by name and by the end of the path, since the front of the
        // path depends on the storage root.
        assertEquals("Jazz", rows(4).get(0).split(" \\| ")[0]);
        assertTrue(rows(4).get(1).endsWith("/Music/Rock"));
        // Even an empty Favourites playlist is listed, with the singular "0 song". The trailing
        // "Create playlist" row has an empty subtitle.
        assertEquals(Arrays.asList("Favourites | 0 song", "Create playlist | "), rows(5));
    }

    @Test
    public void searchNarrowsTheVisibleTabAndCollapsingRestoresIt() {
        TestMedia.addLibrary();
        launch();
        MenuItem item = searchItem();
        assertTrue(item.isVisible());
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("  BRA ", false);
        assertEquals(Arrays.asList("Bravo | Ann"), rows(0));
        ((SearchView) item.getActionView()).setQuery("zzz", false);
        assertEquals(0, rows(0).size());
        item.collapseActionView();
        // Collapsing brings back all three songs, and the empty text stays hidden even though the
        // "zzz" query had shown no rows.
        assertEquals(3, rows(0).size());
        assertEquals(View.GONE, tab(0).findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void anEmptyLibraryShowsTheEmptyTextAndNoSearch() {
        launch();
        // Only tabs 0 to 4 are checked; the playlists tab at index 5 is left out.
        for (int i = 0; i < 5; i++) {
            assertEquals(View.VISIBLE, tab(i).findViewById(R.id.tv_empty).getVisibility());
            assertEquals(View.GONE, tab(i).findViewById(R.id.recycler_view).getVisibility());
        }
        assertFalse(searchItem().isVisible());
    }

    @Test
    public void comingBackFromADetailScreenSkipsOneReload() {
        TestMedia.addLibrary();
        launch();
        RecyclerView albums = tab(1).findViewById(R.id.recycler_view);
        // The result is ignored. The call only makes the RecyclerView create child views, so
        // getChildAt(0) has a row to click.
        TestMedia.rows(albums);
        albums.getChildAt(0).performClick();
        assertEquals(AlbumActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestMedia.addSong("Delta", "Dee", "Fourth", "Pop", "Pop");
        // This is the first resume after leaving for AlbumActivity, so the new song is not loaded
        // yet: the songs tab still has 3 rows and albums still has 2.
        controller.pause().resume();
        TestMedia.idle();
        assertEquals(3, rows(0).size());
        assertEquals(2, rows(1).size());
        // The next pause and resume does reload, so Delta and its album "Fourth" appear (4 songs,
        // 3 albums).
        controller.pause().resume();
        TestMedia.idle();
        assertEquals(4, rows(0).size());
        assertEquals(3, rows(1).size());
    }

    @Test
    public void withoutThePermissionItAsksAndTheSongsShowOnceGranted() {
        launch();
        TestMedia.addSong("Delta", "Dee", "Fourth", "Pop", "Pop");
        // The song added after launch shows up only after READ_MEDIA_AUDIO, the one permission
        // requested, is granted.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_AUDIO}, DeviceRun.grantRequestedPermissions(controller));
        TestMedia.idle();
        assertEquals(Arrays.asList("Delta | Dee"), rows(0));
    }
}
