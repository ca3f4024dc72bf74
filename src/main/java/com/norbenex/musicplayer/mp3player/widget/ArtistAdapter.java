/*
 * Shows artists as rows titled with the artist name and subtitled with the song count. It builds
 * on BaseListAdapter's filtering and binding, and passes taps and long presses, with the artist,
 * to the listeners set from outside.
 */
package com.norbenex.musicplayer.mp3player.widget;

import android.view.View;

import com.norbenex.musicplayer.mp3player.model.Artist;

import java.util.List;

/**
 * Rows of artist name and song count.
 */
public class ArtistAdapter extends BaseListAdapter<Artist> {
    public interface ArtistClickListener {
        void onArtistClick(View view, Artist artist);
    }

    public interface ArtistLongClickListener {
        boolean onArtistLongClick(View view, Artist artist);
    }

    private ArtistClickListener clickListener;
    private ArtistLongClickListener longClickListener;

    public void setOnArtistClickListener(ArtistClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnArtistLongClickListener(ArtistLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setData(List<Artist> artists) {
        setItems(artists);
    }

    @Override
    protected String getName(Artist artist) {
        return artist.getName();
    }

    @Override
    protected void bind(RowHolder holder, Artist artist) {
        // The subtitle comes from songCount: a count of 3 gives 3 followed by the n_songs text.
        holder.tvSubtitle.setText(songCount(holder.itemView.getContext(), artist.getSongCount()));
    }

    @Override
    protected void onClick(View view, Artist artist) {
        if (clickListener != null) clickListener.onArtistClick(view, artist);
    }

    @Override
    protected boolean onLongClick(View view, Artist artist) {
        // Returns false when no listener is set, leaving the long press unconsumed.
        return longClickListener != null && longClickListener.onArtistLongClick(view, artist);
    }
}
