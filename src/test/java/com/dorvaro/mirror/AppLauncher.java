package com.dorvaro.mirror;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Robolectric is the host. Creates the app named in the manifest, starts the phone
 * launcher activity (or -Dlauncher.tv=true for the TV one on a landscape TV screen, -Dlauncher.activity=CLASS, or
 * -Dlauncher.uri=URI as a VIEW intent, with string extras -Dlauncher.extras=key=value,key:int=1…), clicks -Dlauncher.click=id,id…, runs the main looper,
 * prints the visible view tree and writes target/launcher.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("launcher.tv")) RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-television");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("launcher: application " + app.getClass().getName());
        Intent intent = launchIntent(app);
        if (intent == null) {
            System.out.println("launcher: no activity to start");
            return;
        }
        for (String pair : System.getProperty("launcher.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = pair.substring(0, eq).trim(), value = pair.substring(eq + 1);
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else intent.putExtra(key, value);
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        for (String id : System.getProperty("launcher.click", "").split(",")) {
            if (id.isBlank()) continue;
            Activity top = current(controller.get());
            int res = top.getResources().getIdentifier(id.trim(), "id", top.getPackageName());
            View v = res == 0 ? null : top.findViewById(res);
            System.out.println("launcher: click " + id + (v == null ? ": no such view" : ""));
            if (v != null) v.performClick();
            idle();
        }
        Activity top = current(controller.get());
        System.out.println("launcher: showing " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        View root = top.getWindow().getDecorView();
        print(root, "");
        screenshot(root);
    }

    private static Intent launchIntent(Application app) {
        String uri = System.getProperty("launcher.uri", "");
        String activity = System.getProperty("launcher.activity", "");
        PackageManager pm = app.getPackageManager();
        if (!uri.isEmpty()) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
            var found = pm.queryIntentActivities(view, 0);
            if (found.isEmpty()) return null;
            return view.setClassName(app, found.get(0).activityInfo.name);
        }
        if (!activity.isEmpty()) {
            return new Intent().setClassName(app, activity.contains(".") ? activity : "com.dorvaro.mirror." + activity);
        }
        return Boolean.getBoolean("launcher.tv")
                ? pm.getLeanbackLaunchIntentForPackage(app.getPackageName())
                : pm.getLaunchIntentForPackage(app.getPackageName());
    }

    /** The activity on top: the last one started from the current one, if any. */
    private static Activity current(Activity from) throws Exception {
        Activity top = from;
        for (int i = 0; i < 10; i++) {
            Intent next = Shadows.shadowOf(top).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("launcher: " + top.getClass().getSimpleName() + " started " + cls.getName());
            top = Robolectric.buildActivity(cls, next).setup().get();
            idle();
        }
        return top;
    }

    /** Runs the main looper with the clock in step with real time, so background work answers in time. */
    private static void idle() throws InterruptedException {
        for (long ms = Long.getLong("launcher.idle", 2000); ms > 0; ms -= 50) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }

    private static void screenshot(View root) throws Exception {
        int w = root.getWidth() > 0 ? root.getWidth() : 320, h = root.getHeight() > 0 ? root.getHeight() : 480;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("launcher: wrote target/launcher.png (" + w + "x" + h + ")");
    }
}
