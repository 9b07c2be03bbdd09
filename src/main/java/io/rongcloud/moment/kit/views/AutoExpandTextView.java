package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.text.StaticLayout;
import android.view.MotionEvent;

/**
 * Feed text that shows at most six lines and expands / folds when the user taps it (if it is
 * longer); the listener hears which way it went.
 */
public class AutoExpandTextView extends SpannableTextView {
    private static final int COLLAPSED_LINES = 6;

    public interface OnExpandClickListener {
        void onExpandClick(boolean isToExpend);
    }

    private OnExpandClickListener onExpandClickListener;
    private boolean expanded;

    public AutoExpandTextView(Context context) {
        this(context, null);
    }

    public AutoExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
    }

    public void setOnExpandClickListener(OnExpandClickListener listener) {
        this.onExpandClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP toggles, and only when the full text needs more than six lines. Shorter
        // text never flips expanded and never calls the listener.
        if (event.getAction() == MotionEvent.ACTION_UP && naturalLineCount() > COLLAPSED_LINES) {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            if (onExpandClickListener != null) {
                onExpandClickListener.onExpandClick(expanded);
            }
        }
        // The event still reaches the TextView, so its spans and click handling keep working.
        return super.onTouchEvent(event);
    }

    /**
     * Lines the whole text takes at the view's width.
     */
    private int naturalLineCount() {
        // The whole text is measured regardless of the max-lines limit. Before layout the width is
        // 0, so taps then do nothing.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || getText() == null) {
            return 0;
        }
        return StaticLayout.Builder.obtain(getText(), 0, getText().length(), getPaint(), width).build().getLineCount();
    }
}
