package com.kbeanie.imagechooser.api;

/** Stand-in for the picture chooser's ImageChooserListener. */
public interface ImageChooserListener {
    /** One picture was chosen. */
    void onImageChosen(ChosenImage image);

    /** Several pictures were chosen. */
    void onImagesChosen(ChosenImages images);

    /** No picture: the reason. */
    void onError(String reason);
}
