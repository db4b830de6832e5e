/*
 * Builds a floating ball in code and attaches it to the activity's content view. It sits at the
 * left edge, a third of the way down the screen. The ball and two hidden indicator dots share one
 * FrameLayout, so showing, collapsing and removing act on the whole group at once. A tap on the
 * ball restores full size and opacity and then tells the optional listener. After recycle, show
 * can attach the group again, because the group then has no parent.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrotor.sdkmaster.utils.MetricUtil;

/**
 * 游戏界面上的悬浮球：点击打开用户中心；右上角红点为未读消息，右下角橙点为可用优惠券
 */
public class ToolBar {

    private static final int BALL_DP = 48;
    private static final int DOT_DP = 10;

    /**
     * dot() reads this field and layout, so both must be set in the constructor before either dot
     * is created.
     */
    private final Activity mActivity;
    // 悬浮球整体（球 + 两个小点），加在页面的 content 上
    public final FrameLayout layout;
    public final TextView ball;
    public final View wsimTips;
    public final View cpTips;
    private OnToolBarUserCenterListener mListener;

    public interface OnToolBarUserCenterListener {
        void onUserCenter();
    }

    /**
     * @param type 悬浮球样式，目前只有 1
     */
    public ToolBar(Activity activity, int type) {
        mActivity = activity;
        // Ball size in pixels; for example 48dp at density 2.75 is 48 × 2.75 + 0.5 = 132.5, cut to
        // 132.
        int size = MetricUtil.getDip(activity, BALL_DP);
        layout = new FrameLayout(activity);

        ball = new TextView(activity);
        ball.setText("SDK");
        ball.setTextColor(Color.WHITE);
        ball.setTextSize(12);
        ball.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xCC1E6FD9);
        ball.setBackground(bg);
        layout.addView(ball, new FrameLayout.LayoutParams(size, size));

        // The dots are added after the ball, so the FrameLayout draws them over it, pinned to its
        // top-right and bottom-right corners.
        wsimTips = dot(0xFFFF3B30, Gravity.TOP | Gravity.RIGHT);
        cpTips = dot(0xFFFF9500, Gravity.BOTTOM | Gravity.RIGHT);

        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // expand runs before the listener, so a collapsed ball always comes back to full
                // size before the user center opens.
                expand();
                if (mListener != null) {
                    mListener.onUserCenter();
                }
            }
        });
    }

    /**
     * Each dot is 10dp square, starts GONE and is added straight into layout; the caller keeps the
     * returned view to toggle it.
     */
    private View dot(int color, int gravity) {
        int dotSize = MetricUtil.getDip(mActivity, DOT_DP);
        View dot = new View(mActivity);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(color);
        dot.setBackground(bg);
        dot.setVisibility(View.GONE);
        layout.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, gravity));
        return dot;
    }

    public void setOnToolBarUserCenterListener(OnToolBarUserCenterListener listener) {
        mListener = listener;
    }

    // 贴在屏幕左侧、上方三分之一处
    public void show() {
        // A second call while attached is ignored, so the group is never added twice.
        if (layout.getParent() != null) {
            return;
        }
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        // The top margin is a third of the screen height; for example 1920px gives a margin of
        // 640px.
        lp.topMargin = mActivity.getResources().getDisplayMetrics().heightPixels / 3;
        content.addView(layout, lp);
    }

    // 收起：一半藏到屏幕边外，半透明
    public void collapse() {
        // Moves the group left by half the ball's layout width; with a 132px ball that is −66px,
        // so half the ball sits off screen.
        layout.setTranslationX(-ball.getLayoutParams().width / 2f);
        layout.setAlpha(0.5f);
    }

    private void expand() {
        layout.setTranslationX(0);
        layout.setAlpha(1f);
    }

    /**
     * Detaches from whatever parent holds the group and drops the listener, so later taps notify
     * no one until a new listener is set.
     */
    public void recycle() {
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.removeView(layout);
        }
        mListener = null;
    }

    public void setWSIMTips(boolean show) {
        setDot(wsimTips, show);
    }

    public void setCpTips(boolean show) {
        setDot(cpTips, show);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden dot takes no space and gets no touches.
     */
    private void setDot(View dot, boolean show) {
        dot.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
