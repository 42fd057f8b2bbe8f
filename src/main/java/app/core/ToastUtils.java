/*
 * Shows a toast from any thread. show wraps Toast.makeText in a Runnable, which runs at once on
 * the main thread and is otherwise posted to a Handler on the main looper. The context is the
 * Application held by DialogHelper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具类，任意线程调用，在主线程显示
 */
public class ToastUtils {

    public static Handler handler = new Handler(Looper.getMainLooper());

    public static void showCompactToastOnUi(final String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastOnUi(final String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void show(final String msg, final int duration) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DialogHelper.getApplication(), msg, duration).show();
            }
        };
        // Toast.makeText needs a thread with a Looper, so calls from other threads are posted
        // instead of run here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
