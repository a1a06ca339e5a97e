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
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;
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

import java.time.Duration;

import app.dialog.LayoutDialog;
import app.dialogs.ItemListDialog;
import app.dialogs.WeatherInfoDialog;
import app.settings.AppSettings;
import server.LocalServer;

/** Screen-record settings (issue 12) and weather settings (issue 14). */
@RunWith(RobolectricTestRunner.class)
public class VideoWeatherTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void choosingAResolutionStoresTheVideoConfig() {
        VideoSettingActivity activity = Robolectric.buildActivity(VideoSettingActivity.class).setup().get();
        assertEquals(View.GONE, activity.binding.groupVideo.getVisibility());
        activity.binding.actionButton.performClick();
        assertTrue(AppSettings.getInstance(activity).getVideoConfig().isEnabled());
        assertEquals(View.VISIBLE, activity.binding.groupVideo.getVisibility());

        activity.binding.resolutionSetting.performClick();
        ItemListDialog dialog = (ItemListDialog) ShadowDialog.getLatestDialog();
        LinearLayout rows = (LinearLayout) dialog.binding.container;
        assertEquals(6, rows.getChildCount());
        rows.getChildAt(3).performClick();   // keys in order 1, 7, 4, 5 (720p), 6, 8
        idle();

        assertFalse(dialog.isShowing());
        assertEquals(5, AppSettings.getInstance(activity).getVideoConfig().getResolutionIndex());
        VideoSettingActivity reopened = Robolectric.buildActivity(VideoSettingActivity.class).setup().get();
        assertEquals("1280x720", ((MyText) reopened.binding.resolutionSetting.getBinding().content).getText().toString());
    }

    @Test
    public void aWeatherUnitRowCyclesAndStores() {
        WeatherSettingActivity activity = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        MyText pressure = activity.binding.tvPressure;
        assertEquals("hPa", pressure.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.tvRequest.getVisibility());
        for (String unit : new String[]{"mmHg", "inHg", "mbar", "hPa"}) {
            pressure.performClick();
            assertEquals(unit, pressure.getText().toString());
        }
        activity.binding.tvTemperature.performClick();
        ItemSettingWeather stored = AppSettings.getInstance(activity).p();
        assertFalse(stored.isC());
        assertEquals("°F", activity.binding.tvTemperature.getText().toString());
    }

    @Test
    public void withLocationTheWeatherIsFetchedAndStored() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        WeatherSettingActivity activity = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(38.72);
        location.setLongitude(-9.14);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);

        WeatherModel model = null;
        for (int i = 0; i < 200 && model == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            model = AppSettings.getInstance(activity).i();
        }
        assertNotNull(model);
        assertEquals("Lisbon", model.getLocation().getName());
        assertEquals(21.7, model.getCurrent().getTemp(), 0.001);
        assertEquals("21°", activity.binding.tvCurrentTemperature.getText().toString());
        assertEquals(View.GONE, activity.binding.tvRequest.getVisibility());
    }

    @Test
    public void withoutAFixTheTimeoutEndsTheLoadingDialog() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WeatherSettingActivity activity = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LayoutDialog && loading.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(loading.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WeatherInfoDialog);
        assertNull(AppSettings.getInstance(activity).i());

        // "Try again" asks for a fix once more.
        ((WeatherInfoDialog) ShadowDialog.getLatestDialog()).getBinding().tvAction.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LayoutDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
