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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.bitmap.CornerTransform;
import app.bitmap.CropTransform;
import app.collection.CompactMap;
import app.options.BaseOptions;
import app.options.ImageOptions;
import app.overlay.ActionSource;
import app.overlay.RecordButtonView;
import app.transform.CombinedTransform;
import app.transform.ImageTransform;
import app.util.CharTable;
import app.util.Checks;

import com.bumptech.glide.j_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.manager.m_2;
import com.ixrito.controlcenter.phonecontrol.service.ServiceScreen;

import java.util.List;

public final class ScreenImageHandler implements ActionSource {

    public final ServiceScreen screen;

    public ScreenImageHandler(ServiceScreen screen) {
        this.screen = screen;
    }

    @Override // app.overlay.ActionSource
    public void onOpenImage(Uri uri) {
        Context context = this.screen;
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
        int margin = (modifiedSize * 4) / 19;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(modifiedSize, height);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(margin, 0, 0, margin);
        View cardView = recordButtonView.cardView;
        recordButtonView.addView(cardView, params);
        recordButtonView.outputUri = uri;
        BaseOptions requestOptions = (ImageOptions) new ImageOptions().overrideSize(modifiedSize, height);
        ImageTransform[] transformationArray = {new CropTransform(), new CornerTransform((modifiedSize * 38) / 180)};
        requestOptions.getClass();
        ImageOptions requestOptionsNew = (ImageOptions) requestOptions.transform(new CombinedTransform(transformationArray), true);
        ImageView iconView = recordButtonView.iconView;
        Context context = iconView.getContext();
        Checks.notNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");

        m_2 retriever = com.bumptech.glide.b_2.a(context).e;
        retriever.getClass();
        char[] chars = CharTable.CHARS;
        l_2 requestManager;
        // A lifecycle-bound manager is only looked up on the main thread
        if (((Looper.myLooper() == Looper.getMainLooper() ? 1 : 0) ^ 1) == 0) {
            Checks.notNull(iconView.getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = m_2.a(iconView.getContext());
            if (activity != null) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    CompactMap viewFragments = retriever.c;
                    viewFragments.clear();
                    m_2.b((List) fragmentActivity.getSupportFragmentManager().c.g(), viewFragments);
                    View contentView = fragmentActivity.findViewById(android.R.id.content);
                    Fragment fragment = null;
                    View current = iconView;
                    // Walk up the view tree until a view owned by a fragment is found
                    while (true) {
                        if (current.equals(contentView)) {
                            break;
                        }
                        fragment = (Fragment) viewFragments.get(current);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                        current = (View) current.getParent();
                    }
                    viewFragments.clear();
                    if (fragment != null) {
                        Checks.notNull(fragment.getContext(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
                        if (((Looper.myLooper() == Looper.getMainLooper() ? 1 : 0) ^ 1) == 0) {
                            if (fragment.getActivity() != null) {
                                retriever.d.h(fragment.getActivity());
                            }
                            requestManager = retriever.e.a(fragment.getContext(), com.bumptech.glide.b_2.a(fragment.getContext().getApplicationContext()), fragment.getLifecycle(), fragment.getChildFragmentManager(), fragment.isVisible());
                        } else {
                            requestManager = retriever.c(fragment.getContext().getApplicationContext());
                        }
                    } else {
                        requestManager = retriever.d(fragmentActivity);
                    }
                } else {
                    requestManager = retriever.c(iconView.getContext().getApplicationContext());
                }
            } else {
                requestManager = retriever.c(iconView.getContext().getApplicationContext());
            }
        } else {
            requestManager = retriever.c(iconView.getContext().getApplicationContext());
        }

        j_2 requestBuilder = requestManager.i(Drawable.class);
        j_2 loadBuilder = requestBuilder.A(uri);
        // android.resource URIs are chained onto the base builder
        ((j_2) (uri != null && "android.resource".equals(uri.getScheme()) ? requestBuilder.v(loadBuilder) : loadBuilder).a(requestOptionsNew).i(2131230868)).y(iconView);
        cardView.setAlpha(0.0f);
        cardView.setTranslationX(0.0f);
        cardView.animate().alpha(1.0f).setDuration(1000L).withEndAction(null).start();
        recordButtonView.handler.postDelayed(recordButtonView.touchHelper, 4000L);
        if (Build.VERSION.SDK_INT < 34) return;
        MediaProjection mediaProjection = service.mediaProjection;
        if (mediaProjection == null) return;
        mediaProjection.unregisterCallback(service.projectionCallback);
        service.mediaProjection.stop();
        service.mediaProjection = null;
    }
}
