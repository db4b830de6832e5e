// Stand-in for the RangersAppLog game ad-event helper (not served by any registry): keeps what it is given.
package com.bytedance.applog.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class b {
    private static final List<String> CALLS = new ArrayList<>();

    public static List<String> calls() { return CALLS; }

    private static void keep(String name, Object... args) { CALLS.add(name + Arrays.toString(args)); }

    public static void a(String adType, String adPosition, String adId, String result, Map<String, Object> params) {
        keep("a", adType, adPosition, adId, result, params);
    }
}
