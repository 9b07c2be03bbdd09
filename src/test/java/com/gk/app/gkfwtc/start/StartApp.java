package com.gk.app.gkfwtc.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): creates the Application from the manifest, launches the launcher activity, or the
 * screen named by -Dscreen=CLASS (extras from -Dextras=key=value,key=value), follows the screens it starts
 * (up to -Dhops, default 3), prints the texts of the visible screen and writes target/screenshots/start.png.
 * With -Dserver=DIR the app's servers are the stand-in answering from DIR (README), on a free port of this machine.
 * Run only by name: mvn test -Dtest=StartApp (it is not one of the test suite's classes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void server() throws java.io.IOException {
        // Without -Dserver nothing is started and the app's servers are left as they are.
        String dir = System.getProperty("server", "");
        if (dir.isEmpty()) return;
        // Port 0 lets the system choose a free port; server.url() carries the port actually
        // chosen.
        standin.server.FolderServer server = new standin.server.FolderServer(new File(dir), 0);
        // Published under the interceptor's SETTING key before start() launches any screen.
        System.setProperty(com.dorvarex.lib.net.okhttp.LocalServerInterceptor.SETTING, server.url());
        System.out.println("Server stand-in for " + dir + " at " + server.url());
    }

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent;
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            intent = new Intent().setClassName(app, screen);
            String extras = System.getProperty("extras", "");
            // Pairs without '=' or with an empty key are skipped, and so is the single empty
            // string an empty -Dextras splits into. A value keeps any later '=': "a=b=c" puts
            // "b=c" under "a". Every extra is a String.
            for (String kv : extras.split(",")) {
                int eq = kv.indexOf('=');
                if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
            }
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                System.out.println("No launcher activity in the manifest");
                return;
            }
            // With several launcher activities, the first one the package manager returns is used.
            intent = new Intent(main).setClassName(app, found.get(0).activityInfo.name);
        }
        Activity activity = launch(intent);
        // -Dhops=0 shows the first screen without following anything.
        int hops = Integer.getInteger("hops", 3);
        for (int i = 0; i < hops; i++) {
            Intent next = nextStarted(activity);
            // A screen that starts nothing within the wait ends the walk early.
            if (next == null) break;
            activity = launch(next);
        }
        ShadowLooper.idleMainLooper();
        show(activity);
    }

    /**
     * The screen the current one starts: its timers run on the looper clock, its requests and ARouter's interceptor
     * on their own threads, so this waits up to -Dwait seconds (default 15) of real time.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Wall-clock deadline: the default 15 gives 15000 ms.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("wait", 15);
        do {
            // Each pass moves the looper clock on by one second, so a screen's 3-second timer
            // fires after three passes, well before three seconds of real time.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            // getNextStartedActivity consumes the intent it returns, so each started screen is
            // seen once.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        System.out.println("Starting " + name);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        // setup() takes the activity through create, start, post-create, resume and visible.
        return c.setup().get();
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 720x1280 layout, so the printed texts and the PNG do not depend on the
        // configured display.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("Screen " + activity.getClass().getName() + ":");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        // Creates target/screenshots if it is missing; an existing start.png is overwritten.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless and ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("PNG: " + out.getAbsolutePath());
    }

    private static void printTexts(View v) {
        // A hidden view (INVISIBLE or GONE) is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty texts are not printed.
            if (t != null && t.length() > 0) System.out.println("  " + t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
