/*
 * When mCanScroll is false it refuses both to intercept and to handle touches, so the user cannot
 * page. Page changes made from code then jump instead of sliding.
 */
package com.pridalio.android.gyxx.app.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off (the tests move to the next question only by code).
 */
public class CustomViewPager extends ViewPager {

    private boolean mCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // With swiping off, setCurrentItem(3) jumps straight to page 3. The two-argument
        // setCurrentItem is not overridden and still animates as asked.
        super.setCurrentItem(item, mCanScroll);
    }
}
