// Stand-in for the RangersAppLog SDK's init config (not served by any registry): keeps what it is given.
package com.bytedance.applog;

import java.util.HashMap;
import java.util.Map;

public class m {
    public final String appId;
    public final String channel;
    // 各开关按方法名保存，如 "K0" -> 0
    public final Map<String, Object> values = new HashMap<>();

    public m(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public m K0(int v) { values.put("K0", v); return this; }
    public m E0(boolean v) { values.put("E0", v); return this; }
    public m B0(boolean v) { values.put("B0", v); return this; }
    public m C0(boolean v) { values.put("C0", v); return this; }
    public m F0(boolean v) { values.put("F0", v); return this; }
    public m D0(boolean v) { values.put("D0", v); return this; }
    public m G0(boolean v) { values.put("G0", v); return this; }
}
