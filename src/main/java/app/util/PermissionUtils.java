/*
 * Checks runtime permissions with ContextCompat; a permission counts as lacking only when the
 * check returns PERMISSION_DENIED.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 动态权限判断的工具类
 */

public class PermissionUtils {

    /**
     * 判断是否缺少权限
     */
    public static boolean isPermissionLacking(Context context, String permission) {
        int res = ContextCompat.checkSelfPermission(context, permission);
        if (res == PackageManager.PERMISSION_DENIED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 一次判断全部权限，缺少任意一个即返回true
     */
    public static boolean isPermissionLacking(Context context, String[] permissions) {
        // Stops at the first denied permission; an empty array returns false.
        for (String permission : permissions) {
            if (isPermissionLacking(context, permission)) {
                return true;
            }
        }
        return false;
    }
}
