// Stand-in for the Tencent GDT user-action SDK's helpers (not served by any registry): keeps what it is given.
package com.qq.gdt.action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike the real SDK, these actions are never reported; each call only adds its name and
 * arguments to CALLS.
 */
public class ActionUtils {
    private static final List<String> CALLS = new ArrayList<>();

    public static List<String> calls() { return CALLS; }

    private static void keep(String name, Object... args) { CALLS.add(name + Arrays.toString(args)); }

    public static void onRegister(String method, boolean success) { keep("onRegister", method, success); }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency,
                                  int value, boolean success) {
        keep("onPurchase", type, name, id, num, channel, currency, value, success);
    }

    public static void onCreateRole(String roleName) { keep("onCreateRole", roleName); }

    public static void onUpdateLevel(int level) { keep("onUpdateLevel", level); }
}
