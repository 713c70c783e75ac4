/*
 * Reports whether the given context currently holds a runtime permission by comparing its
 * self-check result against PackageManager.PERMISSION_GRANTED.
 */
package com.zentatix.lib.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * TCPermissions Class
 * Handles methods to check permissions
 */
public class TCPermissions {

    public static boolean checkForPermission(Context context, String permission) {
        int result = context.checkSelfPermission(permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
