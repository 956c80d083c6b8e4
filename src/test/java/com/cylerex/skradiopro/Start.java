/*
 * Starts the app the way the launcher would and records the screen it ends on. First every service
 * in the manifest is created and its onBind binder registered, so bindService from any component
 * reaches it. Then the launch intent's activity is set up, and each activity it or its successors
 * start is followed in turn, idling the main looper in steps until none is started. The last
 * screen kept is drawn to a PNG, and the visible texts of its view tree are saved and printed.
 */
package com.cylerex.skradiopro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import com.cylerex.skradiopro.Services.ShadowLinkedSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Starts the program under Robolectric as Android does: binds the manifest's services (with media
 * sessions joined to their controllers, as the system joins them), launches
 * the launcher activity, follows the screens it starts, runs the main looper until the app
 * settles, then writes target/start/screen.png and target/start/screen.txt (the texts the screen
 * shows). Not a test: run it with
 * mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, shadows = ShadowLinkedSessionManager.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Each service gets the MediaBrowserServiceCompat interface action whatever it is, and a
        // manifest entry that is not a Service subclass makes asSubclass throw ClassCastException.
        for (ServiceInfo info : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            ComponentName name = new ComponentName(app.getPackageName(), info.name);
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(name,
                    service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name)));
        }

        Intent next = pm.getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Following stops at the first step with no started activity, or at an intent without a
        // component.
        while (next != null && next.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, next).setup().get();
            // The first activity is always kept, so screen is set once a launch intent exists; a
            // later one that finishes at once, such as a splash screen, does not replace an
            // earlier screen.
            if (!started.isFinishing() || screen == null) {
                screen = started;
            }
            // The app settles when, after 5 s of its time, it starts no other screen.
            next = null;
            // Each step moves the main looper's clock by 100 ms and sleeps 20 ms of real time for
            // background threads to post their work; the loop ends early at the first started
            // activity.
            for (int step = 0; step < 50 && next == null; step++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                next = shadowOf(app).getNextStartedActivity();
            }
        }

        View root = screen.getWindow().getDecorView();
        // The size comes from the layout done by setup(); createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first line names the activity shown, e.g. "MainActivity", before its texts.
        StringBuilder text = new StringBuilder(screen.getClass().getSimpleName()).append('\n');
        collectTexts(root, text);
        Files.write(new File(dir, "screen.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println(text);
    }

    /**
     * Walks the tree depth first in drawing order; a view that is not VISIBLE is skipped together
     * with its whole subtree, and an empty TextView adds nothing.
     */
    private static void collectTexts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
