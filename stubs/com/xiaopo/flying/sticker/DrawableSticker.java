package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Stand-in for the sticker view's DrawableSticker: a drawable at its own size. */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, width(), height());
    }

    @Override
    int width() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    int height() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    void draw(Canvas canvas) {
        // Draws without applying the matrix, because StickerView concatenates it first; in the
        // library, the sticker applies its own matrix inside draw.
        drawable.draw(canvas);
    }
}
