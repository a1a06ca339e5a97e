/*
 * Receives changes to the active media sessions, replaces the notification service's controller
 * list with the new one and reschedules the service's refresh task.
 */
package app.control.service;

import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Handler;

import com.ixrito.controlcenter.phonecontrol.service.ServiceNotification;

import java.util.List;

public final class SessionsListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final ServiceNotification screen;

    public SessionsListener(ServiceNotification serviceNotification) {
        this.screen = serviceNotification;
    }

    @Override
    public final void onActiveSessionsChanged(List<MediaController> mediaListener) {
        // A null list leaves the controller list and any pending refresh untouched.
        if (mediaListener != null) {
            ServiceNotification service = this.screen;
            // Clearing then adding copies the given elements into the service's own list rather
            // than keeping the passed list.
            service.controllers.clear();
            service.controllers.addAll(mediaListener);
            Handler handler = service.handler;
            Runnable refreshTask = service.refreshTask;
            // With a null handler the list is still replaced but nothing is removed or scheduled.
            if (handler != null) {
                handler.removeCallbacks(refreshTask);
            }
            // Restart the delayed refresh so it runs once after the latest change
            Handler delayedHandler = service.handler;
            if (delayedHandler != null) {
                delayedHandler.postDelayed(refreshTask, 1000L);
            }
            return;
        }
        int i = ServiceNotification.DEFAULT_FLAG;
    }
}
