/*
 * Shows the play queue as rows of title and artist. Each row has a drag handle that starts a
 * reorder through an outside drag listener. The adapter remembers the current song and whether
 * playback runs. Changing either of them rebinds every row, so the marker moves to the right row.
 * Queue edits go straight to the base adapter's items list; addSong then re-applies the list, and
 * swapSongs moves both lists together.
 */
package com.norbenex.musicplayer.mp3player.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.utils.SimpleItemTouchHelper;

import java.util.Collections;
import java.util.List;

/**
 * The play queue: a row per song with a drag handle, the current song marked as playing or paused.
 */
public class PlayingQueueAdapter extends BaseListAdapter<SongDetail> {
    public interface OnSongClickListener {
        void playSong(View sharedView, SongDetail songDetail);
    }

    public interface OnSongLongClickListener {
        boolean onItemLongClick(View sharedView, SongDetail songDetail);

        void showSongOptions(View sharedView, SongDetail songDetail);
    }

    private OnSongClickListener onSongClickListener;
    private OnSongLongClickListener onSongLongClickListener;
    private SimpleItemTouchHelper.OnStartDragListener onStartDragListener;
    /**
     * Compared with equals against each row's song, so a copy equal to a queued song still
     * matches.
     */
    private SongDetail currentSong;
    private boolean playing;

    public void setOnSongClickListener(OnSongClickListener listener) {
        this.onSongClickListener = listener;
    }

    public void setOnSongLongClickListener(OnSongLongClickListener listener) {
        this.onSongLongClickListener = listener;
    }

    public void setOnStartDragListener(SimpleItemTouchHelper.OnStartDragListener listener) {
        this.onStartDragListener = listener;
    }

    public void setSongs(List<SongDetail> songs) {
        setItems(songs);
    }

    public List<SongDetail> getSongs() {
        // Returns the adapter's own full list, not a copy, so changes a caller makes to it alter
        // the queue without any refresh.
        return items;
    }

    public SongDetail getSong(int position) {
        return items.get(position);
    }

    public void addSong(SongDetail song) {
        items.add(song);
        // Passing the same list back to setItems lets the base adapter rebuild what is shown after
        // the add.
        setItems(items);
    }

    public void removeSong(SongDetail song) {
        removeItem(song);
    }

    /**
     * Both the full list and the shown list are swapped at the same indexes, and the move is
     * reported so the row animates instead of the whole list being redrawn.
     */
    public void swapSongs(int from, int to) {
        Collections.swap(items, from, to);
        Collections.swap(shownItems, from, to);
        notifyItemMoved(from, to);
    }

    public void setCurrentSong(SongDetail currentSong) {
        this.currentSong = currentSong;
        // Every row is rebound because both the old and the new current row have to change their
        // marker.
        notifyDataSetChanged();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyDataSetChanged();
    }

    public int getCurrentSongPosition() {
        // Uses equals, so the result is -1 when there is no current song or it is not in the
        // queue.
        return items.indexOf(currentSong);
    }

    public boolean isValidPosition(int position) {
        // Checks against the full queue, so callers can test an index before getSong or swapSongs.
        return position >= 0 && position < items.size();
    }

    @Override
    protected String getName(SongDetail song) {
        return song.getTitle();
    }

    /**
     * The handle is always made visible here, because the row layout is shared with other lists.
     * The current-song check uses equals, like getCurrentSongPosition.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bind(final RowHolder holder, SongDetail song) {
        holder.tvSubtitle.setText(song.getArtist());
        showState(holder, song.equals(currentSong), playing);
        holder.ivDrag.setVisibility(View.VISIBLE);
        holder.ivDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Dragging starts as soon as the finger goes down on the handle, without waiting
                // for a long press. Returning false leaves the touch to the handle's normal
                // handling.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && onStartDragListener != null) {
                    onStartDragListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    protected void onClick(View view, SongDetail song) {
        if (onSongClickListener != null) onSongClickListener.playSong(view, song);
    }

    @Override
    protected boolean onLongClick(View view, SongDetail song) {
        // Returns false when no listener is set; showSongOptions is never called from this
        // adapter.
        return onSongLongClickListener != null && onSongLongClickListener.onItemLongClick(view, song);
    }
}
