/*
 * Process-wide mutable statics shared by SDK code; nothing here initialises them.
 */
package com.zenrotor.sdkmaster;

import java.util.List;

public class SdkConstant {
    public static String userToken;
    // 启动接口返回的第三方登录方式
    public static List<String> thirdLoginInfoList;
    public static String GAME_ROLE_INFO_JSON;
}
