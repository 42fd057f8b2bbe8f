/*
 * Runs the app's launch path once and reports what appears, asserting nothing. SplashActivity is
 * set up and given time to settle, then the main-looper clock moves six seconds so the splash can
 * finish and hand its next intent to MainActivity. show prints every text on each screen and the
 * path of a screenshot. Native graphics mode is enabled so the screenshot has real pixels. The
 * waitFor results are not checked, so a slow screen does not fail the run.
 */
package com.vallelor.voicechanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vallelor.voicechanger.activity.MainActivity;
import com.vallelor.voicechanger.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part under Robolectric. Starts the backend stand-in on this machine, launches
 * the launcher activity, lets the splash hand over to MainActivity, and prints and draws each screen.
 * Run it with: mvn test -Dtest=AppStart (port: -Dbackend.port, default 8088).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.backend(Integer.getInteger("backend.port", 8088));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.settle(500);
        show(splash, "start-splash");
        // Advances the paused main looper's clock by six seconds, so timed splash work runs
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TestSupport.waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Building MainActivity from the splash's own intent keeps any extras the splash passed
        // along.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits until a fragment is attached and more than three texts are on screen, taken as the
        // sign that content has loaded.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0
                && TestSupport.texts(main.getWindow().getDecorView()).size() > 3);
        // Extra time for images and late layout to finish before the screenshot is taken.
        TestSupport.settle(1000);
        show(main, "start-main");
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : TestSupport.texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
        System.out.println("   picture: " + TestSupport.screenshot(activity.getWindow().getDecorView(), name));
    }
}
