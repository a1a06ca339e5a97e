/*
 * Drives the accessibility service's control panel through Robolectric, from the trigger bar to
 * the saved layout. start() creates the service and runs its connect step, after which the trigger
 * bar reflects the preferences written in setUp. swipe() drags across that bar to open the panel,
 * whose PageManager holds the pages, the tiles and the sheets reached through its binding. Each
 * test then acts on views, listeners, drag events or local broadcasts and checks page lists, the
 * "arr_control" preference, system settings or shadow state. The main looper is idled after each
 * step so that work the code posts has run before any assertion.
 */
package com.ixrito.controlcenter.phonecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.binding.MainPageBinding;
import app.control.OverlayController;
import app.pages.ControlTile;
import app.pages.PageItemListener;
import app.pages.PageLayout;
import app.tasks.DelayedRunnable;
import app.view.progress.BrightnessBarView;
import app.widget.ItemLocal;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.progressbar.ViewVolume;
import overlay.OverlayWindowController;

/** The control panel: trigger, opening, closing, live settings, edit mode and the saved layout. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    /**
     * The same private preferences file the tests later read "arr_control" from; setUp rewrites
     * its keys before each test.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Opened in MODE_PRIVATE under the name the tests read back from, so values written here
        // and values saved by the panel share one file.
        prefs = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        // commit() is synchronous, so these values are stored before start() runs. The first test
        // expects positionStart 2 to put the bar on the right edge, and
        // settingsBroadcastMovesAndRecoloursTrigger expects 0 to put it on the left.
        prefs.edit().putBoolean("enableControl", true).putInt("positionStart", 2).putInt("locationY", 30).commit();
    }

    /** Started as Android does: create, then the system's onServiceConnected. */
    private ServiceAccessibility start() throws Exception {
        // create() only runs onCreate; the service is not yet connected at this point.
        ServiceAccessibility service = Robolectric.buildService(ServiceAccessibility.class).create().get();
        // onServiceConnected is protected on AccessibilityService, so it is looked up on that
        // class and made accessible before it is invoked.
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        // Runs everything the connect step posted, so the trigger bar exists and is shown when the
        // caller gets the service.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private void swipe(OverlayWindowController trigger) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x 500, moves to x 300 and lifts, a 200 px drag toward the left
        // along one row; the tests expect this to open the panel.
        trigger.getBar().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 300f, 0));
        trigger.getBar().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300f, 300f, 0));
        trigger.getBar().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 300f, 300f, 0));
        // Idling lets the posted opening work finish, so getOverlayController() already shows the
        // panel afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first tile of the given class on the panel's pages. */
    private static <T extends ControlTile> T tile(PageManager pageManager, Class<T> type) {
        // Pages are walked by index because getPageControl takes an index; the first tile of the
        // class in page order is returned.
        for (int i = 0; i < pageManager.getPages().size(); i++) {
            for (ControlTile tile : pageManager.getPageControl(i).getItemViews()) if (type.isInstance(tile)) return type.cast(tile);
        }
        // Throwing AssertionError fails the calling test with the missing class name instead of
        // returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A finger held on the view for a second, then lifted. */
    private static void hold(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper clock by one second while the finger is down lets a long-press
        // timeout fire before the UP event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Torch strength levels, which Robolectric's camera service lacks. */
    @Implements(CameraManager.class)
    public static class TorchLevels extends ShadowCameraManager {
        /**
         * Static so the test can read the strength the app last asked for without reaching the
         * shadow instance; it starts at 1.
         */
        static int level = 1;

        @Implementation
        protected int getTorchStrengthLevel(String cameraId) {
            // The app's reading of the current torch strength comes from the static level.
            return level;
        }

        @Implementation
        protected void turnOnTorchWithStrengthLevel(String cameraId, int torchStrength) {
            // Records the requested strength, so the test's assertion on level shows what the
            // torch page sent.
            level = torchStrength;
        }
    }

    @Test
    public void triggerAtStoredEdgeAndSwipeOpensPanelWithDefaultPages() throws Exception {
        ServiceAccessibility service = start();
        // The bar controller is obtained through getNightShiftController; the same object also
        // reports the filter state in later tests.
        OverlayWindowController trigger = service.getNightShiftController();
        assertTrue(trigger.getBarShown());
        // Masking with HORIZONTAL_GRAVITY_MASK drops any vertical bits, so only the left or right
        // choice is compared.
        assertEquals(Gravity.RIGHT, trigger.getBarParams().gravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        swipe(trigger);
        OverlayController panel = service.getOverlayController();
        assertTrue(panel.getOverlayShowing());
        PageManager pageManager = panel.getPageManager();
        assertTrue(pageManager.isAttachedToWindow());
        // A fresh install has three pages, and the pager adapter must report the same count as the
        // page list.
        assertEquals(3, pageManager.getPages().size());
        assertEquals(3, pageManager.getBinding().pager.getAdapter().getItemCount());
    }

    @Test
    public void tapOnEmptyAreaClosesPanel() throws Exception {
        ServiceAccessibility service = start();
        swipe(service.getNightShiftController());
        OverlayController panel = service.getOverlayController();
        assertTrue(panel.getOverlayShowing());

        // Calls the result listener directly, standing in for a tap that hits no tile.
        panel.getPageManager().getResultListener().emptyAreaTapped();
        // One second of looper time lets the delayed closing work run before the panel state is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(panel.getOverlayShowing());
        // Closing also removes the PageManager from the window, not only the showing flag.
        assertFalse(panel.getPageManager().isAttachedToWindow());
    }

    @Test
    public void settingsBroadcastMovesAndRecoloursTrigger() throws Exception {
        ServiceAccessibility service = start();
        Context context = RuntimeEnvironment.getApplication();
        // The new values are committed before the broadcasts, because each broadcast only signals
        // the service to act on what is stored.
        prefs.edit().putInt("positionStart", 0).putInt("colorStart", Color.RED).commit();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        // data_status 4 and then 5 are sent with the same action; after both, the test expects the
        // new edge and the new colour.
        lbm.sendBroadcast(new Intent("com.ixrito.controlcenter.phonecontrol.action_change_setting").putExtra("data_status", 4));
        lbm.sendBroadcast(new Intent("com.ixrito.controlcenter.phonecontrol.action_change_setting").putExtra("data_status", 5));
        // LocalBroadcastManager delivers through the main looper, so nothing is applied until this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();

        OverlayWindowController trigger = service.getNightShiftController();
        assertEquals(Gravity.LEFT, trigger.getBarParams().gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Color.RED, trigger.getBar().getPaint().getColor());

        // With enableControl false, the data_status 1 broadcast must hide the bar.
        prefs.edit().putBoolean("enableControl", false).commit();
        lbm.sendBroadcast(new Intent("com.ixrito.controlcenter.phonecontrol.action_change_setting").putExtra("data_status", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(trigger.getBarShown());
    }

    @Test
    public void editModeAddsTileAndLeavingSavesLayout() throws Exception {
        ServiceAccessibility service = start();
        swipe(service.getNightShiftController());
        PageManager pageManager = service.getOverlayController().getPageManager();

        // iconOne enters edit mode: status turns true and an extra page is appended, giving four.
        pageManager.getBinding().iconOne.performClick();
        assertTrue(pageManager.status);
        assertEquals(4, pageManager.getPages().size());

        // The "add item" catalogue hands the chosen tile (Notes, type 8) on when it closes.
        pageManager.getBinding().pickItem.getRoot().expand();
        // The catalogue must be expanded first, then handed the chosen tile.
        pageManager.getBinding().pickItem.getRoot().onItemModeChanged(new ItemMode(8, 1, 1, -1, -1, 0, null, null, "Notes", 1L));
        // The catalogue hands the tile on only after closing, so the clock is advanced before the
        // page state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A tap on an empty area leaves edit mode.
        pageManager.getResultListener().emptyAreaTapped();
        // Leaving edit mode clears status and writes the layout under "arr_control" as JSON.
        assertFalse(pageManager.status);
        String saved = prefs.getString("arr_control", "");
        // The saved string doubles as the assertion message, so a failure prints what was stored.
        assertTrue(saved, saved.contains("\"type\":8"));

        // A fresh start shows the saved layout.
        ServiceAccessibility again = start();
        boolean found = false;
        for (com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage page : again.getOverlayController().getPageManager().getPages()) {
            // |= keeps found true once any page holds a type 8 tile.
            for (ItemMode mode : page.getArrItem()) found |= mode.getType() == 8;
        }
        assertTrue(found);
    }

    @Test
    public void heldTileMovesToNextPageAndIsSaved() throws Exception {
        ServiceAccessibility service = start();
        swipe(service.getNightShiftController());
        PageManager pageManager = service.getOverlayController().getPageManager();
        pageManager.getBinding().iconOne.performClick();
        // Jumps without animation to index 2, the third page, where the held tile starts.
        pageManager.getBinding().pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();

        // Long press picks the "Now Playing" page tile up; held below the page it turns to the next.
        ControlTile tile = pageManager.getPageControl(2).getItemViews().get(0);
        // The tile's ItemMode is kept to find it again later; the page lists hold these same
        // objects.
        ItemMode mode = tile.getGetItemMode();
        tile.performLongClick();
        PageLayout layout = new PageLayout(pageManager, new PageItemListener(pageManager));
        // setDragUp(3) sets the layout's drag-up value before its delayed step runs; the
        // assertions that follow expect the held tile to end on the appended page at index 3.
        layout.setDragUp(3);
        // The delayed step is run directly rather than through a timer, then the looper is given a
        // second to settle.
        new DelayedRunnable(7, layout).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(pageManager.getPages().get(3).getArrItem().contains(mode));
        // Moving the only tile off page 2 leaves that page empty while still in edit mode.
        assertTrue(pageManager.getPages().get(2).isEmpty());

        // Leaving edit mode drops the emptied page and saves the layout with the moved tile last.
        pageManager.getResultListener().emptyAreaTapped();
        // The emptied page is dropped, so the edit page becomes index 2 and the count returns to
        // three.
        assertEquals(3, pageManager.getPages().size());
        assertTrue(pageManager.getPages().get(2).getArrItem().contains(mode));
        // loadControlLayout returns the stored pages as plain Objects, hence the cast to ItemPage
        // below.
        java.util.ArrayList<Object> saved = app.util.AndroidUtilsKt.loadControlLayout(RuntimeEnvironment.getApplication());
        assertEquals(3, saved.size());
        ItemMode last = ((com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage) saved.get(2)).getArrItem().get(0);
        assertEquals(12, last.getType());
        // The first tile of the last saved page is the moved one: type 12 with style 5.
        assertEquals(5, last.getStyle());
    }

    @Test
    public void sizePickerAddsMusicTileAndIconPickerChangesPageIcon() throws Exception {
        ServiceAccessibility service = start();
        swipe(service.getNightShiftController());
        PageManager pageManager = service.getOverlayController().getPageManager();
        pageManager.getBinding().iconOne.performClick();

        // Music from the catalogue opens the size sheet; its 4 x 1 preview places the tile.
        new PageItemListener(pageManager).onItemModeChanged(new ItemMode(12, 2, 2, -1, -1, 1, null, null, "Now Playing", 2L));
        com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickSize sizes = pageManager.getBinding().pickSize.getRoot();
        // The size sheet offers five sizes; index 1 is the one the test expects to place a 4 by 1
        // tile.
        assertEquals(5, sizes.getModes().size());
        sizes.onItemModeChanged(sizes.getModes().get(1));
        shadowOf(Looper.getMainLooper()).idle();
        boolean placed = false;
        for (com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage page : pageManager.getPages()) {
            for (ItemMode m : page.getArrItem()) placed |= m.getType() == 12 && m.getSpanX() == 4 && m.getSpanY() == 1;
        }
        assertTrue(placed);

        // A full-page size that fits on no page from the last one on gets a new page, which the pager shows.
        for (int k = 0; k < 2; k++) {
            pageManager.getBinding().pager.setCurrentItem(pageManager.getPages().size() - 1, false);
            sizes.onItemModeChanged(sizes.getModes().get(4));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the last append the pager shows the newest page.
        assertEquals(pageManager.getPages().size() - 1, pageManager.getBinding().pager.getCurrentItem());

        // A tap on the second page's index glyph opens the icon sheet; a glyph chosen there is saved.
        pageManager.setDragStartIndex(1);
        pageManager.getBinding().pickIcon.getRoot().onItemSelected("X", false);
        assertEquals("X", pageManager.getPages().get(1).getIcon());
        // Choosing a glyph saves the layout at once; the stored JSON carries the new icon.
        assertTrue(prefs.getString("arr_control", "").contains("\"icon\":\"X\""));
    }

    @Test
    public void settingsAndAppShortcutPickersAddTiles() throws Exception {
        ServiceAccessibility service = start();
        swipe(service.getNightShiftController());
        PageManager pageManager = service.getOverlayController().getPageManager();
        pageManager.getBinding().iconOne.performClick();
        PageItemListener items = new PageItemListener(pageManager);

        // Settings shortcut (type 11 style 0): a row of the settings list is chosen.
        items.onItemModeChanged(new ItemMode(11, 1, 1, -1, -1, 0, null, null, "Settings", 3L));
        com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickSetting settings = pageManager.getBinding().pickSetting.getRoot();
        // ClickRouter is given the setting listener, the value 2 and the chosen row's setting
        // action; its onClick delivers that row as if tapped.
        new app.dialogs.ClickRouter(new ui.panel.SettingPickListener(settings), 2,
                new com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemSearchSetting("android.settings.WIFI_SETTINGS")).onClick(settings);
        // A second of looper time lets the sheet close and place the tile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // App shortcut (type 11 style 1): an app of the apps sheet is chosen.
        items.onItemModeChanged(new ItemMode(11, 1, 1, -1, -1, 1, null, null, "App", 4L));
        // The AppInfo carries package, activity class, label and a null fourth value; the placed
        // tile must keep the package and class.
        new ui.panel.IconPickListener(pageManager.getBinding().pickApps.getRoot())
                .onIconPicked(new app.model.AppInfo("com.example.app", "com.example.app.Main", "Example", null));
        shadowOf(Looper.getMainLooper()).idle();

        // Two flags, one per shortcut; each turns true once any tile on any page matches.
        boolean setting = false, app = false;
        for (com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage page : pageManager.getPages()) {
            for (ItemMode m : page.getArrItem()) {
                setting |= m.getType() == 11 && "android.settings.WIFI_SETTINGS".equals(m.getPkg());
                app |= m.getType() == 11 && "com.example.app".equals(m.getPkg()) && "com.example.app.Main".equals(m.getClassName());
            }
        }
        assertTrue(setting);
        assertTrue(app);
    }

    @Test
    @Config(shadows = TorchLevels.class)
    public void longPressOnTheSlidersAndTheTorchOpensTheirBigPagesWhoseControlsAct() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A camera whose maximum torch strength is 4, so full strength on the torch page is 4.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL, 4);
        // Registered as camera "0" so the torch page finds a camera with that maximum.
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", camera);
        // Brightness mode starts at 0 so the automatic toggle's effect can be seen as a change to
        // 1.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        ServiceAccessibility service = start();
        swipe(service.getNightShiftController());
        PageManager pageManager = service.getOverlayController().getPageManager();
        MainPageBinding binding = pageManager.getBinding();

        hold(tile(pageManager, BrightnessBarView.class), 10, 10);
        // A long press on a slider must not enter edit mode; it opens the slider's large page
        // instead.
        assertFalse(pageManager.status);
        assertTrue(binding.brightBig.getRoot().getShown());
        // iconA on the brightness page switches brightness mode to 1.
        binding.brightBig.iconA.performClick();
        assertEquals(1, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        binding.brightBig.iconB.performClick();
        // iconB shows the filter overlay held by the bar controller.
        assertTrue(service.getNightShiftController().getFilterShown());
        // Tapping the big page's root closes it.
        binding.brightBig.getRoot().performClick();
        assertFalse(binding.brightBig.getRoot().getShown());

        hold(tile(pageManager, ViewVolume.class), 10, 10);
        assertTrue(binding.tab.getRoot().getShown());
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Music volume starts at 0 so the drag must raise it to the maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        ViewVolume music = binding.tab.vMusic;
        // The music bar must be fully opaque and not offset, so the touches land where the
        // coordinates say.
        assertEquals(1f, music.getAlpha(), 0f);
        assertEquals(0f, music.getTranslationY(), 0f);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at the bar's bottom, then moves above its top and once more by one
        // pixel; the test expects the drag to reach the stream's maximum.
        music.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, music.getHeight(), 0));
        music.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, -music.getHeight(), 0));
        music.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, -music.getHeight() - 1, 0));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        binding.tab.getRoot().performClick();

        // ItemLocal is the tile whose long press opens the torch page.
        hold(tile(pageManager, ItemLocal.class), 10, 10);
        assertTrue(binding.flashBig.getRoot().getShown());
        View bars = binding.flashBig.bigView;
        // A touch at y 0, the top of the bars, must ask for strength 4, the camera's maximum.
        bars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        assertEquals(4, TorchLevels.level);
        // Later touches still reach the torch's full strength.
        bars.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 0, 0));
        assertEquals(4, TorchLevels.level);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void tileDroppedOnTheGridsLastRowLandsThere() throws Exception {
        ServiceAccessibility service = start();
        swipe(service.getNightShiftController());
        PageManager pageManager = service.getOverlayController().getPageManager();
        pageManager.getBinding().iconOne.performClick();
        ControlTile tile = pageManager.getPageControl(0).getItemViews().get(0);
        ItemMode mode = tile.getGetItemMode();
        tile.performLongClick();

        PageLayout layout = new PageLayout(pageManager, new PageItemListener(pageManager));
        // The centre of a tile whose bottom sits on row 8: top edge plus cellSize times (8 - spanY
        // / 2); for spanY 2 that is seven cells down, the middle of rows 6 and 7.
        float y = layout.getTopEdge() + layout.getCellSize() * (8 - mode.getSpanY() / 2f);
        // The drag is started, moved just inside the left padding at that height, given a second
        // to settle, then ended as dropped.
        pageManager.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_STARTED, 0, 0, 0, 0, 0, tile, null, null, null, null, false));
        pageManager.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_LOCATION, layout.getSidePadding() + 1, y, 0, 0, 0, tile, null, null, null, null, false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pageManager.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_ENDED, 0, 0, 0, 0, 0, tile, null, null, null, null, true));

        // The drop stays on page 0 rather than turning the page.
        assertEquals(0, pageManager.getBinding().pager.getCurrentItem());
        // The tile's top row becomes 8 - spanY, so its bottom touches the grid's last row.
        assertEquals(8 - mode.getSpanY(), mode.getLocY());
        assertTrue(pageManager.getPages().get(0).getArrItem().contains(mode));

        // A drag whose first target is the top-left cell moves the tile there.
        layout.setLastUpdateTimeMs(0); // past the 250 ms between moves
        pageManager.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_STARTED, 0, 0, 0, 0, 0, tile, null, null, null, null, false));
        // One pixel inside the padding and the top edge targets cell (0, 0).
        pageManager.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DRAG_LOCATION, layout.getSidePadding() + 1, layout.getTopEdge() + 1, 0, 0, 0, tile, null, null, null, null, false));
        assertEquals(0, mode.getLocX());
        assertEquals(0, mode.getLocY());

        // A move displaces the tile it lands on, and tiles elsewhere keep their cells.
        ItemMode a = new ItemMode(1, 1, 1, 2, 0, 0, null, null, "a", 1L);
        ItemMode c = new ItemMode(2, 1, 1, 1, 1, 0, null, null, "c", 2L);
        ItemMode x = new ItemMode(3, 1, 1, 3, 1, 0, null, null, "x", 3L);
        ItemPage page = new ItemPage("", new ArrayList<>(Arrays.asList(a, c, x)));
        // Moving x onto c's cell must succeed, push c aside and leave a in column 2.
        assertTrue(page.moveItem(x, 1, 1));
        assertEquals(2, a.getLocX());
        // c ends with its coordinates summing to zero.
        assertEquals(0, c.getLocX() + c.getLocY());
    }

    @Test
    public void aScheduleShowsTheNightShiftFilterOnlyInsideItsWindow() throws Exception {
        ServiceAccessibility service = start();
        // The schedule window runs from one hour (3600_000 ms) before now to one hour after, with
        // the manual filter off.
        long now = System.currentTimeMillis();
        prefs.edit().putBoolean("enaNightShift", false).putBoolean("isScheduled", true)
                .putLong("timeFrom", now - 3600_000L).putLong("timeTo", now + 3600_000L).commit();
        // data_status 7 asks the service to re-evaluate the schedule from the stored values.
        Intent changed = new Intent("com.ixrito.controlcenter.phonecontrol.action_change_setting").putExtra("data_status", 7);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.getNightShiftController().getFilterShown());

        // The window now starts one hour ahead and ends two hours ahead, so now falls outside it
        // and the same broadcast must hide the filter.
        prefs.edit().putLong("timeFrom", now + 3600_000L).putLong("timeTo", now + 7200_000L).commit();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.getNightShiftController().getFilterShown());
    }
}
