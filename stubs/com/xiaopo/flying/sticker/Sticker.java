package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/** Stand-in for the sticker view's Sticker: something drawn where its matrix puts it. */
public abstract class Sticker {
    final Matrix matrix = new Matrix();

    abstract int width();

    abstract int height();

    abstract void draw(Canvas canvas);

    /** Where it stands in the view. */
    RectF bounds() {
        RectF bounds = new RectF(0, 0, width(), height());
        matrix.mapRect(bounds);
        return bounds;
    }
}
