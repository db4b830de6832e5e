/*
 * Wraps OkHttp's HttpLoggingInterceptor and sends each line to Logcat under the PostmanHttp tag;
 * until setLevel is called, the delegate keeps OkHttp's default level, NONE.
 */
package com.zenrotor.sdkmaster.https;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络调试日志，交给 okhttp 的 HttpLoggingInterceptor 打印
 */
public class PostmanHttpLoggingInterceptor implements Interceptor {

    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final HttpLoggingInterceptor delegate =
            new HttpLoggingInterceptor(message -> Log.d("PostmanHttp", message));

    public void setLevel(Level level) {
        // Maps by constant name, so each Level here must match an OkHttp level name or valueOf
        // throws.
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
