/*
 * Forwards analytics calls to MobclickAgent through static methods: custom events, page start and
 * end, and resume, pause and kill-process notices, with no state of its own. The three trackEvent
 * overloads send nothing when StringUtils.isNotBlank rejects eventId. The two longer overloads
 * attach a string map with "positionId" and, in the four-argument form, "errorCode". Page and
 * lifecycle methods pass their arguments straight through without any check.
 */
package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import app.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtils {

    /**
     * 统计自定义事件
     */
    public static void trackEvent(Context context, String eventId) {
        if (StringUtils.isNotBlank(eventId)) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    /**
     * 开始页面统计
     */
    public static void trackPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 统计开始
     */
    public static void trackResume(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * 统计结束
     */
    public static void trackPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * 统计带位置ID的事件
     */
    public static void trackEvent(Context context, String eventId, String positionId) {
        if (StringUtils.isNotBlank(eventId)) {
            // A fresh map on each call keeps one event's values out of the next; positionId is
            // stored even when it is null.
            Map<String, String> map = new HashMap<>();
            map.put("positionId", positionId);
            MobclickAgent.onEvent(context, eventId, map);
        }
    }

    /**
     * 统计带位置ID和错误码的事件
     */
    public static void trackEvent(Context context, String eventId, String positionId, String errorCode) {
        if (StringUtils.isNotBlank(eventId)) {
            // Both keys are always put, e.g. ("home_banner", "E42") gives {positionId=home_banner,
            // errorCode=E42}.
            Map<String, String> map = new HashMap<>();
            map.put("positionId", positionId);
            map.put("errorCode", errorCode);
            MobclickAgent.onEvent(context, eventId, map);
        }
    }

    /**
     * 结束页面统计
     */
    public static void trackPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void trackKillProcess(Context context) {
        MobclickAgent.onKillProcess(context);
    }
}
