/*
 * Connects user-centre web actions to InnerSdkManager and closes the hosting activity after each
 * one. logout and switchAccount differ only in the call they make: logout() versus logoutExecute
 * with the switch-account type.
 */
package com.zenrotor.sdkmaster.model;

import android.app.Activity;

import com.google.gson.Gson;
import com.zenrotor.sdkmaster.https.LogServerCallback;
import com.zenrotor.sdkmaster.inner.InnerSdkManager;
import com.zenrotor.sdkweb.view.IUserHandler;

/**
 * 用户中心页面的用户操作：退出、切换账号、关闭页面；实名页交回实名结果
 */
public class UserHandler implements IUserHandler {

    private final Activity activity;

    public UserHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void logout() {
        InnerSdkManager.getInstance().logout();
        activity.finish();
    }

    @Override
    public void switchAccount() {
        InnerSdkManager.getInstance().logoutExecute(InnerSdkManager.TYPE_SWITCH_ACCOUNT);
        activity.finish();
    }

    @Override
    public void closeWeb() {
        activity.finish();
    }

    @Override
    public void authResult(String authInfoJson) {
        // Malformed JSON makes Gson throw here, before the activity is finished, and a null string
        // yields a null authInfo.
        InnerAuthInfo authInfo = new Gson().fromJson(authInfoJson, InnerAuthInfo.class);
        InnerSdkManager.getInstance().sdkloginSuccess(authInfo, new LogServerCallback());
        activity.finish();
    }
}
