/*
 * A ViewPager whose height can be pinned from outside. Once setCurrentPositionHeight gets a
 * positive value, measuring forces exactly that height; zero or less falls back to the spec the
 * parent gave.
 */
package cn.rongcloud.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose height is set from outside to that of the current page.
 */
public class CustomViewPager extends ViewPager {
    private int currentPositionHeight = 0;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPositionHeight(int height) {
        currentPositionHeight = height;
        // Requests a layout so the new height takes effect on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a height of 600 makes the pager exactly 600 pixels tall, whatever the parent
        // asked for.
        if (currentPositionHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentPositionHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
