package com.norbenex.musicplayer.mp3player.model;

public class Album {
    private long id;
    private String name;
    private String artist;
    private int songCount;

    public Album(long id, String name, String artist, int songCount) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.songCount = songCount;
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

    public int getSongCount() {
        return songCount;
    }
}
