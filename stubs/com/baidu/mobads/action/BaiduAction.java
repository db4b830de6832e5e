// Stand-in for the Baidu OCPC action SDK (not served by any registry): keeps what it is given.
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaiduAction {
    /**
     * Calls pile up here across tests and are never cleared; the Baidu SDK reports actions instead
     * of storing them.
     */
    private static final List<String> CALLS = new ArrayList<>();

    public static List<String> calls() { return CALLS; }

    private static void keep(String name, Object... args) { CALLS.add(name + Arrays.toString(args)); }

    public static void setPrintLog(boolean print) { keep("setPrintLog", print); }

    public static void init(Context context, long appId, String secretKey) { keep("init", appId, secretKey); }

    public static void setActivateInterval(Context context, int days) { keep("setActivateInterval", days); }

    public static void setPrivacyStatus(int status) { keep("setPrivacyStatus", status); }

    public static void logAction(String type) { keep("logAction", type); }

    public static void logAction(String type, JSONObject params) { keep("logAction", type, params); }
}
