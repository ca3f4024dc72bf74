/*
 * A genre's name and song count, both fixed at construction. There is no id field, and equals is
 * the one from Object.
 */
package com.norbenex.musicplayer.mp3player.model;

public class Genre {
    private String name;
    private int songCount;

    public Genre(String name, int songCount) {
        this.name = name;
        this.songCount = songCount;
    }

    public String getName() {
        return name;
    }

    public int getSongCount() {
        return songCount;
    }
}
