/*
 * Application base that sets up shared helpers once per process: onCreate calls initComponents,
 * which hands the application to the dialog helper, enables logging, registers activity lifecycle
 * callbacks and starts screen adaptation.
 */
package com.brinorio.xcynice.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.core.AppManager;
import app.core.DialogHelper;
import app.core.Logger;
import app.core.ScreenAdapter;

public abstract class XMvp
        extends Application {

    public void initComponents() {
        DialogHelper.setApplication(this);
        Logger.setEnabled(true);
        registerActivityLifecycleCallbacks(AppManager.getLifecycleCallbacks());
        //初始化屏幕适配
        ScreenAdapter.init(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate runs code that may load
        // classes from secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initComponents();

    }


}
