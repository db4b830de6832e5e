/*
 * Builds a white vertical panel in code. A message text fills the space above a row of two
 * equal-width share buttons, QQ and WeChat. Each button has its own optional listener interface
 * and setter, and its click handler reads the field when clicked, so a listener set after
 * construction still takes effect. A click with no listener set is ignored.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotor.sdkmaster.utils.MetricUtil;

/**
 * 分享方式选择：分享文字，下面 QQ / 微信 两个按钮
 */
public class SelectShareView extends LinearLayout {

    public final TextView msgText;
    public final Button btnQQ;
    public final Button btnWeChat;
    private OnShareQQListener mQQListener;
    private OnShareWeChatListener mWeChatListener;

    public interface OnShareQQListener {
        void onShareQQ();
    }

    public interface OnShareWeChatListener {
        void onShareWechat();
    }

    public SelectShareView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 16dp of padding on all four sides, turned into pixels for this screen density.
        int pad = MetricUtil.getDip(context, 16);
        setPadding(pad, pad, pad, pad);

        msgText = new TextView(context);
        msgText.setTextColor(Color.DKGRAY);
        // Height 0 with weight 1 makes the message take all height left over after the button row
        // is measured.
        addView(msgText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        // The row wraps its content height, so the buttons keep their natural height and the
        // message absorbs any extra space.
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        btnQQ = new Button(context);
        btnQQ.setText("QQ");
        // Width 0 with weight 1 on both buttons splits the row's width evenly between them.
        buttons.addView(btnQQ, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        btnQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when clicked, so replacing the listener with its setter changes what the
                // next click calls.
                if (mQQListener != null) {
                    mQQListener.onShareQQ();
                }
            }
        });

        btnWeChat = new Button(context);
        btnWeChat.setText("微信");
        buttons.addView(btnWeChat, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        btnWeChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWeChatListener != null) {
                    mWeChatListener.onShareWechat();
                }
            }
        });
    }

    public void setOnShareQQListener(OnShareQQListener listener) {
        mQQListener = listener;
    }

    public void setOnShareWeChatListener(OnShareWeChatListener listener) {
        mWeChatListener = listener;
    }
}
