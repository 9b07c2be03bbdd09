/*
 * Reports the vertical scroll position to a listener both while the finger moves and while the
 * view keeps scrolling after release.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PinScrollView extends ScrollView {
    private OnScrollListener onScrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public interface OnScrollListener {
        void onScroll(int y);
    }

    public PinScrollView(Context context) {
        this(context, null);
    }

    public PinScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int lastScrollY;

    /**
     * After ACTION_UP, polls getScrollY every 5 ms until two samples match, reporting each sample
     * including the last. Example: a fling at 100, 140, 160, 160 reports 140, 160 and 160, then
     * stops. The Handler binds to the looper of the thread that creates the view.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int scrollY = PinScrollView.this.getScrollY();
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }
        }

    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Each touch event reports the current position and seeds lastScrollY, which is the
        // baseline for polling.
        if (onScrollListener != null) {
            lastScrollY = this.getScrollY();
            onScrollListener.onScroll(lastScrollY);

        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            handler.sendMessageDelayed(handler.obtainMessage(), 5);
        }
        return super.onTouchEvent(ev);
    }

}
