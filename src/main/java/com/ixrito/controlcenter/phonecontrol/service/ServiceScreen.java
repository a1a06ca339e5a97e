/*
 * Runs screen capture and screen recording as a started service, driven by a mode integer kept in
 * status. startRecordingService stores the projection consent intent in a static field and starts
 * the service, or sends a local setting-change broadcast when the intent is null. Each
 * onStartCommand reads the mode and then does one of three things: it stops an active recording,
 * or it posts the foreground notification and gets a MediaProjection for the capture session or
 * the recorder, or, when no consent intent is stored, it opens ActivityScreenshot. onDestroy
 * detaches and stops the projection and releases any recorder.
 */
package com.ixrito.controlcenter.phonecontrol.service;

import androidx.core.app.NotificationCompat;

import app.tasks.BackgroundTask;

import app.overlay.ScreenRecorder;
import app.overlay.ScreenCaptureSession;
import app.overlay.RecordButtonView;

import app.control.service.ScreenImageHandler;
import app.control.service.ProjectionCallback;

import app.util.DeviceStates;

import android.content.pm.ServiceInfo;
import util.LinkOpener;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrito.controlcenter.phonecontrol.ActivityScreenshot;
import com.ixrito.controlcenter.phonecontrol.MainActivity;
import com.ixrito.controlcenter.phonecontrol.R;

public class ServiceScreen extends Service {
    public static final String INTENT_LBRM_CHANGE_SETTING = "com.ixrito.controlcenter.phonecontrol.action_change_setting";
    public static final String INTENT_VALUE_MODE_CAPTURE = "data_status";
    public static final int MODE_CAPTURE = 1;
    public static final int MODE_RECORD = 2;
    public static final int MODE_STOP_RECORD = 3;
    public static final int NOTIFY_ID = 12223;
    /**
     * Static, so the consent result given to startRecordingService is still there when
     * onStartCommand runs. It is shared by every instance and is cleared after use only on API 34
     * and above.
     */
    public static Intent projectionIntent;
    public MediaProjection mediaProjection;
    public MediaProjectionManager projectionManager;
    /**
     * Last mode received: 1 capture, 2 record, 3 stop. It persists across starts, because a start
     * intent without the extra reuses it.
     */
    public int status;
    public int virtualHeight;
    public int virtualWidth;
    public WindowManager windowManager;
    public WindowManager.LayoutParams overlayParams;
    public final ProjectionCallback projectionCallback = new ProjectionCallback();
    public boolean recordingFinished;
    public RecordButtonView recordingController;
    public ScreenCaptureSession projectionStarter;
    public ScreenRecorder screenRecorder;
    /**
     * Shared by the capture session and the screen recorder, both built in onCreate.
     */
    public final ScreenImageHandler mediaSaver = new ScreenImageHandler(this);

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        // Overlay flags: this default stays on API 26 and above and is replaced in the
        // older-release branch.
        int i = 8;
        super.onCreate();
        this.projectionManager = (MediaProjectionManager) getSystemService(
                Context.MEDIA_PROJECTION_SERVICE);
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        this.windowManager.getDefaultDisplay().getRealSize(point);
        int min = Math.min(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        // With a shorter side of 1080 and a real size of 1080x2340: i_size = 205, i2 = 86,
        // virtualWidth = 291, virtualHeight = 291*2340/1080 + 86 = 630 + 86 = 716. Integer
        // division truncates at each step.
        int i_size = (min * 19) / 100;
        int i2 = (min * 2) / 25;
        this.virtualWidth = i_size + i2;
        this.virtualHeight = ((this.virtualWidth * point.y) / point.x) + i2;
        this.overlayParams = new WindowManager.LayoutParams();
        // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY. Older releases take the
        // other window type and a different flag set.
        if (Build.VERSION.SDK_INT >= 26) {
            this.overlayParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            this.overlayParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            i = 201326600;
        }
        this.overlayParams.flags = i;
        this.overlayParams.format = PixelFormat.TRANSLUCENT;
        this.overlayParams.gravity = 8388691;
        this.recordingController = new RecordButtonView(this);
        // The record button gets its own ScreenImageHandler, separate from mediaSaver.
        this.recordingController.setShowEndResult(new ScreenImageHandler(this));
        this.projectionStarter = new ScreenCaptureSession(this, this.mediaSaver);
        this.screenRecorder = new ScreenRecorder(this, this.mediaSaver);
    }

    @Override
    public final void onDestroy() {
        // The callback is detached before the projection is stopped, and any recorder is released.
        if (this.mediaProjection != null) {
            this.mediaProjection.unregisterCallback(this.projectionCallback);
            this.mediaProjection.stop();
            this.mediaProjection = null;
        }
        if (this.screenRecorder != null && this.screenRecorder.recorder != null) {
            // recording is cleared before release so the recorder no longer reports an active
            // session.
            this.screenRecorder.recording = false;
            this.screenRecorder.recorder.release();
            this.screenRecorder.recorder = null;
        }
        super.onDestroy();
    }

    /**
     * The intent is stored even when it is null, so a null call clears any earlier consent.
     * Without an intent nothing is started; only in-process receivers of the setting broadcast are
     * told.
     */
    public static void startRecordingService(Context context, Intent intent) {
        projectionIntent = intent;
        if (intent != null) {
            context.startService(new Intent(context, ServiceScreen.class));
            return;
        }
        Intent intent2 = new Intent(INTENT_LBRM_CHANGE_SETTING);
        // The value 2 equals MODE_RECORD.
        intent2.putExtra(INTENT_VALUE_MODE_CAPTURE, 2);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent2);
    }

    /**
     * Builds a notification that reopens MainActivity and promotes the service to the foreground.
     * onStartCommand calls this before getMediaProjection, which on recent Android releases needs
     * a running foreground service of media projection type.
     */
    public final void showForegroundNotification() {
        Notification notification;
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and above.
        PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= 26) {
            String channel;
            // The notification channel is set up under the shared DeviceStates lock
            synchronized (DeviceStates.class) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
                // The same string resource serves as channel id, channel name and builder channel.
                // Creating a channel that already exists leaves it in place, so repeated calls are
                // harmless.
                NotificationChannel notificationChannel = new NotificationChannel(
                        getString(R.string.deskroid_service_pref_title), getString(R.string.deskroid_service_pref_title),
                        NotificationManager.IMPORTANCE_LOW);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                } else {
                    // stopSelf only requests a stop; the method still goes on to call
                    // startForeground.
                    stopSelf();
                }
                channel = getString(R.string.deskroid_service_pref_title);
            }
            notification = new Notification.Builder(this, channel).setSmallIcon(R.drawable.ic_notif_white).setContentTitle(getString(R.string.deskroid_service_pref_title)).setContentIntent(activity).build();
        } else {
            // Before API 26, NotificationCompat ignores the channel id. Only this branch adds the
            // content text.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.deskroid_service_pref_title));
            builder.setSmallIcon(R.drawable.ic_notif_white);
            builder.setContentTitle(getString(R.string.deskroid_service_pref_title));
            builder.setContentText(getString(R.string.deskroid_service_pref_stop));
            builder.setContentIntent(activity);
            notification = builder.build();
        }
        // API 29 adds the overload that declares the media projection service type.
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFY_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFY_ID, notification);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        if (intent != null) {
            // The previous status is the default, so an intent without the extra repeats the last
            // mode. A null intent, as in a system restart, leaves the mode unchanged.
            this.status = intent.getIntExtra(INTENT_VALUE_MODE_CAPTURE, this.status);
        }
        // Stopping acts only while a recording is active; otherwise the stop request does nothing.
        if (this.status == MODE_STOP_RECORD) {
            if (this.screenRecorder.recording) {
                ScreenRecorder screenRecorder = this.screenRecorder;
                Context context = screenRecorder.context;
                LinkOpener.onRecordingStopped(context);
                screenRecorder.recording = false;
                // MediaRecorder.stop throws RuntimeException when no valid data was recorded, for
                // example when stopped right after starting. Swallowing it lets the release steps
                // below still run.
                try {
                    MediaRecorder mediaRecorder = screenRecorder.recorder;
                    if (mediaRecorder != null) {
                        mediaRecorder.stop();
                    }
                } catch (RuntimeException ignored) {
                }
                // reset then release frees the native recorder. Nulling the field keeps onDestroy
                // from releasing it a second time.
                if (screenRecorder.recorder != null) {
                    screenRecorder.recorder.reset();
                    screenRecorder.recorder.release();
                    screenRecorder.recorder = null;
                }
                if (screenRecorder.virtualDisplay != null) {
                    screenRecorder.virtualDisplay.release();
                }
                // This stops the projection through the recorder's own reference.
                // this.mediaProjection still points at it until the next start or onDestroy.
                if (screenRecorder.projection != null) {
                    screenRecorder.projection.stop();
                    screenRecorder.projection = null;
                }
                // On API 29 and above the recorder's outputUri is preferred, with outputPath as
                // the fallback. Older releases first scan the file so the media store indexes it.
                if (Build.VERSION.SDK_INT >= 29) {
                    if (screenRecorder.outputUri != null) {
                        screenRecorder.callback.onShowImage(screenRecorder.outputUri, true);
                    } else if (screenRecorder.outputPath != null) {
                        screenRecorder.callback.onShowImage(Uri.parse(screenRecorder.outputPath), true);
                    }
                } else {
                    MediaScannerConnection.scanFile(context, new String[]{screenRecorder.outputPath}, null, null);
                    screenRecorder.callback.onShowImage(Uri.parse(screenRecorder.outputPath), true);
                }
            }
        } else {
            try {
                // With no stored consent intent, ActivityScreenshot is opened instead of
                // capturing.
                if (projectionIntent == null) {
                    Intent intent2 = new Intent(this, ActivityScreenshot.class);
                    intent2.addFlags(268435456);
                    startActivity(intent2);
                } else {
                    // Any earlier projection is detached and stopped first, so at most one is live
                    // and the callback never stays registered on a stale one.
                    if (this.mediaProjection != null) {
                        this.mediaProjection.unregisterCallback(this.projectionCallback);
                        this.mediaProjection.stop();
                        this.mediaProjection = null;
                    }
                    showForegroundNotification();
                    // The stored intent is cloned before it goes to the system. On API 34 and
                    // above a consent result cannot serve a second projection. The intent is
                    // therefore dropped below, and the next start without a fresh one falls
                    // through to ActivityScreenshot.
                    this.mediaProjection = this.projectionManager.getMediaProjection(Activity.RESULT_OK, (Intent) projectionIntent.clone());
                    // The callback is registered before capture or recording starts, which API 34
                    // requires before a virtual display is created. A null handler delivers
                    // callbacks on the calling thread's looper.
                    this.mediaProjection.registerCallback(this.projectionCallback, null);
                    if (Build.VERSION.SDK_INT >= 34) {
                        projectionIntent = null;
                    }
                    int i3 = this.status;
                    if (i3 == MODE_CAPTURE) {
                        ScreenCaptureSession screenCaptureSession = this.projectionStarter;
                        screenCaptureSession.projection = this.mediaProjection;
                        // The capture is not taken at once. A BackgroundTask with the session, 3
                        // and the projection is posted on the session's handler 700 ms later.
                        Handler handler = (Handler) screenCaptureSession.handler;
                        BackgroundTask task = new BackgroundTask(screenCaptureSession, 3, this.mediaProjection);
                        handler.postDelayed(task, 700L);
                    } else if (i3 == MODE_RECORD) {
                        this.screenRecorder.startRecording(this.mediaProjection);
                    }
                }
            } catch (RuntimeException e) {
                // Any RuntimeException from getting or starting the projection ends in this toast
                // instead of crashing the service.
                Toast.makeText(this, R.string.pref_root_control_service_permission_error, Toast.LENGTH_SHORT).show();
            }
        }
        // Service's default return is START_STICKY, so the system may restart the service with a
        // null intent. That case is handled at the top of this method.
        return super.onStartCommand(intent, i, i2);
    }
}
