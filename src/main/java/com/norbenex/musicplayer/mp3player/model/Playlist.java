/*
 * Holds a playlist's id, name, type and songs. The type alone decides whether isFavoritePlaylist
 * or isCreatePlaylist is true, and the name is the only field with a setter.
 */
package com.norbenex.musicplayer.mp3player.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A user playlist, or one of the two special rows of the playlist list: the favourites playlist
 * and the create-playlist entry.
 */
public class Playlist {
    /**
     * Type values. A TYPE_USER playlist answers false to both is-methods, as does any other
     * unlisted value.
     */
    public static final int TYPE_USER = 0;
    public static final int TYPE_FAVORITE = 1;
    public static final int TYPE_CREATE = 2;

    private long id;
    private String name;
    private int type;
    private List<SongDetail> songDetails = new ArrayList<>();

    public Playlist(long id, String name, int type, List<SongDetail> songDetails) {
        this.id = id;
        this.name = name;
        this.type = type;
        // A null list keeps the empty default, so getSongDetails never returns null.
        if (songDetails != null) this.songDetails = songDetails;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the held list itself, so a caller that adds or removes songs changes this playlist.
     */
    public List<SongDetail> getSongDetails() {
        return songDetails;
    }

    public boolean isFavoritePlaylist() {
        return type == TYPE_FAVORITE;
    }

    public boolean isCreatePlaylist() {
        return type == TYPE_CREATE;
    }
}
