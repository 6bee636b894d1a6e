package com.xiaopo.flying.sticker;

/** Stand-in for the sticker view's TextSticker (shrunk name f): the app only tests for the type. */
public abstract class f extends d {
}
