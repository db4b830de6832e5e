package com.zenrotor.dl.dl.utils;

/**
 * DL常量类；DLConfigs 以加载本类的 ClassLoader 作为插件默认父加载器
 */
public final class DLConstants {

    /**
     * Never instantiated. Only the class and its ClassLoader are used.
     */
    private DLConstants() {
    }
}
