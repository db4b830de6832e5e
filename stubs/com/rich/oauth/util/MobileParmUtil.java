// Stand-in for the Rich one-click login SDK's screen helpers (not served by any registry): plain Android measures and drawables.
package com.rich.oauth.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.WindowManager;

public class MobileParmUtil {

    /** 屏幕真实尺寸（像素） */
    public static Point getRealSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** radii 为四个角的 (x, y) 半径，共 8 个值 */
    public static Drawable createRectangleDrawable(int fillColor, int strokeColor, int strokeWidth, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadii(radii);
        return drawable;
    }
}
