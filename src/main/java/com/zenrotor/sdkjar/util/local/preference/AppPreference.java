/*
 * Wraps one private SharedPreferences file. It holds the last-init timestamp, a device id, an
 * action-hint switch, and string and boolean extras under keys the caller chooses. Every write
 * goes through edit() then commit(), which stores synchronously; the boolean result is ignored.
 * Reads fall back to defaults: an empty string, false, or for the init time the current clock.
 */
package com.zenrotor.sdkjar.util.local.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenrotor.sdkjar.util.NotProguard;

import java.util.Date;

/**
 * 描述：访问和操作本地SharedPreferences
 *
 */

@NotProguard
public class AppPreference {

    private final String PREF_FILE_NAME = "com.zenrotor.huounion.sdk.pref";

    private static final String PREF_LAST_INIT_TIME = "pref_last_init_time";
    private static final String PREF_DEVICE_ID = "pref_device_id";
    private static final String PREF_TURN_OFF_ACTION_HINT = "pref_turn_off_action_hint";

    private SharedPreferences sharedPreferences = null;

    public AppPreference(Context context) {
        // Taking the application context means this object never holds a shorter-lived context
        // such as an Activity.
        sharedPreferences = context.getApplicationContext()
                .getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 追加extra字符串，以分隔符connector隔开
     * @param key 键值
     * @param value 内容值
     * @param connector 分隔符
     * @return 内容值
     */
    public String appendExtraStr(String key, String value, String connector) {
        String origin = this.getExtraStr(key);
        // An absent or empty stored value is replaced rather than joined. For example, stored "a"
        // with value "b" and connector "," saves "a,b", while nothing stored saves just "b". The
        // returned string is exactly what was written.
        if (!TextUtils.isEmpty(origin)) {
            value = origin + connector + value;
        }
        sharedPreferences.edit().putString(key, value).commit();

        return value;
    }

    /**
     * 获取缓存中 DeviceID
     * @return DeviceID
     */
    public String getDeviceId() {
        return sharedPreferences.getString(PREF_DEVICE_ID, "");
    }

    /**
     * 获取本地获取对应boolean值
     * @param key 键值
     * @return true/false
     */
    public boolean getExtraBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 获取本地获取对应字符串内容
     * @param key 键值
     * @return 字符串内容
     */
    public String getExtraStr(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * 获取缓存中最近初始化时间
     * @return 缓存中最近初始化时间
     */
    public long getLastInitTime(){
        // With no stored time the default is now. LocalApi.isFirstInitToday then compares the
        // current instant with today's midnight and reports false until updateLastInitTime has
        // stored a time from an earlier day.
        return sharedPreferences.getLong(PREF_LAST_INIT_TIME, new Date().getTime());
    }

    /**
     * 获取是否关闭了操作提示
     * @return true/false
     */
    public boolean isActionHintOff(){
        return sharedPreferences.getBoolean(PREF_TURN_OFF_ACTION_HINT, false);
    }

    /**
     * 设置DeviceID
     * @param deviceId DeviceID
     */
    public void setDeviceId(String deviceId) {
        sharedPreferences.edit().putString(PREF_DEVICE_ID, deviceId).commit();
    }

    /**
     * 缓存boolean值
     * @param key 键值
     * @param value true/false
     */
    public void setExtraBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 缓存字符串值
     * @param key 键值
     * @param value value对应内容
     */
    public void setExtraStr(String key, String value) {
        // Extra keys share the file with the fixed pref_ keys above, so a caller that passes one
        // of those names overwrites that setting.
        sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * 缓存关闭操作提示
     */
    public void turnOffActionHint() {
        sharedPreferences.edit().putBoolean(PREF_TURN_OFF_ACTION_HINT, true).commit();
    }

    /**
     * 跟新最近初始化时间
     * 系统当前时间
     */
    public void updateLastInitTime() {
        sharedPreferences.edit().putLong(PREF_LAST_INIT_TIME, new Date().getTime()).commit();
    }
}
