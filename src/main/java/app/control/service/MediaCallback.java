/*
 * Forwards media session events to the notification service. Metadata and playback changes each
 * trigger a fresh music-state broadcast. A destroyed session detaches this callback from the
 * service's active controller, clears that controller and broadcasts again so listeners see the
 * change.
 */
package app.control.service;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

import com.ixrito.controlcenter.phonecontrol.service.ServiceNotification;

public final class MediaCallback extends MediaController.Callback {
    public final ServiceNotification screen;

    public MediaCallback(ServiceNotification service) {
        this.screen = service;
    }

    @Override // android.media.session.MediaController.Callback
    public final void onMetadataChanged(MediaMetadata mediaMetadata) {
        super.onMetadataChanged(mediaMetadata);
        int i = ServiceNotification.DEFAULT_FLAG;
        this.screen.broadcastMusicState();
    }

    @Override // android.media.session.MediaController.Callback
    public final void onPlaybackStateChanged(PlaybackState playbackState) {
        super.onPlaybackStateChanged(playbackState);
        int i = ServiceNotification.DEFAULT_FLAG;
        this.screen.broadcastMusicState();
    }

    @Override // android.media.session.MediaController.Callback
    public final void onSessionDestroyed() {
        super.onSessionDestroyed();
        ServiceNotification service = this.screen;
        MediaController controller = service.activeController;
        // Unregistering goes through whatever controller the service holds now; clearing the field
        // before broadcasting means any read of activeController during the broadcast finds null.
        if (controller != null) {
            controller.unregisterCallback(this);
        }
        service.activeController = null;
        service.broadcastMusicState();
    }
}
