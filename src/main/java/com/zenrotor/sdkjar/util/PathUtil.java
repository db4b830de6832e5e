/*
 * Builds the absolute path of the sdk_data folder inside the app's internal files directory; the
 * folder is not created here.
 */
package com.zenrotor.sdkjar.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class PathUtil {

    /**
     * SDK数据目录：<app files dir>/sdk_data
     */
    public static String getSdkDataPath() {
        return new File(Utils.getApp().getFilesDir(), "sdk_data").getAbsolutePath();
    }
}
