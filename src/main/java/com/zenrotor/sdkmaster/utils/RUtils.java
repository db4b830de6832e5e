/*
 * Looks up resource ids by name and type in the app's own package, as used by layouts built from
 * names.
 */
package com.zenrotor.sdkmaster.utils;

import android.content.Context;

/**
 * 按名称查找资源 id
 */
public class RUtils {

    public static int layout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int id(Context context, String name) {
        return get(context, name, "id");
    }

    public static int drawable(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int style(Context context, String name) {
        return get(context, name, "style");
    }

    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers get 0
        // rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
