// A stand-in for the Toutiao ad SDK entry point: init once, then hand out the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager manager;

    private TTAdSdk() {
    }

    /**
     * Context and config are ignored here; the SDK's init uses the config, such as its app id.
     */
    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }

    /** Throws until init has run, as the real SDK refuses requests before init. */
    public static synchronized TTAdManager getAdManager() {
        if (manager == null) {
            throw new IllegalStateException("TTAdSdk is not init");
        }
        return manager;
    }
}
