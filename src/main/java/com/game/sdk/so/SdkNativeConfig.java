/*
 * Meta-data key names looked up in the manifest; SdkNativeApi.init requires APP_ID, CLIENT_KEY and
 * BASE_URL.
 */
package com.game.sdk.so;

/**
 * manifest 中 meta-data 的名称
 */
public class SdkNativeConfig {
    public static String APP_ID = "HS_APPID";
    public static String CLIENT_KEY = "HS_CLIENTKEY";
    public static String BASE_URL = "HS_BASE_URL";
    public static String TENCENT_APPID = "HS_TENCENT_APPID";
    public static String DYXXB = "HS_DYXXB";
}
