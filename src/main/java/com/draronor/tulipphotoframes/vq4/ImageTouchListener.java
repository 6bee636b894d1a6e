/*
 * Pans the photo by one-finger drags and pinch-zooms it about the midpoint of the first two
 * fingers, by changing a Matrix it owns and pushing it into the ImageView after each move. On a
 * touch down while the view's scale type is not MATRIX, the matrix is first seeded from the view's
 * current image matrix and the scale type switched, so the photo keeps where the layout placed it.
 * The last finger position and the last finger spread are kept between events, so each move
 * applies only the change since the previous one.
 */
package com.draronor.tulipphotoframes.vq4;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the photo with one finger and zooms it with two, through the ImageView's image matrix,
 * starting from where the view's scale type put it.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private final ImageView imageView;
    /**
     * Holds the whole pan and zoom so far; it is copied from the view only at the switch to
     * MATRIX, and later changes build on it.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Values from the previous event; moves apply differences against them, never absolute
     * positions.
     */
    private float lastX, lastY, lastDistance;

    public ImageTouchListener(Context context, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Runs once per view: after the switch later downs skip it and keep the pan and
                // zoom already made.
                if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(imageView.getImageMatrix());
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Spread at the moment the second finger lands; the first pinch move is measured
                // against it.
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the photo from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                // Resetting lastX and lastY to the remaining finger stops the next one-finger move
                // from jumping by the gap between the two fingers.
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float distance = distance(event);
                    // Ratio of the new spread to the last: fingers 50 apart moving to 100 apart
                    // give a scale of 2.
                    float scale = distance / lastDistance;
                    matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    // Keeping the new spread makes each scale relative to the last move, so steps
                    // multiply: 50 to 100 to 150 gives 2, then 1.5, 3 in all.
                    lastDistance = distance;
                } else {
                    // Drag from (100,100) to (130,120) moves the photo by (30,20).
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                imageView.setImageMatrix(matrix);
                break;
        }
        // Returning true takes every event, so the rest of the gesture keeps arriving here.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
