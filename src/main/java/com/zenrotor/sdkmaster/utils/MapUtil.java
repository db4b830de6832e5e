package com.zenrotor.sdkmaster.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求对象转参数：<小写类名>-<字段名> → 值，null 字段不传
 */
public class MapUtil {

    public static Map<String, String> format(Object obj) {
        // A TreeMap, so keys come out sorted by name; a null object gives an empty map.
        Map<String, String> map = new TreeMap<>();
        if (obj == null) {
            return map;
        }
        // Uses the runtime class name; for example a LoginRequest with field userName gives the
        // key "loginrequest-userName".
        String prefix = obj.getClass().getSimpleName().toLowerCase(Locale.ROOT) + "-";
        // Only fields declared on that class are read; inherited fields are not included.
        for (Field field : obj.getClass().getDeclaredFields()) {
            // Static and compiler-added fields are skipped, so only instance state becomes
            // parameters.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(obj);
                // Primitive fields are never null, so an int 0 is sent as "0"; only null object
                // fields are left out.
                if (value != null) {
                    map.put(prefix + field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
