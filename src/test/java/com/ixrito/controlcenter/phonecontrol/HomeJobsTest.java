package com.ixrito.controlcenter.phonecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView;
import com.ixrito.controlcenter.phonecontrol.service.ServiceAccessibility;
import com.ixrito.controlcenter.phonecontrol.service.ServiceNotification;
import com.ixrito.controlcenter.phonecontrol.ui.BackgroundActivity;
import com.ixrito.controlcenter.phonecontrol.ui.ColorSizeActivity;
import com.ixrito.controlcenter.phonecontrol.ui.NightShiftActivity;
import com.ixrito.controlcenter.phonecontrol.ui.OtherPermissionActivity;
import com.ixrito.controlcenter.phonecontrol.ui.PermissionActivity;
import com.ixrito.controlcenter.phonecontrol.ui.PositionActivity;
import com.ixrito.controlcenter.phonecontrol.ui.PremiumActivity;
import com.ixrito.controlcenter.phonecontrol.ui.VideoSettingActivity;
import com.ixrito.controlcenter.phonecontrol.ui.VolumeActivity;
import com.ixrito.controlcenter.phonecontrol.ui.WeatherSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import app.settings.AppSettings;

/** Home hub and the control settings list. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    static void grantControl(Context context, boolean overlay, boolean write, boolean listener, boolean accessibility) {
        ShadowSettings.setCanDrawOverlays(overlay);
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), write ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                listener ? new ComponentName(context, ServiceNotification.class).flattenToString() : "");
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                accessibility ? new ComponentName(context, ServiceAccessibility.class).flattenToString() : "");
    }

    /** The tappable label of a home toggle row. */
    static View clickableText(View view) {
        if (view instanceof MyText && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickableText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static SwitchView switchIn(View view) {
        if (view instanceof SwitchView) return (SwitchView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwitchView found = switchIn(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void enableToggleWithoutPermissionOpensWizardAndWithItFlipsEnableControl() {
        Context context = RuntimeEnvironment.getApplication();
        grantControl(context, false, false, false, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        boolean before = AppSettings.getInstance(context).prefs.getBoolean("enableControl", false);
        View label = clickableText(home.binding.itemPermission);
        assertNotNull(label);
        shadowOf(home).clearNextStartedActivities();
        label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(before, AppSettings.getInstance(context).prefs.getBoolean("enableControl", false));

        grantControl(context, true, true, true, true);
        int[] status = {0};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                status[0] = intent.getIntExtra("data_status", 0);
            }
        }, new IntentFilter(context.getPackageName() + ".action_change_setting"));
        label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, AppSettings.getInstance(context).prefs.getBoolean("enableControl", false));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // The running service is told to show or hide its trigger window.
        assertEquals(1, status[0]);
    }

    @Test
    public void homeRowsAndPremiumIconOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.binding.setting.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.binding.setting1.performClick();
        assertEquals(OtherPermissionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.binding.setting2.performClick();
        assertEquals(VolumeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.binding.imPremium.performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsListRowsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        View[] rows = {main.binding.itemTwo, main.binding.itemSix, main.binding.itemOne, main.binding.itemThree,
                main.binding.itemSeven, main.binding.itemFour, main.binding.itemFive};
        Class<?>[] screens = {WeatherSettingActivity.class, ColorSizeActivity.class, BackgroundActivity.class,
                NightShiftActivity.class, VolumeActivity.class, PositionActivity.class, VideoSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void vibrationSwitchIsStoredAndShownAfterRestart() {
        Context context = RuntimeEnvironment.getApplication();
        boolean before = AppSettings.getInstance(context).prefs.getBoolean("isVibration", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SwitchView vibration = switchIn(controller.get().binding.itemVibration);
        assertNotNull(vibration);
        vibration.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(!before, AppSettings.getInstance(context).prefs.getBoolean("isVibration", before));
        controller.pause().stop().destroy();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwitchView shown = switchIn(again.binding.itemVibration);
        shown.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The restarted screen showed the stored state, so a tap turns it back.
        assertEquals(before, AppSettings.getInstance(context).prefs.getBoolean("isVibration", !before));
    }
}
