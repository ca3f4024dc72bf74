/*
 * Lists all songs in a searchable view that SongLoadTask fills in the background, and keeps the
 * playing-song highlight and play state in step with player notifications. Tapping a song hands
 * the adapter's current song list to PlayerService and either toggles playback or starts the song
 * and opens PlayerActivity. Long-pressing opens SongPopupFragment with actions hidden according to
 * play and favorite state. The needsReload flag works as in the playlist screen: false skips one
 * onResume load and then resets to true.
 */
package com.norbenex.musicplayer.mp3player.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.activity.PlayerActivity;
import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.service.PlayerService;
import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;
import com.norbenex.musicplayer.mp3player.utils.SQLHelper;
import com.norbenex.musicplayer.mp3player.utils.SongLoadTask;
import com.norbenex.musicplayer.mp3player.widget.SongAdapter;

import java.util.List;

public class SongsFragment extends NotificationFragment implements SongLoadTask.LoadCallback,
    SongAdapter.OnSongLongClickListener, SongAdapter.OnSongClickListener {
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.tv_empty) TextView tvEmpty;
  @BindView(R.id.progress_bar) ProgressBar progressBar;

  private SongAdapter adapter;
  /**
   * The running SongLoadTask, or null when idle; only cancelLoad and onLoadCompleted clear it.
   */
  private AsyncTask loadTask;
  private boolean needsReload = true;
  private MenuItem searchMenuItem;

  @Override protected int[] getNotificationIds() {
    return new int[] {
      PlayerNotificationManager.start, PlayerNotificationManager.pause,
      PlayerNotificationManager.completion, PlayerNotificationManager.error,
      PlayerNotificationManager.deleteSong, PlayerNotificationManager.playlistEmpty,
      PlayerNotificationManager.info
    };
  }

  @Override protected void onPlayerNotification(final int id, Object... args) {
    super.onPlayerNotification(id, args);

    // Update info
    if (id == PlayerNotificationManager.start) {
      // For start, args[0] is the song that began playing.
      adapter.setPlayingSong((SongDetail) args[0]);
      adapter.setPlaying(true);
    } else if (id == PlayerNotificationManager.pause) {
      adapter.setPlaying(false);
    } else if (id == PlayerNotificationManager.completion
        || id == PlayerNotificationManager.error) {
      // A finished or failed song leaves nothing highlighted.
      adapter.setPlayingSong(null);
      adapter.setPlaying(false);
    } else if (id == PlayerNotificationManager.playlistEmpty) {
      adapter.setPlayingSong(null);
      adapter.setPlaying(false);
      // An emptied playlist clears the highlight and forces a full reload, overriding any pending
      // skip.
      needsReload = true;
      loadSongs();
    } else if (id == PlayerNotificationManager.deleteSong) {
      // The deleted song is removed locally instead of reloading the list.
      adapter.removeSong((SongDetail) args[0]);
      updateEmptyState();
    } else if (id == PlayerNotificationManager.info) {
      // Only a non-null first argument counts as a usable info payload; the song is read from
      // args[1] and the playing state from args[2].
      if (args.length > 0 && args[0] != null) {
        // Update info
        adapter.setPlayingSong((SongDetail) args[1]);
        adapter.setPlaying((Boolean) args[2]);
      }
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_songs;
  }

  /**
   * Every onResume call reloads the songs unless a skip is pending.
   */
  @Override public void onResume() {
    super.onResume();
    // Load songs
    loadSongs();
  }

  @Override public void onPause() {
    cancelLoad();
    super.onPause();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getContext() == null) return;

    adapter = new SongAdapter();
    adapter.setOnSongLongClickListener(this);
    adapter.setOnSongClickListener(this);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setHasFixedSize(true);

    PlayerService.checkPlayerState();
  }

  /**
   * Passing false skips only the next loadSongs call, which then resets the flag to true.
   */
  public void setNeedsReload(boolean needsReload) {
    this.needsReload = needsReload;
  }

  @Override public boolean onSongLongClick(View view, SongDetail songDetail) {
    onSongMenuClick(view, songDetail);
    return true;
  }

  @Override public void onSongMenuClick(View view, SongDetail songDetail) {
    if (getContext() == null || getActivity() == null) return;
    SongPopupFragment songPopupFragment = new SongPopupFragment();
    songPopupFragment.setSongAdapter(adapter);
    songPopupFragment.setSongDetail(songDetail);
    // When the popup reports its request, the next onResume skips reloading.
    songPopupFragment.setSafListener(new SongPopupFragment.SafRequestListener() {
      @Override public void onRequest() {
        needsReload = false;
      }
    });
    // These two actions are always hidden in this list.
    songPopupFragment.addHiddenItem(R.id.action_remove_from_playlist);
    songPopupFragment.addHiddenItem(R.id.action_remove_from_queue);
    // If the selected song is song that's being played
    if (songDetail.equals(adapter.getPlayingSong())) {
      songPopupFragment.addHiddenItem(R.id.action_add_to_queue);
      songPopupFragment.addHiddenItem(R.id.action_delete);
    }
    // Hide the favorite action that doesn't apply to the selected song
    if (SQLHelper.getInstance().isFavoriteSong(songDetail)) {
      songPopupFragment.addHiddenItem(R.id.action_add_to_favorites);
    } else {
      songPopupFragment.addHiddenItem(R.id.action_remove_from_favorites);
    }
    songPopupFragment.showSongPopup(getFragmentManager());
  }

  @Override public void onSongClick(View view, SongDetail songDetail) {
    if (getActivity() == null) return;

    // If the selected song is song that's being played now
    if (adapter.isPlaying() && songDetail.equals(adapter.getPlayingSong())) {
      PlayerService.setSongs(adapter.getSongs());
      PlayerService.setCurrentSong(songDetail);
      PlayerService.togglePlayback();
    } else {
      // Play selected song
      PlayerService.setSongs(adapter.getSongs());
      PlayerService.setCurrentSong(songDetail);
      PlayerService.play();

      PlayerActivity.start(getActivity());
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    // Get search view
    searchMenuItem = menu.findItem(R.id.action_search);
    final SearchView searchView = (SearchView) searchMenuItem.getActionView();
    searchView.setQueryHint(getString(R.string.search_for_songs));
    searchView.setMaxWidth(Integer.MAX_VALUE);

    // Create search callback
    final SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextChange(String s) {
        // The query is trimmed and the list returns to its top, as in the playlist search.
        adapter.filter(s.trim());
        recyclerView.scrollToPosition(0);
        return true;
      }

      @Override public boolean onQueryTextSubmit(String s) {
        return false;
      }
    };

    // Set expand/collapse event
    searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
      @Override public boolean onMenuItemActionExpand(MenuItem item) {
        searchView.setOnQueryTextListener(listener);
        // The listener is bound only while search is expanded; the empty text is hidden during a
        // search.
        adapter.filter(null);
        tvEmpty.setVisibility(View.GONE);
        return true;
      }

      @Override public boolean onMenuItemActionCollapse(MenuItem item) {
        searchView.setOnQueryTextListener(null);
        adapter.clearFilter();
        updateEmptyState();
        return true;
      }
    });

    // Visible only when songs exist; adapter is null if the menu comes before onViewCreated.
    searchMenuItem.setVisible(adapter != null && !adapter.isEmpty());
  }

  @Override public void onLoadCompleted(List<SongDetail> songs) {
    // Cleared first so a later cancelLoad doesn't act on a task that has finished.
    loadTask = null;
    progressBar.setVisibility(View.GONE);

    adapter.setSongs(songs);
    updateEmptyState();
  }

  private void cancelLoad() {
    if (loadTask != null) {
      if (!loadTask.isCancelled()) loadTask.cancel(true);
      loadTask = null;
    }
  }

  private void loadSongs() {
    if (needsReload) {
      // Update loading state
      progressBar.setVisibility(View.VISIBLE);
      tvEmpty.setVisibility(View.GONE);

      // Any load still in flight is cancelled before a new one is started.
      cancelLoad();
      loadTask = new SongLoadTask(this).execute();
    } else {
      needsReload = true;
    }
  }

  /**
   * Switches between the list and the empty text, and shows the search item only when the adapter
   * has songs.
   */
  private void updateEmptyState() {
    // Show hide empty text view
    recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
    tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);

    // Show hide search menu item
    if (searchMenuItem != null) {
      searchMenuItem.setVisible(!adapter.isEmpty());
    }
  }
}
