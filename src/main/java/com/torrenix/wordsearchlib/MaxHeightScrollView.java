/*
 * A ScrollView whose measured height is capped at a pixel limit, so content taller than the cap
 * scrolls inside it. Either setter stores the cap and requests a new layout, and onMeasure then
 * rewrites the height spec before ScrollView measures; a cap of 0 or less leaves measuring
 * unchanged.
 */
package com.torrenix.wordsearchlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可限制最大高度的ScrollView，内容超出最大高度时滚动显示
 */
public class MaxHeightScrollView extends ScrollView {

    private int mMaxHeight; //最大高度（像素），0表示不限制

    public MaxHeightScrollView(Context context) {
        super(context);
    }


    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 设置最大高度
     *
     * @param maxHeight 最大高度（像素）
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }


    /**
     * 设置最大高度
     *
     * @param maxHeightDp 最大高度（dp）
     */
    public void setMaxHeightDensity(int maxHeightDp) {
        // Converts dp to pixels rounded to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // truncated to 28.
        setMaxHeight((int) (maxHeightDp * getResources().getDisplayMetrics().density + 0.5f));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // An UNSPECIFIED parent gives no usable size, so the cap is taken; otherwise the
            // smaller of parent size and cap is used, e.g. parent 800 and cap 500 give 500.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > mMaxHeight) {
                size = mMaxHeight;
            }
            // AT_MOST lets content shorter than the limit stay short instead of being stretched to
            // it.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
