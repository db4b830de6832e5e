// Stand-in for the Pangle ad SDK (not served by any registry): told when an activity pauses or resumes.
package com.bytedance.sdk.openadsdk.core.lifecycle.listener;

public interface PauseResumeListener {
    void onPause();

    void onResume();
}
