/*
 * Saves and reads one MD5 string per name in the shared preferences file "sdk_dl_configs", opened
 * in multi-process mode so the app's processes share it.
 */
package com.zenrotor.dl.dl.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

public class DLConfigs {
    public static final boolean LOG = true;

    public static ClassLoader sPluginClassloader = DLConstants.class.getClassLoader();


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void saveSoDexMd5(Context context, String soname, String md5) {
        context.getSharedPreferences("sdk_dl_configs",
                Context.MODE_MULTI_PROCESS).edit().putString(soname, md5).apply();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String getSoDexMd5(Context context, String soname) {
        return context.getSharedPreferences("sdk_dl_configs",
                Context.MODE_MULTI_PROCESS).getString(soname, "");
    }
}
