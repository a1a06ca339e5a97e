package app.control.service;

import android.media.projection.MediaProjection;

public final class ProjectionCallback extends MediaProjection.Callback {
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
    }
}
