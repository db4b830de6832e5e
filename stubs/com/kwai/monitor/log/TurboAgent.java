// Stand-in for the Kuaishou monitor SDK (not served by any registry): keeps what it is given.
package com.kwai.monitor.log;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike the real SDK, nothing is sent anywhere; each reporting call only adds its name and
 * arguments to CALLS.
 */
public class TurboAgent {
    private static final List<String> CALLS = new ArrayList<>();
    private static TurboConfig config;

    public static List<String> calls() { return CALLS; }

    public static TurboConfig config() { return config; }

    private static void keep(String name, Object... args) { CALLS.add(name + Arrays.toString(args)); }

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        keep("init", turboConfig.appId, turboConfig.appChannel);
    }

    public static void onAppActive() { keep("onAppActive"); }

    public static void onRegister() { keep("onRegister"); }

    public static void onPay(double money) { keep("onPay", money); }

    public static void onGameCreateRole(String roleName) { keep("onGameCreateRole", roleName); }

    public static void onGameUpgradeRole(int level) { keep("onGameUpgradeRole", level); }

    public static void onPageResume(Context context) { keep("onPageResume"); }

    public static void onPagePause(Context context) { keep("onPagePause"); }
}
