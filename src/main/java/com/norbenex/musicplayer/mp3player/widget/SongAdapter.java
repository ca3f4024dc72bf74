/*
 * Adapts a song list to rows of title and artist. The song that is playing is marked in its row as
 * playing or paused. Each row has a menu button, and its taps go to the long-click listener's menu
 * callback. Changing the playing song or the play state rebinds every row so the marker follows.
 */
package com.norbenex.musicplayer.mp3player.widget;

import android.view.View;

import com.norbenex.musicplayer.mp3player.model.SongDetail;

import java.util.List;

/**
 * Rows of title and artist; the playing song is marked as playing or paused.
 */
public class SongAdapter extends BaseListAdapter<SongDetail> {
    public interface OnSongClickListener {
        void onSongClick(View view, SongDetail songDetail);
    }

    public interface OnSongLongClickListener {
        boolean onSongLongClick(View view, SongDetail songDetail);

        void onSongMenuClick(View view, SongDetail songDetail);
    }

    private OnSongClickListener onSongClickListener;
    private OnSongLongClickListener onSongLongClickListener;
    /**
     * Matched to rows with equals.
     */
    private SongDetail playingSong;
    private boolean playing;

    public void setOnSongClickListener(OnSongClickListener listener) {
        this.onSongClickListener = listener;
    }

    public void setOnSongLongClickListener(OnSongLongClickListener listener) {
        this.onSongLongClickListener = listener;
    }

    public void setSongs(List<SongDetail> songs) {
        setItems(songs);
    }

    /** The songs that are shown. */
    public List<SongDetail> getSongs() {
        // Positions in this list match the rows on screen.
        return shownItems;
    }

    public void removeSong(SongDetail song) {
        removeItem(song);
    }

    public SongDetail getPlayingSong() {
        return playingSong;
    }

    public void setPlayingSong(SongDetail playingSong) {
        this.playingSong = playingSong;
        // Every row is rebound because the old and the new playing rows both have to change their
        // marker.
        notifyDataSetChanged();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        notifyDataSetChanged();
    }

    @Override
    protected String getName(SongDetail song) {
        return song.getTitle();
    }

    @Override
    protected void bind(RowHolder holder, final SongDetail song) {
        holder.tvSubtitle.setText(song.getArtist());
        // The play state is passed for every row, but it shows only in the row whose song equals
        // the playing song.
        showState(holder, song.equals(playingSong), playing);
        // The button is made visible on every row, because the row layout is shared with lists
        // that hide it.
        holder.btnMenu.setVisibility(View.VISIBLE);
        holder.btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A menu tap goes to onSongMenuClick, so without a long-click listener the button
                // does nothing.
                if (onSongLongClickListener != null) onSongLongClickListener.onSongMenuClick(view, song);
            }
        });
    }

    @Override
    protected void onClick(View view, SongDetail song) {
        if (onSongClickListener != null) onSongClickListener.onSongClick(view, song);
    }

    @Override
    protected boolean onLongClick(View view, SongDetail song) {
        // Returns false when no listener is set, so the long press is not reported as handled.
        return onSongLongClickListener != null && onSongLongClickListener.onSongLongClick(view, song);
    }
}
