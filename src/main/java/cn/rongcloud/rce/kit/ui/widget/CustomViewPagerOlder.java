/*
 * A ViewPager subclass that adds no behaviour; both constructors pass straight to the parent, so
 * it can be declared in layouts.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The staff profile pager (one page per company).
 */
public class CustomViewPagerOlder extends ViewPager {
    public CustomViewPagerOlder(Context context) {
        super(context);
    }

    public CustomViewPagerOlder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
