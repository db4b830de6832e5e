/*
 * Wraps the class loader of one loaded plugin, which later loads can use as parent.
 */
package com.zenrotor.dl.dl.internal;

/**
 * 已加载的插件
 */
public class DLPluginPackage {

    public ClassLoader classLoader;

    public DLPluginPackage(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }
}
