/*
 * Holds one song's ids, text fields and file path, all fixed at construction. Identity rests on id
 * alone, and PlayerService and the adapters rely on that when they look up, remove or compare
 * songs, as with contains, indexOf and remove on the queue.
 */
package com.norbenex.musicplayer.mp3player.model;

/**
 * One audio row of the MediaStore. Two songs are equal when they have the same MediaStore id.
 */
public class SongDetail {
    private long id;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private long artistId;
    private String genre;
    private String path;

    public SongDetail(long id, String title, String artist, String album, long albumId, long artistId,
                      String genre, String path) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.artistId = artistId;
        this.genre = genre;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getArtistId() {
        return artistId;
    }

    public String getGenre() {
        return genre;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared: SongDetail(7, "a", ...) equals SongDetail(7, "b", ...). Null or an
        // object of another type is never equal.
        return o instanceof SongDetail && ((SongDetail) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal songs hash alike in sets and maps.
        // Long.hashCode folds the two 32-bit halves together with xor.
        return Long.hashCode(id);
    }
}
