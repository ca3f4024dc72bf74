/*
 * Runs a song list screen. A subclass sets its layout, fills recyclerView, tvEmpty and
 * progressBar, calls setUpSongList and then calls loadSongs with a selection. SongLoadTask reports
 * back through onLoadCompleted. A tap hands the whole shown list to PlayerService as its queue and
 * opens PlayerActivity, and a long press or menu tap opens a SongPopupFragment with items hidden
 * to fit that song. Player posts keep the adapter's playing mark in step and drop the rows of
 * deleted songs.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.content.ContentUris;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.fragment.SongPopupFragment;
import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.service.PlayerService;
import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;
import com.norbenex.musicplayer.mp3player.utils.SQLHelper;
import com.norbenex.musicplayer.mp3player.utils.SongLoadTask;
import com.norbenex.musicplayer.mp3player.widget.SongAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A detail screen that lists the songs of one album, artist, genre, folder or playlist. A tap
 * plays the list from that song; a long press opens the song's options.
 */
public abstract class SongListActivity extends ToolbarActivity implements SongLoadTask.LoadCallback,
        SongAdapter.OnSongClickListener, SongAdapter.OnSongLongClickListener {
    /**
     * Base of the per-album art URIs; showAlbumArt appends the album id as the last path segment.
     */
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    /**
     * These three views are not set in this class. A subclass has to assign them before
     * setUpSongList or loadSongs runs, or those calls throw NullPointerException.
     */
    RecyclerView recyclerView;
    TextView tvEmpty;
    ProgressBar progressBar;

    protected SongAdapter adapter;
    /**
     * The running load, kept so onDestroy can cancel it; onLoadCompleted sets it back to null.
     */
    private AsyncTask loadTask;

    /** Sets up the list; call after setContentView. */
    protected void setUpSongList() {
        // The adapter's listeners point at this activity, so a tap reaches onSongClick and a long
        // press reaches onSongLongClick.
        adapter = new SongAdapter();
        adapter.setOnSongClickListener(this);
        adapter.setOnSongLongClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /** Loads the music rows that the selection picks. */
    protected void loadSongs(String selection, String... selectionArgs) {
        // The spinner shows and the empty text hides until onLoadCompleted decides again from the
        // loaded rows.
        progressBar.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        loadTask = new SongLoadTask(this, selection, selectionArgs).execute();
    }

    @Override
    public void onLoadCompleted(List<SongDetail> songs) {
        // Clearing the reference first keeps onDestroy from cancelling a task that has already
        // finished.
        loadTask = null;
        progressBar.setVisibility(View.GONE);
        adapter.setSongs(songs);
        // The empty text shows only when the adapter ends up with no rows, for example when the
        // selection matched nothing.
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The album's art from the MediaStore, with a placeholder while it loads or when there is none. */
    protected static void showAlbumArt(long albumId, ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            Picasso.get().load(ContentUris.withAppendedId(ALBUM_ART_URI, albumId))
                    .placeholder(R.drawable.ic_album_art).error(R.drawable.ic_album_art).into(imageView);
        }
    }

    @Override
    protected void onDestroy() {
        // AsyncTask.cancel keeps onPostExecute from running once the screen is gone.
        if (loadTask != null) loadTask.cancel(true);
        super.onDestroy();
    }

    @Override
    protected int[] getNotificationIds() {
        // Each id listed here has a branch in handlePlayerNotification, so an id added here needs
        // a branch there too.
        return new int[]{PlayerNotificationManager.start, PlayerNotificationManager.pause,
                PlayerNotificationManager.completion, PlayerNotificationManager.error,
                PlayerNotificationManager.deleteSong};
    }

    @Override
    protected void handlePlayerNotification(int id, Object... args) {
        // The base class handles the post first; then the adapter's playing mark follows the
        // player.
        super.handlePlayerNotification(id, args);
        if (id == PlayerNotificationManager.start) {
            // A start post carries the song that began as args[0]. The mark moves to it even when
            // the song came from another list or from next or previous in the service.
            adapter.setPlayingSong((SongDetail) args[0]);
            adapter.setPlaying(true);
        } else if (id == PlayerNotificationManager.pause) {
            adapter.setPlaying(false);
        } else if (id == PlayerNotificationManager.completion || id == PlayerNotificationManager.error) {
            // After completion or an error nothing counts as playing, so the mark is cleared, not
            // just paused.
            adapter.setPlayingSong(null);
            adapter.setPlaying(false);
        } else if (id == PlayerNotificationManager.deleteSong) {
            // A delete post carries the deleted song as args[0]. Its row goes through removeSong,
            // so a subclass that overrides removeSong sees these deletes too.
            removeSong((SongDetail) args[0]);
        }
    }

    /** Takes the song's row away; the empty text shows once no row is left. */
    protected void removeSong(SongDetail song) {
        adapter.removeSong(song);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSongClick(View view, SongDetail songDetail) {
        // The whole shown list becomes the queue, copied by PlayerService, and the tapped song
        // becomes the current one; play then starts it. While no service runs, these three calls
        // do nothing and only PlayerActivity opens.
        PlayerService.setSongs(adapter.getSongs());
        PlayerService.setCurrentSong(songDetail);
        PlayerService.play();
        PlayerActivity.start(this);
    }

    @Override
    public boolean onSongLongClick(View view, SongDetail songDetail) {
        onSongMenuClick(view, songDetail);
        // Returning true reports the long press as handled.
        return true;
    }

    @Override
    public void onSongMenuClick(View view, SongDetail songDetail) {
        SongPopupFragment popupFragment = new SongPopupFragment();
        // The popup gets the adapter so that remove-from-playlist can take the row off this list.
        popupFragment.setSongAdapter(adapter);
        popupFragment.setSongDetail(songDetail);
        // Remove-from-queue never shows on these screens.
        popupFragment.addHiddenItem(R.id.action_remove_from_queue);
        // Only the favourite action that applies stays. A song already in favourites keeps remove
        // and loses add, and a song outside them keeps add and loses remove.
        popupFragment.addHiddenItem(SQLHelper.getInstance().isFavoriteSong(songDetail)
                ? R.id.action_add_to_favorites : R.id.action_remove_from_favorites);
        // For the song the adapter marks as playing, add-to-queue and delete are hidden too.
        // equals compares song ids, so a different instance of the same song counts.
        if (songDetail.equals(adapter.getPlayingSong())) {
            popupFragment.addHiddenItem(R.id.action_add_to_queue);
            popupFragment.addHiddenItem(R.id.action_delete);
        }
        // The subclass hook runs after the common hidden items are added and before the dialog
        // shows.
        setUpSongPopup(popupFragment);
        popupFragment.showSongPopup(getSupportFragmentManager());
    }

    /** Lets a screen change the song popup before it shows. */
    protected void setUpSongPopup(SongPopupFragment popupFragment) {
        // By default remove-from-playlist is hidden. An override that skips this call keeps that
        // item, and should then give the popup a playlist through setPlaylist, since that action
        // uses it.
        popupFragment.addHiddenItem(R.id.action_remove_from_playlist);
    }
}
