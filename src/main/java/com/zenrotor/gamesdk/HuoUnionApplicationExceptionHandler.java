/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the
 * previous one. On a crash it appends the stack trace to the local log through LocalApi, then
 * hands the exception to the previous handler so normal crash handling continues.
 */
package com.zenrotor.gamesdk;

import android.util.Log;

import com.zenrotor.sdkjar.util.local.LocalApi;

/**
 * 未捕获异常：写入本地错误日志后交给原来的处理器
 */
public class HuoUnionApplicationExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "HuoUnionExHandler";

    private Thread.UncaughtExceptionHandler defaultHandler;

    private static class SingletonHolder {
        /**
         * The holder class is initialized on first getInstance, which the JVM makes lazy and
         * thread-safe.
         */
        private static final HuoUnionApplicationExceptionHandler instance = new HuoUnionApplicationExceptionHandler();
    }

    public static HuoUnionApplicationExceptionHandler getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        // 可能多次初始化，已安装时不再替换
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            LocalApi.getInstance().appendUncaughtExceptionLog(Log.getStackTraceString(e) + "\n");
        } catch (Throwable logError) {
            Log.e(TAG, "save crash log fail", logError);
        }
        // With no previous handler, nothing follows the logging step.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
