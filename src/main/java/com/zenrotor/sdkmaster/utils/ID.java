/*
 * Gives a new view id from View.generateViewId for views built in code.
 */
package com.zenrotor.sdkmaster.utils;

import android.view.View;

/**
 * 代码创建的控件用的 id
 */
public class ID {

    public static int next() {
        return View.generateViewId();
    }
}
