/*
 * Sums wall-clock milliseconds over active segments: the constructor registers the timer for
 * lifecycle callbacks, resume opens a segment and pause closes it, and a segmentStart of zero
 * means no segment is open.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.timing;

import com.bytedance.sdk.openadsdk.core.CoreHub;
import com.bytedance.sdk.openadsdk.core.lifecycle.listener.PauseResumeListener;

import java.util.concurrent.TimeUnit;

/**
 * Accumulates the time spent between resume and pause callbacks.
 */
public class ActiveTimer implements PauseResumeListener {
    public ActiveTimer() {
        CoreHub.getListenerRegistry().register(this);
    }

    private long pausedAt;
    private long segmentStart;
    long elapsedMillis;

    public long getElapsed(TimeUnit timeUnit) {
        if (timeUnit != null) {
            // Conversion truncates, so 1999 ms reads as 1 second; only closed segments are
            // counted.
            return timeUnit.convert(elapsedMillis, TimeUnit.MILLISECONDS);
        }
        return elapsedMillis;
    }

    public void pause() {
        // A pause with no open segment is ignored, so repeated pauses add nothing.
        if (segmentStart == 0) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        elapsedMillis += currentTimeMillis - segmentStart;
        segmentStart = 0;
        pausedAt = 0;
    }

    public void reset() {
        segmentStart = 0;
        pausedAt = 0;
        elapsedMillis = 0;
    }

    public void resume() {
        long currentTimeMillis = System.currentTimeMillis();
        long previousStart = segmentStart;
        // Resuming while open banks the open time and restarts: resume at 1000, then at 1500, adds
        // 500.
        if (previousStart != 0) {
            elapsedMillis += currentTimeMillis - previousStart;
        }
        segmentStart = currentTimeMillis;
    }

    @Override
    public void onPause() {
        pause();
    }

    @Override
    public void onResume() {
        resume();
    }
}
