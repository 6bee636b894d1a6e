package com.kbeanie.imagechooser.api;

/** Stand-in for the picture chooser's ChosenImage. */
public class ChosenImage {
    private final String path;
    private final String thumbnail;

    ChosenImage(String path, String thumbnail) {
        this.path = path;
        this.thumbnail = thumbnail;
    }

    /** The picture's file path. */
    public String getFilePathOriginal() {
        return path;
    }

    /** The file to show: the smaller copy when thumbnails are on. */
    public String getFileThumbnail() {
        return thumbnail;
    }
}
