/*
 * Horizontal tab header bound to a ViewPager: setViewPager builds one clickable item per adapter
 * page, tags it with its index and registers itself as page listener. A click moves the pager to
 * that tag, and the pager's onPageSelected callback then restyles every item and forwards the
 * index to the optional item listener. Styling walks each item recursively and touches only
 * TextViews, so subclasses may return any view tree from getItemView.
 */
package com.zenrotor.sdkmaster.ui.view.newloginview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrotor.sdkmaster.utils.RUtils;

import java.util.List;

public class ViewPagerTabHead extends LinearLayout implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    public interface IOnItemClickListener {
        void onItemClick(int position);
    }

    private ViewPager viewPager;
    protected LinearLayout linearLayout;
    /**
     * Per-tab indicator width in pixels, the total width divided by page count; stays 0 until
     * setViewPager sees at least one page.
     */
    public int indicatorWidth;
    private ImageView indicatorView;
    private int size;
    private int textDefColor;//字体默认色;
    private int textSelColor;//字体选中的颜色;
    protected int width;
    private int indicatorHeight;//下划线的高度;
    private int offset;
    private int typeface = Typeface.BOLD;//设置字体 ;
    private int indicatorColor;//下划线颜色;
    private Context mcontext;
    private int dwidth;
    private IOnItemClickListener listener;

    protected float textSize;//设置文字大小;
    private int leftPadding;

    public enum TitleItem {
        Wrap, Match
    }

    protected TitleItem item;



    public ViewPagerTabHead(Context context) {
        this(context, null);
    }

    public ViewPagerTabHead(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerTabHead(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Runs from every constructor path, setting default colors and sizes before building the item
     * row and indicator. indicatorHeight is read only here, so setIndicatorHeight after
     * construction does not change the indicator's layout params.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.mcontext = context;
        Log.i("myContext", "ccc == " + mcontext);
        width = DimensionUtil.getWidth(context);
        textDefColor = Color.rgb(143, 142, 146);
        textSelColor = Color.WHITE;
        indicatorColor =Color.rgb(131, 96, 38);
        indicatorHeight = 1;
        textSize = 50;
        leftPadding = DimensionUtil.dpToPx(context,10);

        linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        layoutParams.weight = 1;
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);

        indicatorView = new ImageView(context);

        // The starting width of 2 is replaced in setViewPager when indicatorWidth is above 0; the
        // 2dp top margin places it below the text.
        MarginLayoutParams params = new LinearLayout.LayoutParams(
                2, indicatorHeight);
        params.setMargins(0, DimensionUtil.dpToPx(mcontext,2), 0, 0);
        indicatorView.setLayoutParams(params);

        addView(linearLayout);
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Default item: a single-line centered TextView with zero width and weight 1 so items share
     * the row equally; textSize is read here, so setTextSize must come before setViewPager to
     * affect items.
     */
    protected View getItemView(Context context, int position) {
        TextView view = new TextView(context);
        view.setSingleLine();
        LinearLayout.LayoutParams linp =new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        linp.weight = 1f;
        view.setLayoutParams(linp);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setTypeface(Typeface.defaultFromStyle(typeface));
       view.setBackgroundResource(RUtils.drawable(context,"huo_select_p_white_bg"));
        return view;
    }

    /**
     * Recurses into ViewGroups and styles every TextView it reaches. Text is set only when
     * non-null, and color, weight and size change only when neither position nor sel is -1, which
     * lets upData change text alone. The selected item gets textSelColor, bold and pxToSp(50) sp,
     * the others textDefColor, normal and pxToSp(40) sp, overriding the size set at creation.
     */
    private void setTextOrColor(View view, CharSequence textOrColor, int position, int sel) {
        if (view instanceof TextView) {
            TextView textview = (TextView) view;
            if (textOrColor != null)
                textview.setText(textOrColor);
            if (position != -1 && sel != -1) {
                if (position == sel) {
                    textview.setTextColor(textSelColor);
                    textview.setTypeface(null, Typeface.BOLD);
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimensionUtil.pxToSp(mcontext,50));
                    textview.setSelected(true);
                } else {
                    textview.setTextColor(textDefColor);
                    textview.setSelected(false);
                    textview.setTypeface(null, Typeface.NORMAL);
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, DimensionUtil.pxToSp(mcontext,40));
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextOrColor(group.getChildAt(i), textOrColor, position, sel);
            }
        }
    }




    @Override
    public void onClick(View view) {
        // The tag is the Integer index set in setViewPager, and a view without one fails this
        // cast; if the index differs from the current page, the pager reports it through
        // onPageSelected.
        int tag = (Integer) view.getTag();
        viewPager.setCurrentItem(tag);
    }

    /**
     * Drops held references; page callbacks read linearLayout and indicatorView, so none must
     * arrive after this.
     */
    public void onDestroy() {
        viewPager = null;
        linearLayout = null;
        indicatorView = null;
        listener = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        LayoutParams params = (LayoutParams) indicatorView
                .getLayoutParams();
        // Slides the indicator by whole tabs plus the fraction scrolled: with indicatorWidth 360,
        // position 1 and offset 0.5 give a left margin of 540 px.
        params.leftMargin = (int) ((position + positionOffset) * indicatorWidth);
        indicatorView.setLayoutParams(params);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Passes position as sel, so only the item at that index is styled selected and the rest
        // get the default style.
        final int N = linearLayout.getChildCount();
        for (int i = 0; i < N; i++) {
            setTextOrColor(linearLayout.getChildAt(i), null, i, position);
        }
        if (listener != null) {
            listener.onItemClick(position);
        }
    }


    public void setIndicatorVisibility(int visibility) {
        if (indicatorView != null) {
            indicatorView.setVisibility(visibility);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, TitleItem.Match);
    }

    /*
     * 更新title
     */
    public void upData(List<String> title) {
        // title needs at least as many entries as there are items, or get throws; extra entries
        // are ignored.
        final int N = linearLayout.getChildCount();
        for (int i = 0; i < N; i++) {
            setTextOrColor(linearLayout.getChildAt(i), title.get(i), -1, -1);
        }
    }

    /**
     * Requires the pager to already have an adapter, since its count and titles are read here;
     * calling it twice appends a second set of items and registers a second listener.
     */
    public void setViewPager(ViewPager viewPager, TitleItem item) {
        this.item = item;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        Context context = getContext();
        PagerAdapter adapter = viewPager.getAdapter();

        size = adapter.getCount();
        // With 1080 px width and 3 pages each tab gets 360 px; integer division drops any
        // remainder.
        if (size > 0)
            indicatorWidth = width / size;
        for (int i = 0; i < size; i++) {
            View itemView = getItemView(context, i);
            itemView.setOnClickListener(this);
            itemView.setTag(i);
            // sel is fixed at 0, so item 0 starts selected whatever page the pager currently
            // shows.
            setTextOrColor(itemView, adapter.getPageTitle(i), i, 0);
            linearLayout.addView(itemView);
        }
        if (indicatorWidth > 0)
            indicatorView.getLayoutParams().width = indicatorWidth;
        else {
            indicatorView.setVisibility(View.GONE);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setDwidth(int dwidth) {
        this.dwidth = dwidth;
    }

    public int getDwidth() {
        return dwidth;
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextDefColor(int def) {
        this.textDefColor = def;
    }

    public void setTextSelColor(int sel) {
        this.textSelColor = sel;
    }

}
