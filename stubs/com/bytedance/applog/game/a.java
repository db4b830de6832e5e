// Stand-in for the RangersAppLog game report helper (not served by any registry): keeps what it is given.
package com.bytedance.applog.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a {
    private static final List<String> CALLS = new ArrayList<>();

    public static List<String> calls() { return CALLS; }

    private static void keep(String name, Object... args) { CALLS.add(name + Arrays.toString(args)); }

    // 注册
    public static void b(String method, boolean success) { keep("b", method, success); }

    // 购买
    public static void a(String type, String name, String id, int num, String channel, String currency,
                         boolean success, int amount) {
        keep("a", type, name, id, num, channel, currency, success, amount);
    }
}
