/*
 * A notification listener service that tracks media sessions and reports the active controller's
 * metadata and playback state to the rest of the app through local broadcasts. When the listener
 * connects, it gets the MediaSessionManager once, passes the sessions that are already active to
 * the shared sessions listener, and then registers that listener for later changes. A local
 * receiver for the music action lives from onCreate to onDestroy. The helper objects built in the
 * field initializers all receive this service, so they can read activeController and call
 * broadcastMusicState.
 */
package com.ixrito.controlcenter.phonecontrol.service

import receiver.UpdateTask
import app.control.service.MediaCallback
import app.control.service.SessionsListener
import app.ui2.TaskRunner
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.os.Bundle
import android.os.Handler
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class ServiceNotification : NotificationListenerService() {
    var sessionManager: MediaSessionManager? = null
    @JvmField var activeController: MediaController? = null
    @JvmField var handler: Handler? = null
    val notifications = ArrayList<StatusBarNotification>()
    @JvmField val controllers = ArrayList<MediaController>()
    val sessionsChangedListener: SessionsListener = SessionsListener(this)
    @JvmField val refreshTask: TaskRunner = TaskRunner(11, this)
    val mediaCallback: MediaCallback = MediaCallback(this)
    val musicReceiver = UpdateTask(1, this)

    fun updateMedia() = broadcastMusicState()

    /**
     * Sends data_status 3 with a bundle of the active controller's metadata and playback state.
     * Each key is left out when its value is null, and both are left out when there is no active
     * controller, so receivers must handle a missing extra.
     */
    fun broadcastMusicState(){
        val stateIntent = Intent("com.ixrito.controlcenter.phonecontrol.action_change_setting")
        stateIntent.putExtra("data_status", 3)
        val stateBundle = Bundle()
        if (activeController?.metadata != null) stateBundle.putParcelable("data_music_metadata", activeController?.metadata)
        if (activeController?.playbackState != null) stateBundle.putParcelable("data_music_play_state", activeController?.playbackState)
        stateIntent.putExtras(stateBundle)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(stateIntent)
    }

    override fun onCreate() {
        super.onCreate()
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(musicReceiver, IntentFilter("com.ixrito.controlcenter.phonecontrol.action_music"))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(musicReceiver)
        // The manager is null if setup never ran or failed, and then there is nothing to remove.
        sessionManager?.removeOnActiveSessionsChangedListener(sessionsChangedListener)
        sessionManager = null
        super.onDestroy()
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        handler = Handler(mainLooper)
        notifications.clear()
        // Setup runs only while the manager is null, so a disconnect followed by a reconnect does
        // not add the sessions listener a second time.
        if (sessionManager == null) {
            sessionManager = applicationContext.getSystemService(MEDIA_SESSION_SERVICE) as MediaSessionManager
            val className = ComponentName(applicationContext, ServiceNotification::class.java)
            val sessionCallback = sessionsChangedListener
            // getActiveSessions throws a SecurityException if this component lacks notification
            // access. The catch resets the manager so the next connect tries again.
            try {
                // Seeds the listener with the sessions already active, because the change listener
                // only reports later changes.
                sessionCallback.onActiveSessionsChanged(sessionManager?.getActiveSessions(className))
                sessionManager?.addOnActiveSessionsChangedListener(sessionCallback, className)
            } catch (e: Exception) {
                sessionManager = null
            }
        }
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        notifications.clear()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
