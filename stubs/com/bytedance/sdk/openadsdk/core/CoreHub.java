// Stand-in for the Pangle ad SDK (not served by any registry): its registry passes activity pause/resume to registered listeners.
package com.bytedance.sdk.openadsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.core.lifecycle.listener.PauseResumeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class CoreHub {
    private static final ListenerRegistry sRegistry = new ListenerRegistry();

    public static ListenerRegistry getListenerRegistry() {
        return sRegistry;
    }

    // TTAdSdk.init 把它注册为页面生命周期回调
    public static class ListenerRegistry implements Application.ActivityLifecycleCallbacks {
        // 弱引用：监听者不再使用时自动移除
        private final Set<PauseResumeListener> listeners = Collections.newSetFromMap(new WeakHashMap<PauseResumeListener, Boolean>());

        public synchronized void register(PauseResumeListener listener) {
            listeners.add(listener);
        }

        private synchronized ArrayList<PauseResumeListener> copy() {
            return new ArrayList<>(listeners);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (PauseResumeListener l : copy()) {
                l.onResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (PauseResumeListener l : copy()) {
                l.onPause();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
