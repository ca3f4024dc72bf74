/*
 * Lets the user reorder, remove, play and save the songs in the player queue. onCreate builds an
 * empty adapter, attaches swipe and drag handling, and then asks the service for its state. The
 * reply comes back as an info notification, which fills the list. After that, each notification id
 * returned by getNotificationIds has its own branch in handlePlayerNotification. Swipe-to-remove
 * is turned on only while the queue holds more than one song, and that check is repeated after
 * every change to the queue's size.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.fragment.SongPopupFragment;
import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.service.PlayerService;
import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;
import com.norbenex.musicplayer.mp3player.utils.PlaylistUtils;
import com.norbenex.musicplayer.mp3player.utils.SQLHelper;
import com.norbenex.musicplayer.mp3player.utils.SimpleItemTouchHelper;
import com.norbenex.musicplayer.mp3player.utils.ThemeUtils;
import com.norbenex.musicplayer.mp3player.widget.PlayingQueueAdapter;

import java.util.List;

/**
 * Shows the play queue as a mirror of PlayerService state. Taps, swipes and drags only send
 * requests to the service. The adapter changes when the matching notification comes back in
 * handlePlayerNotification.
 */
public class PlayingQueueActivity extends ToolbarActivity implements PlayingQueueAdapter.OnSongClickListener, PlayingQueueAdapter.OnSongLongClickListener, SimpleItemTouchHelper.OnStartDragListener, SimpleItemTouchHelper.ItemTouchHelperAdapter {
    /**
     * Set by PlayingQueueActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PlayingQueueAdapter adapter;
    /**
     * This is the callback object; the swipe flag is toggled on it, not on the ItemTouchHelper.
     */
    private SimpleItemTouchHelper swipeTouchHelper;
    /**
     * Wraps swipeTouchHelper and performs the drags that onStartDrag starts.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Opens the queue with a slide in from the right while the caller fades out; finish plays the
     * reverse of this animation.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PlayingQueueActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.slide_in_right,
                android.R.anim.fade_out);
    }

    @Override
    public boolean onItemLongClick(View sharedView, SongDetail songDetail) {
        showSongOptions(sharedView, songDetail);
        // Returning true consumes the long press, so a normal click does not follow it.
        return true;
    }

    @Override
    public void showSongOptions(View sharedView, SongDetail songDetail) {
        // The popup menu hides the actions that do not fit a queue entry; favorites shows only one
        // of add or remove, based on the song's current state.
        SongPopupFragment popupFragment = new SongPopupFragment();
        popupFragment.setSongDetail(songDetail);

        popupFragment.addHiddenItem(R.id.action_add_to_queue);
        popupFragment.addHiddenItem(R.id.action_remove_from_playlist);
        popupFragment.addHiddenItem(R.id.action_delete);

        // The last song in the queue cannot be removed
        if (adapter.getItemCount() <= 1) popupFragment.addHiddenItem(R.id.action_remove_from_queue);
        if (SQLHelper.getInstance().isFavoriteSong(songDetail)) {
            popupFragment.addHiddenItem(R.id.action_add_to_favorites);
        } else {
            popupFragment.addHiddenItem(R.id.action_remove_from_favorites);
        }

        popupFragment.showSongPopup(getSupportFragmentManager());
    }

    @Override
    public void playSong(View sharedView, SongDetail songDetail) {
        // The current song is set before the play request; the highlighted row changes only when
        // the start notification arrives.
        PlayerService.setCurrentSong(songDetail);
        PlayerService.playCurrentSong();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish, so it replaces the default transition
        // for this close.
        overridePendingTransition(
                android.R.anim.fade_in,
                R.anim.slide_out_left);
    }

    @Override
    protected int[] getNotificationIds() {
        // The ids of the service notifications this screen reacts to; each has a branch in
        // handlePlayerNotification.
        return new int[]{
                PlayerNotificationManager.completion,
                PlayerNotificationManager.error,
                PlayerNotificationManager.start,
                PlayerNotificationManager.pause,
                PlayerNotificationManager.shuffle,
                PlayerNotificationManager.swapSong,
                PlayerNotificationManager.removeSongFromQueue,
                PlayerNotificationManager.deleteSong,
                PlayerNotificationManager.addSongToQueue,
                PlayerNotificationManager.playlistEmpty,
                PlayerNotificationManager.info
        };
    }

    @Override
    protected void handlePlayerNotification(int id, Object... args) {
        // The base class gets the notification first, then the queue-specific handling runs.
        super.handlePlayerNotification(id, args);
        if (id == PlayerNotificationManager.start) {
            // For start, args[0] is the song that began playing.
            adapter.setCurrentSong((SongDetail) args[0]);
            adapter.setPlaying(true);
            scrollToCurrentSong();
        } else if (id == PlayerNotificationManager.pause) {
            adapter.setPlaying(false);
            scrollToCurrentSong();
        } else if (id == PlayerNotificationManager.completion) {
            adapter.setCurrentSong(null);
            adapter.setPlaying(false);
        } else if (id == PlayerNotificationManager.error) {
            adapter.setCurrentSong(null);
            adapter.setPlaying(false);
        } else if (id == PlayerNotificationManager.playlistEmpty) {
            finish();
        } else if (id == PlayerNotificationManager.shuffle) {
            // For shuffle, the reordered list is in args[1], not args[0].
            adapter.setSongs((List<SongDetail>) args[1]);
            // Recomputed after every size change; for example, if a 2-song queue drops to 1 song,
            // swiping is turned off.
            swipeTouchHelper.setItemViewSwipeEnabled(adapter.getItemCount() > 1);
        } else if (id == PlayerNotificationManager.swapSong) {
            // The list is reordered only here, when the service confirms a swap, not during the
            // drag itself.
            adapter.swapSongs((int) args[0], (int) args[1]);
        } else if (id == PlayerNotificationManager.removeSongFromQueue || id == PlayerNotificationManager.deleteSong) {
            adapter.removeSong((SongDetail) args[0]);
            swipeTouchHelper.setItemViewSwipeEnabled(adapter.getItemCount() > 1);
        } else if (id == PlayerNotificationManager.addSongToQueue) {
            adapter.addSong((SongDetail) args[0]);
            swipeTouchHelper.setItemViewSwipeEnabled(adapter.getItemCount() > 1);
        } else if (id == PlayerNotificationManager.info) {
            // An info reply with no list is ignored; otherwise args holds the list, the current
            // song and the playing flag, in that order.
            if (args.length > 0 && args[0] != null) {
                adapter.setSongs((List<SongDetail>) args[0]);
                adapter.setCurrentSong((SongDetail) args[1]);
                adapter.setPlaying((Boolean) args[2]);

                swipeTouchHelper.setItemViewSwipeEnabled(adapter.getItemCount() > 1);

                scrollToCurrentSong();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_queue);

        // The adapter starts empty, so the swipe check below turns swiping off until the info
        // reply fills the list.
        adapter = new PlayingQueueAdapter();
        adapter.setOnSongClickListener(this);
        adapter.setOnSongLongClickListener(this);
        adapter.setOnStartDragListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Setting fixed size tells the RecyclerView that content changes do not change its own
        // size, so it can skip a relayout.
        recyclerView.setHasFixedSize(true);

        swipeTouchHelper = new SimpleItemTouchHelper(this);
        swipeTouchHelper.setItemViewSwipeEnabled(adapter.getItemCount() > 1);
        itemTouchHelper = new ItemTouchHelper(swipeTouchHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Asks the service to broadcast the current queue state
        PlayerService.requestInfo();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.playing_queue, menu);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The song is read before the service acts; the row leaves the list only when
        // removeSongFromQueue or deleteSong comes back.
        PlayerService.removeSongFromQueue(adapter.getSong(position));
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        PlayerService.swapSongs(fromPosition, toPosition);
        // Returns true to accept the move, but the adapter is reordered only by the swapSong
        // notification.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save_queue) {
            // Saves the songs the adapter currently shows, which is the last state the service
            // reported.
            PlaylistUtils.addSongToPlaylist(this, adapter.getSongs());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is applied again on each resume, so changes made on other screens show here.
        ThemeUtils.showTheme(findViewById(R.id.activity_playing_queue));
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The adapter calls this through the listener set in onCreate, so dragging starts from a
        // row's own control.
        itemTouchHelper.startDrag(viewHolder);
    }

    private void scrollToCurrentSong() {
        int pos = adapter.getCurrentSongPosition();
        // No scroll happens when the adapter reports no usable position for the current song.
        if (adapter.isValidPosition(pos)) {
            recyclerView.smoothScrollToPosition(pos);
        }
    }
}
