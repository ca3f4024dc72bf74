/*
 * Adapts playlists to list rows. The list holds user playlists, a favourites playlist and a
 * create-playlist entry that is kept last. find tells user playlists apart from the two special
 * entries: lookups by id match user playlists only. updatePlaylist and removePlaylist change the
 * items list in place and then pass it back to the base adapter. Only user playlists get a menu
 * button, and the button opens a popup only while the context validator, if one is set, still
 * reports the screen as valid.
 */
package com.norbenex.musicplayer.mp3player.widget;

import android.view.View;

import com.norbenex.musicplayer.mp3player.model.Playlist;
import com.norbenex.musicplayer.mp3player.model.SongDetail;

import java.util.List;

/**
 * Rows of playlist name and song count, ending with the create-playlist entry. A user playlist's
 * row has a menu button that opens its popup.
 */
public class PlaylistAdapter extends BaseListAdapter<Playlist> {
    public interface OnPlaylistClickListener {
        void onPlaylistClick(View view, Playlist playlist);
    }

    public interface OnPlaylistLongClickListener {
        boolean onPlaylistLongClick(View view, Playlist playlist);

        void showPlaylistPopup(View view, Playlist playlist);
    }

    /** Tells whether the screen can still show a popup. */
    public interface PlaylistContextValidator {
        boolean isValid();
    }

    private OnPlaylistClickListener clickListener;
    private OnPlaylistLongClickListener longClickListener;
    /**
     * Optional; with none set, the popup is always allowed.
     */
    private PlaylistContextValidator contextValidator;

    public void setOnPlaylistClickListener(OnPlaylistClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnPlaylistLongClickListener(OnPlaylistLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setContextValidator(PlaylistContextValidator contextValidator) {
        this.contextValidator = contextValidator;
    }

    public void setPlaylists(List<Playlist> playlists) {
        setItems(playlists);
    }

    public void removePlaylist(Playlist playlist) {
        // The lookup skips the create and favourites entries even if they share the id.
        removeItem(find(playlist.getId(), false));
    }

    /** Puts the playlist in place of the one with its id, or before the create entry when there is none. */
    public void updatePlaylist(Playlist playlist) {
        Playlist old = find(playlist.getId(), false);
        if (old != null) {
            // An existing user playlist keeps its position and only its object is replaced.
            items.set(items.indexOf(old), playlist);
        } else {
            Playlist create = find(-1, true);
            // Inserting at the create entry's index pushes that entry down, so it stays last. With
            // no create entry, the new playlist is appended.
            items.add(create == null ? items.size() : items.indexOf(create), playlist);
        }
        // Passing the edited list back lets the base adapter refresh what is shown.
        setItems(items);
    }

    /** Keeps the favourites row in step with a song made favourite or not. */
    public void updateFavoriteSong(SongDetail song, boolean favorite) {
        for (Playlist playlist : items) {
            if (!playlist.isFavoritePlaylist()) continue;
            // The song is removed first, so a favourite song is never listed twice and a re-added
            // one moves to the end. List.remove takes out only the first equal entry.
            playlist.getSongDetails().remove(song);
            if (favorite) playlist.getSongDetails().add(song);
        }
        // Rebinding all rows updates the favourites row's song count.
        notifyDataSetChanged();
    }

    /**
     * With create true, the id is ignored and the first create entry is returned. Otherwise only a
     * user playlist with a matching id is returned. null means no match.
     */
    private Playlist find(long id, boolean create) {
        for (Playlist playlist : items) {
            if (create ? playlist.isCreatePlaylist()
                    : playlist.getId() == id && !playlist.isCreatePlaylist() && !playlist.isFavoritePlaylist()) {
                return playlist;
            }
        }
        return null;
    }

    @Override
    protected String getName(Playlist playlist) {
        return playlist.getName();
    }

    /**
     * The create entry shows an empty subtitle instead of a song count. Both the favourites and
     * create rows hide the menu button.
     */
    @Override
    protected void bind(RowHolder holder, final Playlist playlist) {
        boolean user = !playlist.isCreatePlaylist() && !playlist.isFavoritePlaylist();
        holder.tvSubtitle.setText(playlist.isCreatePlaylist() ? ""
                : songCount(holder.itemView.getContext(), playlist.getSongDetails().size()));
        holder.btnMenu.setVisibility(user ? View.VISIBLE : View.GONE);
        holder.btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the menu button does nothing without a long-click listener, or once the
                // validator reports the screen as no longer valid.
                if (longClickListener != null && (contextValidator == null || contextValidator.isValid())) {
                    longClickListener.showPlaylistPopup(view, playlist);
                }
            }
        });
    }

    @Override
    protected void onClick(View view, Playlist playlist) {
        if (clickListener != null) clickListener.onPlaylistClick(view, playlist);
    }

    @Override
    protected boolean onLongClick(View view, Playlist playlist) {
        // Returns false when no listener is set, so the long press is not reported as handled.
        return longClickListener != null && longClickListener.onPlaylistLongClick(view, playlist);
    }
}
