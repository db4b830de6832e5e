// Stand-in for the Rich one-click login SDK's logger (not served by any registry): writes to logcat.
package com.rich.oauth.util;

import android.util.Log;

public class RichLogUtil {
    private static final String TAG = "RichLogUtil";

    public static void e(String msg) { Log.e(TAG, msg); }

    public static void e(String tag, Object msg) { Log.e(tag, String.valueOf(msg)); }
}
