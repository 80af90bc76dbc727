/*
 * Reports whether any of the given runtime permissions is currently denied to the app.
 */
package com.dorsatra.dzpy.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查运行时权限是否被拒绝
 */
public class PermissionChecker {

    private final Context appContext;

    public PermissionChecker(Context context) {
        // Keeping only the application context means the checker does not hold on to a passed-in
        // Activity.
        appContext = context.getApplicationContext();
    }
    /**
     * 检查是否有权限被拒绝了
     *
     * @param permissions 系统权限
     * @return 是否被拒绝
     */
    public boolean hasDeniedPermission(String... permissions) {
        // Stops at the first denied permission; an empty argument list returns false.
        for (String permission : permissions) {
            if (isPermissionDenied(permission))
                return true;
        }
        return false;
    }

    private boolean isPermissionDenied(String permission) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
