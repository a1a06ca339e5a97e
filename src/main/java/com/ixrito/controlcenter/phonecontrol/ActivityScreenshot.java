/*
 * Starts screen capture: on API 33 and up it stores the MediaProjectionManager in a public field
 * and posts ScreenshotStartTask after 100 ms. Below API 33 it first asks for storage permissions
 * through Dexter, and PermissionResultHandler receives the outcome. onActivityResult then either
 * starts ServiceScreen with the returned Intent or sends a settings status broadcast, and the
 * activity closes in both cases.
 */
package com.ixrito.controlcenter.phonecontrol;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.karumi.dexter.Dexter;
import com.ixrito.controlcenter.phonecontrol.service.ServiceScreen;

import app.callbacks.PermissionResultHandler;

import tasks.ScreenshotStartTask;

public class ActivityScreenshot extends Activity {
    public MediaProjectionManager mediaProjectionManager;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 33) {
            this.mediaProjectionManager = (MediaProjectionManager) getSystemService("media_projection");
            new Handler().postDelayed(new ScreenshotStartTask(1, this), 100L);
            return;
        }
        String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Write permission is dropped from the request on API 29 and up, or when it is already
        // granted, so only read permission is asked for.
        if (Build.VERSION.SDK_INT >= 29 || androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            strArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
        Dexter.withContext(this).withPermissions(strArr).withListener(new PermissionResultHandler(this, 1)).check();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode -1 is RESULT_OK and 0 is RESULT_CANCELED. A cancel still starts the service
        // with a null Intent and then falls through to the status broadcast, toast and finish. An
        // OK with a request code other than 100 also reaches that path.
        if (resultCode == -1) {
            if (requestCode == 100) {
                // A clone of the Intent is passed so the service gets its own copy. The activity
                // then finishes at once, without sending the status broadcast.
                ServiceScreen.startRecordingService(this, (Intent) intent.clone());
                finish();
                return;
            }
        } else if (resultCode == 0) {
            ServiceScreen.startRecordingService(this, null);
        }
        Intent broadcastIntent = new Intent("com.ixrito.controlcenter.phonecontrol.action_change_setting");
        broadcastIntent.putExtra("data_status", 2);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
        Toast.makeText(this, 2131951938, 0).show();
        finish();
    }
}
