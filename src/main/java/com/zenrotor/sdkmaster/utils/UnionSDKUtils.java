/*
 * Reads channel flags from manifest meta-data through SdkNative. These give the Tencent app id and
 * whether the DYXXB flag is set.
 */
package com.zenrotor.sdkmaster.utils;

import android.content.Context;
import android.text.TextUtils;

import com.game.sdk.so.SdkNative;
import com.game.sdk.so.SdkNativeConfig;

/**
 * 渠道判断（manifest meta-data）
 */
public class UnionSDKUtils {

    /**
     * 腾讯渠道返回腾讯 app id，其他渠道返回 "-1"
     */
    public static String getTencentAppId(Context context) {
        String appId = SdkNative.getMetaDataByName(context, SdkNativeConfig.TENCENT_APPID);
        // Both null and an empty value give "-1".
        return TextUtils.isEmpty(appId) ? "-1" : appId;
    }

    /**
     * 是否抖音渠道
     */
    public static boolean isDYXXB(Context context) {
        // Only the exact, case-sensitive text "true" counts; a missing entry gives false.
        return "true".equals(SdkNative.getMetaDataByName(context, SdkNativeConfig.DYXXB));
    }
}
