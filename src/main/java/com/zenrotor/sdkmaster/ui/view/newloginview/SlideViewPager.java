/*
 * Wraps the stock ViewPager with a swipe switch: while the flag is false, touches are neither
 * intercepted nor turned into page drags, so pages change only through code such as
 * setCurrentItem, and setScroll(true) restores normal swiping.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SlideViewPager extends ViewPager {
    /**
     * Starts false, so a new pager ignores swipes until setScroll(true) is called.
     */
    private boolean isScroll = false;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (isScroll) {
            return super.onTouchEvent(event);
        } else {
            // Consumes the event without paging.
            return true;
        }
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
