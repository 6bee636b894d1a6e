/*
 * Tests the start screen: the title, the paged pictures with their dots, the options menu, the
 * album button online and offline, and the gallery and camera paths that load a picture into
 * StepActivity.editBitmap and start the editor. Results of started activities are fed back through
 * the activity shadow, and editBitmap is cleared before each test since it is static. Camera tests
 * register Screen.Media so the capture has a media entry and a file path to write to.
 */
package com.draronor.tulipphotoframes;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toolbar;

import com.draronor.tulipphotoframes.vq4.R;
import com.draronor.tulipphotoframes.vq4.activities.AlbumActivity;
import com.draronor.tulipphotoframes.vq4.activities.EditActivity;
import com.draronor.tulipphotoframes.vq4.activities.StepActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.draronor.tulipphotoframes.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // The static bitmap survives between tests; clearing it lets assertEditorOpensWith wait
        // for a new one.
        StepActivity.editBitmap = null;
    }

    /**
     * The resource id the ImageView's drawable was made from.
     */
    private static int shown(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Four dots, with only the one at index white drawn white and the rest green.
     */
    private static void assertDots(Activity step, int white) {
        ViewGroup dots = step.findViewById(R.id.layout_point);
        assertEquals(4, dots.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == white ? R.drawable.pager_point_white : R.drawable.pager_point_green, shown(dots.getChildAt(i)));
        }
    }

    @Test
    public void startScreenShowsTitlePagesAndDotsThatFollowASwipe() {
        StepActivity step = Robolectric.setupActivity(StepActivity.class);
        assertEquals("Tulip Photo Frames", ((Toolbar) step.findViewById(R.id.toolbar)).getTitle());
        ViewGroup pager = step.findViewById(R.id.vp_step);
        assertEquals(R.drawable.a1, shown(pager.getChildAt(0)));
        assertDots(step, 0);

        // A swipe from x 300 to 20 turns to the second page; the pager then holds one child.
        swipe(pager, 300, 20, 100);
        assertEquals(1, pager.getChildCount());
        assertEquals(R.drawable.a2, shown(pager.getChildAt(0)));
        assertDots(step, 1);
    }

    @Test
    public void optionsMenuRatesSharesShowsMoreAppsAndExits() {
        StepActivity step = Robolectric.setupActivity(StepActivity.class);
        ShadowActivity screen = shadowOf(step);
        // Each menu item starts an activity that the shadow records, read back in order.
        screen.clickMenuItem(R.id.action_rate);
        Intent rate = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.draronor.tulipphotoframes.vq4", rate.getDataString());

        screen.clickMenuItem(R.id.action_more);
        assertTrue(screen.getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        screen.clickMenuItem(R.id.action_share);
        Intent share = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Tulip Photo Frames"));

        screen.clickMenuItem(R.id.action_exit);
        assertTrue(step.isFinishing());
    }

    @Test
    public void albumOnlineWaitsForTheInterstitialThenOpensTheAlbumWithItsBanner() {
        StepActivity step = Robolectric.setupActivity(StepActivity.class);
        ViewGroup nativeSlot = step.findViewById(R.id.adnative);
        // The native ad slot holds one view 132dp high, rounded to pixels with the screen's
        // density.
        assertEquals(1, nativeSlot.getChildCount());
        assertEquals(Math.round(132 * step.getResources().getDisplayMetrics().density), nativeSlot.getChildAt(0).getHeight());

        tap(step, "Album");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading...", shadowOf(loading).getTitle());
        assertTrue(loading.isShowing());
        // Idling lets the interstitial's load finish, which closes the dialog and starts the
        // album.
        idle();
        assertFalse(loading.isShowing());
        Intent album = shadowOf(step).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());

        AlbumActivity albumScreen = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        // The album shows its banner in relads.
        assertEquals(1, ((ViewGroup) albumScreen.findViewById(R.id.relads)).getChildCount());
    }

    @Test
    public void albumOfflineOpensAtOnceWithoutAds() {
        // No active network means offline: no native ad, no loading dialog, and the album starts
        // at once.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        StepActivity step = Robolectric.setupActivity(StepActivity.class);
        assertEquals(0, ((ViewGroup) step.findViewById(R.id.adnative)).getChildCount());
        tap(step, "Album");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(AlbumActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertEditorOpensWith(Activity step, int width, int height) throws InterruptedException {
        // The picture is loaded off the main thread, so the test polls for it.
        await(() -> StepActivity.editBitmap != null);
        Bitmap photo = StepActivity.editBitmap;
        assertEquals(width, photo.getWidth());
        assertEquals(height, photo.getHeight());
        // The picture is red JPEG, so channels are checked by thresholds rather than exact values.
        assertTrue(Color.red(photo.getPixel(5, 5)) > 200 && Color.green(photo.getPixel(5, 5)) < 60);
        assertEquals(EditActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryLoadsThePickedPictureIntoTheEditor() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StepActivity step = Robolectric.setupActivity(StepActivity.class);
        tap(step, "Gallery");
        ShadowActivity.IntentForResult pick = shadowOf(step).getNextStartedActivityForResult();
        // The gallery pick uses request code 291, the camera 294.
        assertEquals(291, pick.requestCode);

        File picture = jpeg(new File(app.getCacheDir(), "picked.jpg"), 120, 80, Color.RED);
        shadowOf(step).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEditorOpensWith(step, 120, 80);
    }

    @Test
    public void cameraLoadsItsPictureIntoTheEditorAfterTheScreenWasRecreated() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera's output entry comes from Screen.Media, which records the file path; the test
        // writes the camera's JPEG there.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ActivityController<StepActivity> controller = Robolectric.buildActivity(StepActivity.class).setup();
        tap(controller.get(), "Camera");
        ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(294, capture.requestCode);
        assertEquals(Media.ENTRY, capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        jpeg(new File(Media.scanned), 90, 60, Color.RED);

        // Recreating before the result checks that the new screen still finds the camera's file.
        controller.recreate();
        shadowOf(controller.get()).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEditorOpensWith(controller.get(), 90, 60);
    }

    @Test
    public void withoutPermissionsGalleryAndCameraAskForThemAndStartNoChooser() {
        StepActivity step = Robolectric.setupActivity(StepActivity.class);
        tap(step, "Gallery");
        tap(step, "Camera");
        // Without permissions every started activity is a permission request; neither button
        // starts a chooser.
        for (Intent started; (started = shadowOf(step).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(step).getLastRequestedPermission();
        // Both permissions are requested, camera first.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }
}
