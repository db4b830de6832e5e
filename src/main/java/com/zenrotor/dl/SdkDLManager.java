/*
 * Parses a JSON map of plugin descriptors, sorts them by numeric type and loads them in that
 * order, each load taking the previous result of its group. Types 100–199 and types 200 and above
 * form separate chains. Only the second chain's last class loader is handed to the host API class
 * by reflection, and the stored class also serves the later lookup methods.
 */
package com.zenrotor.dl;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zenrotor.dl.dl.internal.DLPluginManager;
import com.zenrotor.dl.dl.internal.DLPluginPackage;
import com.zenrotor.dl.model.SdkPluginInfo;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * 单例
 */
public class SdkDLManager {

    /**
     * 日志标签及插件目录名
     */
    public static final String HUOSDKV_8 = "YLsdkv8";

    /**
     * 中心SDK提供的基础API
     */
    private Class sdkHostApiCls;

    /**
     * The holder class defers creating the instance until the first getInstance call, and class
     * initialization keeps it to one instance across threads.
     */
    private static class SingletonHolder {
        public static final SdkDLManager instance = new SdkDLManager();
    }

    /**
     * Logging is turned on only when the log-switch activity exists on the device; otherwise it is
     * switched off.
     */
    private void checkLogOpen() {
        boolean isOpen = ActivityUtils.isActivityExists("com.zenrotor.openlogapp", "com.zenrotor.openlogapp.MainActivity");
        if (isOpen) {
            Log.e("zenrotorV8", "log is open11!");
            LogUtils.getConfig().setLogSwitch(true);
        } else {
            LogUtils.getConfig().setLogSwitch(false);
        }
    }

    private SdkDLManager() {

    }

    public static SdkDLManager getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Keyed by type so iteration runs in ascending type order; two plugins sharing a type collide
     * in the TreeMap, and only one key survives to be loaded.
     */
    private TreeMap<Integer, String> sortPlugin(Map<String, SdkPluginInfo> plugInfo) {
        TreeMap<Integer, String> sortedMap = new TreeMap<>();
        for (String key : plugInfo.keySet()) {
            sortedMap.put(plugInfo.get(key).getType(), key);
        }
        return sortedMap;
    }

    public boolean loadAllPlugin(Context context, String plugInfo, Class sdkHostApiCls) {
        this.sdkHostApiCls = sdkHostApiCls;

        // The application context is cast to Application before the utility library is
        // initialized, so it must be one.
        Utils.init((Application) context.getApplicationContext());
        LogUtils.getConfig().setGlobalTag(HUOSDKV_8).setBorderSwitch(false).setLogHeadSwitch(false);
        checkLogOpen();

        LogUtils.e("dl-classLoader=" + getClass().getClassLoader());
        Map<String, SdkPluginInfo> map = null;
        try {
            // Malformed JSON returns false here; a JSON null or empty input yields a null map,
            // caught below.
            map = new Gson().fromJson(plugInfo, new TypeToken<Map<String, SdkPluginInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return false;
        }
        // 插件信息为空
        if (map == null) {
            return false;
        }

        TreeMap<Integer, String> sortedMap = sortPlugin(map);

        // Each plugin's dex path becomes <app data dir>/YLsdkv8/<key> before any type check.
        File rootFile = context.getFilesDir().getParentFile();
        File dir = new File(rootFile, HUOSDKV_8);

        DLPluginPackage parentPlugin = null;
        DLPluginPackage corePlugin = null;
        // Ascending type order fixes each chain's build order, e.g. types 100 then 150: the 150
        // load receives the 100 result as its argument.
        for (String key : sortedMap.values()) {
            SdkPluginInfo pluginInfo = map.get(key);
            pluginInfo.setDexPath(new File(dir, key).getAbsolutePath());
            //类型小于100的插件不加载
            if (pluginInfo.getType() < 100) {
                continue;
            }

            // 类型100~199为宿主插件，其余依次加载，每次以上一个加载结果作为参数
            if (pluginInfo.getType() >= 100 && pluginInfo.getType() < 200) {
                corePlugin = DLPluginManager.getInstance(context).loadApk(pluginInfo, corePlugin);
                LogUtils.d("添加一个插件宿主插件：" + corePlugin.classLoader);
                LogUtils.d("宿主插件的父classloader：" + corePlugin.classLoader.getParent());
            } else {
                parentPlugin = DLPluginManager.getInstance(context).loadApk(pluginInfo, parentPlugin);
                LogUtils.d("添加一个插件：" + parentPlugin.classLoader);
            }
        }


        LogUtils.d("加载完所有插件");
        // 没有类型 200 及以上的插件：无 classloader 可交给宿主
        if (parentPlugin == null) {
            return false;
        }

        ReflectUtils.reflect(sdkHostApiCls).method("initHostLinkPlugin", parentPlugin.classLoader);
        return true;
    }

    /**
     * Both lookups reflect on the stored host API class, so loadAllPlugin must have set it first.
     */
    public Class getHostActivityClassByName(String clsName) {
        return ReflectUtils.reflect(sdkHostApiCls).method("getHostActivityClassByName", clsName).get();
    }

    public Class getHostServiceClassByName(String clsName) {
        return ReflectUtils.reflect(sdkHostApiCls).method("getHostServiceClassByName", clsName).get();
    }

    public Class getSdkHostApiCls() {
        return sdkHostApiCls;
    }
}
