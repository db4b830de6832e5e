/*
 * Exposes one static entry point that hands plugin JSON and the host API class to the shared
 * manager.
 */
package com.zenrotor.dl;

import android.content.Context;

import com.zenrotor.sdkjar.util.NotProguard;

/**
 * DL开放api， 给中心sdk调用， 管理所有隔离插件
 */
@NotProguard
public class SdkDLApi {

    @NotProguard
    public static boolean loadAllPlugin(Context context, String plugInfo, Class sdkHostApiCls) {
        return SdkDLManager.getInstance().loadAllPlugin(context, plugInfo, sdkHostApiCls);
    }
}
