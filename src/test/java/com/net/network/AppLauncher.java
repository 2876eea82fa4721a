/*
 * Drives the app the way a launch from the home screen would, in a Robolectric run with native
 * graphics so that drawing produces real pixels. The launcher intent is resolved through the
 * package manager and its activity is built. `settle` then keeps starting whatever activity the
 * app requests until two seconds pass with no request. If the settled screen is the login screen
 * and a phone property is given, the fields are filled, login is tapped and `settle` runs again.
 * The final screen's decor view is laid out at 480 by 800, drawn into a bitmap and written as a
 * PNG named after the activity class.
 */
package com.net.network;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.net.network.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app through the manifest's launcher intent, follows the screens it opens until it
 * settles and saves a PNG of that screen under target/. With -Dserver, -Dphone and -Dpassword it
 * types that login into the login screen. Run: mvn -q test -Dtest=AppLauncher
 * -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Restricting the query to this app's package means only its own launcher activity is
        // found, and `get(0)` throws if the manifest declares none.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(TestSupport.app().getPackageName());
        ResolveInfo info = TestSupport.app().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The class is set explicitly because `start` reads the class name from `getComponent`,
        // which is null on an implicit intent.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity screen = settle(start(launcher));
        String phone = System.getProperty("phone");
        // Login is attempted only when the phone property is set. Password and server then default
        // to empty strings.
        if (screen instanceof LoginActivity && phone != null) {
            ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
            ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
            ((EditText) screen.findViewById(R.id.et_server_address)).setText(System.getProperty("server", ""));
            TestSupport.click(screen.findViewById(R.id.tv_login));
            // Settling again picks up the screen the login leads to. If nothing is started, the
            // login screen itself is captured.
            screen = settle(screen);
        }
        View decor = screen.getWindow().getDecorView();
        // Exact specs size the view to match the 480 by 800 bitmap it is drawn into, so every PNG
        // has the same dimensions.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", screen.getClass().getSimpleName() + ".png").getAbsoluteFile();
        // `mkdirs` creates target on a clean tree. Its result is ignored, so an existing directory
        // is fine.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // For PNG the quality value is ignored, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded by name so that any screen the app asks for can be built.
        // `asSubclass` throws `ClassCastException` if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // `setup` runs create, start, post-create, resume and visible, so the screen is fully
        // shown before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts each screen the app asks for until none is asked for during two seconds. */
    private static Activity settle(Activity screen) throws Exception {
        // The quiet window restarts at each new screen. For example, three redirects 500 ms apart
        // end the loop about two seconds after the last one.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2000) {
            TestSupport.await();
            // `getNextStartedActivity` takes the intent off the queue, so each request is started
            // only once. Intents without a component are skipped rather than built.
            Intent next = shadowOf(TestSupport.app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = start(next);
                quietSince = System.currentTimeMillis();
            }
            // Polling every 100 ms gives pending work time to post the next start request before
            // the next check.
            Thread.sleep(100);
        }
        return screen;
    }
}
