/*
 * Robolectric tests for the playlists tab (fragment index 5) of MainActivity. They tap the "Create
 * playlist" row, use the popup menu behind each row's btn_menu, and type into the shared name
 * dialog, then compare the rows with SQLHelper's stored playlist names. enterName returns the
 * TextInputLayout error, which is null when a name is accepted.
 */
package com.norbenex.musicplayer.mp3player.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.TestMedia;
import com.norbenex.musicplayer.mp3player.activity.MainActivity;
import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;
import com.norbenex.musicplayer.mp3player.utils.SQLHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaylistFragmentTest {
    private RecyclerView list;

    @Before
    public void setUp() {
        TestMedia.setUp();
        TestMedia.addLibrary();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestMedia.idle();
        list = main.getSupportFragmentManager().getFragments().get(5).getView().findViewById(R.id.recycler_view);
    }

    /** Types the name into the open name dialog and presses OK; returns the error shown. */
    private CharSequence enterName(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMedia.idle();
        return ((TextInputLayout) dialog.findViewById(R.id.text_input_layout)).getError();
    }

    private void tap(int row) {
        // The rows call is made only so the RecyclerView has child views before getChildAt is
        // used.
        TestMedia.rows(list);
        list.getChildAt(row).performClick();
        TestMedia.idle();
    }

    @Test
    public void createRefusesEmptyFavouritesAndTakenNames() {
        tap(1);
        // A name of only spaces is refused, and so is "Favourites", the built-in playlist's name.
        assertEquals("The name must not be empty", enterName("  "));
        assertEquals("A playlist with this name already exists", enterName("Favourites"));
        // " Road " is accepted and shown as "Road" with its spaces trimmed. The "Create playlist"
        // row moves down to index 2.
        assertNull(enterName(" Road "));
        assertEquals(Arrays.asList("Favourites | 0 song", "Road | 0 song", "Create playlist | "), TestMedia.rows(list));
        tap(2);
        assertEquals("A playlist with this name already exists", enterName("Road"));
        // getPlaylistNames leaves out Favourites, and the refused duplicate was not stored.
        assertEquals(Arrays.asList("Road"), SQLHelper.getInstance().getPlaylistNames());
    }

    /**
     * Opens the popup from the row's menu button and clicks the view with the given action id
     * inside that popup dialog.
     */
    private void popupAction(int row, int action) {
        TestMedia.rows(list);
        list.getChildAt(row).findViewById(R.id.btn_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        TestMedia.idle();
    }

    @Test
    public void renameAndDeleteLastAndFavouritesHaveNoPopup() {
        tap(1);
        enterName("Road");
        tap(2);
        enterName("Drive");
        // New playlists follow Favourites in creation order here, so row 1 is Road and row 2 is
        // Drive. Renaming Road to "Drive" is refused, and renaming it to "Trip" is accepted.
        popupAction(1, R.id.action_rename);
        assertEquals("A playlist with this name already exists", enterName("Drive"));
        assertNull(enterName("Trip"));
        popupAction(2, R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestMedia.idle();
        assertEquals(Arrays.asList("Trip"), SQLHelper.getInstance().getPlaylistNames());
        assertEquals(Arrays.asList("Favourites | 0 song", "Trip | 0 song", "Create playlist | "), TestMedia.rows(list));

        android.app.Dialog before = ShadowDialog.getLatestDialog();
        // A long press on Favourites leaves the latest dialog unchanged, so no popup opened for
        // it.
        list.getChildAt(0).performLongClick();
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void favouritesFollowToggleFavorite() {
        List<SongDetail> songs = com.norbenex.musicplayer.mp3player.utils.SongLoadTask.loadSongs(null, null);
        // The test only posts toggleFavorite notifications. After idling, the Favourites row shows
        // the new count: "2 songs", then the singular "1 song".
        PlayerNotificationManager.postNotification(PlayerNotificationManager.toggleFavorite, songs.get(0), true);
        PlayerNotificationManager.postNotification(PlayerNotificationManager.toggleFavorite, songs.get(1), true);
        TestMedia.idle();
        assertEquals("Favourites | 2 songs", TestMedia.rows(list).get(0));
        PlayerNotificationManager.postNotification(PlayerNotificationManager.toggleFavorite, songs.get(0), false);
        TestMedia.idle();
        assertEquals("Favourites | 1 song", TestMedia.rows(list).get(0));
    }
}
