/*
 * Shows feed text that reports its line count to a listener before each draw. It also replaces
 * every URLSpan produced by setText with a span that keeps the URL but draws in a fixed colour
 * with no underline.
 */
package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.AttributeSet;

public class FeedContentTextView extends SpannableTextView {
    private onTextLinesChangedListener mListener;

    public FeedContentTextView(Context context) {
        super(context);
    }

    public FeedContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onPreDraw() {
        // The listener is called on every pre-draw with no null check, so it must be set before
        // the view is drawn.
        mListener.onTextLinesChanged(getLineCount());
        return super.onPreDraw();
    }

    public void setTextLineChangedListener(onTextLinesChangedListener listener) {
        mListener = listener;
    }

    public void setContentText(String content) {
        setText(content);
    }

    @Override
    public void setText(String text) {
        // Runs after super.setText so that it acts on the spans that call produced. Text that is
        // not Spannable is left unchanged.
        super.setText(text);
        stripUnderlines();
    }

    private void stripUnderlines() {
        if (getText() instanceof Spannable) {
            Spannable s = (Spannable) getText();
            URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
            for (URLSpan span : spans) {
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                s.removeSpan(span);
                // The new span keeps the original URL and range, so the link still opens the same
                // target.
                span = new NoUnderlineSpan(span.getURL());
                s.setSpan(span, start, end, 0);
            }
        }
    }

    public class NoUnderlineSpan extends URLSpan {
        public NoUnderlineSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF5A8AC0"));
            // Overrides URLSpan's default drawing, which uses the link colour with an underline.
            ds.setUnderlineText(false);
        }
    }

    interface onTextLinesChangedListener {
        void onTextLinesChanged(int lines);
    }
}
