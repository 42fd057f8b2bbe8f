/*
 * Initializes the Toutiao ad SDK once and gives out its manager. initSdk and initSdkOnce both run
 * init only while isInit is false. getAdManager throws until one of them has run, so
 * initialization must come before any ad load.
 */
package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sdk.R;

public class ToutiaoAdSdk {
    public static boolean isInit=false;
    /**
     * 初始化SDK
     */
    public static void initSdk(Context context) {
        initSdkOnce(context);
    }

    public static void initSdkOnce(Context context) {
        if (!isInit) {
            TTAdSdk.init(context, buildConfig(context));
            // Set as soon as TTAdSdk.init returns, so any later call skips init.
            isInit = true;
        }
    }

    public static TTAdConfig buildConfig(Context context) {
        // Reads the app name through context, using the com.sdk resource id for app_name.
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true)
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .asyncInit(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(true)
                .needClearTaskReset()
                .build();
    }

    public static TTAdManager getAdManager() {
        if (!isInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }
}
