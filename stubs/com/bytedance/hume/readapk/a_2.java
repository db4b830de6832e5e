// Stand-in for the Hume channel reader (not served by any registry): answers the channel a test sets, none by default.
package com.bytedance.hume.readapk;

import android.content.Context;

public class a_2 {
    /** APK 中写入的渠道；null 表示没有 */
    public static String channel;

    public static String d(Context context) { return channel; }

    public static String f() { return "1.0.0"; }
}
