/*
 * Checks the detail screens reached from the main tabs: album, artist, genre, folder and playlist.
 * Each screen must list only the songs that belong to it. A tap on a song must play from the
 * screen's own list. setUp adds a fourth song, Echo, in the nested folder Rock/Live, so folder
 * screens can be told apart from their parent folder. open lays out a tab's list, taps a row and
 * builds the screen from the recorded start intent.
 */
package com.norbenex.musicplayer.mp3player.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.TestMedia;
import com.norbenex.musicplayer.mp3player.model.Playlist;
import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.service.PlayerService;
import com.norbenex.musicplayer.mp3player.utils.SQLHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    private List<SongDetail> songs;
    private MainActivity main;

    @Before
    public void setUp() {
        TestMedia.setUp();
        songs = TestMedia.addLibrary();
        // Echo shares the artist Ann and the genre Rock but sits in Rock/Live, one level below
        // Rock.
        TestMedia.addSong("Echo", "Ann", "Other", "Rock", "Rock/Live");
        TestMedia.startPlayerService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestMedia.idle();
    }

    /** Taps the row of the tab and opens the screen that it starts. */
    private SongListActivity open(int tab, int row) {
        // Fragments are indexed in tab order: 1 albums, 2 artists, 3 genres, 4 folders, 5
        // playlists.
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recycler_view);
        // Laying out the list first creates the row views the tap needs.
        TestMedia.rows(list);
        list.getChildAt(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SongListActivity screen = (SongListActivity) Robolectric.buildActivity(
                (Class<? extends SongListActivity>) shadowOf(intent).getIntentClass(), intent).setup().get();
        TestMedia.idle();
        return screen;
    }

    @Test
    public void eachScreenListsOnlyItsItemsSongs() {
        AlbumActivity album = (AlbumActivity) open(1, 0);
        assertEquals("First", album.tvAlbumTitle.getText().toString());
        // Album First holds only Alpha and Bravo.
        assertEquals(Arrays.asList("Alpha | Ann", "Bravo | Ann"), TestMedia.rows(album.recyclerView));
        ArtistActivity artist = (ArtistActivity) open(2, 0);
        assertEquals("Ann", artist.tvArtistTitle.getText().toString());
        // Ann's artist screen lists Alpha, Bravo and Echo.
        assertEquals(3, TestMedia.rows(artist.recyclerView).size());
        // Genre row 0 is Jazz, which holds only Charlie.
        assertEquals(Arrays.asList("Charlie | Bob"), TestMedia.rows(open(3, 0).recyclerView));
        // Folder row 1 is Rock/Live, with only Echo; row 2 is Rock, whose list must leave out Echo
        // from its subfolder.
        assertEquals(Arrays.asList("Echo | Ann"), TestMedia.rows(open(4, 1).recyclerView));
        assertEquals(Arrays.asList("Alpha | Ann", "Bravo | Ann"), TestMedia.rows(open(4, 2).recyclerView));
    }

    @Test
    public void tappingASongPlaysTheScreensListFromIt() {
        SongListActivity album = open(1, 0);
        // Row 1 of the album screen is Bravo, the second song of album First.
        album.recyclerView.getChildAt(1).performClick();
        assertEquals(songs.get(1), PlayerService.getCurrentSong());
        assertEquals(true, PlayerService.isPlaying());
        assertEquals(PlayerActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        // Bravo is the last song in the album's list, so next() must not move on to a song outside
        // it, and the current song stays Bravo.
        PlayerService.next();
        assertEquals(songs.get(1), PlayerService.getCurrentSong());
    }

    @Test
    public void thePlaylistScreenListsThePlaylistsSongs() {
        Playlist playlist = SQLHelper.getInstance().createPlaylist("Road");
        // Charlie is added before Alpha, so the screen must keep the playlist's order instead of
        // re-sorting by title.
        SQLHelper.getInstance().addSongsToPlaylist(playlist, Arrays.asList(songs.get(2), songs.get(0)));
        // The main screen is rebuilt so its playlist tab loads the new playlist; the playlist is
        // expected at row 1.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestMedia.idle();
        SongListActivity screen = open(5, 1);
        assertEquals("Road", ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Arrays.asList("Charlie | Bob", "Alpha | Ann"), TestMedia.rows(screen.recyclerView));
    }

    @Test
    public void theFolderScreenListsOnlyItsOwnFoldersSongs() {
        // The two folder names differ only in '_' versus '-'. A SQL LIKE pattern would treat '_'
        // as any single character and also match Golf's folder.
        TestMedia.addSong("Foxtrot", "Cy", "Third", "Pop", "Best_Of");
        TestMedia.addSong("Golf", "Cy", "Third", "Pop", "Best-Of");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestMedia.idle();
        // Folder row 1 is expected to be Best_Of, and only Foxtrot may be listed.
        assertEquals(Arrays.asList("Foxtrot | Cy"), TestMedia.rows(open(4, 1).recyclerView));
    }
}
