package com.kbeanie.imagechooser.api;

import java.util.ArrayList;

/** Stand-in for the picture chooser's ChosenImages. */
public class ChosenImages extends ArrayList<ChosenImage> {
}
