/*
 * Checks the permission wizard and the other-permission screen through Robolectric. grantControl,
 * shared from HomeJobsTest, sets the four grants the wizard tracks, and pausing then resuming the
 * activity makes it re-evaluate them. Wizard rows are addressed in step order through rows(), and
 * each row's click is checked by the intent or dialog it produces. The other-permission test
 * follows a Dexter request through its own activity to a denial and the resulting toast.
 */
package com.ixrito.controlcenter.phonecontrol;

import static com.ixrito.controlcenter.phonecontrol.HomeJobsTest.grantControl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.ixrito.controlcenter.phonecontrol.ui.OtherPermissionActivity;
import com.ixrito.controlcenter.phonecontrol.ui.PermissionActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Permission wizard and other permissions. */
@RunWith(RobolectricTestRunner.class)
public class PermissionJobsTest {

    /** Rows in wizard order: overlay, write, usage (notification access), device (accessibility). */
    static View[] rows(PermissionActivity activity) {
        // The binding field names do not follow wizard order, so this array maps step index to
        // row: fourthView is step 0 and secondView is step 3.
        return new View[]{activity.binding.fourthView, activity.binding.fifthView, activity.binding.thirdView, activity.binding.secondView};
    }

    static void assertActiveStep(PermissionActivity activity, int step) {
        View[] rows = rows(activity);
        // Only the row of the current step may be enabled; every other row must be disabled, and
        // the row index is named on failure.
        for (int i = 0; i < rows.length; i++) assertEquals("row " + i, i == step, rows[i].isEnabled());
    }

    @Test
    public void stepsAdvanceInOrderAndTheWizardFinishesWhenAllAreGranted() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing granted, the wizard starts at step 0.
        grantControl(context, false, false, false, false);
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        assertActiveStep(controller.get(), 0);
        grantControl(context, true, false, false, false);
        // The grants are only rechecked on resume, so each change is followed by a pause and
        // resume.
        controller.pause().resume();
        assertActiveStep(controller.get(), 1);
        grantControl(context, true, true, false, false);
        controller.pause().resume();
        assertActiveStep(controller.get(), 2);
        grantControl(context, true, true, true, false);
        controller.pause().resume();
        assertActiveStep(controller.get(), 3);
        assertFalse(controller.get().isFinishing());
        grantControl(context, true, true, true, true);
        controller.pause().resume();
        // The wizard finishes only once all four are granted; with three it stays open.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void rowsOpenTheirSystemSettings() {
        Context context = RuntimeEnvironment.getApplication();
        grantControl(context, false, false, false, false);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        rows(activity)[0].performClick();
        // getNextStartedActivity removes each intent as it is read, so every later call sees the
        // next row's intent.
        Intent overlay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The overlay settings intent names this app's package in a package: URI.
        assertEquals("package:" + context.getPackageName(), overlay.getDataString());
        rows(activity)[1].performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        rows(activity)[2].performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The accessibility step explains itself in a dialog first; its OK opens the settings.
        rows(activity)[3].performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The OK button of that dialog starts the accessibility settings.
        dialog.findViewById(com.ixrito.controlcenter.phonecontrol.R.id.tv_ok).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void otherPermissionRowsShowGrantsAndADeniedPhoneStateIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the two location permissions are granted, so the location row shows checked and the
        // phone-state row unchecked.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        OtherPermissionActivity activity = Robolectric.buildActivity(OtherPermissionActivity.class).setup().get();
        ImageView location = activity.binding.thirdView.findViewById(com.ixrito.controlcenter.phonecontrol.R.id.iStatus);
        ImageView phone = activity.binding.fourthView.findViewById(com.ixrito.controlcenter.phonecontrol.R.id.iStatus);
        // getCreatedFromResId tells which drawable resource the status icon was set from.
        assertEquals(com.ixrito.controlcenter.phonecontrol.R.drawable.ic_checked_blue, shadowOf(location.getDrawable()).getCreatedFromResId());
        assertEquals(com.ixrito.controlcenter.phonecontrol.R.drawable.ic_uncheck_circle, shadowOf(phone.getDrawable()).getCreatedFromResId());

        // The phone-state row asks through Dexter; the user denies it.
        activity.binding.fourthView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dexter starts its own activity; the test builds it from that same intent.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Delivers a denial of READ_PHONE_STATE as the system would after the prompt.
        dexter.onRequestPermissionsResult(42, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The denial is reported by a toast with the can_not_read_weather text, and the row keeps
        // its unchecked icon.
        assertEquals(app.getString(com.ixrito.controlcenter.phonecontrol.R.string.can_not_read_weather), ShadowToast.getTextOfLatestToast());
        assertEquals(com.ixrito.controlcenter.phonecontrol.R.drawable.ic_uncheck_circle, shadowOf(phone.getDrawable()).getCreatedFromResId());
    }
}
