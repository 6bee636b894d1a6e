package com.draronor.tulipphotoframes;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a person at the screen would. */
class Screen {

    /** Runs the main looper until the condition holds, while the loader's threads work. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, before the assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that shows this word. */
    static void tap(Activity activity, String word) {
        ArrayList<View> views = new ArrayList<>();
        // Matches the text a view shows. Throws if no view shows the word.
        activity.getWindow().getDecorView().findViewsWithText(views, word, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    /** Touches the view: the fingers' x and y, one event a pointer count (down, second down, moves, up). */
    static void touch(View view, int action, float... xy) {
        // xy holds x,y pairs, so four numbers make two fingers.
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids run 0, 1, … so pointer index and id agree.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same. Meta and button state are 0, x and y precision 1,
        // and device, edge flags, source and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void swipe(View view, float fromX, float toX, float y) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, y);
        // A midway move as well, so the view sees two moves before the finger lifts.
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, y);
        touch(view, MotionEvent.ACTION_UP, toX, y);
    }

    /** What the view shows. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static File jpeg(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Makes the album folder if it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /**
     * The system's media provider, as far as the app needs it (Robolectric's own takes no file
     * paths): it makes an entry of the file that a camera intent of an app targeting SDK 23 writes
     * into, or of the values inserted.
     */
    public static class Media extends ContentProvider {
        /**
         * Every scan and every insert gets this same entry.
         */
        static final Uri ENTRY = Uri.parse("content://media/external/images/media/1");
        static String scanned;
        static ContentValues inserted;

        @Override
        public Bundle call(String method, String file, Bundle extras) {
            // Records the path the app asks about, so a test can write the camera's picture there.
            scanned = file;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, ENTRY);
            return out;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            return ENTRY;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Queries return no cursor.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
