// Stand-in for the RangersAppLog SDK (not served by any registry): keeps what it is given.
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class a {
    private static final a INSTANCE = new a();
    private static final List<String> CALLS = new ArrayList<>();
    private static m config;

    /** 收到的调用，如 "o[123]" */
    public static List<String> calls() { return CALLS; }

    /** e(..) 收到的配置 */
    public static m config() { return config; }

    private static void keep(String name, Object... args) { CALLS.add(name + Arrays.toString(args)); }

    public static void l(boolean v) { keep("l", v); }

    public static a c() { return INSTANCE; }

    /**
     * This only keeps the config for config() and records appId and channel; no SDK work starts.
     */
    public static void e(Context context, m initConfig) {
        config = initConfig;
        keep("e", initConfig.appId, initConfig.channel);
    }

    public static void o(String userUniqueId) { keep("o", userUniqueId); }

    public static void m(Map<String, Object> header) { keep("m", header); }

    public static void j(Context context) { keep("j"); }

    public static void i(Context context) { keep("i"); }
}
