/*
 * Adapts a list of genres to the shared list rows. The genre name goes to the base adapter, and
 * the subtitle shows the genre's song count. The count is formatted by the base adapter's
 * songCount helper, using the row's context. Taps and long presses are handed to outside
 * listeners, and a missing long-press listener leaves the press unhandled.
 */
package com.norbenex.musicplayer.mp3player.widget;

import android.view.View;

import com.norbenex.musicplayer.mp3player.model.Genre;

import java.util.List;

/**
 * Rows of genre name and song count.
 */
public class GenreAdapter extends BaseListAdapter<Genre> {
    public interface OnGenreClickListener {
        void onGenreClick(View view, Genre genre);
    }

    public interface OnGenreLongClickListener {
        boolean onGenreLongClick(View view, Genre genre);
    }

    private OnGenreClickListener clickListener;
    private OnGenreLongClickListener longClickListener;

    public void setOnGenreClickListener(OnGenreClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnGenreLongClickListener(OnGenreLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setGenres(List<Genre> genres) {
        setItems(genres);
    }

    public void resetFilter() {
        clearFilter();
    }

    @Override
    protected String getName(Genre genre) {
        return genre.getName();
    }

    @Override
    protected void bind(RowHolder holder, Genre genre) {
        // The context comes from the row view, so the count text is built with the row's
        // resources.
        holder.tvSubtitle.setText(songCount(holder.itemView.getContext(), genre.getSongCount()));
    }

    @Override
    protected void onClick(View view, Genre genre) {
        // With no listener set, a tap does nothing.
        if (clickListener != null) clickListener.onGenreClick(view, genre);
    }

    @Override
    protected boolean onLongClick(View view, Genre genre) {
        // Returns false when no listener is set, so the long press is not reported as handled.
        return longClickListener != null && longClickListener.onGenreLongClick(view, genre);
    }
}
