package app.font;

/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import viewcompat.InsetsApi30;
import viewcompat.InsetsController;
import viewcompat.ViewTagStore;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import core.AppContainer;
*/
import app.utils.AppUtils;
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).

import com.google.android.gms.internal.ads.Ln;

import installations.InstallationsException;
import installations.InstallationsManager;
import installations.TokenUtils;
import store.InstallationEntry;
*/

import java.io.File;
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
import java.io.IOException;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
*/

/**
 * Kind 0 processes a file path (a downloaded volume theme). Kinds 1 (Firebase installations token
 * refresh) and the soft-keyboard default were library internals and are left out.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final boolean flag;

    public TaskRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.flag = false;
    }

    @Override // java.lang.Runnable
    public final void run() {
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
        InsetsController insetsController = null;
*/
        switch (kind) {
            case 0:
                // flag is true only through the path constructor, which deletes the file after
                // processing.
                String string = (String) payload;
                AppUtils.processFile(string);
                if (flag) {
                    new File(string).delete();
                    break;
                }
                break;
/* Left out of the build: library-internal code that does not compile against the real libraries (see README).
            case 1:
                InstallationsManager manager = (InstallationsManager) payload;
                boolean forceRefresh = flag;
                manager.getClass();
                // The stored entry is only read or written while holding the class-wide LOCK. The
                // finally block runs even when readEntry throws.
                Object lock = InstallationsManager.LOCK;
                InstallationEntry entry;
                synchronized (lock) {
                    AppContainer app = manager.app;
                    app.ensureAlive();
                    Ln processLock = Ln.a(app.context);
                    try {
                        entry = manager.store.readEntry();
                    } finally {
                        if (processLock != null) {
                            processLock.f();
                        }
                    }
                }
                InstallationEntry updated;
                try {
                    int status = entry.status;
                    // Statuses 5 and 3 need a new registration. Any other status only needs an
                    // auth token.
                    if (status == 5 || status == 3) {
                        updated = manager.registerInstallation(entry);
                    } else {
                        if (!forceRefresh) {
                            TokenUtils utils = manager.utils;
                            utils.getClass();
                            // a token that stays valid past the buffer needs no refresh
                            if (!TextUtils.isEmpty(entry.authToken)) {
                                // Example: a token created at 1000 s with a 3600 s lifetime
                                // expires at 4600. It is kept only if 4600 is at least now plus
                                // BUFFER_SECONDS.
                                long expiresAt = entry.tokenCreatedAtSeconds + entry.expiresInSeconds;
                                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                                utils.clock.getClass();
                                if (expiresAt >= timeUnit.toSeconds(System.currentTimeMillis()) + TokenUtils.BUFFER_SECONDS) {
                                    return;
                                }
                            }
                        }
                        // Reached when a refresh is forced, when no token is stored, or when the
                        // token expires within the buffer.
                        updated = manager.fetchAuthToken(entry);
                    }
                } catch (InstallationsException unused) {
                    // Any registration or token failure ends here, and the stored entry is not
                    // rewritten.
                    manager.onFailure();
                    return;
                }
                // The network calls above run outside LOCK. The lock is taken again only for the
                // write.
                synchronized (lock) {
                    AppContainer app2 = manager.app;
                    app2.ensureAlive();
                    Ln processLock2 = Ln.a(app2.context);
                    try {
                        manager.store.writeEntry(updated);
                    } finally {
                        if (processLock2 != null) {
                            processLock2.f();
                        }
                    }
                }
                synchronized (manager) {
                    // Listeners are reached only when the id differs between the stored entry and
                    // the updated one.
                    if (manager.listeners.size() != 0 && !TextUtils.equals(entry.id, updated.id)) {
                        Iterator iterator = manager.listeners.iterator();
                        if (iterator.hasNext()) {
                            com.ironsource.adapters.ironsource.a_2.t(iterator.next());
                            throw null;
                        }
                    }
                }
                // Status 4 caches the id under the manager's monitor, the same monitor that guards
                // listeners.
                if (updated.status == 4) {
                    final String id = updated.id;
                    synchronized (manager) {
                        manager.cachedId = id;
                    }
                }
                int newStatus = updated.status;
                // Statuses 5, 2 and 1 end in onFailure. Every other status is reported through
                // onStateReached.
                if (newStatus == 5) {
                    new InstallationsException();
                } else {
                    if (newStatus != 2 && newStatus != 1) {
                        manager.onStateReached(updated);
                        return;
                    }
                    new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                }
                manager.onFailure();
                return;
            default:
                // When flag is set, the insets-controller route is tried first. Without the flag,
                // or when no controller is found, InputMethodManager is used.
                boolean useInsetsController = flag;
                View view = (View) payload;
                if (useInsetsController) {
                    WeakHashMap weakHashMap = ViewTagStore.tags;
                    // From API 30 the view supplies its controller. Below that, the context chain
                    // is unwrapped to reach the hosting Activity's window.
                    if (Build.VERSION.SDK_INT >= 30) {
                        insetsController = InsetsApi30.getInsetsController(view);
                    } else {
                        // The loop stops at the first Activity. A null window leaves the
                        // controller null, so the code falls through to showSoftInput.
                        for (Context context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
                            if (context instanceof Activity) {
                                Window window = ((Activity) context).getWindow();
                                if (window != null) {
                                    insetsController = new InsetsController(window, view);
                                }
                                break;
                            }
                        }
                    }
                    if (insetsController != null) {
                        insetsController.impl.showIme();
                        return;
                    }
                }
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
                break;
*/
        }
    }

    /**
     * Deleting variant: kind 0 with flag set, so the file is removed after it has been processed.
     */
    public TaskRunnable(String path) {
        this.kind = 0;
        this.payload = path;
        this.flag = true;
    }
}
