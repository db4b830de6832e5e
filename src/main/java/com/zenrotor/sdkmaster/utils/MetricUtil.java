/*
 * Converts dp to pixels and sizes the activity window as a dialog, width capped by both dp and
 * screen ratio.
 */
package com.zenrotor.sdkmaster.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;

public class MetricUtil {

    public static int getDip(Context context, int dp) {
        // Adds 0.5 before truncating to round; 16dp at density 1.5 gives 24.5, cut to 24.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 把页面窗口改成居中的弹窗大小：
     * 宽 = min(maxWidthDp, 屏宽 * widthRatio)，高 = 屏高 * heightRatio，gravity 为 0 时居中
     */
    public static void setWindowDisplayMode(Activity activity, int maxWidthDp, float widthRatio, float heightRatio, int gravity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Takes the smaller value; for example maxWidthDp 400 at density 3 is 1200px, and a 1080px
        // screen at ratio 0.9 is 972, so the width is 972.
        int width = Math.min(getDip(activity, maxWidthDp), (int) (dm.widthPixels * widthRatio));
        int height = (int) (dm.heightPixels * heightRatio);
        Window window = activity.getWindow();
        window.setLayout(width, height);
        window.setGravity(gravity);
    }
}
