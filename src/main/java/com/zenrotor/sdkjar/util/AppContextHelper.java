/*
 * Returns the ContentResolver of the app registered with Utils, so Utils.init must have run first.
 */
package com.zenrotor.sdkjar.util;

import android.content.ContentResolver;

import com.blankj.utilcode.util.Utils;

public class AppContextHelper {

    public static ContentResolver contentResolver() {
        return Utils.getApp().getContentResolver();
    }
}
