/*
 * Robolectric tests that launch MainActivity and drive its gallery, preview, set-wallpaper button,
 * save button and back key, then check the visible results. DeviceWallpaper replaces
 * WallpaperManager's bitmap setter and keeps the bitmap in a static field, which tests read back
 * through shadowOf to learn its resource id. MainActivity.positionstore is static and outlives a
 * single launch, so a test that needs the default image resets it first.
 */
package com.sydanix.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering the shadow here routes every four-argument setBitmap call in these tests to
 * DeviceWallpaper instead of the platform service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.DeviceWallpaper.class)
public class MainActivityTest {

    /** Stands in for the device's wallpaper service: keeps the bitmap that is set. */
    @Implements(WallpaperManager.class)
    public static class DeviceWallpaper {
        /**
         * Static, so it holds the last bitmap set by any launch; each check reads it right after
         * the click that sets it.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            wallpaper = fullImage;
            return 1;
        }
    }

    private static MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible, so views are laid
        // out and the height check at launch can pass.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void tap(MainActivity activity, int position) {
        // The view argument is null and the id equals the position, so the gallery's click
        // listener must cope without a clicked view.
        activity.gallery.performItemClick(null, position, position);
    }

    @Test
    public void launchOffersSevenWallpapersAndTheBanner() {
        MainActivity activity = launch();
        assertEquals(7, activity.gallery.getAdapter().getCount());
        ViewGroup admob = activity.findViewById(R.id.admob);
        assertTrue(admob.getChildAt(0) instanceof AdView);
        assertTrue(activity.layoutView.getHeight() > 0);
    }

    @Test
    public void tapShowsThatWallpaperInThePreview() {
        MainActivity activity = launch();
        // Positions are zero-based: position 3 is the fourth image, wallfour.
        tap(activity, 3);
        assertEquals(R.drawable.wallfour, shadowOf(activity.img.getDrawable()).getCreatedFromResId());
        assertEquals(3, MainActivity.positionstore);
    }

    @Test
    public void setWallpaperUsesTheTappedImageOrTheFirst() {
        // An earlier test may have left a tapped position stored, so it is cleared to make the
        // untapped launch fall back to wallone.
        MainActivity.positionstore = 0;
        MainActivity activity = launch();
        activity.setWallpaper.performClick();
        assertEquals(R.drawable.wallone, shadowOf(DeviceWallpaper.wallpaper).getCreatedFromResId());
        assertTrue(activity.isFinishing());

        activity = launch();
        tap(activity, 5);
        activity.setWallpaper.performClick();
        assertEquals(R.drawable.wallsix, shadowOf(DeviceWallpaper.wallpaper).getCreatedFromResId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesTheNextFreeImageWhenMounted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "iOS 8 Wallpapers");
        MainActivity activity = launch();
        activity.save.performClick();
        assertTrue(new File(dir, "image0.jpg").length() > 0);
        assertEquals("Congratulation Wallpaper saved , check SD card", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // With image0 already written, adding image1 by hand makes the next save skip both and
        // write image2, showing it takes the first unused number.
        assertTrue(new File(dir, "image1.jpg").createNewFile());
        activity = launch();
        activity.save.performClick();
        assertTrue(new File(dir, "image2.jpg").length() > 0);
    }

    @Test
    public void saveWithoutStorageWritesNothing() {
        // No storage state is set here; the test expects the activity to treat that as unavailable
        // and create no folder.
        MainActivity activity = launch();
        activity.save.performClick();
        assertEquals("Sorry SD Card not available in your Device!", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "iOS 8 Wallpapers").exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheScreen() {
        MainActivity activity = launch();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }
}
