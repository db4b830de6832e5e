/*
 * Shows a clear icon as the right compound drawable only while the field has focus and holds text,
 * and tapping that icon's area empties the field. Focus and text callbacks keep the icon in step,
 * and the left, top and bottom drawables are kept as they are.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容且有焦点时右侧显示清除图标，点击清空
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon gets bounds from its own intrinsic size, which setCompoundDrawables needs in
        // order to draw it.
        mClearDrawable = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
    }

    /**
     * Lets callers force the state; the icon shows only when length is positive and visible is
     * true.
     */
    public void updateCleanable(int length, boolean visible) {
        setClearIconVisible(length > 0 && visible);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot (index 2) changes; indexes 0, 1 and 3 are the existing left, top and
        // bottom drawables.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus always hides the icon; gaining focus shows it only when the field already
        // has text.
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mClearDrawable != null) {// 父类构造中也会回调，此时尚未初始化
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap area is the whole right padding strip, icon included; for example with width 600
        // and total right padding 80, any release at x ≥ 520 clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // Setting empty text triggers onTextChanged, which hides the icon again.
            setText("");
        }
        // The event still goes to EditText, so cursor placement and focus work as usual even when
        // the text was cleared.
        return super.onTouchEvent(event);
    }
}
