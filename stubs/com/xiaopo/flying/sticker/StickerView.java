package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sticker view: a FrameLayout that draws its stickers over its children. Unlocked,
 * a finger drags the sticker it lands on; a touch elsewhere reaches the children.
 */
public class StickerView extends FrameLayout {

    /**
     * Of these callbacks, this stub only ever calls onStickerClicked, on a touch that ends without
     * moving. The library also reports deletes, drags, zooms, flips and double taps.
     */
    public interface OnStickerOperationListener {
        /** A sticker was tapped. */
        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker current;
    private Sticker dragged;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;
    private float lastX, lastY;
    private boolean moved;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Adds a sticker in the middle. */
    public void addSticker(Sticker sticker) {
        sticker.matrix.setTranslate((getWidth() - sticker.width()) / 2f, (getHeight() - sticker.height()) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    /** Puts the sticker in place of the current one. */
    public void replace(Sticker sticker) {
        if (current != null) {
            sticker.matrix.set(current.matrix);
            stickers.set(stickers.indexOf(current), sticker);
            current = sticker;
            invalidate();
        }
    }

    /** Writes what the view shows into the file as a JPEG. */
    public void save(File file) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked || event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).bounds().contains(event.getX(), event.getY())) {
                current = dragged = stickers.get(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Handles one finger only, and only moves the sticker; the library also zooms and rotates with
     * two fingers and through its corner icons.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragged == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX, dy = event.getY() - lastY;
                if (constrained) {
                    RectF bounds = dragged.bounds();
                    dx = Math.max(-bounds.left, Math.min(getWidth() - bounds.right, dx));
                    dy = Math.max(-bounds.top, Math.min(getHeight() - bounds.bottom, dy));
                }
                dragged.matrix.postTranslate(dx, dy);
                moved = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && listener != null) {
                    listener.onStickerClicked(dragged);
                }
                dragged = null;
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
