/*
 * Handles actions on a finished screenshot or recording: opening the saved file in a viewer app,
 * or showing a thumbnail card in the screen service's overlay. Showing attaches the overlay once,
 * then rebuilds its card with a Glide preview and fades it in. On API 34 and up it then ends the
 * media projection. All state is read from and written to the shared ServiceScreen.
 */
package app.control.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.overlay.ActionSource;
import app.overlay.RecordButtonView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixrito.controlcenter.phonecontrol.service.ServiceScreen;


public final class ScreenImageHandler implements ActionSource {

    public final ServiceScreen screen;

    public ScreenImageHandler(ServiceScreen screen) {
        this.screen = screen;
    }

    @Override // app.overlay.ActionSource
    public void onOpenImage(Uri uri) {
        Context context = this.screen;
        // Any exception from the first attempt, such as no app able to handle the URI, leads to
        // the retry.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, "image/*");
            intent.setFlags(268435456);
            intent.addFlags(1);
            context.startActivity(intent);
        } catch (Exception e) {
            // Retry with the file URI rewritten as a content URI
            try {
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setDataAndType(Uri.parse(uri.toString().replace("file://", "content://")), "image/*");
                intent2.setFlags(268435456);
                intent2.addFlags(1);
                context.startActivity(intent2);
            } catch (Exception ignored) {
                // A second failure only shows a toast, and the exception is dropped.
                Toast.makeText(context, 2131951751, 0).show();
            }
        }
    }

    @Override // app.overlay.ActionSource
    public void onShowImage(Uri uri, boolean showVideo) {
        WindowManager.LayoutParams layoutParams;
        ServiceScreen service = this.screen;
        layoutParams = service.overlayParams;
        layoutParams.width = service.virtualWidth;
        layoutParams.height = service.virtualHeight;
        // The flag is set before addView, so a swallowed IllegalStateException still leaves it
        // true and no second attach is tried; the sizes above are set first so the first attach
        // uses them.
        if (!service.recordingFinished) {
            service.recordingFinished = true;
            RecordButtonView buttonView = service.recordingController;
            buttonView.setVisibility(0);
            try {
                WindowManager windowManager = service.windowManager;
                windowManager.addView(buttonView, service.overlayParams);
            } catch (IllegalStateException ignored) {
            }
        }
        RecordButtonView recordButtonView = service.recordingController;
        recordButtonView.removeAllViews();
        ImageView imageView = recordButtonView.previewView;
        if (showVideo) imageView.setVisibility(View.VISIBLE);
        else imageView.setVisibility(View.GONE);
        int modifiedSize = recordButtonView.buttonSize;
        int height = recordButtonView.buttonHeight;
        // Margin and corner radius scale with button width: width 190 gives a left and bottom
        // margin of 190*4/19 = 40 and a radius of 190*38/180 = 40; below width 5 the radius rounds
        // to 0, which Math.max raises to 1.
        int margin = (modifiedSize * 4) / 19;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(modifiedSize, height);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(margin, 0, 0, margin);
        View cardView = recordButtonView.cardView;
        recordButtonView.addView(cardView, params);
        recordButtonView.outputUri = uri;
        ImageView iconView = recordButtonView.iconView;
        Glide.with(iconView).load(uri)
                .apply(new RequestOptions().override(modifiedSize, height).transform(new CenterCrop(), new RoundedCorners(Math.max(1, (modifiedSize * 38) / 180))))
                .error(2131230868).into(iconView);
        cardView.setAlpha(0.0f);
        cardView.setTranslationX(0.0f);
        cardView.animate().alpha(1.0f).setDuration(1000L).withEndAction(null).start();
        recordButtonView.handler.postDelayed(recordButtonView.touchHelper, 4000L);
        if (Build.VERSION.SDK_INT < 34) return;
        MediaProjection mediaProjection = service.mediaProjection;
        if (mediaProjection == null) return;
        // The callback is unregistered before stop so stopping here does not run
        // ProjectionCallback.onStop, and the field is cleared so later calls return early.
        mediaProjection.unregisterCallback(service.projectionCallback);
        service.mediaProjection.stop();
        service.mediaProjection = null;
    }
}
