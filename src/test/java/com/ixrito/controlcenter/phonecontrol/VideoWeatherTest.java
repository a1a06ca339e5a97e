/*
 * Drives the video and weather setting screens and the screen-recording service under Robolectric,
 * checking both what each screen shows and what it leaves in AppSettings. Each test builds its
 * activities fresh and reads settings back through AppSettings.getInstance, so a value stored by
 * one screen is seen by the next screen or recording built in the same test. Asynchronous work is
 * advanced by hand: idle moves the paused main looper, and the weather tests hand a condition to
 * SettingsScreensTest.waitFor. weatherAt and record are shared setups that prepare location or
 * projection state before they build the activity or service.
 */
package com.ixrito.controlcenter.phonecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.item.ItemVideoConfig;
import com.ixrito.controlcenter.phonecontrol.service.ServiceScreen;
import com.ixrito.controlcenter.phonecontrol.ui.VideoSettingActivity;
import com.ixrito.controlcenter.phonecontrol.ui.WeatherSettingActivity;
import com.ixrito.controlcenter.phonecontrol.weather.ItemSettingWeather;
import com.ixrito.controlcenter.phonecontrol.weather.WeatherModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.time.Duration;

import app.dialog.LayoutDialog;
import app.dialogs.ItemListDialog;
import app.dialogs.WeatherInfoDialog;
import app.settings.AppSettings;
import server.LocalServer;

/** Screen-record settings and the recording they set up, weather settings. */
@RunWith(RobolectricTestRunner.class)
public class VideoWeatherTest {

    /**
     * Runs main-looper tasks that fall due within the next second of simulated time. With a paused
     * looper, posted work such as dialog dismissals runs only when the looper is advanced, so
     * assertions come after this call.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void choosingAResolutionStoresTheVideoConfig() {
        // setup() takes the activity through create, start and resume, so its binding is inflated
        // and filled from the stored config before the first assertion.
        VideoSettingActivity activity = Robolectric.buildActivity(VideoSettingActivity.class).setup().get();
        // The video group stays hidden until the action button turns the custom configuration on;
        // the click both stores enabled and shows the group.
        assertEquals(View.GONE, activity.binding.groupVideo.getVisibility());
        activity.binding.actionButton.performClick();
        assertTrue(AppSettings.getInstance(activity).getVideoConfig().isEnabled());
        assertEquals(View.VISIBLE, activity.binding.groupVideo.getVisibility());

        activity.binding.resolutionSetting.performClick();
        // getLatestDialog returns the dialog shown most recently, which is the list the resolution
        // row just opened.
        ItemListDialog dialog = (ItemListDialog) ShadowDialog.getLatestDialog();
        LinearLayout rows = (LinearLayout) dialog.binding.container;
        assertEquals(6, rows.getChildCount());
        rows.getChildAt(3).performClick();   // keys in order 1, 7, 4, 5 (720p), 6, 8
        idle();

        assertFalse(dialog.isShowing());
        // Row index 3 in the key order 1, 7, 4, 5, 6, 8 is key 5, so what is stored is the row's
        // key, not its position.
        assertEquals(5, AppSettings.getInstance(activity).getVideoConfig().getResolutionIndex());
        // A second, freshly built activity reads the stored index back, so the label is shown to
        // come from storage and not from the first activity's view state.
        VideoSettingActivity reopened = Robolectric.buildActivity(VideoSettingActivity.class).setup().get();
        assertEquals("1280x720", ((MyText) reopened.binding.resolutionSetting.getBinding().content).getText().toString());
    }

    @Test
    public void aWeatherUnitRowCyclesAndStores() {
        WeatherSettingActivity activity = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        MyText pressure = activity.binding.tvPressure;
        // hPa is the starting unit here, and tvRequest is visible, unlike after the successful
        // fetch in the next test.
        assertEquals("hPa", pressure.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.tvRequest.getVisibility());
        // Four clicks walk mmHg, inHg, mbar and back to hPa, so the units form a cycle of four and
        // a fifth click starts it over.
        for (String unit : new String[]{"mmHg", "inHg", "mbar", "hPa"}) {
            pressure.performClick();
            assertEquals(unit, pressure.getText().toString());
        }
        // One click switches the temperature unit to Fahrenheit; the ItemSettingWeather read back
        // then formats 25.0 as 25 × 9/5 + 32 = 77 degrees.
        activity.binding.tvTemperature.performClick();
        ItemSettingWeather stored = AppSettings.getInstance(activity).p();
        assertFalse(stored.isC());
        assertEquals("77°", stored.formatTemperature(25.0));
        assertEquals("°F", activity.binding.tvTemperature.getText().toString());
    }

    /** The weather screen opened with a GPS fix at the given place, once its weather is stored. */
    static WeatherSettingActivity weatherAt(double latitude, double longitude) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both fine and coarse location are granted here; the timeout test below grants only
        // coarse.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Marks GPS enabled in the shadow so the simulated GPS fix below comes from an enabled
        // provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Clears "item_weather" with a synchronous commit before each fix, so repeated calls in
        // one test each start with no entry under that key.
        AppSettings.getInstance(app).c.edit().remove("item_weather").commit();

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with the current time rather than left at zero.
        location.setTime(System.currentTimeMillis());
        // The location is simulated before the activity is built, so it is already the last known
        // GPS location when the screen starts.
        shadowOf(manager).simulateLocation(location);
        WeatherSettingActivity activity = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        // The activity is returned only after waitFor accepts the condition, so callers can assert
        // on it right away.
        SettingsScreensTest.waitFor(() -> AppSettings.getInstance(activity).i() != null);
        return activity;
    }

    @Test
    public void withLocationTheWeatherOfThatPlaceIsFetchedAndStored() throws Exception {
        // The weather request is answered by LocalServer, started before the first fetch; its
        // answers decide the place names and temperatures asserted below.
        LocalServer.start();
        WeatherSettingActivity activity = weatherAt(38.72, -9.14);
        WeatherModel model = AppSettings.getInstance(activity).i();
        assertEquals("Lisbon", model.getLocation().getName());
        assertEquals(21.7, model.getCurrent().getTemp(), 0.001);
        // A current temperature of 21.7 is shown as "21°", so the label drops the fraction instead
        // of rounding, which would give 22.
        assertEquals("21°", activity.binding.tvCurrentTemperature.getText().toString());
        assertEquals(View.GONE, activity.binding.tvRequest.getVisibility());

        // Two other places give two other weathers.
        assertEquals("Tokyo", AppSettings.getInstance(weatherAt(35.6812, 139.7671)).i().getLocation().getName());
        // Each weatherAt call builds a new activity for new coordinates; Sydney's "26°" checks
        // that its own values are displayed, not those of an earlier place.
        WeatherSettingActivity sydney = weatherAt(-33.8688, 151.2093);
        assertEquals("Sydney", AppSettings.getInstance(sydney).i().getLocation().getName());
        assertEquals("26°", sydney.binding.tvCurrentTemperature.getText().toString());
    }

    @Test
    public void withoutAFixTheTimeoutEndsTheLoadingDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // Only coarse permission is granted and no location is simulated, so no fix arrives and
        // the loading dialog stays up.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WeatherSettingActivity activity = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LayoutDialog && loading.isShowing());

        // Advances the paused looper by 21 simulated seconds so delayed tasks scheduled within
        // that span, including the screen's timeout, run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(loading.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WeatherInfoDialog);
        assertNull(AppSettings.getInstance(activity).i());

        // "Try again" asks for a fix once more.
        ((WeatherInfoDialog) ShadowDialog.getLatestDialog()).getBinding().tvAction.performClick();
        // The new LayoutDialog is checked without idling, so the retry shows the loading dialog
        // synchronously.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LayoutDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A recording started as the recording tile starts it, with the consent result the system gives. */
    static MediaRecorder record(Application app) {
        Bundle consent = new Bundle();
        // The consent extras carry a Binder under EXTRA_MEDIA_PROJECTION, the key the system's
        // consent result uses.
        consent.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder());
        // projectionIntent is static, so each call replaces what the previous call set and the
        // value outlives the service.
        ServiceScreen.projectionIntent = new Intent().putExtras(consent);
        // The data_status extra set to MODE_RECORD selects recording on start.
        Intent start = new Intent(app, ServiceScreen.class).putExtra("data_status", ServiceScreen.MODE_RECORD);
        // create() then startCommand(0, 1) delivers the start intent with no flags and start id 1.
        ServiceScreen service = Robolectric.buildService(ServiceScreen.class, start).create().startCommand(0, 1).get();
        assertTrue(service.screenRecorder.recording);
        return service.screenRecorder.recorder;
    }

    @Test
    public void aRecordingUsesTheDefaultsUntilTheCustomConfigurationIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        ItemVideoConfig config = new ItemVideoConfig();
        // QUALITY_QVGA is 320 × 240, the size asserted once the config is enabled; the first
        // recording shows that a new config starts out disabled.
        config.setResolution(CamcorderProfile.QUALITY_QVGA);
        config.setBitrate(1200000);
        AppSettings.getInstance(app).u(config);
        // The display's real size is the expected default video size.
        Point screen = new Point();
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(screen);

        // With the config stored but not enabled, the recording takes the full screen size and a
        // rate of 5,000,000 bits per second.
        ShadowMediaRecorder defaults = shadowOf(record(app));
        assertEquals(screen.x, defaults.getVideoWidth());
        assertEquals(screen.y, defaults.getVideoHeight());
        assertEquals(5000000, defaults.getVideoEncodingBitRate());

        // Enabling and storing again makes the next recording read the custom resolution and
        // bitrate.
        config.setEnabled(true);
        AppSettings.getInstance(app).u(config);
        ShadowMediaRecorder custom = shadowOf(record(app));
        assertEquals(320, custom.getVideoWidth());
        assertEquals(240, custom.getVideoHeight());
        assertEquals(1200000, custom.getVideoEncodingBitRate());
    }
}
