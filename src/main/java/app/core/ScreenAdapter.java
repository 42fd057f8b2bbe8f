/*
 * Rescales a Context's DisplayMetrics so a design size in dp maps onto the real screen width or
 * height. init must run first: it stores the original metrics in config, which adaptDensity and
 * adaptXdpi read without a null check, and which restoreDensity writes back. Adaptation can be
 * applied once through adapt, or on every Activity creation through registerAdaptCallbacks.
 * resetAdapt undoes both the callback and the changed values.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * 屏幕密度适配
 */
public class ScreenAdapter {

    /**
     * A snapshot of the original display values, used as the base for scaling and restoring.
     */
    public static class DensityConfig {
        public float density;
        public float densityDpi;
        public float scaledDensity;
        public int width;
        public int height;
        public float xdpi;

        //------------------------ set -------------------------

        public void setDensity(float density) {
            this.density = density;
        }

        public void setDensityDpi(float densityDpi) {
            this.densityDpi = densityDpi;
        }

        public void setScaledDensity(float scaledDensity) {
            this.scaledDensity = scaledDensity;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setXdpi(float xdpi) {
            this.xdpi = xdpi;
        }

        //------------------------ get -------------------------

        public float getDensity() {
            return density;
        }

        public float getDensityDpi() {
            return densityDpi;
        }

        public float getScaledDensity() {
            return scaledDensity;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public float getXdpi() {
            return xdpi;
        }
    }

    /**
     * Filled once in init and never replaced there, so calling init again cannot overwrite the
     * originals with already adapted values.
     */
    public static DensityConfig config;


    /**
     * app 默认的基于宽的数值修改方式
     *
     * @param context [Context]
     */
    public static void adaptDefault(@NonNull Context context, float designWidth) {
        adaptDensity(context, designWidth, MODE_WIDTH, ADAPT_DENSITY);
    }

    /**
     * 按指定方式进行 density 修改
     *
     * @param context 需要使用的 context
     * @param mode    数值修改的方式
     */
    public static void adaptWithMode(@NonNull Context context, float designSize, int mode) {
        adaptDensity(context, designSize, mode, ADAPT_DENSITY);
    }

    public static void adapt(Context context, float designSize, int mode, int adaptType) {
        adaptDensity(context, designSize, mode, adaptType);
    }

    /**
     * 还原系统默认的数值
     *
     * @param context [Context]
     */
    public static void restoreDensity(@NonNull Context context) {
        // Restores both the density and xdpi values.
        restoreDensity(context, ADAPT_DENSITY);
        restoreDensity(context, ADAPT_XDPI);
    }

    public static void init(@NonNull Application application) {
        final DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        if (config == null) {
            config = new DensityConfig();
            config.setWidth(metrics.widthPixels);
            config.setHeight(metrics.heightPixels);
            config.setDensity(metrics.density);
            config.setDensityDpi(metrics.densityDpi);
            config.setScaledDensity(metrics.scaledDensity);
            config.setXdpi(metrics.xdpi);
        }
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Reads scaledDensity from the same DisplayMetrics object captured above, at the
                // moment the callback fires, and makes it the new baseline for restoring and for
                // the font-size ratio.
                if (newConfig != null && newConfig.fontScale > 0) {
                    final float scaledDensity = metrics.scaledDensity;
                    getConfig().setScaledDensity(scaledDensity);
                }
            }

            @Override
            public void onLowMemory() {

            }
        });
    }


    /**
     * 基于宽的密度适配
     */
    public static final int MODE_WIDTH = 0;

    /**
     * 基于高的密度适配
     */
    public static final int MODE_HEIGHT = 1;

    /**
     * 基于 density 的适配方案
     */
    public static final int ADAPT_DENSITY = 0;

    /**
     * 基于 XDpi 的适配
     */
    public static final int ADAPT_XDPI = 1;

    /**
     * Sets density to screen pixels divided by the design size. With width 1080 and designSize
     * 360, density becomes 3.0, so 360 dp fill the width exactly. Any mode other than MODE_HEIGHT
     * uses the width. A designSize of 0 is rejected only by the four-argument overload.
     */
    public static void adaptDensity(@NonNull Context context, float designSize, int mode) {
        float targetDensity = 0;
        switch (mode) {
            case MODE_WIDTH:
                targetDensity = config.getWidth() * 1.0f / designSize;
                break;
            case MODE_HEIGHT:
                targetDensity = config.getHeight() * 1.0f / designSize;
                break;
            default:
                targetDensity = config.getWidth() * 1.0f / designSize;
                break;
        }
        // 按原始 scaledDensity 与 density 的比例计算新的 scaledDensity
        final float targetScaleDensity = targetDensity * (config.getScaledDensity() / config.getDensity());
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.density = targetDensity;
        // DENSITY_DEFAULT is 160, so a density of 3.0 gives 480. The cast drops any fraction.
        metrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
        metrics.scaledDensity = targetScaleDensity;
    }

    /**
     * With width 1080 and designSize 360, xdpi becomes 1080 × 72 / 360 = 216. Only xdpi is
     * changed; density is left alone.
     */
    public static void adaptXdpi(@NonNull Context context, float designSize, int mode) {
        float targetXdpi = 0;
        switch (mode) {
            case MODE_WIDTH:
                targetXdpi = config.getWidth() * 72f / designSize;
                break;
            case MODE_HEIGHT:
                targetXdpi = config.getHeight() * 72f / designSize;
                break;
            default:
                targetXdpi = config.getWidth() * 72f / designSize;
                break;
        }
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.xdpi = targetXdpi;
    }

    public static void adaptDensity(@NonNull Context context, float designSize, int mode, int adaptType) {
        // Guards the division in both variants.
        if (designSize == 0) {
            throw new UnsupportedOperationException("The designSize cannot be equal to 0");
        }

        // An adaptType other than these two changes nothing.
        if (adaptType == ADAPT_DENSITY) {
            adaptDensity(context, designSize, mode);
        } else if (adaptType == ADAPT_XDPI) {
            adaptXdpi(context, designSize, mode);
        }
    }

    public static int dpToPx(final int dp) {
        // Uses the system Resources rather than a Context, so the result does not depend on any
        // one Context's adapted metrics.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 注册回调，在每个 Activity 创建时进行适配
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void registerAdaptCallbacks(@NonNull Application application, float designSize, int mode, int adaptType) {
        // Registers only once. The first call fixes designSize, mode and adaptType, and later
        // calls with other values have no effect until resetAdapt clears the field.
        if (adaptCallbacks == null) {
            adaptCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    if (activity != null) {
                        adapt(activity, designSize, mode, adaptType);
                    }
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

                }
            };
            application.registerActivityLifecycleCallbacks(adaptCallbacks);
        }
    }

    /**
     * 重置 Adapt 系统
     *
     * @param adaptTypes 修改过的 Adapt 类型
     */
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void resetAdapt(@NonNull Application application, @NonNull int... adaptTypes) {
        // Clearing the field lets registerAdaptCallbacks register again. The listed types are then
        // restored on the application's own metrics.
        if (adaptCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(adaptCallbacks);
            adaptCallbacks = null;
        }
        for (int type : adaptTypes) {
            restoreDensity(application, type);
        }
    }

    /**
     * 还原系统默认的数值
     */
    public static void restoreDensity(@NonNull Context context, int adaptType) {
        // Does nothing if init never ran. Each value is written back only where it differs from
        // the snapshot; densityDpi is stored as a float and cast back to int.
        if (config != null) {
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (adaptType == ADAPT_DENSITY) {
                if (metrics.density != config.getDensity()) {
                    metrics.density = config.getDensity();
                }
                if (metrics.densityDpi != config.getDensityDpi()) {
                    metrics.densityDpi = (int) config.getDensityDpi();
                }
                if (metrics.scaledDensity != config.getScaledDensity()) {
                    metrics.scaledDensity = config.getScaledDensity();
                }
            } else if (adaptType == ADAPT_XDPI) {
                if (metrics.xdpi != config.getXdpi()) {
                    metrics.xdpi = config.getXdpi();
                }
            }

        }
    }

    /**
     * Returns the same object as getConfig.
     */
    public static DensityConfig getDefaultConfig() {
        return config;
    }

    public static DensityConfig getConfig() {
        return config;
    }

    public static Application.ActivityLifecycleCallbacks adaptCallbacks;
}
