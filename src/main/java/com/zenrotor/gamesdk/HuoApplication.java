/*
 * onCreate initializes the utility library with this app, which SPUtils and Utils.getApp rely on.
 * oaid is a volatile static, and null is stored as "" so getOaid never returns null.
 */
package com.zenrotor.gamesdk;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class HuoApplication extends Application {

    private static volatile String oaid = "";

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String oaid) {
        HuoApplication.oaid = oaid == null ? "" : oaid;
    }
}
