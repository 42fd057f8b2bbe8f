// A stand-in for Umeng analytics (MobclickAgent): every call is kept in memory, nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    /** The calls made so far, e.g. "event:share {positionId=1}", "pageStart:home", "resume". */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<>());

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        RECORDED.add("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        RECORDED.add("event:" + eventId + " " + map);
    }

    public static void onPageStart(String page) {
        RECORDED.add("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        RECORDED.add("pageEnd:" + page);
    }

    public static void onResume(Context context) {
        RECORDED.add("resume");
    }

    public static void onPause(Context context) {
        RECORDED.add("pause");
    }

    public static void onKillProcess(Context context) {
        RECORDED.add("killProcess");
    }
}
