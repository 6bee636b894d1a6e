package com.c.a.a;

/** Stand-in for the picture chooser's ImageChooserListener (shrunk name g). */
public interface g {
    /** One picture was chosen. */
    void a(c image);

    /** Several pictures were chosen. */
    void a(d images);

    /** No picture: the reason. */
    void a(String reason);
}
