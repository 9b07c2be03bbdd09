/*
 * An ImageView whose rotation is either spun continuously by a runnable that reposts itself or set
 * directly from a value. autoRotate restarts the spin from 0 degrees and stopAutoRotate cancels
 * it; setCurrentY sets the angle at once, about the view's center.
 */
package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 描述：刷新图标，支持自动旋转
 */

public class RefreshIconView extends ImageView{

    private int mCurrentY;
    private int mCurrentRotate;

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            setPivotX(getWidth() / 2);
            setPivotY(getHeight() / 2);
            // Each tick adds 15 degrees about the center and reposts itself 10 ms later, so the
            // spin keeps going until its callbacks are removed.
            setRotation(mCurrentRotate += 15);
            postDelayed(mRunnable, 10);
        }
    };

    public RefreshIconView(Context context) {
        super(context);
        initView();
    }

    public RefreshIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RefreshIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    private void initView() {
    }

    public void autoRotate() {
        // Removing pending callbacks first keeps repeated calls from running two loops at once.
        removeCallbacks(mRunnable);
        mCurrentRotate = 0;
        post(mRunnable);
    }

    public void stopAutoRotate() {
        removeCallbacks(mRunnable);
    }

    public void setCurrentY(int currentY) {
        this.mCurrentY = currentY;
        setPivotX(getWidth() / 2);
        setPivotY(getHeight() / 2);
        // The value is used directly as the rotation in degrees, while the spin keeps its own
        // angle in mCurrentRotate.
        setRotation(mCurrentY);
    }
}
