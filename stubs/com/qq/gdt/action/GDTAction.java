// Stand-in for the Tencent GDT user-action SDK (not served by any registry): keeps what it is given.
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GDTAction {
    private static final List<String> CALLS = new ArrayList<>();

    public static List<String> calls() { return CALLS; }

    private static void keep(String name, Object... args) { CALLS.add(name + Arrays.toString(args)); }

    public static void init(Context context, String userActionSetId, String secretKey, ChannelType type, String channelId) {
        keep("init", userActionSetId, secretKey, type, channelId);
    }

    public static void start() { keep("start"); }

    public static void setUserUniqueId(String id) { keep("setUserUniqueId", id); }

    public static void logAction(String type) { keep("logAction", type); }
}
