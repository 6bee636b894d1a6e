/*
 * Drives the photo editor end to end: each test fills StepActivity.editBitmap with a 200x100
 * blue-heavy picture, runs AsyncTasks on the calling thread and builds the editor. Tests then tap
 * toolbar words, pick from the grid fragment in R.id.main, touch the sticker view and read back
 * either image-matrix values, pixels drawn from views, or the saved JPEG. Each pick is followed by
 * idle so fragment transactions and posted work land before asserting.
 */
package com.draronor.tulipphotoframes;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toolbar;

import com.draronor.tulipphotoframes.vq4.R;
import com.draronor.tulipphotoframes.vq4.activities.EditActivity;
import com.draronor.tulipphotoframes.vq4.activities.PreviewActivity;
import com.draronor.tulipphotoframes.vq4.activities.StepActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.draronor.tulipphotoframes.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * Invert turns (40,60,220) into (215,195,35), the colour the effect test expects.
     */
    private static final int PHOTO = Color.rgb(40, 60, 220);
    private EditActivity editor;
    private View stickerView;

    @Before
    public void openEditor() {
        StepActivity.editBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        StepActivity.editBitmap.eraseColor(PHOTO);
        // Runnable::run makes AsyncTask work run at once on the thread that starts it, so no
        // polling is needed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor = Robolectric.setupActivity(EditActivity.class);
        stickerView = editor.findViewById(R.id.sticker_view);
    }

    private String title() {
        return ((Toolbar) editor.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Taps the toolbar word, lets the fragment transaction commit, and returns the grid of the
     * fragment now in R.id.main.
     */
    private GridView openGrid(String button) {
        tap(editor, button);
        idle();
        return editor.getFragmentManager().findFragmentById(R.id.main).getView().findViewById(R.id.gridview);
    }

    /**
     * Colour at the centre of what the sticker view draws, where a newly added sticker lands.
     */
    private int centre() {
        Bitmap shown = draw(stickerView);
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /**
     * The nine matrix values, read by the Matrix index constants.
     */
    private static float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void aFingerPansThePhotoAndTwoFingersZoomIt() {
        ImageView photo = editor.findViewById(R.id.touch_imageview);
        float[] start = values(photo);
        // One finger from (100,100) to (130,120) must shift the translation by exactly (30,20).
        touch(stickerView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(stickerView, MotionEvent.ACTION_MOVE, 130, 120);
        touch(stickerView, MotionEvent.ACTION_UP, 130, 120);
        float[] moved = values(photo);
        assertEquals(start[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(start[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.01);

        touch(stickerView, MotionEvent.ACTION_DOWN, 100, 100);
        // A second finger's down carries its index 1 in the action bits; fingers 50 apart then
        // spread to 100 must double the scale.
        touch(stickerView, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 150, 100);
        touch(stickerView, MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
        assertEquals(moved[Matrix.MSCALE_X] * 2, values(photo)[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void aTappedFrameGoesOverThePhoto() {
        GridView frames = openGrid("Frame");
        assertEquals("Select Frame", title());
        // Position 2 is the third of the 18 frames, drawn from image3.
        assertEquals(18, frames.getAdapter().getCount());
        frames.performItemClick(null, 2, 2);
        idle();
        View frame = editor.findViewById(R.id.imageFrame);
        assertEquals(R.drawable.image3, shadowOf(frame.getBackground()).getCreatedFromResId());
        // Picking a frame removes the picker fragment and brings back the editor's title.
        assertNull(editor.getFragmentManager().findFragmentById(R.id.main));
        assertEquals("Photo Editor", title());
    }

    @Test
    public void aTappedStickerIsDrawnOverThePhotoAndAFingerMovesIt() {
        GridView stickers = openGrid("Sticker");
        // Position 7 is the eighth sticker, s8; its pixel (24,24) is the colour compared against
        // the view's centre.
        assertEquals(20, stickers.getAdapter().getCount());
        stickers.performItemClick(null, 7, 7);
        idle();
        int sticker = ((BitmapDrawable) editor.getDrawable(R.drawable.s8)).getBitmap().getPixel(24, 24);
        assertEquals(sticker, centre());

        float x = stickerView.getWidth() / 2f, y = stickerView.getHeight() / 2f;
        touch(stickerView, MotionEvent.ACTION_DOWN, x, y);
        // Dragging the sticker 60 pixels right must move its colour there and uncover its old
        // spot.
        touch(stickerView, MotionEvent.ACTION_MOVE, x + 60, y);
        touch(stickerView, MotionEvent.ACTION_UP, x + 60, y);
        Bitmap shown = draw(stickerView);
        assertEquals(sticker, shown.getPixel((int) x + 60, (int) y));
        assertNotEquals(sticker, shown.getPixel((int) x, (int) y));
    }

    /**
     * Clicks a button in the filters fragment, lets its result post, and returns pixel (10,10) of
     * the photo view's bitmap.
     */
    private int effect(int button) {
        Fragment filters = editor.getFragmentManager().findFragmentById(R.id.filter_layout);
        filters.getView().findViewById(button).performClick();
        idle();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.touch_imageview)).getDrawable()).getBitmap();
        return shown.getPixel(10, 10);
    }

    @Test
    public void effectRunsTheFiltersOnTheOriginalAndBackOrTheFrameClosesThePanel() {
        tap(editor, "Effect");
        idle();
        int grey = effect(R.id.grayscale);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        // Invert after grayscale still gives the inverse of the photo's colour, so each filter
        // runs on the original, not on the last result; original then brings back PHOTO.
        assertEquals(Color.rgb(215, 195, 35), effect(R.id.invert));
        assertEquals(PHOTO, effect(R.id.original));

        // Back while the filters panel is open must close only the panel, not the editor.
        editor.onBackPressed();
        idle();
        assertNull(editor.getFragmentManager().findFragmentById(R.id.filter_layout));
        assertFalse(editor.isFinishing());

        tap(editor, "Effect");
        idle();
        // A touch on the frame also closes the panel.
        touch(editor.findViewById(R.id.imageFrame), MotionEvent.ACTION_DOWN, 5, 5);
        idle();
        assertNull(editor.getFragmentManager().findFragmentById(R.id.filter_layout));
    }

    @Test
    public void doneSavesPhotoFrameAndStickerAsANewJpegAndOpensItsPreview() {
        // Adds sticker s8 directly, without opening the sticker grid.
        editor.onResult(R.drawable.s8, "Sticker");
        tap(editor, "Done");
        assertEquals("Saved image successfully.", ShadowToast.getTextOfLatestToast());
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        File saved = new File(preview.getStringExtra("filepath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Tulip Photo Frames"), saved.getParentFile());

        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        int w = picture.getWidth(), h = picture.getHeight();
        assertEquals(stickerView.getWidth(), w);
        // JPEG compression shifts exact values, so three points across the width are checked only
        // by their strongest channel.
        assertEquals(Color.GREEN, near(picture.getPixel(w / 2, h / 2)));
        assertEquals(Color.BLUE, near(picture.getPixel(w / 4, h / 2)));
        assertEquals(Color.RED, near(picture.getPixel(3, h / 2)));
    }

    /** The strongest channel of a JPEG's pixel. */
    private static int near(int pixel) {
        int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
        // Ties fall through: (200,200,10) gives GREEN since red is not above green, and green
        // above blue.
        return r > g && r > b ? Color.RED : g > b ? Color.GREEN : Color.BLUE;
    }
}
