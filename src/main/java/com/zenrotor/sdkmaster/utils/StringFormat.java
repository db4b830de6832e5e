/*
 * Pretty-prints JSON text for logging, falling back to the input.
 */
package com.zenrotor.sdkmaster.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringFormat {

    /**
     * JSON 文本缩进后便于查看，不是 JSON 的原样返回
     */
    public static String logcatFormat(String json) {
        // json must not be null, since it is trimmed first; trimming lets leading spaces before
        // "{" or "[" still be detected.
        String s = json.trim();
        try {
            if (s.startsWith("{")) {
                return new JSONObject(s).toString(4);
            }
            if (s.startsWith("[")) {
                return new JSONArray(s).toString(4);
            }
        } catch (JSONException e) {
            // 不是 JSON
        }
        // Returns the original, untrimmed string when it is neither an object nor an array, or
        // when parsing fails.
        return json;
    }
}
