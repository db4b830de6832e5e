// Stand-in for the BD convert SDK (not served by any registry): keeps what it is given.
package com.bytedance.ads.convert;

import android.content.Context;

public class a {
    private static final a INSTANCE = new a();
    private com.bytedance.applog.a appLog;

    public static a b() { return INSTANCE; }

    public void c(Context context, com.bytedance.applog.a appLog) { this.appLog = appLog; }

    /** c(..) 收到的 AppLog 实例，未调用时为 null */
    public com.bytedance.applog.a appLog() { return appLog; }
}
