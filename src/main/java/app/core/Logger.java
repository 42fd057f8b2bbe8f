/*
 * Writes chunked logcat messages, each tagged with the caller's method name and source location,
 * but only while the static enabled flag is true. Each public method measures the message, cuts it
 * into maxLength pieces and logs them one after another under either the shared TAG or a given
 * tag. getCallerInfo finds the caller by a fixed stack depth, so it only works when called
 * directly from one of these methods.
 */
package app.core;

import android.util.Log;

/**
 * 日志打印工具类
 */
public class Logger {

    /**
     * Off by default, so nothing is logged until setConfig or setEnabled turns it on.
     */
    public static boolean enabled = false;

    public static String TAG = "LogUtil";

    // 打印日志的最大长度
    public static int maxLength = 4000;

    /**
     * TAG is used only by the one-argument overloads; the two-argument ones take their own tag.
     */
    public static void setConfig(boolean enabled, String TAG) {
        Logger.TAG = TAG;
        Logger.enabled = enabled;
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    /**
     * msg must not be null. With maxLength 4000 and a 9500-character message, the pieces are
     * [0,4000), [4000,8000) and [8000,9500), and the loop stops after the third. The 100-pass cap
     * means at most 400000 characters are logged. An empty message still logs one line carrying
     * only the prefix.
     */
    public static void error(String msg) {
        if (enabled) {
            // Only the method name and "(File:line)" form the prefix.
            String[] info = getCallerInfo();
            int strLength = msg.length();
            int start = 0;
            int end = maxLength;
            for (int i = 0; i < 100; i++) {
                if (strLength > end) {
                    Log.e(TAG, info[1] + info[2] + " --->> " + msg.substring(start, end));
                    start = end;
                    end = end + maxLength;
                } else {
                    Log.e(TAG, info[1] + info[2] + " --->> " + msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    /**
     * Same chunking as error(String), at info level.
     */
    public static void info(String msg) {
        if (enabled) {
            String[] info = getCallerInfo();
            int strLength = msg.length();
            int start = 0;
            int end = maxLength;
            for (int i = 0; i < 100; i++) {
                if (strLength > end) {
                    Log.i(TAG, info[1] + info[2] + " --->> " + msg.substring(start, end));
                    start = end;
                    end = end + maxLength;
                } else {
                    Log.i(TAG, info[1] + info[2] + " --->> " + msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    /**
     * Same chunking as error(String), at debug level.
     */
    public static void debug(String msg) {
        if (enabled) {
            String[] info = getCallerInfo();
            int strLength = msg.length();
            int start = 0;
            int end = maxLength;
            for (int i = 0; i < 100; i++) {
                if (strLength > end) {
                    Log.d(TAG, info[1] + info[2] + " --->> " + msg.substring(start, end));
                    start = end;
                    end = end + maxLength;
                } else {
                    Log.d(TAG, info[1] + info[2] + " --->> " + msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    /**
     * Same chunking as error(String), under the caller's tag instead of TAG.
     */
    public static void error(String tag, String msg) {
        if (enabled) {
            String[] info = getCallerInfo();
            int strLength = msg.length();
            int start = 0;
            int end = maxLength;
            for (int i = 0; i < 100; i++) {
                if (strLength > end) {
                    Log.e(tag, info[1] + info[2] + " --->> " + msg.substring(start, end));
                    start = end;
                    end = end + maxLength;
                } else {
                    Log.e(tag, info[1] + info[2] + " --->> " + msg.substring(start, strLength));
                    break;
                }
            }
        }
    }


    /**
     * Info level with the caller's tag; chunking as in error(String).
     */
    public static void info(String tag, String msg) {
        if (enabled) {
            String[] info = getCallerInfo();
            int strLength = msg.length();
            int start = 0;
            int end = maxLength;
            for (int i = 0; i < 100; i++) {
                if (strLength > end) {
                    Log.i(tag, info[1] + info[2] + " --->> " + msg.substring(start, end));
                    start = end;
                    end = end + maxLength;
                } else {
                    Log.i(tag, info[1] + info[2] + " --->> " + msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    /**
     * Debug level with the caller's tag; chunking as in error(String).
     */
    public static void debug(String tag, String msg) {
        if (enabled) {
            String[] info = getCallerInfo();
            int strLength = msg.length();
            int start = 0;
            int end = maxLength;
            for (int i = 0; i < 100; i++) {
                if (strLength > end) {
                    Log.d(tag, info[1] + info[2] + " --->> " + msg.substring(start, end));
                    start = end;
                    end = end + maxLength;
                } else {
                    Log.d(tag, info[1] + info[2] + " --->> " + msg.substring(start, strLength));
                    break;
                }
            }
        }
    }


    // 取调用日志方法的代码位置：类名、方法名、(文件:行号)
    public static String[] getCallerInfo() {
        String[] info = {"", "", ""};
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Index 4 skips the stack-walk frames, getCallerInfo and the Logger method, which leaves
        // the frame that called Logger. A direct call from elsewhere, or an extra wrapper method,
        // shifts which frame is reported. The class name keeps only the part after the last dot:
        // "app.core.Foo" gives "Foo".
        info[0] = stackTraceElements[4].getClassName().substring(stackTraceElements[4].getClassName().lastIndexOf(".") + 1);
        info[1] = stackTraceElements[4].getMethodName();
        info[2] = "(" + stackTraceElements[4].getFileName() + ":" + stackTraceElements[4].getLineNumber() + ")";
        return info;
    }
}
