/*
 * Keeps the logged-in user's token in the SPUtils store named sdk_login. isLogin is true only
 * while a non-empty token is stored, so saving an empty string counts as logged out.
 */
package com.game.sdk.db;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

/**
 * 保存登录用户的 token
 */
public class LoginControl {

    private static final String SP_NAME = "sdk_login";
    private static final String KEY_USER_TOKEN = "user_token";

    public static void saveUserToken(String userToken) {
        SPUtils.getInstance(SP_NAME).put(KEY_USER_TOKEN, userToken);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(SPUtils.getInstance(SP_NAME).getString(KEY_USER_TOKEN));
    }

    public static void clearLogin() {
        SPUtils.getInstance(SP_NAME).remove(KEY_USER_TOKEN);
    }
}
