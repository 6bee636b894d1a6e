package com.c.a.a;

import java.util.ArrayList;

/** Stand-in for the picture chooser's ChosenImages (shrunk name d). */
public class d extends ArrayList<c> {
}
