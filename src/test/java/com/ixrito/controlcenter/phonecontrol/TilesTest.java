/*
 * Robolectric tests of the control-panel tiles, music session handling, the screen capture
 * service, volume-key handling and widget drawing. Most tests connect ServiceAccessibility as the
 * system would, then build a tile through PageControl sized to the page's cell. They click or
 * touch the tile and check overlay state, audio settings, global actions or started activities.
 * Music tests give the shadow session manager a hand-built media session and connect
 * ServiceNotification to it. Widget tests draw WeatherWidgetView into bitmaps and compare pixels.
 */
package com.ixrito.controlcenter.phonecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility;
import com.ixrito.controlcenter.phonecontrol.service.ServiceNotification;
import com.ixrito.controlcenter.phonecontrol.service.ServiceScreen;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageControl;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.progressbar.ViewVolume;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.control.OverlayController;
import app.settings.AppSettings;
import app.media.view.MusicWidget;
import app.pages.ControlTile;
import app.weather.widget.WeatherWidgetView;
import app.widget.ModeWidget;
import volume.control.HostContainer;
import volume.control.VolumePanel;

/** Panel tiles, music, screen capture, volume keys and widget tiles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TilesTest {

    /**
     * The test's application. Its shadow grants permissions and records the activities and
     * services started through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** LocalBroadcastManager is a process singleton: receivers of earlier tests' services must not hear this test. */
    @Before
    public void freshLocalBroadcasts() throws Exception {
        // Clearing the static mInstance field makes the next getInstance build a new manager,
        // which drops every receiver registered before.
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The accessibility service as the system starts it: created, then connected. */
    private ServiceAccessibility connect() throws Exception {
        ServiceAccessibility service = Robolectric.buildService(ServiceAccessibility.class).create().get();
        // onServiceConnected is protected, so it is reached by reflection. The looper then runs so
        // work the service posts on connect is done before the test uses it.
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /** A tile of the panel's first page, made by the page the way the saved layout makes it. */
    private ControlTile addTile(ServiceAccessibility service, int type, int style, int spanY) {
        OverlayController overlay = service.getOverlayController();
        // The page is bound to the overlay's page helper before addModeView, so the tile is made
        // with the running service's state.
        PageControl page = new PageControl(service, Robolectric.buildAttributeSet().build());
        page.setPageResult(overlay.getPageManager().getHelper());
        ControlTile tile = page.addModeView(new ItemMode(type, 1, spanY, 0, 0, style, null, null, "tile", 1L));
        // The tile is measured and laid out at one cell wide and spanY cells tall. A cell of 200
        // with spanY 2 gives 200 by 400. A tile built outside a window has no size otherwise, and
        // touch positions depend on its height.
        int size = page.getCellSize();
        tile.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size * spanY, View.MeasureSpec.EXACTLY));
        tile.layout(0, 0, size, size * spanY);
        return tile;
    }

    private static boolean key(ServiceAccessibility service, int action, int code) throws Exception {
        // onKeyEvent is protected, so it is called by reflection. By the accessibility contract,
        // true means the service consumed the key and false passes it on to the system.
        Method onKey = AccessibilityService.class.getDeclaredMethod("onKeyEvent", KeyEvent.class);
        onKey.setAccessible(true);
        return (Boolean) onKey.invoke(service, new KeyEvent(action, code));
    }

    @Test
    public void orientationLockTileTogglesTheAutoRotateRestoredOnHide() throws Exception {
        // Granting WRITE_SETTINGS lets the tile write the system auto-rotate setting.
        shadowOf(app).grantPermissions("android.permission.WRITE_SETTINGS");
        ServiceAccessibility service = connect();
        OverlayController overlay = service.getOverlayController();
        // Rotation starts at 1 so the click's change to 0 can be seen.
        overlay.getDisplayConfig().setRotation(1);
        overlay.setOverlayShowing(true);
        ModeWidget tile = (ModeWidget) addTile(service, 2, 0, 1);

        tile.performClick();

        assertEquals(0, overlay.getDisplayConfig().getRotation());
        assertTrue(tile.getAlpha2());
        assertTrue(overlay.getOverlayShowing());
        overlay.hideOverlay();
        // Hiding the overlay writes ACCELEROMETER_ROTATION. The -1 default fails if nothing was
        // written.
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
    }

    @Test
    public void volumeSliderDragSetsTheMusicVolume() throws Exception {
        ServiceAccessibility service = connect();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Music starts at volume 0, so the drag has to raise it all the way to the maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        ViewVolume tile = (ViewVolume) addTile(service, 1, 0, 2);
        // Refreshing with the AudioManager loads the current volume into the slider before it is
        // touched.
        tile.refreshWithBundle(null, audio, null, null, null);
        int h = tile.getHeight();

        // The press starts on the bottom row (h - 1) and moves above the top edge (-h, then -h -
        // 1). Progress still ends at 100, the slider's top.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, h - 1, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, -h, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, -h - 1, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, -h - 1, 0));

        assertEquals(100, tile.getProgress());
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Progress 100 maps to the stream's maximum volume.
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // One move sets the value it reaches; a cancelled drag lets outside changes show again.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_DOWN, 10, h / 2f, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, h, 0));
        // The volume set by a single move is max * progress / 100 in integer arithmetic. For
        // example, max 15 and progress 50 give 7.
        assertEquals(max * tile.getProgress() / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_CANCEL, 10, h, 0));
        // After the cancel, an outside change to 0 followed by a refresh and one second of looper
        // time must show in the slider again.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        tile.refreshWithBundle(null, audio, null, null, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, tile.getProgress());
    }

    @Test
    public void alarmTileStartsSetAlarmAndHidesThePanel() throws Exception {
        ServiceAccessibility service = connect();
        OverlayController overlay = service.getOverlayController();
        // The overlay is marked showing first, so hiding it on click can be seen.
        overlay.setOverlayShowing(true);
        ControlTile tile = addTile(service, 6, 0, 1);

        tile.performClick();

        // The activity is recorded on the application's shadow, where the service's start lands.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("android.intent.action.SET_ALARM", started.getAction());
        assertFalse(overlay.getOverlayShowing());
    }

    @Test
    public void globalActionTilePerformsHome() throws Exception {
        ServiceAccessibility service = connect();
        ControlTile tile = addTile(service, 14, 0, 1);
        tile.performClick();
        // The shadow service keeps a list of the global action codes performed.
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_HOME));
    }

    @Test
    public void screenshotTileHidesThePanelThenTakesTheScreenshot() throws Exception {
        ServiceAccessibility service = connect();
        OverlayController overlay = service.getOverlayController();
        overlay.setOverlayShowing(true);
        addTile(service, 2, 2, 1).performClick();
        // The panel hides at once. The screenshot action is only recorded after 600 ms of looper
        // time.
        assertFalse(overlay.getOverlayShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT));
    }

    /** A media session's controller whose transport commands are recorded in commands. */
    private MediaController playingSession(List<String> commands) {
        Binder token = new Binder();
        // ISessionController.Default makes every call a no-op. Overriding the transport calls
        // records them, and asBinder returns one fixed Binder so the token wraps a real binder
        // under this process's uid.
        ISessionController session = new ISessionController.Default() {
            @Override public void play(String p) { commands.add("play"); }
            @Override public void pause(String p) { commands.add("pause"); }
            @Override public void next(String p) { commands.add("next"); }
            @Override public void previous(String p) { commands.add("previous"); }
            @Override public IBinder asBinder() { return token; }
        };
        return new MediaController(app, new MediaSession.Token(android.os.Process.myUid(), session));
    }

    private ServiceNotification connectListener(MediaController controller) throws Exception {
        MediaSessionManager sessions = (MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE);
        // The controller is in the shadow session manager's list before the listener connects, so
        // the listener can find it. The 1100 ms of looper time lets the delayed work after
        // connecting run.
        shadowOf(sessions).addController(controller);
        ServiceNotification listener = Robolectric.buildService(ServiceNotification.class).create().get();
        listener.onListenerConnected();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return listener;
    }

    @Test
    public void notificationListenerBroadcastsThePlayingSession() throws Exception {
        MediaController controller = playingSession(new ArrayList<>());
        MediaMetadata metadata = new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song").putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").build();
        shadowOf(controller).setMetadata(metadata);
        // The state is playing at position 0 and speed 1.
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        List<Intent> received = new ArrayList<>();
        // The receiver listens for the app's change-setting action by its literal string.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { received.add(i); }
        }, new IntentFilter("com.ixrito.controlcenter.phonecontrol.action_change_setting"));

        ServiceNotification listener = connectListener(controller);

        // Reference identity is checked: the listener must hold the very controller that was added
        // to the session manager.
        assertTrue(listener.activeController == controller);
        assertFalse(received.isEmpty());
        // Only the last broadcast is inspected, because connecting may send several.
        Intent last = received.get(received.size() - 1);
        assertEquals(3, last.getIntExtra("data_status", 0));
        MediaMetadata sent = last.getParcelableExtra("data_music_metadata");
        assertEquals("Song", sent.getString(MediaMetadata.METADATA_KEY_TITLE));

        // the music tile shows it
        MusicWidget tile = new MusicWidget(app);
        tile.setItemMode(new ItemMode(12, 2, 2, 0, 0, 0, null, null, "music", 2L));
        // The tile is fed the last broadcast's extras directly, without any panel.
        tile.refreshWithBundle(null, null, null, null, last.getExtras());
        assertEquals("Song", tile.getTitleText());
        assertEquals("Band", tile.getArtistText());

        // the session ends: the bundle sent holds no metadata, and the tile shows its empty state
        listener.getMediaCallback().onSessionDestroyed();
        // The looper runs so the broadcast for the ended session is delivered before the newest
        // one is read.
        shadowOf(Looper.getMainLooper()).idle();
        tile.refreshWithBundle(null, null, null, null, received.get(received.size() - 1).getExtras());
        assertEquals(null, tile.getBundleMusic());
    }

    @Test
    public void musicTileNextButtonReachesTheSessionTransportControls() throws Exception {
        List<String> commands = new ArrayList<>();
        MediaController controller = playingSession(commands);
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song").build());
        connectListener(controller);
        ServiceAccessibility service = connect();
        MusicWidget tile = (MusicWidget) addTile(service, 12, 0, 2);
        // The bounds from getDPNex are set to 0 to 20 on both axes, so a press at (10, 10) falls
        // inside them.
        tile.getDPNex().setBounds(0, 0, 20, 20);

        // the press records where the finger is; the click (posted by a window on release) picks the button
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tile.performClick();
        // idle lets posted work finish before the recorded commands are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(commands.contains("next"));
    }

    @Test
    public void screenServiceWithoutAGrantOpensTheConsentScreen() {
        // projectionIntent is static, so it is cleared to make sure no grant from another test
        // remains.
        ServiceScreen.projectionIntent = null;
        Intent start = new Intent(app, ServiceScreen.class).putExtra("data_status", ServiceScreen.MODE_CAPTURE);
        // startCommand with flags 0 and start id 1 delivers the start intent after create, in the
        // order the system uses.
        Robolectric.buildService(ServiceScreen.class, start).create().startCommand(0, 1);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityScreenshot.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void consentGivenHandsTheGrantToTheScreenService() {
        Activity activity = Robolectric.buildActivity(ActivityScreenshot.class).setup().get();
        // 150 ms of looper time lets the activity start its consent request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(consent);

        // The intent returned with RESULT_OK is kept as projectionIntent and passed on to a
        // started ServiceScreen.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, new Intent("grant"));

        assertNotNull(ServiceScreen.projectionIntent);
        assertEquals(ServiceScreen.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenServiceWithAGrantRunsInTheForegroundAndStopsARecording() {
        // With projectionIntent set, the service runs in the foreground instead of asking for
        // consent.
        ServiceScreen.projectionIntent = new Intent("grant");
        Intent start = new Intent(app, ServiceScreen.class).putExtra("data_status", ServiceScreen.MODE_RECORD);
        ServiceScreen service = Robolectric.buildService(ServiceScreen.class, start).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { received.add(i); }
        }, new IntentFilter("com.ixrito.controlcenter.phonecontrol.action_change_setting"));
        // recording is set directly, so the stop command finds a recording to stop.
        service.screenRecorder.recording = true;
        // Calling onStartCommand on the same instance with start id 2 sends the stop request to
        // the running service.
        service.onStartCommand(new Intent(app, ServiceScreen.class).putExtra("data_status", ServiceScreen.MODE_STOP_RECORD), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(service.screenRecorder.recording);
        assertEquals(2, received.get(0).getIntExtra("data_status", 0));
        // The static grant is reset so later tests start without it.
        ServiceScreen.projectionIntent = null;
    }

    @Test
    public void volumeUpKeyRaisesMusicShowsThePanelAndItHidesAfterItsDelay() throws Exception {
        // The setting is committed before connect, so it is in place when the service starts.
        AppSettings.getInstance(app).c.edit().putBoolean("enableSetting", true).commit();
        ServiceAccessibility service = connect();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);

        // A true return means volume up was consumed, so the system does not also act on it.
        assertTrue(key(service, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        key(service, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP);
        // Other keys go on to the system.
        assertFalse(key(service, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // One press moves music from 3 to 4, a single step.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        HostContainer host = service.getHostContainer();
        VolumePanel panel = host.getPanel();
        assertTrue(host.getPanelAttached());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(panel.getShown());

        // 3.5 s of looper time passes the panel's hide delay. After that it is no longer shown and
        // is GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertFalse(panel.getShown());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void heldVolumeKeyRepeatsAndTheRingerButtonCycles() throws Exception {
        AppSettings.getInstance(app).c.edit().putBoolean("enableSetting", true).commit();
        ServiceAccessibility service = connect();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);

        key(service, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // Holding the key for 160 ms before release lets repeats run. Starting from 1, the volume
        // reaches at least 3: the press plus at least one repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(160));
        key(service, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) >= 3);

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        VolumePanel panel = service.getHostContainer().getPanel();
        // Starting from normal, the ringer button steps to silent and then to vibrate.
        panel.getBinding().ringerButton.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        panel.getBinding().ringerButton.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    /** Renders a widget tile of one style and returns the pixels. */
    private Bitmap render(int style) {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        WeatherWidgetView view = new WeatherWidgetView(app);
        view.setItemMode(new ItemMode(13, 2, 2, 0, 0, style, null, null, "widget", 3L));
        view.refreshWithBundle(null, null, null, null, null);
        // Each call builds a fresh view with the given style and no bundle. It lays the view out
        // at 400 by 400 px and draws it into a new bitmap, so two calls can be compared with
        // sameAs.
        int size = 400;
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void clockWidgetsDrawTheirOwnLayouts() {
        // Styles 0 and 1 must differ in at least one pixel.
        assertFalse(render(0).sameAs(render(1)));
    }

    @Test
    public void batteryWidgetDrawsTheBatteryLevel() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(battery);
        Bitmap low = render(1004);
        // putExtra changes the same intent, and a second sticky broadcast with the same action
        // replaces the first. Level 20 and then 90, out of a scale of 100, must draw different
        // pixels.
        app.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_LEVEL, 90));
        Bitmap high = render(1004);
        assertFalse(low.sameAs(high));
    }

    @Test
    public void weatherWidgetDrawsTheStoredWeather() {
        String model = "{\"location\":{\"name\":\"Paris\",\"region\":\"\",\"country\":\"France\"},"
                + "\"current\":{\"temp_c\":%s,\"is_day\":1,\"condition\":{\"text\":\"Sunny\",\"icon\":\"//x/day/113.png\",\"code\":1000}},"
                + "\"forecast\":{\"forecastday\":[]}}";
        // Only temp_c changes between the two stored models, 21.0 and then -7.0, and the two
        // drawings must differ.
        AppSettings.getInstance(app).c.edit().putString("item_weather", String.format(model, "21.0")).commit();
        Bitmap warm = render(2000);
        AppSettings.getInstance(app).c.edit().putString("item_weather", String.format(model, "-7.0")).commit();
        Bitmap cold = render(2000);
        assertFalse(warm.sameAs(cold));
    }
}
