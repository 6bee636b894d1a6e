/*
 * Tests the album grid and the single-picture preview: JPEGs are written into the album folder
 * under the emulated external storage, screens are built and clicked with the Screen helpers, and
 * results are read from the intents the screens start. The album scan runs on a paused executor so
 * the test can check that the grid only changes once the main looper runs. Sharing, wallpaper and
 * add-new are checked through the intents started and through Screen.Media, registered as the
 * media provider.
 */
package com.draronor.tulipphotoframes;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.draronor.tulipphotoframes.vq4.R;
import com.draronor.tulipphotoframes.vq4.activities.AlbumActivity;
import com.draronor.tulipphotoframes.vq4.activities.EditActivity;
import com.draronor.tulipphotoframes.vq4.activities.PreviewActivity;
import com.draronor.tulipphotoframes.vq4.activities.StepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;

import static com.draronor.tulipphotoframes.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewTest {

    /**
     * The folder the app saves to and lists; the jpeg helper makes its parent folders.
     */
    private final File album = new File(Environment.getExternalStorageDirectory(), "Tulip Photo Frames");

    /**
     * Opens the preview on the picture whose path is in the "filepath" extra, taken through
     * create, start and resume.
     */
    private static PreviewActivity preview(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("filepath", path);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    @Test
    public void albumShowsTheSavedPicturesAndATapPreviewsOne() throws Exception {
        // With no files yet the grid must be empty once the main looper has drained.
        AlbumActivity empty = Robolectric.setupActivity(AlbumActivity.class);
        idle();
        assertEquals(0, ((GridView) empty.findViewById(R.id.gridview)).getAdapter().getCount());

        File first = jpeg(new File(album, "1.jpg"), 60, 60, Color.RED);
        File second = jpeg(new File(album, "2.jpg"), 60, 60, Color.RED);
        // Background work of AsyncTasks now waits in this executor until runAll, which splits the
        // scan from its main-thread update.
        PausedExecutorService worker = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(worker);
        AlbumActivity screen = Robolectric.setupActivity(AlbumActivity.class);
        GridView grid = screen.findViewById(R.id.gridview);
        worker.runAll();
        // The scan has run, but the grid's list changes only on the main thread.
        assertEquals(0, grid.getAdapter().getCount());
        idle();
        // Cells are filled by loader threads, so the test polls rather than idling once.
        await(() -> grid.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.frameimage);
            // A cell starts with the app logo; a drawable from any other resource means its
            // thumbnail arrived.
            await(() -> shadowOf(cell.getDrawable()).getCreatedFromResId() != R.drawable.apps_logo);
        }

        grid.performItemClick(null, 1, 1);
        String path = shadowOf(screen).getNextStartedActivity().getStringExtra("filepath");
        // The file order in the grid is not fixed, so the started path may be either picture.
        assertTrue(Arrays.asList(first.getPath(), second.getPath()).contains(path));

        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        // Every image button in the toolbar is clicked; afterwards the album must be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(screen.isFinishing());

        // No storage to make the album in: the grid stays empty.
        ShadowEnvironment.setExternalStorageDirectory(first.toPath());
        // With external storage set to a plain file the album folder cannot be made under it.
        GridView none = Robolectric.setupActivity(AlbumActivity.class).findViewById(R.id.gridview);
        worker.runAll();
        idle();
        assertEquals(0, none.getAdapter().getCount());
    }

    @Test
    public void previewShowsThePictureSampledDownOrNothingWhenItIsMissing() throws Exception {
        // A 1760x2400 picture shows as 440x600, a quarter each way, so the preview decodes it
        // sampled down by 4.
        File big = jpeg(new File(album, "big.jpg"), 1760, 2400, Color.RED);
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview(big.getPath()).findViewById(R.id.albumimageview)).getDrawable()).getBitmap();
        assertEquals(440, shown.getWidth());
        assertEquals(600, shown.getHeight());

        ImageView missing = preview(new File(album, "gone.jpg").getPath()).findViewById(R.id.albumimageview);
        // For a missing file the view still gets a BitmapDrawable, but one holding no bitmap.
        assertNull(((BitmapDrawable) missing.getDrawable()).getBitmap());
    }

    @Test
    public void previewSharesThePicture() throws Exception {
        String path = jpeg(new File(album, "shared.jpg"), 20, 20, Color.RED).getPath();
        PreviewActivity screen = preview(path);
        screen.findViewById(R.id.shareClick).performClick();
        // Sharing starts a chooser; the SEND intent itself is its EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Tulip Photo Frames"));
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void wallpaperStartsTheSystemCropperOnThePicturesMediaStoreEntry() throws Exception {
        // The device's wallpaper cropper, which Robolectric does not have.
        ComponentName cropper = new ComponentName("com.android.wallpapercropper", "Cropper");
        // The cropper accepts only content Uris, so it is reached only if the preview passes a
        // media entry rather than a file path.
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER);
        filter.addDataScheme("content");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cropper);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cropper, filter);

        // Screen.Media answers inserts with ENTRY and records the values inserted.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        String path = jpeg(new File(album, "wall.jpg"), 20, 20, Color.RED).getPath();
        PreviewActivity screen = preview(path);
        screen.findViewById(R.id.wallpaperClick).performClick();
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, crop.getAction());
        assertEquals(Media.ENTRY, crop.getData());
        // The entry inserted must name the picture's file in its DATA column.
        assertEquals(path, Media.inserted.getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void addNewClosesThePreviewAndTheEditorOrElseTheAlbum() throws Exception {
        String path = jpeg(new File(album, "new.jpg"), 20, 20, Color.RED).getPath();
        // The editor takes its picture from StepActivity.editBitmap, which is set before it
        // starts.
        StepActivity.editBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        EditActivity editor = Robolectric.setupActivity(EditActivity.class);
        PreviewActivity screen = preview(path);
        screen.findViewById(R.id.addNewClick).performClick();
        // With an editor open, add new closes both the preview and the editor.
        assertTrue(screen.isFinishing() && editor.isFinishing());

        // Clearing the editor's static instance leaves the preview no editor to close, so the
        // album is closed instead.
        EditActivity.instance = null;
        AlbumActivity album = Robolectric.setupActivity(AlbumActivity.class);
        screen = preview(path);
        screen.findViewById(R.id.addNewClick).performClick();
        assertTrue(screen.isFinishing() && album.isFinishing());
    }
}
