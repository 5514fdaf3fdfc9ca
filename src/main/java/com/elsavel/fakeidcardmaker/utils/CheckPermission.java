/*
 * Reports missing runtime permissions: each method returns true when storage write, SMS read or
 * camera is not granted. A true result therefore means the caller still has to request that
 * permission, not that it holds it.
 */
package com.elsavel.fakeidcardmaker.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class CheckPermission {

    public static boolean isStorage(Context context) {
        int checkResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return checkResult != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isReadSMS(Context context) {
        int checkResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS);
        return checkResult != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCamera(Context context) {
        int checkResult = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        return checkResult != PackageManager.PERMISSION_GRANTED;
    }

}
