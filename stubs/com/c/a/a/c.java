package com.c.a.a;

/** Stand-in for the picture chooser's ChosenImage (shrunk name c). */
public class c {
    private final String path;
    private final String thumbnail;

    c(String path, String thumbnail) {
        this.path = path;
        this.thumbnail = thumbnail;
    }

    /** The picture's file path. */
    public String a() {
        return path;
    }

    /** The file to show: the smaller copy when thumbnails are on. */
    public String b() {
        return thumbnail;
    }
}
