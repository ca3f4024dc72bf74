/*
 * Shows the device's music folders in a list that is loaded in the background and can be filtered
 * from a search action. onResume calls loadFolders, which starts a FolderLoadTask with this
 * fragment as its callback; onLoadCompleted then fills the adapter and sets which of the list,
 * empty text and search item are visible. A deleteSong or playlistEmpty player notification forces
 * a fresh load, and onPause cancels any load still running. setNeedsLoad(false) suppresses exactly
 * one later load, and tapping or long-pressing a folder opens FolderActivity.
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
import com.norbenex.musicplayer.mp3player.activity.FolderActivity;
import com.norbenex.musicplayer.mp3player.activity.MainActivity;
import com.norbenex.musicplayer.mp3player.model.Folder;
import com.norbenex.musicplayer.mp3player.utils.FolderLoadTask;
import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;
import com.norbenex.musicplayer.mp3player.widget.FolderAdapter;

import java.util.List;

public class FoldersFragment extends NotificationFragment implements FolderLoadTask.LoadCallback, FolderAdapter.OnFolderClickListener, FolderAdapter.OnFolderLongClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private MenuItem searchMenuItem;
    private FolderAdapter adapter;
    /**
     * The running load, kept so it can be cancelled on pause or replaced by a newer one; null when
     * no load is pending.
     */
    private AsyncTask loadTask;
    /**
     * A one-shot flag: while false, the next loadFolders call does no work and sets it back to
     * true.
     */
    private boolean needsLoad = true;

    /**
     * Cancels only a task not already cancelled, then drops the reference so a later load starts
     * from a clean state.
     */
    private void cancelLoadTask() {
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }
    }

    private void loadFolders() {
        if (needsLoad) {
            // The progress bar stays up until onLoadCompleted hides it, and the empty text is
            // hidden so it does not show over the spinner.
            progressBar.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            // Any earlier task is cancelled first, so loadTask always refers to the newest load.
            cancelLoadTask();
            loadTask = new FolderLoadTask(this).execute();
        } else {
            // Skip this one reload; the next request loads again.
            needsLoad = true;
        }
    }

    /**
     * Example: with no folders, the list is hidden, the empty text is shown and the search item is
     * hidden; with folders it is the reverse. searchMenuItem is null until the options menu has
     * been created.
     */
    private void updateEmptyState() {
        recyclerView.setVisibility((adapter.isEmpty()) ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility((adapter.isEmpty()) ? View.VISIBLE : View.GONE);
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(!(adapter.isEmpty()));
        }
    }

    @Override
    protected int[] getNotificationIds() {
        // The only ids onPlayerNotification reacts to.
        return new int[]{
                PlayerNotificationManager.deleteSong,
                PlayerNotificationManager.playlistEmpty
        };
    }

    @Override
    protected void onPlayerNotification(int what, Object... obj) {
        super.onPlayerNotification(what, obj);

        if (what == PlayerNotificationManager.deleteSong
                || what == PlayerNotificationManager.playlistEmpty) {
            // Set first so a pending skip from setNeedsLoad(false) cannot swallow the reload after
            // a deletion.
            needsLoad = true;
            loadFolders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the folders unless a skip was requested.
        loadFolders();
    }

    @Override
    public void onPause() {
        // Stops a pending load while the fragment is paused; the next onResume starts a new one.
        cancelLoadTask();
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_folders;
    }

    public void setNeedsLoad(boolean needsLoad) {
        this.needsLoad = needsLoad;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When getContext() is null, adapter stays null and the list is never set up.
        if (getContext() == null) {
            return;
        }

        adapter = new FolderAdapter();
        adapter.setOnFolderClickListener(this);
        adapter.setOnFolderLongClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onFolderClick(View view, Folder folder) {
        // getActivity() is null once the fragment is detached; the cast requires the host to be
        // MainActivity, which gets false through setNeedsReload before FolderActivity opens.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setNeedsReload(false);
            FolderActivity.start(getActivity(), folder);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onFolderLongClick(View view, Folder folder) {
        // A long press acts like a tap, and returning true marks the event as handled.
        onFolderClick(view, folder);
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Requires the menu to already contain action_search; the item and its action view are
        // used with no null check.
        searchMenuItem = menu.findItem(R.id.action_search);

        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_for_folders));
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The query is trimmed, so " rock " filters the same as "rock", and the list
                // scrolls to the top so the first match is visible.
                adapter.filter(newText.trim());
                recyclerView.scrollToPosition(0);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to SearchView itself.
                return false;
            }
        };

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                // The text listener is attached only while the search is expanded, and the empty
                // text stays hidden during the search.
                searchView.setOnQueryTextListener(queryTextListener);
                adapter.filter(null);
                tvEmpty.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Detaching the listener before resetting means text cleared during collapse does
                // not filter again; updateEmptyState then restores visibility for the full list.
                searchView.setOnQueryTextListener(null);
                adapter.resetFilter();
                updateEmptyState();
                return true;
            }
        });

        // adapter may still be null here if onViewCreated returned early.
        searchMenuItem.setVisible(adapter != null && !adapter.isEmpty());
    }

    @Override
    public void onLoadCompleted(List<Folder> folders) {
        // Clearing the reference means a later onPause has nothing to cancel.
        loadTask = null;
        progressBar.setVisibility(View.GONE);
        adapter.setFolders(folders);
        updateEmptyState();
    }
}
