/*
 * Tab header whose items are inflated layouts with a marker as child 1. The first item's marker
 * starts visible, and a click switches the pager through the base class, then hides every marker
 * and shows the clicked one. Only clicks move the marker; page swipes restyle text in the base
 * class but leave child 1 untouched.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenrotor.sdkmaster.utils.RUtils;

/**
 * 滑动游戏标签的导航
 *
 */
public class TabViewPagerHead  extends ViewPagerTabHead {

    public TabViewPagerHead(Context context) {
        super(context);
    }

    public TabViewPagerHead(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabViewPagerHead(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 获得 下划线
     *
     * @param context
     * @param position
     * @return
     */
    @Override
    protected View getItemView(Context context, int position) {

        // The inflated layout must be a LinearLayout with at least two children, since child 1 is
        // the marker; zero width plus weight 1 splits the row evenly between items.
        LinearLayout  layout = (LinearLayout) View.inflate(context, RUtils.layout(context,"zenrotor_item_subscript_view"), null);
        LinearLayout.LayoutParams laypara =new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        laypara.weight = 1f;
        layout.setLayoutParams(laypara);
        if (position == 0){  //默认显示第一位
            layout.getChildAt(1).setVisibility(View.VISIBLE);
        }
        return layout;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            LinearLayout tabItem = (LinearLayout) linearLayout.getChildAt(i);
            tabItem.getChildAt(1).setVisibility(View.INVISIBLE);
        }


        ViewGroup item = (ViewGroup) view;
        item.getChildAt(1).setVisibility(View.VISIBLE);

    }

}
