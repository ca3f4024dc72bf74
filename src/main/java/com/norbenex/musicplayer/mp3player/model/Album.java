/*
 * Holds an album's id, name and artist. All three are set only in the constructor and read through
 * getters, so an instance never changes.
 */
package com.norbenex.musicplayer.mp3player.model;

public class Album {
    private long id;
    private String name;
    private String artist;

    public Album(long id, String name, String artist) {
        this.id = id;
        this.name = name;
        this.artist = artist;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }
}
