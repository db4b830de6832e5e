/*
 * Converts between screen units: screen width in pixels, dp to rounded pixels, and pixels to sp.
 * For example, 42px at scaled density 3 gives 14sp.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;

public class DimensionUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel; for example 10dp at density 1.75 is 17.5 + 0.5 = 18.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float pxToSp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
