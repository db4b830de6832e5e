/*
 * A title-less dialog with one padded text view, shown on the first message and updated in place
 * after that.
 */
package com.zenrotor.sdkmaster.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * 一键登录过程中的提示弹窗
 */
public class ResultDialog extends Dialog {

    private final TextView mText;

    public ResultDialog(Context context) {
        super(context);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mText = new TextView(context);
        int pad = MetricUtil.getDip(context, 20);
        mText.setPadding(pad, pad, pad, pad);
        setContentView(mText);
    }

    // 显示提示文字
    public void setResult(String result) {
        mText.setText(result);
        // Later calls only replace the text, so repeated messages reuse one dialog window.
        if (!isShowing()) {
            show();
        }
    }
}
