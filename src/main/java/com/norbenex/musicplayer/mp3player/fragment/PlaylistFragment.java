/*
 * Shows the saved playlists in a searchable list that PlaylistLoadTask fills in the background
 * through onLoadCompleted. Favorite toggles and added songs patch the adapter in place, while
 * removals, deletions and emptied playlists trigger a full reload. Long-pressing a playlist opens
 * a rename/delete popup that writes through SQLHelper before updating the adapter. Tapping a
 * playlist opens either the new-playlist dialog or a detail screen. The needsReload flag is shared
 * between onResume and outside callers: a false value skips exactly one load and is then set back
 * to true.
 */
package com.norbenex.musicplayer.mp3player.fragment;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.activity.MainActivity;
import com.norbenex.musicplayer.mp3player.activity.PlaylistActivity;
import com.norbenex.musicplayer.mp3player.model.Playlist;
import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;
import com.norbenex.musicplayer.mp3player.utils.PlaylistLoadTask;
import com.norbenex.musicplayer.mp3player.utils.PlaylistUtils;
import com.norbenex.musicplayer.mp3player.utils.SQLHelper;
import com.norbenex.musicplayer.mp3player.widget.PlaylistAdapter;

import java.util.List;
import java.util.Locale;

public class PlaylistFragment extends NotificationFragment
    implements PlaylistLoadTask.LoadCallback, PlaylistAdapter.OnPlaylistLongClickListener,
    PlaylistAdapter.OnPlaylistClickListener {
  /**
   * Filled by PlaylistFragment_ViewBinding when the base class binds the view, and set to null
   * again on unbind.
   */
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.tv_empty) TextView tvEmpty;
  @BindView(R.id.progress_bar) ProgressBar progressBar;

  private PlaylistAdapter adapter;
  /**
   * The running load, or null when idle; it is cleared on completion and on cancel, so cancelLoad
   * only ever touches a live task.
   */
  private AsyncTask loadTask;
  /**
   * Starts true so that the first onResume loads.
   */
  private boolean needsReload = true;
  private MenuItem searchMenuItem;

  /**
   * Read once when observers are registered and again when they are removed; each call builds a
   * fresh array with the same five ids.
   */
  @Override protected int[] getNotificationIds() {
    return new int[] { PlayerNotificationManager.toggleFavorite,
        PlayerNotificationManager.addSongsToPlaylist,
        PlayerNotificationManager.removeSongFromPlaylist, PlayerNotificationManager.playlistEmpty,
        PlayerNotificationManager.deleteSong };
  }

  @Override protected void onPlayerNotification(int id, Object... args) {
    super.onPlayerNotification(id, args);

    // Update favorite status
    if (id == PlayerNotificationManager.toggleFavorite) {
      // args[0] is the song and args[1] its new favorite state; a sender passing other types would
      // make these casts throw.
      adapter.updateFavoriteSong((SongDetail) args[0], (Boolean) args[1]);
    } else if (id == PlayerNotificationManager.addSongsToPlaylist) {
      // args[0] is the playlist that gained songs; only its row is refreshed, without a reload.
      adapter.updatePlaylist((Playlist) args[0]);
    } else if (id == PlayerNotificationManager.removeSongFromPlaylist
        || id == PlayerNotificationManager.deleteSong
        || id == PlayerNotificationManager.playlistEmpty) {
      // Forced to true so that a pending skip from setNeedsReload(false) cannot swallow this
      // reload.
      needsReload = true;
      loadPlaylists();
    }
  }

  /**
   * Every onResume call reloads the playlists unless setNeedsReload(false) asked to skip this one.
   */
  @Override public void onResume() {
    super.onResume();
    // Load the playlists
    loadPlaylists();
  }

  @Override public void onPause() {
    // A load started in onResume is cancelled here, and the next onResume starts a new one.
    cancelLoad();
    // Cancel the loading task
    super.onPause();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_playlists;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Returns early when getContext() is null, leaving adapter and the list setup unset.
    if (getContext() == null) return;

    adapter = new PlaylistAdapter();
    adapter.setOnPlaylistLongClickListener(this);
    adapter.setOnPlaylistClickListener(this);
    // The validator reports false once getActivity() is null or getActivity() is finishing.
    adapter.setContextValidator(new PlaylistAdapter.PlaylistContextValidator() {

      @Override public boolean isValid() {
        return getActivity() != null && !getActivity().isFinishing();
      }
    });
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setHasFixedSize(true);
  }

  /**
   * Passing false makes the next loadPlaylists call do nothing except reset the flag to true, so
   * only one reload is skipped.
   */
  public void setNeedsReload(boolean needsReload) {
    this.needsReload = needsReload;
  }

  @Override public boolean onPlaylistLongClick(View view, Playlist playlist) {
    showPlaylistPopup(view, playlist);
    // Returning true consumes the long click, so no regular click follows it.
    return true;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu is never called for this fragment.
    setHasOptionsMenu(true);
  }

  @Override public void showPlaylistPopup(View view, final Playlist playlist) {
    // The favorite playlist gets no popup, so it can be neither renamed nor deleted from here.
    if (playlist.isFavoritePlaylist() || getActivity() == null) return;

    // Create alert dialog
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialog);
    builder.setView(R.layout.dialog_playlist_popup);
    // The views from setView exist only once the dialog is shown, so every findViewById below
    // comes after show().
    final AlertDialog dialog = builder.show();

    // Set title
    TextView tvName = dialog.findViewById(R.id.tv_playlist_name);
    tvName.setText(playlist.getName());

    // Set song count
    TextView tvSongCount = dialog.findViewById(R.id.tv_playlist_song_count);
    // Counts of 0 and 1 use one_song, and larger counts use n_songs; for example, 3 songs gives "3
    // " followed by the n_songs text.
    tvSongCount.setText(
        String.format(Locale.getDefault(), "%d %s", playlist.getSongDetails().size(),
            getString(playlist.getSongDetails().size() <= 1 ? R.string.one_song : R.string.n_songs)));

    // Set click listener
    View.OnClickListener listener = new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The popup is dismissed first so it doesn't stay open behind the rename or delete dialog.
        dialog.dismiss();

        switch (view.getId()) {
          case R.id.action_rename:
            showRenameDialog(playlist);
            break;
          case R.id.action_delete:
            confirmDeletePlaylist(playlist);
            break;
        }
      }
    };
    dialog.findViewById(R.id.action_rename).setOnClickListener(listener);
    dialog.findViewById(R.id.action_delete).setOnClickListener(listener);
  }

  /**
   * The create-playlist entry opens the new-playlist dialog instead of a detail screen. Opening a
   * detail screen first tells MainActivity to skip its next reload, and getActivity() must be a MainActivity
   * for that cast.
   */
  @Override public void onPlaylistClick(View view, Playlist playlist) {
    if (getActivity() == null) return;

    if (playlist.isCreatePlaylist()) {
      PlaylistUtils.showAddNewPlaylistDialog(getActivity());
    } else {
      ((MainActivity) getActivity()).setNeedsReload(false);
      // Open playlist to it's detail
      PlaylistActivity.start(getActivity(), playlist);
    }
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    // Get search view
    searchMenuItem = menu.findItem(R.id.action_search);
    // The menu must define action_search with an androidx SearchView as its action view, or this
    // cast fails.
    final SearchView searchView = (SearchView) searchMenuItem.getActionView();
    searchView.setQueryHint(getString(R.string.search_for_playlist));
    // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
    searchView.setMaxWidth(Integer.MAX_VALUE);

    // Create search callback
    final SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextChange(String s) {
        // Surrounding spaces are dropped, so "  rock " filters by "rock". The list then scrolls to
        // the top so the first match is visible.
        adapter.filter(s.trim());
        recyclerView.scrollToPosition(0);
        return true;
      }

      @Override public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView itself.
        return false;
      }
    };

    // Set expand/collapse event
    searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
      @Override public boolean onMenuItemActionExpand(MenuItem item) {
        // The query listener is attached only while search is expanded, and the empty text is
        // hidden so it doesn't show during a search.
        searchView.setOnQueryTextListener(listener);
        adapter.filter(null);
        tvEmpty.setVisibility(View.GONE);
        return true;
      }

      @Override public boolean onMenuItemActionCollapse(MenuItem item) {
        // The listener is detached before the filter is cleared, so query changes made during
        // collapse no longer reach adapter.filter.
        searchView.setOnQueryTextListener(null);
        adapter.clearFilter();
        updateEmptyState();
        return true;
      }
    });

    // The search item appears only once there are playlists; adapter is null if the menu is built
    // before onViewCreated has set it.
    searchMenuItem.setVisible(adapter != null && !adapter.isEmpty());
  }

  @Override public void onLoadCompleted(List<Playlist> playlists) {
    // Clearing the reference keeps a later cancelLoad from cancelling a task that has already
    // finished.
    loadTask = null;
    progressBar.setVisibility(View.GONE);

    adapter.setPlaylists(playlists);
    updateEmptyState();
  }

  private void cancelLoad() {
    if (loadTask != null) {
      // cancel(true) may also interrupt the worker thread.
      if (!loadTask.isCancelled()) loadTask.cancel(true);
      loadTask = null;
    }
  }

  private void loadPlaylists() {
    if (needsReload) {
      // Update loading state
      progressBar.setVisibility(View.VISIBLE);
      tvEmpty.setVisibility(View.GONE);

      // Any load still in flight is cancelled before the new one starts, so this fragment never
      // runs two loads at once.
      cancelLoad();
      loadTask = new PlaylistLoadTask(this).execute();
    } else {
      needsReload = true;
    }
  }

  private void confirmDeletePlaylist(final Playlist playlist) {
    if (getActivity() == null) return;

    // Create alert dialog
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialog);
    builder.setTitle(R.string.confirm);
    builder.setMessage(R.string.msg_confirm_delete_playlist);
    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // Delete playlist from database
        SQLHelper.getInstance().removePlaylist(playlist);

        // Update adapter to reflect data
        adapter.removePlaylist(playlist);

        // Update empty state
        updateEmptyState();
      }
    });
    // A null listener makes "no" just dismiss the dialog.
    builder.setNegativeButton(R.string.no, null);
    builder.show();
  }

  private void showRenameDialog(final Playlist playlist) {
    if (getActivity() == null) return;

    // Create alert dialog
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialog);
    builder.setTitle(R.string.new_playlist);
    builder.setView(R.layout.dialog_edit_text);
    // The positive button gets no listener at build time and its own listener after show(). That way
    // an invalid name keeps the dialog open.
    builder.setPositiveButton(R.string.ok, null);
    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
      }
    });
    final AlertDialog dialog = builder.show();
    final TextInputLayout layout = dialog.findViewById(R.id.text_input_layout);
    final EditText text = dialog.findViewById(R.id.edit_text);
    text.setText(playlist.getName());
    // Prefills the current name and puts the cursor at its end.
    text.setSelection(text.length());

    // Get all playlist names
    final List<String> names = SQLHelper.getInstance().getPlaylistNames();

    text.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke, so the error shows and clears while the user types.
        validatePlaylistName(layout, names, playlist.getName(), s.toString());
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        String name = text.getText().toString().trim();
        // The trimmed text is written back so the field shows exactly what will be saved; " Road "
        // becomes "Road".
        text.setText(name);
        text.setSelection(name.length());
        if (!validatePlaylistName(layout, names, playlist.getName(), name)) return;

        // Update playlist name
        playlist.setName(name);

        // Update name to database
        SQLHelper.getInstance().updatePlaylist(playlist);

        // Update UI
        adapter.updatePlaylist(playlist);
        dialog.dismiss();
      }
    });
  }

  /**
   * The list and the empty text are always in opposite states; the search item follows the list
   * once the menu exists.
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

  /**
   * Returns true when newName is acceptable. An unchanged name passes even though it is in names.
   * An empty name fails, and so does the favorite playlist's name or any existing name, all
   * compared case-sensitively. Renaming "Rock" to "Rock" passes, while renaming it to "Jazz" fails
   * when "Jazz" already exists.
   */
  private boolean validatePlaylistName(TextInputLayout layout, List<String> names, String name,
      String newName) {
    // Validate name
    String error;
    if (name.equals(newName)) {
      error = null;
    } else if (TextUtils.isEmpty(newName)) {
      error = getString(R.string.msg_not_be_empty);
    } else if (getString(R.string.favorite).equals(newName) || names.contains(newName)) {
      error = getString(R.string.msg_playlist_already_exists);
    } else {
      error = null;
    }

    // Passing null clears any earlier error shown on the field.
    layout.setError(error);
    return error == null;
  }
}
