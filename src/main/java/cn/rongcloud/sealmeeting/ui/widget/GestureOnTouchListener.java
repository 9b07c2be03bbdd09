package cn.rongcloud.sealmeeting.ui.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * Touch listener that tells single taps, double taps and long presses apart. A web view keeps its
 * own touches (scrolling, zooming); other views hand all touches to the detector.
 */
public class GestureOnTouchListener implements View.OnTouchListener {

    /** The gestures; override the ones of interest. */
    public abstract static class OnEventListener {
        public void onSingleClick() {
        }

        public void onDoubleClick() {
        }

        public void onLongPress() {
        }
    }

    private final GestureDetector mDetector;

    /**
     * listener must not be null, since every callback calls it without a check.
     */
    public GestureOnTouchListener(Context context, final OnEventListener listener) {
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                listener.onSingleClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                listener.onLongPress();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event, even for a WebView. Returning false there still lets the
        // web view scroll and zoom itself.
        boolean handled = mDetector.onTouchEvent(event);
        if (v instanceof WebView) {
            return false;
        }
        return handled;
    }
}
