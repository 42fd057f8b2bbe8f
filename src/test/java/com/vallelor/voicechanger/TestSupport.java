/*
 * Helpers shared by the Robolectric tests. fresh resets per-test state: it restarts BackendServer,
 * points RetrofitHelper at it through a system property and binds SpHelper to the current
 * application's preferences. waitFor and settle pump the main looper against wall time, because
 * network replies arrive on other threads. dialogWith, texts and screenshot read what is on
 * screen. The static server field is the state every test shares, so fresh must run before a test
 * touches the network or the preferences.
 */
package com.vallelor.voicechanger;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;
import com.vallelor.voicechanger.bean.UserBean;

import app.core.SpHelper;
import app.net.RetrofitHelper;
import backend.BackendServer;

/** What the tests and the start runner share: the backend stand-in, waiting, and reading screens. */
public class TestSupport {

    /**
     * The running server, public so tests can drive it directly, as UnlockTest does with paid. It
     * is null only for the moment between stop and restart in fresh.
     */
    public static BackendServer server;

    /** Starts the backend stand-in once per JVM and points the app at it. */
    public static synchronized BackendServer backend(int port) throws IOException {
        // A server starts only when none exists, so the port is ignored once one runs.
        // synchronized keeps two callers from both seeing null and starting two servers.
        if (server == null) {
            server = BackendServer.start(port);
            System.setProperty(RetrofitHelper.BACKEND_PROPERTY, server.baseUrl());
        }
        return server;
    }

    /**
     * For each test: a new backend stand-in on a free port with its data file's state, and the
     * app's preferences (SpHelper keeps the first application's) pointed at this test's application.
     */
    public static BackendServer fresh() throws IOException {
        // The old server is stopped and dropped first, so the null check in backend starts a new
        // one. Port 0 asks for a free port.
        if (server != null) {
            server.stop();
        }
        server = null;
        backend(0);
        // Mode 0 is Context.MODE_PRIVATE.
        SpHelper.prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SpHelper.PREFS_NAME, 0);
        // ButterKnife turns clicks back on from a message on the main looper; a test that ends
        // right after a click would leave them off for the next one.
        try {
            // The static field is set through reflection, with null as the target, so clicks are
            // back on whatever the last test left. A renamed field fails every test at setup with
            // IllegalStateException.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Stores a logged-in user the way the login screen does: its uid and its user_info. */
    public static void logIn(String uid) {
        // The mobile and nick only fill out the JSON; the tests key on the uid.
        UserBean user = new UserBean();
        user.setUid(uid);
        user.setMobile("13800138000");
        user.setNick("测试用户");
        SpHelper.putString("user_uid", uid);
        SpHelper.putString("user_info", new Gson().toJson(user));
    }

    /** Runs the main looper until the condition holds; network replies arrive from io threads. */
    public static boolean waitFor(BooleanSupplier condition) {
        // Gives up after 20 seconds of wall time.
        return waitFor(condition, 20000);
    }

    /** Runs the main looper for ms of wall time. */
    public static void settle(long ms) {
        // A condition that never holds keeps waitFor running for the full ms.
        waitFor(() -> false, ms);
    }

    public static boolean waitFor(BooleanSupplier condition, long ms) {
        // The deadline uses the real clock, not the looper's, because io threads need real time to
        // deliver their replies.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Each pass runs the main looper's due messages and then tests the condition. The 20
            // ms sleep gives the other threads time between passes.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with false, just like a timeout.
                return false;
            }
        }
        return false;
    }

    /** The newest shown dialog that holds a view with this id, or null. */
    public static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the end so the newest dialog wins. The list keeps dismissed dialogs until
        // ShadowDialog.reset, which is why callers also check isShowing.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. A view of width 0 has not been laid out and is kept; a laid-out
        // view must show some part of itself on screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && (view.getWidth() == 0 || view.getGlobalVisibleRect(new Rect()))) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws root into target/NAME.png. */
    public static File screenshot(View root, String name) throws IOException {
        // An unmeasured root falls back to 1080 by 1920, so createBitmap never gets a zero size.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
