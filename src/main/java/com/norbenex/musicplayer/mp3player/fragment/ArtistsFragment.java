/*
 * Fills a vertical list of artists from ArtistLoadTask; onLoadCompleted hands the list to
 * ArtistAdapter and switches among the list, the empty text and the search item. The reloadNeeded
 * flag gates loads: while it is false, one load request is skipped and the flag is set back to
 * true. The search menu item filters the adapter as the text changes. A click opens
 * ArtistActivity. ArtistsFragment_ViewBinding fills the view fields.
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
import com.norbenex.musicplayer.mp3player.activity.ArtistActivity;
import com.norbenex.musicplayer.mp3player.activity.MainActivity;
import com.norbenex.musicplayer.mp3player.model.Artist;
import com.norbenex.musicplayer.mp3player.utils.ArtistLoadTask;
import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;
import com.norbenex.musicplayer.mp3player.widget.ArtistAdapter;

import java.util.List;

/**
 * Artist list. It loads in onResume() and reloads when a song is deleted or the playlist empties.
 */
public class ArtistsFragment extends NotificationFragment implements
        ArtistLoadTask.LoadCallback, ArtistAdapter.ArtistLongClickListener, ArtistAdapter.ArtistClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private ArtistAdapter adapter;
    private MenuItem searchItem;

    /**
     * Starts true so the first onResume loads; setReloadNeeded(false) makes exactly one following
     * loadArtists call skip.
     */
    private boolean reloadNeeded = true;
    /**
     * Holds the running load so cancelLoad can stop it; it is set back to null on completion or
     * cancellation.
     */
    private AsyncTask loadTask;

    @Override
    protected int[] getNotificationIds() {
        return new int[]{
                PlayerNotificationManager.deleteSong,
                PlayerNotificationManager.playlistEmpty,
        };
    }

    @Override
    protected void onPlayerNotification(int id, Object... data) {
        super.onPlayerNotification(id, data);
        if (id == PlayerNotificationManager.deleteSong || id == PlayerNotificationManager.playlistEmpty) {
            // The flag is set first so this notification always starts a load, even if a skip was
            // pending.
            reloadNeeded = true;
            loadArtists();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        loadArtists();
    }

    @Override
    public void onPause() {

        // Stops a load still running when the fragment pauses; the next onResume starts a fresh
        // one.
        cancelLoad();

        super.onPause();
    }

    private void cancelLoad() {
        if (loadTask != null) {
            // cancel(true) may also interrupt the worker thread; the check avoids cancelling the
            // same task twice.
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }

            loadTask = null;
        }
    }

    private void loadArtists() {
        // For example, after setReloadNeeded(false), the next onResume takes the else branch,
        // keeps the shown list and sets the flag back to true, so the resume after that loads
        // again.
        if (reloadNeeded) {
            progressBar.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);

            // Any earlier task is cancelled so that only one load at a time can deliver its
            // result.
            cancelLoad();

            loadTask = new ArtistLoadTask(this).execute();
        } else {
            reloadNeeded = true;
        }
    }

    private void updateEmptyState() {
        // This needs a non-null adapter, which onViewCreated creates.
        recyclerView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);

        if (searchItem != null) {
            searchItem.setVisible(!adapter.isEmpty());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_artists;
    }

    public void setReloadNeeded(boolean reloadNeeded) {
        this.reloadNeeded = reloadNeeded;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a context, the method returns before the adapter and layout manager are set.
        if (getContext() == null) {
            return;
        }

        adapter = new ArtistAdapter();
        adapter.setOnArtistLongClickListener(this);
        adapter.setOnArtistClickListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This tells RecyclerView that changes to its items do not change its own size.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public boolean onArtistLongClick(View view, Artist artist) {
        // A long click acts like a click; returning true consumes the event.
        onArtistClick(view, artist);

        return true;
    }

    @Override
    public void onArtistClick(View view, Artist artist) {

        // The host must be a MainActivity, or the cast throws ClassCastException; unlike the album
        // grid, an open search is not collapsed before ArtistActivity starts.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setNeedsReload(false);

            ArtistActivity.start(getActivity(), artist);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        searchItem = menu.findItem(R.id.action_search);
        // No menu is inflated here, so action_search must already be in the menu with a SearchView
        // as its action view.
        final SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setQueryHint(getString(R.string.search_for_artists));
        // Integer.MAX_VALUE lets the expanded search view fill the toolbar's width.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        final SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behavior.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // The filter runs on every text change; trimming makes " abc " match like "abc",
                // and scrolling to position 0 shows the first match.
                adapter.filter(query.trim());
                recyclerView.scrollToPosition(0);
                return true;
            }
        };

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The listener is attached only while the item is expanded, so text resets during
                // collapse do not filter again.
                searchView.setOnQueryTextListener(listener);

                adapter.filter(null);

                tvEmpty.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchView.setOnQueryTextListener(null);

                // clearFilter comes before updateEmptyState so visibility is worked out from the
                // unfiltered list.
                adapter.clearFilter();
                updateEmptyState();
                return true;
            }
        });

        // adapter can be null here if onViewCreated has not set it up; search stays hidden in that case.
        searchItem.setVisible(adapter != null && !adapter.isEmpty());
    }

    @Override
    public void onLoadCompleted(List<Artist> artists) {
        // Clearing this first stops cancelLoad from acting on a task that has already finished.
        loadTask = null;

        progressBar.setVisibility(View.GONE);

        adapter.setData(artists);
        updateEmptyState();
    }
}
