/*
 * Creates objects by class name through a no-arg constructor, caching each loaded Class by name.
 */
package com.zenrotor.sdkpay.reflect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReflectCacheHelp {

    // 按类名缓存 Class
    private static final Map<String, Class<?>> CLASS_CACHE = new ConcurrentHashMap<>();

    public static Object getObject(String className, ClassLoader classLoader) throws Exception {
        Class<?> cls = CLASS_CACHE.get(className);
        if (cls == null) {
            // The cache key is only the name, so the first ClassLoader to load a name serves all
            // later calls for it.
            cls = Class.forName(className, true, classLoader);
            CLASS_CACHE.put(className, cls);
        }
        // A new instance on every call; the class needs a no-arg constructor that the caller can
        // access.
        return cls.getDeclaredConstructor().newInstance();
    }
}
