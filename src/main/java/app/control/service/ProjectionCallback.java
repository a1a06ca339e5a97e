/*
 * Listens to a media projection and releases the attached screen capture session when the
 * projection stops; resize and visibility events are only passed to the base class.
 */
package app.control.service;

import android.media.projection.MediaProjection;

import app.overlay.ScreenCaptureSession;

public final class ProjectionCallback extends MediaProjection.Callback {
    /** The screenshot in progress, if any: its mirror ends with the projection. */
    public final ScreenCaptureSession session;

    public ProjectionCallback() {
        this(null);
    }

    public ProjectionCallback(ScreenCaptureSession session) {
        this.session = session;
    }
    @Override
    // android.media.projection.MediaProjection.Callback
    public final void onCapturedContentResize(int width, int height) {
        super.onCapturedContentResize(width, height);
    }

    @Override
    // android.media.projection.MediaProjection.Callback
    public final void onCapturedContentVisibilityChanged(boolean visible) {
        super.onCapturedContentVisibilityChanged(visible);
    }

    @Override
    // android.media.projection.MediaProjection.Callback
    public final void onStop() {
        super.onStop();
        // ScreenImageHandler unregisters this callback before stopping the projection itself, so
        // that stop does not release the session here.
        if (session != null) session.release();
    }
}
