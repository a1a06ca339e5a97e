/*
 * Robolectric tests drive the background, colour-and-size, night-shift and position settings
 * screens through their views. They check what each interaction writes to the app's shared
 * preferences and which status codes it broadcasts. The static helpers move the main looper
 * forward. idle advances virtual time by two seconds. waitFor polls in real time for results from
 * background work. codesSent records broadcast status codes, and touch feeds a single motion event
 * to a view. Each test builds its activity with setup and acts on binding views. It then runs the
 * looper before reading preferences or captured codes, because many effects are posted rather than
 * immediate.
 */
package com.ixrito.controlcenter.phonecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemWallpaper;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;
import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity;
import com.ixrito.controlcenter.phonecontrol.ui.ColorSizeActivity;
import com.ixrito.controlcenter.phonecontrol.ui.NightShiftActivity;
import com.ixrito.controlcenter.phonecontrol.ui.PositionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.WallpaperApi;
import app.dialogs.ColorPickerDialog;
import app.settings.AppSettings;
import app.utils.AppUtils;
import server.LocalServer;

/** Background, colour and size, night shift and position screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Advances the main looper's virtual clock by two seconds and runs the tasks due in that
     * window, so posted work and short delayed callbacks finish before the test asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lets background tasks finish and post their results to the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with 50 ms real sleeps, about ten seconds in all. It drains the
        // main looper after each sleep so results posted from other threads are delivered, and it
        // stops early once done holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the condition is still false after the last poll, the test fails here instead of
        // asserting on stale state.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Registers a local receiver for the app's change-setting action and returns a list that grows
     * with each broadcast's status extra, or -1 when that extra is absent. Local broadcasts are
     * delivered through the main looper, so callers register before acting and run idle before
     * checking the list. The receiver stays registered for the rest of the test.
     */
    static List<Integer> codesSent(Context context) {
        List<Integer> codes = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                codes.add(intent.getIntExtra(AppUtils.EXTRA_STATUS, -1));
            }
        }, new IntentFilter(AppUtils.actionChangeSetting(context)));
        return codes;
    }

    /**
     * Calls onTouchEvent directly with one event at view-local coordinates, so the view's own
     * handler runs without dispatch through parents. Down time and event time are equal, so no
     * time passes inside a gesture.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void backgroundSwitchesStoreAndOnlineWallpaperIsApplied() throws Exception {
        // The local server must be running before the activity asks for its catalogue and
        // wallpapers.
        LocalServer.start();
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        SharedPreferences prefs = AppSettings.getInstance(activity).c;

        // Each switch click is followed by idle because the stored value is written by posted
        // work. Reading with a default of true means the assertion passes only if false was
        // actually written.
        activity.binding.blurSwitch.performClick();
        idle();
        assertFalse(prefs.getBoolean("isBlur", true));
        activity.binding.wallpaperSwitch.performClick();
        idle();
        // The read default of 1 differs from the expected 2, so a missing key fails the assertion.
        assertEquals(2, prefs.getInt("statusWallpaper", 1));

        // The catalogue lists categories 1, 2 and 53; 53 is dropped.
        waitFor(() -> activity.getPendingItems().size() == 2);
        // There is one tab per remaining category, so the tab count must match the pending item
        // count.
        assertEquals(2, activity.binding.tabLayout.getTabCount());
        // The first category's wallpapers come from a second load after the category list, so the
        // test waits again. idle then lets the pager bind its rows.
        waitFor(() -> !activity.getPendingItems().get(0).getArrWallpaper().isEmpty());
        idle();
        ItemWallpaper wallpaper = activity.getPendingItems().get(0).getArrWallpaper().get(0);
        // The pager's first child is its inner RecyclerView, whose first child is the page of the
        // first tab. That page's first row is clicked to apply the wallpaper read above.
        RecyclerView page = (RecyclerView) ((RecyclerView) activity.binding.pager.getChildAt(0)).getChildAt(0);
        page.getChildAt(0).findViewById(R.id.iconView).performClick();

        // Status 3 is the value the gallery test also expects once a picture is applied. The test
        // waits for it because the download and store happen off the main thread.
        waitFor(() -> prefs.getInt("statusWallpaper", 1) == 3);
        String path = prefs.getString("wallpaperBackground", null);
        // The stored path is the wallpaper folder plus categoryId_id.jpg. For example, category 1
        // and wallpaper 7 give the folder followed by 1_7.jpg.
        assertEquals(AppUtils.wallpaperFolder(activity) + wallpaper.getCategoryId() + "_" + wallpaper.getId() + ".jpg", path);
        assertTrue(new File(path).length() > 0);
        assertEquals(activity.getString(R.string.als_string), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Native graphics make bitmap encoding and decoding produce real pixels, which uCrop needs in
     * order to load and cut the image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryImageIsCroppedAndApplied() throws Exception {
        BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        SharedPreferences prefs = AppSettings.getInstance(activity).c;
        ShadowActivity shadow = shadowOf(activity);
        File picture = new File(activity.getCacheDir(), "picked.png");
        // A 300 by 600 red PNG is written to the cache directory, and the picker result points at
        // that file.
        Bitmap bitmap = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Tapping premiumImage must start an open-document picker for a result. Returning the
        // file's Uri as the pick makes the activity start uCrop next.
        activity.binding.premiumImage.performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The output path is already chosen inside the wallpaper folder before cropping starts,
        // and the cropped file lands there.
        assertTrue(activity.getPendingPath().startsWith(AppUtils.wallpaperFolder(activity)));

        // uCrop's own screen loads the picture, and its crop button saves the cut to pendingPath.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The crop view decodes the image asynchronously, so the crop menu item is clicked only
        // after a drawable exists.
        UCropView view = cropper.findViewById(com.yalantis.ucrop.R.id.ucrop);
        waitFor(() -> view.getCropImageView().getDrawable() != null);
        shadowOf(cropper).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        // Saving the cut happens in the background, and the cropper finishes itself once it is
        // written.
        waitFor(cropper::isFinishing);
        // The assertion message is uCrop's error taken from the result intent, so a failure
        // reports why cropping failed.
        assertEquals(String.valueOf(com.yalantis.ucrop.UCrop.getError(shadowOf(cropper).getResultIntent())), Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's result is handed back to the background screen as its activity result, and
        // that stores the path and status 3 checked below.
        shadow.receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        assertTrue(new File(activity.getPendingPath()).length() > 0);
        assertEquals(3, prefs.getInt("statusWallpaper", 1));
        assertEquals(activity.getPendingPath(), prefs.getString("wallpaperBackground", null));
    }

    @Test
    public void failedCatalogueLoadShowsRetry() throws Exception {
        String server = System.getProperty(WallpaperApi.SERVER_PROPERTY);
        // Nothing normally listens on loopback port 1, so the catalogue request fails and the
        // retry group should appear.
        System.setProperty(WallpaperApi.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            BackgroundActivity activity = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
            waitFor(() -> activity.binding.group.getVisibility() == View.VISIBLE);
            assertTrue(activity.binding.resetText.hasOnClickListeners());
        } finally {
            // Restores the earlier property, or clears it when none was set, so later tests in the
            // same JVM reach the local server again.
            if (server == null) System.clearProperty(WallpaperApi.SERVER_PROPERTY);
            else System.setProperty(WallpaperApi.SERVER_PROPERTY, server);
        }
    }

    @Test
    public void colourAndSizesAreStoredAndBroadcast() {
        ColorSizeActivity activity = Robolectric.buildActivity(ColorSizeActivity.class).setup().get();
        SharedPreferences prefs = AppSettings.getInstance(activity).c;
        List<Integer> codes = codesSent(activity);

        activity.binding.imColor.performClick();
        idle();
        // After idle, the colour picker is the most recently shown dialog.
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        View picker = dialog.binding.view7;
        // Cells are taken as square at a twelfth of the picker's width. With a 600 px view each
        // cell is 50 px, so the touch below lands at (75, 25), the centre of cell index 1 in the
        // top row.
        float cell = picker.getWidth() / 12f;
        // Second cell of the first row, then 50 % opacity.
        touch(picker, MotionEvent.ACTION_DOWN, cell * 1.5f, cell / 2);
        // Touching view3 at half its width sets the opacity. A y of 1 keeps the touch inside the
        // view.
        touch(dialog.binding.view3, MotionEvent.ACTION_DOWN, dialog.binding.view3.getWidth() / 2f, 1);
        dialog.binding.view5.performClick();
        // Index 1 of colors_picker is the colour of the cell that was touched.
        int expected = Color.parseColor(activity.getResources().getStringArray(R.array.colors_picker)[1]);
        int stored = prefs.getInt("colorStart", 0);
        // Only the RGB bits are compared, because the stored value carries the chosen alpha in its
        // top byte.
        assertEquals(expected & 0xFFFFFF, stored & 0xFFFFFF);
        // The alpha byte stored must equal the alpha the dialog reports.
        assertEquals(dialog.getAlpha(), Color.alpha(stored));
        assertTrue(dialog.getAlpha() != 0x99);
        idle();
        // Status 5 must reach the receiver once the looper delivers the broadcast.
        assertTrue(codes.contains(5));

        View width = activity.binding.seekbarWidth;
        // A release at half the seek bar's width is 50 percent. The stored width is min + 50 *
        // (max - min) / 100 in integer arithmetic, so min 20 and max 120 give 70.
        touch(width, MotionEvent.ACTION_UP, width.getWidth() / 2f, 1);
        assertEquals(activity.getMinWidth() + 50 * (activity.getMaxWidth() - activity.getMinWidth()) / 100,
                prefs.getInt("widthViewStart", 0));
        idle();
        assertTrue(codes.contains(4));
    }

    @Test
    public void nightShiftSwitchesExcludeEachOtherAndIntensityIsStored() {
        NightShiftActivity activity = Robolectric.buildActivity(NightShiftActivity.class).setup().get();
        SharedPreferences prefs = AppSettings.getInstance(activity).c;
        List<Integer> codes = codesSent(activity);

        // Turning on scheduling clears the manual flag, and turning manual on again clears
        // scheduling, so the two stored flags are never both true in this sequence.
        activity.binding.swNightShift.performClick();
        idle();
        assertTrue(prefs.getBoolean("enaNightShift", false));
        activity.binding.swScheduled.performClick();
        idle();
        assertTrue(prefs.getBoolean("isScheduled", false));
        assertFalse(prefs.getBoolean("enaNightShift", false));
        // The from-time row shows once scheduling is on.
        assertEquals(View.VISIBLE, activity.binding.tvTimeFrom.getVisibility());
        activity.binding.swNightShift.performClick();
        idle();
        assertFalse(prefs.getBoolean("isScheduled", false));

        // Default alpha 0x40 shows as 44; one step up stores alpha 65.
        activity.binding.seekbarNightShift.changeValue(true);
        // Only the alpha byte of the stored night-shift colour is compared.
        assertEquals(65, Color.alpha(prefs.getInt("colorNightShift", 0)));
        assertTrue(codes.contains(7));
    }

    @Test
    public void positionEdgeAndDragAreStored() {
        PositionActivity activity = Robolectric.buildActivity(PositionActivity.class).setup().get();
        SharedPreferences prefs = AppSettings.getInstance(activity).c;
        List<Integer> codes = codesSent(activity);

        // Choosing the first edge stores positionStart 0 and resets locationY to 50. Each read
        // default differs from the expected value, so an absent key fails.
        activity.binding.imPos0.performClick();
        assertEquals(0, prefs.getInt("positionStart", 1));
        assertEquals(50, prefs.getInt("locationY", 0));
        // getCreatedFromResId tells which drawable each background came from: the chosen edge
        // shows the selected shape and the other one the normal shape.
        assertEquals(R.drawable.bg_position_selected, shadowOf(activity.binding.imPos0.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_position_normal, shadowOf(activity.binding.imPos1.getBackground()).getCreatedFromResId());

        // Dragging down a tenth of the screen moves the trigger from 50 to 60.
        View arrow = activity.binding.position;
        touch(arrow, MotionEvent.ACTION_DOWN, 10, 100);
        // With a screen height of 2000 the finger moves from y 100 to y 301, a drag of 201 px,
        // just over one tenth of the screen.
        touch(arrow, MotionEvent.ACTION_MOVE, 10, 101 + AppSettings.screenHeight(activity) / 10f);
        assertEquals(60, prefs.getInt("locationY", 0));
        // square, so the arrow turned for the top and bottom edges keeps its heads
        assertTrue(arrow.getWidth() > 0 && arrow.getWidth() == arrow.getHeight());
        idle();
        // The drag's broadcast of code 4 is delivered only after the looper runs.
        assertTrue(codes.contains(4));

        activity.binding.imPos1.performClick();
        // The second edge stores positionStart 1 and sets locationY to 0, not the 50 used for the
        // first edge.
        assertEquals(1, prefs.getInt("positionStart", 0));
        assertEquals(0, prefs.getInt("locationY", -1));
    }
}
