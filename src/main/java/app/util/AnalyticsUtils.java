package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import app.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin static wrappers over MobclickAgent.
 */
public class AnalyticsUtils {

    /**
     * 统计自定义事件
     */
    public static void trackEvent(Context mContext, String everntId) {
        // Blank event ids are dropped without reporting.
        if (StringUtils.isNotBlank(everntId)) {
            MobclickAgent.onEvent(mContext, everntId);
        }
    }

    /**
     * 开始页面统计
     */
    public static void trackPageStart(String pageName) {
        // Meant to be paired with trackPageEnd using the same pageName.
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 统计开始
     */
    public static void trackResume(Context mContext) {
        MobclickAgent.onResume(mContext);
    }

    /**
     * 统计结束
     */
    public static void trackPause(Context mContext) {
        MobclickAgent.onPause(mContext);
    }

    /**
     * 统计带位置ID的事件
     */
    public static void trackEvent(Context mContext, String everntId, String positionId) {
        if (StringUtils.isNotBlank(everntId)) {
            Map<String, String> map = new HashMap<>();
            // positionId is stored even when null or blank; only the event id is checked.
            map.put("positionId", positionId);
            MobclickAgent.onEvent(mContext, everntId, map);
        }
    }

    /**
     * 统计带位置ID和错误码的事件
     */
    public static void trackEvent(Context mContext, String everntId, String positionId, String errorCode) {
        if (StringUtils.isNotBlank(everntId)) {
            Map<String, String> map = new HashMap<>();
            map.put("positionId", positionId);
            // Same rule as positionId: errorCode is sent unchecked.
            map.put("errorCode", errorCode);
            MobclickAgent.onEvent(mContext, everntId, map);
        }
    }

    /**
     * 结束页面统计
     */
    public static void trackPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void trackKillProcess(Context mContext) {
        MobclickAgent.onKillProcess(mContext);
    }
}
