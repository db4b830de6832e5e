// Stand-in for the Android_CN_OAID library (not served by any registry): answers an id derived from ANDROID_ID, or a random one kept for the process.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class a {
    private static String oaid;

    public static void a(Context context, b callback) {
        if (oaid == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            oaid = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
        }
        callback.onOAIDGetComplete(oaid);
    }
}
