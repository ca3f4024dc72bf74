/*
 * Name and path are stored as given. Nothing here derives the name from the path, so callers keep
 * the two consistent.
 */
package com.norbenex.musicplayer.mp3player.model;

/**
 * A directory that holds songs; its name is the last part of its path.
 */
public class Folder {
    private String name;
    private String path;

    public Folder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
