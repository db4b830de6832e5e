/*
 * Singleton that loads plugin dex files into DexClassLoaders and chains them. Each new loader's
 * parent is the previous plugin's loader, or DLConfigs.sPluginClassloader for the first one. With
 * the standard parent-first delegation, later plugins can resolve classes from earlier plugins and
 * from the SDK.
 */
package com.zenrotor.dl.dl.internal;

import android.content.Context;
import android.util.Log;

import com.zenrotor.dl.dl.utils.DLConfigs;
import com.zenrotor.dl.model.SdkPluginInfo;

import dalvik.system.DexClassLoader;

public class DLPluginManager {

    private static final String TAG = "DLPluginManager";
    private static DLPluginManager sInstance;

    private final Context mContext;

    private DLPluginManager(Context context) {
        // Keeps only the application context, so an activity passed in is not retained.
        mContext = context.getApplicationContext();
    }

    public static synchronized DLPluginManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DLPluginManager(context);
        }
        return sInstance;
    }

    /**
     * 加载插件dex；父加载器为上一个插件的，没有则为SDK自身的
     */
    public DLPluginPackage loadApk(SdkPluginInfo pluginInfo, DLPluginPackage parent) {
        ClassLoader parentLoader = parent != null ? parent.classLoader : DLConfigs.sPluginClassloader;
        // Optimized dex output goes to the app's private code cache directory.
        String optimizedDir = mContext.getCodeCacheDir().getAbsolutePath();
        Log.d(TAG, "loadApk: " + pluginInfo.getDexPath());
        // The null library path means this loader gets no directory for native libraries.
        return new DLPluginPackage(new DexClassLoader(pluginInfo.getDexPath(), optimizedDir, null, parentLoader));
    }
}
