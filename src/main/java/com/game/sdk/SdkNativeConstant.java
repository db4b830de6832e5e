/*
 * Global configuration; BASE_URL, HS_APPID and HS_CLIENTKEY stay null until init succeeds.
 */
package com.game.sdk;

/**
 * SdkNativeApi.init 读取的配置
 */
public class SdkNativeConstant {
    public static String BASE_URL;
    public static String BASE_SUFFIX_URL = "api/v8/";
    public static String HS_APPID;
    public static String HS_CLIENTKEY;
    public static String HS_AGENT = "";
    public static String HS_AGENT_Fa;
}
