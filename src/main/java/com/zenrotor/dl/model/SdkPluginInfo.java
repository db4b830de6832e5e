/*
 * type has no setter, so it only gets a value from deserialized data; dexPath is assigned in code.
 */
package com.zenrotor.dl.model;

/**
 * 插件信息（Gson 解析）；type 决定加载顺序与类别，dexPath 由 SdkDLManager 设置
 */
public class SdkPluginInfo {

    private int type;
    private String dexPath;

    public int getType() {
        return type;
    }

    public String getDexPath() {
        return dexPath;
    }

    public void setDexPath(String dexPath) {
        this.dexPath = dexPath;
    }
}
