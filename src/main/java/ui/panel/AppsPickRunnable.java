/*
 * Runs one of two actions for a ViewPickApps, chosen by mode. Mode 0 only reads the item mode. Any
 * other mode starts loading items when the list is empty: it locks the view, shows the progress
 * bar and runs a DispatchTask on a one-thread executor, with an IconPickListener and a main-looper
 * Handler passed to it.
 */
package ui.panel;

import app.binding.PickAppsBinding;

import app.util.DispatchTask;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.ixrito.controlcenter.phonecontrol.service.controlcenter.fragment.ViewPickApps;
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppsPickRunnable implements Runnable {
    public final int mode;
    public final ViewPickApps owner;

    public AppsPickRunnable(ViewPickApps viewPickApps, int i) {
        this.mode = i;
        this.owner = viewPickApps;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ViewPickApps viewPickApps = this.owner;
                ItemMode itemMode = viewPickApps.getItemMode();
                return;
            default:
                ViewPickApps viewPickApps2 = this.owner;
                // Load the app list in the background only once, while it is still empty.
                if (viewPickApps2.getItems().isEmpty()) {
                    viewPickApps2.setLocked(true);
                    ((PickAppsBinding) viewPickApps2.getBinding()).progress.setVisibility(View.VISIBLE);
                    Context context = viewPickApps2.getContext();
                    IconPickListener pickListener = new IconPickListener(viewPickApps2);
                    // A Handler on the main looper makes anything posted through it run on the UI
                    // thread, where views may be touched.
                    Handler mainHandler = new Handler(context.getMainLooper());
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new DispatchTask(context, mainHandler, pickListener, 0));
                    // shutdown lets the already submitted task run to completion and then frees
                    // the thread; no further work can be queued on this executor.
                    executor.shutdown();
                    return;
                }
                return;
        }
    }
}
