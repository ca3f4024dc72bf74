/*
 * Shows albums as rows whose title is the album name and whose subtitle is its artist.
 * BaseListAdapter does the filtering and binding, and taps and long presses are passed, with the
 * album, to listeners set from outside.
 */
package com.norbenex.musicplayer.mp3player.widget;

import android.view.View;

import com.norbenex.musicplayer.mp3player.model.Album;

import java.util.List;

/**
 * Rows of album name and artist.
 */
public class AlbumAdapter extends BaseListAdapter<Album> {
    public interface AlbumClickListener {
        void onAlbumClick(View view, Album album);
    }

    public interface AlbumLongClickListener {
        boolean onAlbumLongClick(View view, Album album);
    }

    private AlbumClickListener clickListener;
    private AlbumLongClickListener longClickListener;

    public void setOnAlbumClickListener(AlbumClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnAlbumLongClickListener(AlbumLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * The list is copied and the current filter is applied again, so a search stays active across
     * reloads.
     */
    public void setData(List<Album> albums) {
        setItems(albums);
    }

    @Override
    protected String getName(Album album) {
        return album.getName();
    }

    @Override
    protected void bind(RowHolder holder, Album album) {
        holder.tvSubtitle.setText(album.getArtist());
    }

    @Override
    protected void onClick(View view, Album album) {
        if (clickListener != null) clickListener.onAlbumClick(view, album);
    }

    @Override
    protected boolean onLongClick(View view, Album album) {
        // Without a listener the long press is not consumed, so the view's default handling
        // continues.
        return longClickListener != null && longClickListener.onAlbumLongClick(view, album);
    }
}
