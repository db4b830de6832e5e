/*
 * Builds a white title bar in code, with a title centred in the bar and a fixed-width "✕" close
 * button on its right edge. The close click is passed to the optional OnMTitleCloseListener;
 * setText only changes the title.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrotor.sdkmaster.utils.MetricUtil;

/**
 * SDK 页面的标题栏：居中标题，右侧关闭按钮
 */
public class MasterTitleView extends RelativeLayout {

    /**
     * The title is centred in the whole bar, not in the space left of the close button, so its
     * position does not depend on that button.
     */
    public final TextView titleText;
    public final TextView closeView;
    private OnMTitleCloseListener mListener;

    public interface OnMTitleCloseListener {
        void onMTClose();
    }

    public MasterTitleView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);

        titleText = new TextView(context);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.BLACK);
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tp.addRule(CENTER_IN_PARENT);
        addView(titleText, tp);

        closeView = new TextView(context);
        closeView.setText("✕");
        closeView.setTextSize(20);
        closeView.setTextColor(Color.GRAY);
        closeView.setGravity(Gravity.CENTER);
        // The close button is 50dp wide at any density and as tall as the bar, so the whole right
        // strip can be tapped.
        LayoutParams cp = new LayoutParams(MetricUtil.getDip(context, 50), LayoutParams.MATCH_PARENT);
        cp.addRule(ALIGN_PARENT_RIGHT);
        addView(closeView, cp);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on close does nothing; the setter replaces any
                // earlier listener.
                if (mListener != null) {
                    mListener.onMTClose();
                }
            }
        });
    }

    public void setText(String text) {
        titleText.setText(text);
    }

    public void setOnMTitleCloseListener(OnMTitleCloseListener listener) {
        mListener = listener;
    }
}
