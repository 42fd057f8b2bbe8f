/*
 * Keeps the process's Application in a static field. setApplication must run before ToastUtils or
 * VoiceDataManager call getApplication, or they receive null.
 */
package app.core;

import android.app.Application;

/**
 * 保存全局 Application，供 SpHelper、ToastUtils 等取 Context
 */
public class DialogHelper {

    public static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
