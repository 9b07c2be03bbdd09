/*
 * Handles taps on clickable spans in a TextView. URL links go to an ILinkClickListener first, and
 * releases that follow a long press are ignored.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import io.rong.imkit.widget.ILinkClickListener;

public class RceLinkMovementMethod extends LinkMovementMethod {
    private ILinkClickListener mListener;
    private long mLastActionDownTime;
    public RceLinkMovementMethod(ILinkClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Only down and up are mapped to a character offset; moves and other actions go straight
        // to Touch for scrolling.
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing the padding and then
            // adding the scroll, before finding the line and offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // A release that comes later than the long-press timeout after the last down
                    // on a link is swallowed without a click. Only downs that land on a link
                    // update that time.
                    if (System.currentTimeMillis() - mLastActionDownTime > ViewConfiguration.getLongPressTimeout()) {
                        return true;
                    }
                    String url = null;
                    if (link[0] instanceof URLSpan) {
                        URLSpan urlSpan = (URLSpan) link[0];
                        url = urlSpan.getURL();
                    }
                    // For non-URL spans the listener receives a null URL. If the listener returns
                    // true, the span's own onClick does not run.
                    if (mListener != null && mListener.onLinkClick(url)) {
                        return true;
                    }
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // 记录按下的时间
                    mLastActionDownTime = System.currentTimeMillis();
                }

            } else {
                Touch.onTouchEvent(widget, buffer, event);
            }
            // Down and up report "not handled" even after a click, except for the two early
            // returns above.
            return false;
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
