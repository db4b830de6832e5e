/*
 * Shows a short toast with the given message.
 */
package com.zenrotor.sdkmaster.utils;

import android.app.Activity;
import android.widget.Toast;

public class TToast {

    public static void show(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
