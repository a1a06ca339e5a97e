/*
 * Follows the app's screens from launch. launch resolves the launcher activity through the package
 * manager, builds it with full setup, and then watches the newest screen's queue of started
 * activities while advancing the main looper one virtual second at a time. Each explicitly
 * targeted intent it finds is built as the next screen. shot renders a screen's decor view to a
 * bitmap, and visibleTexts walks the view tree for the texts to print. StartJobsTest reuses launch
 * without screenshots to check where the chain ends.
 */
package com.ixrito.controlcenter.phonecontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would: resolves the manifest's MAIN/LAUNCHER activity, launches it, lets
 * the main looper run so the app goes on by itself, and launches every activity it starts. Each
 * screen shown is written as a PNG under target/screens/ and its visible texts are printed.
 * Run: mvn -Dtest=StartApp test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    /** Seconds of app time the looper runs for while waiting for the next screen. */
    static final int SETTLE_SECONDS = 5;

    @Test
    public void start() throws Exception {
        // It asserts nothing, so it fails only when launching or drawing throws.
        launch(true);
    }

    /** Launches the launcher activity and follows the screens it opens; returns them in order. */
    static List<Activity> launch(boolean shots) throws Exception {
        server.LocalServer.start(); // the app's online hosts, served on 127.0.0.1 (stubs/server)
        // Restricting the intent to this app's package means only its own launcher entry can
        // match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        // The first match is used. Setting the class name makes the intent explicit, so
        // getComponent is non-null when the loop reads it.
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        List<Activity> shown = new ArrayList<>();
        Intent next = main;
        ActivityController<? extends Activity> current = null;
        // At most 10 screens are built, which stops screens that keep starting one another from
        // looping forever.
        while (next != null && shown.size() < 10) {
            // The class is loaded by the name in the intent's component, so only intents naming an
            // activity class on the test classpath can be followed.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the lifecycle through create, start, resume and visible, as Android does
            // for a launched screen.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            Activity activity = controller.get();
            shown.add(activity);
            System.out.println("== screen " + shown.size() + ": " + cls.getSimpleName());
            if (shots) shot(activity, shown.size());
            // The previous screen is torn down only if it finished itself. Screens that stay open
            // are left as they are.
            if (current != null && current.get().isFinishing()) current.pause().stop().destroy();
            current = controller;
            next = null;
            // Each of the up to SETTLE_SECONDS rounds first checks for an already started
            // activity. Only when none is queued does it run one virtual second of the looper and
            // check again, so a screen started within five seconds of app time is followed.
            for (int s = 0; s < SETTLE_SECONDS && next == null; s++) {
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                    next = shadowOf(activity).getNextStartedActivity();
                }
            }
            // An implicit intent without a component cannot be built as an activity here, so it
            // ends the walk.
            if (next != null && next.getComponent() == null) {
                System.out.println("   leaves the app: " + next);
                next = null;
            }
        }
        return shown;
    }

    static void shot(Activity activity, int index) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out has zero size, and a zero-sized bitmap cannot be
        // created. In that case only the texts are printed.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            System.out.println("   (no window content to draw)");
        } else {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // Files are named by two-digit screen index and class name, for example
            // 01_ActivitySplash.png, so they sort in launch order.
            File file = new File(dir, String.format("%02d_%s.png", index, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   png: " + file.getPath());
        }
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("   texts: " + texts);
    }

    static void visibleTexts(View view, List<String> out) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out. Subclasses of TextView, such as buttons, are collected
            // too.
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) visibleTexts(group.getChildAt(i), out);
        }
    }
}
