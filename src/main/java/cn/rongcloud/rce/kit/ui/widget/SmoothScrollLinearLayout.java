/*
 * Moves the layout's own scroll position along an animation from a Scroller set from outside; the
 * caller sets the scroller and starts it, and each frame computeScroll then moves the content to
 * the scroller's current point.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 平滑滚动布局
 */
public class SmoothScrollLinearLayout extends LinearLayout {

    Scroller scroller;

    public SmoothScrollLinearLayout(Context context) {
        super(context);
    }

    public SmoothScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void computeScroll() {
        // With no scroller set, the view stays where it is.
        if (scroller != null) {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                // Asks for another draw, which calls computeScroll again, so the steps go on until
                // computeScrollOffset returns false.
                postInvalidate();
            }
        }
    }

    public Scroller getScroller() {
        return scroller;
    }

    public void setScroller(Scroller scroller) {
        this.scroller = scroller;
    }
}
