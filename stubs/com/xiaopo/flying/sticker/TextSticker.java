package com.xiaopo.flying.sticker;

/** Stand-in for the sticker view's TextSticker: the app only tests for the type. */
public abstract class TextSticker extends Sticker {
}
