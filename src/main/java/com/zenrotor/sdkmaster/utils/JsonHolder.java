/*
 * Holds one shared Gson instance for the process, created lazily on first getInstance call.
 */
package com.zenrotor.sdkmaster.utils;

import com.google.gson.Gson;

/**
 * 共用的 Gson
 */
public class JsonHolder {

    private final Gson gson = new Gson();

    /**
     * The holder class is loaded only on first access, and class initialization makes the creation
     * happen once across threads.
     */
    private static class SingletonHolder {
        private static JsonHolder instance = new JsonHolder();
    }

    public static JsonHolder getInstance() {
        return SingletonHolder.instance;
    }

    public Gson getJsonParser() {
        return gson;
    }
}
