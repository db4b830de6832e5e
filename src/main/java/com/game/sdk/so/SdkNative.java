/*
 * Two static helpers. One reads manifest meta-data as text. The other counts app launches in the
 * SharedPreferences file sdk_native. resetInstall removes the counter, so the next
 * addInstallOpenCnt returns 0 again.
 */
package com.game.sdk.so;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SdkNative {

    private static final String SP_NAME = "sdk_native";
    private static final String KEY_INSTALL_OPEN_CNT = "install_open_cnt";

    /**
     * 读取 manifest 的 meta-data，没有时返回 ""（数字、布尔值按文本返回）
     */
    public static String getMetaDataByName(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all; that case, a
            // missing key and an unknown package all end as "".
            Object value = info.metaData == null ? null : info.metaData.get(name);
            // String.valueOf turns non-string entries into text, so integer meta-data 123 comes
            // back as "123".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 启动计数加一，返回加一前的次数（0 = 安装或重置后首次启动）
     */
    public static int addInstallOpenCnt(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // First call reads the default 0, stores 1 and returns 0; the second returns 1.
        int cnt = sp.getInt(KEY_INSTALL_OPEN_CNT, 0);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        sp.edit().putInt(KEY_INSTALL_OPEN_CNT, cnt + 1).apply();
        return cnt;
    }

    public static void resetInstall(Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().remove(KEY_INSTALL_OPEN_CNT).apply();
    }
}
