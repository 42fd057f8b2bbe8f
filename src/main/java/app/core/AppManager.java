/*
 * Tracks live activities on a shared static stack so the app can find the foreground one, finish
 * some or all of them, and open new screens from it. LifecycleCallbacks keeps the stack current by
 * moving created activities to the top and removing destroyed ones. Nothing else in this class
 * pushes, so the stack stays empty unless that callback object is registered with the Application.
 * The class also caches the app's version name.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Stack;

/**
 * 应用程序Activity管理类
 */
@TargetApi(14)
public class AppManager {

    public static Stack<Activity> activityStack = new Stack<Activity>();

    public static Stack getActivityStack() {
        return activityStack;
    }

    public static void startActivity(Class<?> clazz) {
        startActivity(clazz, false);
    }

    public static final LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks();



    public static Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }


    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Removing before pushing keeps each instance at most once and puts it on top: stack
            // [A, B] with A created again becomes [B, A], not [A, B, A].
            getActivityStack().remove(activity);
            getActivityStack().push(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Dropping destroyed activities keeps currentActivity from returning one that is gone,
            // including those finished by finishAllActivitiesExcept.
            getActivityStack().remove(activity);
        }

    }

    public static Activity currentActivity() {
        Activity activity = null;
        // An empty stack gives null, and finishAllActivities relies on that to stop its loop.
        if (!activityStack.isEmpty()) {
            activity = activityStack.peek();
        }
        return activity;
    }

    /**
     * 结束Activity
     */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivities() {
        Activity activity;
        // The loop ends because finishActivity removes each top entry at once, so the stack
        // empties from top to bottom.
        while ((activity = currentActivity()) != null) {
            finishActivity(activity);
        }
    }


    /**
     * 结束除该类外所有Activity
     */
    public static void finishAllActivitiesExcept(Class<?> clas) {
        // Only calls finish; entries leave the stack later through onActivityDestroyed, and
        // activities already finishing are skipped.
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                if (!clas.isInstance(activity)) {
                    activity.finish();
                }
            }
        }
    }

    public static void startActivity(Class<?> clazz, boolean isFinish) {
        // At least one tracked activity must exist, since the top one is both the Intent's context
        // and the caller of startActivity.
        Activity activity = currentActivity();
        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent);
        if (isFinish) {
            finishActivity(activity);
        }
    }

    public static String versionName;

    public static String getVersionName(Context context) {
        if (StringUtils.isNotBlank(versionName))
            return versionName;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            // The fallback is cached as well, so later calls return it without asking
            // PackageManager again.
            versionName = "2.0.0";
        }
        return versionName;
    }
}
