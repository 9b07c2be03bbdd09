/*
 * A view pager that can freeze scrolling and refuses swipes that would move past two configurable
 * page indexes. dispatchTouchEvent records the X of each ACTION_DOWN, and both touch handlers
 * compute the horizontal delta since the previous event: at the right index a leftward finger move
 * is dropped, at the left index a rightward one. The index setters should run after a measure
 * pass, since the pixel boundaries they compute use the client width captured in onMeasure.
 */
package cn.rongcloud.rce.kit.ui.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import io.rong.imkit.widget.HackyViewPager;

public class ControlDragViewPager extends HackyViewPager {
    private boolean mEnableScroll = true;
    private float mLastX = -1;
    private int mRightBoundary;
    private int mLeftBoundary;
    private int mWidth;
    private int mRightPosition;
    private int mLeftPosition;

    public ControlDragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setScrollEnabled(boolean enabled) {
        mEnableScroll = enabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        // While disabled, every scroll request routed through scrollTo is ignored, so the content
        // stays where it is.
        if (!mEnableScroll) {
            return;
        }
        super.scrollTo(x, y);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getClientWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        float currentX = event.getX();
        float motionX = currentX - mLastX;
        mLastX = currentX;
        // Example: the current item equals the right index and X goes from 300 to 280, giving -20,
        // so the pager does not intercept.
        if (getCurrentItem() == mRightPosition && motionX < 0) {
            //用户尝试向右滑动
            return false;
        } else if (getCurrentItem() == mLeftPosition && motionX > 0) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentX = event.getX();
        float motionX = currentX - mLastX;
        mLastX = currentX;
        if (getCurrentItem() == mRightPosition && motionX < 0) {
            // Feeds a synthetic ACTION_DOWN to the base pager so its drag starts over from this
            // point, then consumes the event.
            resetDragOrigin(event);
            return true;
        } else if (getCurrentItem() == mLeftPosition && motionX > 0) {
            resetDragOrigin(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastX = ev.getX();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setRealLeftPosition(int leftPosition, int currentItem) {
        mLeftPosition = leftPosition;
        // Pixel distance back to the left index: current item 5, left index 2 and width 1080 give
        // 3240; it is zero if the width is not yet measured.
        mLeftBoundary = (currentItem - mLeftPosition) * mWidth;
    }

    public void setRealRightPosition(int rightPosition, int currentItem) {
        mRightPosition = rightPosition;
        mRightBoundary = (mRightPosition - currentItem) * mWidth;
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void resetDragOrigin(MotionEvent event) {
        MotionEvent down = MotionEvent.obtain(event);
        down.setAction(MotionEvent.ACTION_DOWN);
        super.onTouchEvent(down);
        down.recycle();
    }

}
