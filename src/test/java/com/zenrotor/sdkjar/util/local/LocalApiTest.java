/*
 * Robolectric tests of LocalApi's preference and file helpers. Each value is checked by reading it
 * back through the same getInstance object.
 */
package com.zenrotor.sdkjar.util.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.zenrotor.sdkjar.util.local.preference.AppPreference;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalApiTest {

    @Test
    public void keepsExtrasDeviceIdAndCrashLog() {
        LocalApi api = LocalApi.getInstance();
        api.prefSetExtra("roles", "r1");
        // prefAppendExtra joins the old value, the separator and the new value, then returns the
        // stored result: r1 plus "," plus r2 gives r1,r2.
        assertEquals("r1,r2", api.prefAppendExtra("roles", "r2", ","));
        assertEquals("r1,r2", api.prefGetExtra("roles"));
        assertEquals("", api.prefGetExtra("missing"));
        assertFalse(api.prefGetExtraBoolean("flag"));
        api.prefSetExtraBoolean("flag", true);
        assertTrue(api.prefGetExtraBoolean("flag"));

        api.setDeviceId("device-42");
        assertEquals("device-42", api.getDeviceId());

        api.clearExceptionLog();
        api.appendUncaughtExceptionLog("first crash\n");
        api.appendUncaughtExceptionLog("second crash");
        // Entries are expected joined by \r\n, and the first entry's own trailing \n is not kept.
        assertEquals("first crash\r\nsecond crash", api.getUncaughtExceptionLog());
        api.clearExceptionLog();
        // 清空后的空文件读出为空串
        assertEquals("", api.getUncaughtExceptionLog());
    }

    @Test
    public void firstInitTodayOnlyAfterADayChange() throws Exception {
        LocalApi api = LocalApi.getInstance();
        // 把上次初始化时间改成昨天
        Field pref = LocalApi.class.getDeclaredField("appPreference");
        pref.setAccessible(true);
        Field sp = AppPreference.class.getDeclaredField("sharedPreferences");
        sp.setAccessible(true);
        // Reflection reaches the private SharedPreferences so the stored timestamp can be written
        // directly.
        SharedPreferences prefs = (SharedPreferences) sp.get(pref.get(api));
        // The value is exactly 24 hours back, and commit writes it synchronously before
        // isFirstInitToday reads it.
        prefs.edit().putLong("pref_last_init_time", System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
        assertTrue(api.isFirstInitToday());
        // updateLastInitTime stamps the current time, so a second check on the same day gives
        // false.
        api.updateLastInitTime();
        assertFalse(api.isFirstInitToday());
    }
}
