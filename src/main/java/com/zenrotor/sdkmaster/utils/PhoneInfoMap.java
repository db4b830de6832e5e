/*
 * Builds the common request parameters as a sorted map: app and channel ids, device id, oaid, user
 * token and OS build details. Every value passes through text, so no value is null. getEventInfo
 * adds an event's fields to this map through MapUtil.
 */
package com.zenrotor.sdkmaster.utils;

import android.os.Build;

import com.game.sdk.SdkNativeConstant;
import com.zenrotor.gamesdk.HuoApplication;
import com.zenrotor.sdkjar.util.local.LocalApi;
import com.zenrotor.sdkmaster.SdkConstant;
import com.zenrotor.sdkmaster.model.Event;

import java.util.Map;
import java.util.TreeMap;

/**
 * 每个请求都带的公共参数：应用、渠道、设备、用户令牌
 */
public class PhoneInfoMap {

    private static class SingletonHolder {
        private static PhoneInfoMap instance = new PhoneInfoMap();
    }

    public static PhoneInfoMap getInstance() {
        return SingletonHolder.instance;
    }

    private PhoneInfoMap() {
    }

    public Map<String, String> getPhoneInfo() {
        // The no-argument form takes the oaid from HuoApplication; the other form lets callers
        // pass one.
        return getPhoneInfo(HuoApplication.getOaid());
    }

    public Map<String, String> getPhoneInfo(String oaid) {
        // A new map is built on each call, so callers may add to it without affecting other
        // requests.
        Map<String, String> map = new TreeMap<>();
        map.put("app_id", text(SdkNativeConstant.HS_APPID));
        map.put("agent", text(SdkNativeConstant.HS_AGENT));
        map.put("device_id", text(LocalApi.getInstance().getDeviceId()));
        map.put("oaid", text(oaid));
        // Read on every call, so a token set after login shows up in later requests.
        map.put("user_token", text(SdkConstant.userToken));
        map.put("os", "android");
        map.put("os_version", text(Build.VERSION.RELEASE));
        map.put("brand", text(Build.BRAND));
        map.put("model", text(Build.MODEL));
        return map;
    }

    public Map<String, String> getEventInfo(Event event) {
        Map<String, String> map = getPhoneInfo();
        // Event keys carry a hyphenated class-name prefix and the common keys have no hyphen, so
        // the two sets never overwrite each other; a null event adds nothing.
        map.putAll(MapUtil.format(event));
        return map;
    }

    // 参数值不能为 null
    private static String text(String value) {
        // Empty string for null.
        return value == null ? "" : value;
    }
}
