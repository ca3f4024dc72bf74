/*
 * Holds an artist's id, name and song count, fixed at construction, plus an album id that can be
 * passed to SongListActivity.showAlbumArt to show art for the artist.
 */
package com.norbenex.musicplayer.mp3player.model;

public class Artist {
    private long id;
    private String name;
    private int songCount;
    /** Album id of one of the artist's songs, for the artist's art. */
    private long albumId;

    public Artist(long id, String name, int songCount, long albumId) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
        this.albumId = albumId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSongCount() {
        return songCount;
    }

    public long getAlbumId() {
        return albumId;
    }
}
