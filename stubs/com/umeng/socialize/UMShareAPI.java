// A stand-in for Umeng's UMShareAPI sign-in call: answers cancelled unless a test has set the account it returns.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    /** The action code reported for a user-info request. */
    private static final int ACTION_GET_PROFILE = 2;
    private static volatile Map<String, String> account;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Test-only gate: the account (user info map) getPlatformInfo returns; null means the user cancels. */
    public static void setAccountForTest(Map<String, String> info) {
        account = info == null ? null : new HashMap<>(info);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> info = account;
        listener.onStart(platform);
        if (info == null) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(info));
        }
    }

    /**
     * Ignores its input here; the Umeng SDK passes the sign-in app's result on to the listener
     * through this call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
