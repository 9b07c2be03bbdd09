/*
 * Builds styled text piece by piece in a private SpannableStringBuilder and shows it in the view.
 * The add methods only grow that builder, and show() pushes it to the screen, while replace,
 * setSpan, clear and delete change it and push it at once. Every setText call goes through the
 * override, which copies the text, runs EmojiUtil.ensure on the copy and installs LinkMethod.
 * LinkMethod hit-tests touches against the line rectangles of the ClickableSpan under the finger,
 * highlights it on down and clicks it on up. The view's own onTouchEvent gives that method the
 * first chance at each event.
 */
package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import io.rongcloud.moment.kit.utils.EmojiUtil;

public class SpannableTextView extends TextView {
    
    /**
     * Text built by the add methods. It differs from getText(), which holds the copy made in
     * setText, so changes here appear only after show() or one of the mutators that call setText.
     */
    private SpannableStringBuilder content;
    private LinkMethod mMethod;
    
    private static final int DEFAULT_BACKGROUND_COLOR = 0xff888888;
    /**
     * When false, touches that the movement method does not consume are reported as unhandled
     * instead of reaching TextView's default handling.
     */
    private boolean  intercept = true;

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new SpannableStringBuilder();
    
        // The highlight shown while a link is pressed defaults to DEFAULT_BACKGROUND_COLOR and can
        // be changed with setClickedBackgroundColor.
        mMethod = new LinkMethod();
        mMethod.setClickedBackgroundColor(DEFAULT_BACKGROUND_COLOR);
    
    
    }
    
    public SpannableTextView(Context context) {
        this(context, null);
    }
    
    public void setClickedBackgroundColor(int color) {
        // Makes a new highlight span, so the new colour applies from the next press.
        mMethod.setClickedBackgroundColor(color);
    }
    
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null becomes empty text, so the builder copy below always has a source.
        if (text == null) {
            text = "";
        }
        // Works on a copy so EmojiUtil.ensure can change spans without touching the caller's text
        // or content.
        SpannableStringBuilder originStr = new SpannableStringBuilder(text);
        EmojiUtil.ensure(originStr);
        super.setText(originStr, type);
        requestLayout();
        
        // Installed again on every call, so link handling stays in place whatever text is set.
        setMovementMethod(mMethod);
    }

    public void setTextValue(String value) {
        // Shows the value directly and leaves content unchanged.
        super.setText(value);
    }

    public void setText(final String text) {
        // Null and empty strings both show as empty text.
        if (TextUtils.isEmpty(text)) {
            setText("", BufferType.SPANNABLE);
        } else {
            setText(text, BufferType.SPANNABLE);
        }
    }
    
    /**
     * Sets the text, then trims it to fit maxLine lines, ending with an ellipsis. For example,
     * with maxLine 2 and a second line that ends at offset 40, the first 37 characters plus "…"
     * are shown.
     */
    public void setText(final String text, int maxLine) {
        if (TextUtils.isEmpty(text)) {
            setText("", BufferType.SPANNABLE);
        } else {
            setMaxLines(maxLine);
            setText(text, BufferType.SPANNABLE);
            // getLineCount() is 0 until a layout exists, so trimming happens only once the view
            // has been laid out.
            if (getLineCount() > maxLine) {
                int lineEndIndex = getLayout().getLineVisibleEnd(maxLine - 1);
                // Drops three characters to make room for the ellipsis, clamped at 0 for very
                // short lines.
                int end = lineEndIndex - 3;
                setText(text.substring(0, end >= 0 ? end : 0) + "…");
            }
        }
    }
    
    public SpannableTextView addString(String str) {
        // Appends plain text without updating the display, and an empty string is ignored.
        if ("".equals(str)) {
            return this;
        }
        content.append(str);
        
        return this;
    }
    
    public SpannableTextView addSpannableString(String str,
                                                int linkTextColor,
                                                OnTextClickedListener  listener) {
        // Same as the four-argument form, but the created span is not returned to the caller.
        return addSpannableString(str, linkTextColor, listener, null);
    }
    /**
     *
     * @param linkTextColor color of link
     * @param listener when link clicked, listener will call onTextClicked()
     * @param result when link back call, the result is a ClickableSpan to present the link span.
     *               only array[0] filed valid
     */
    public SpannableTextView addSpannableString(String str,
                                                int linkTextColor,
                                                OnTextClickedListener  listener,
                                                ClickableSpan[] result) {
        
        // The span is created and handed out through result[0] before the empty check, so the
        // caller gets it even when nothing is appended.
        TextClickableSpan textClickableSpan = new TextClickableSpan(listener);
        if ( result != null) {
            result[0] = textClickableSpan;
        }
        textClickableSpan.setLinkColor(linkTextColor);
        
        if (TextUtils.isEmpty(str)) {
            return this;
        }
        
        // EXCLUSIVE_EXCLUSIVE keeps text appended later next to the link from joining the
        // clickable range.
        append(str, textClickableSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        return this;
    }
    
    public SpannableTextView addSpannableString(String str,
                                                CharacterStyle span,
                                                int flag) {
        // Empty strings are ignored, so no zero-length span is added.
        if ("".equals(str)) {
            return this;
        }
    
        append(str, span, flag);
        
        return this;
    }
    
    private void append(String str,
                        CharacterStyle characterStyle,
                        int flag) {
        // API 21 and later append text and span in one call. Older versions attach the span to the
        // range just added, so with content length 5 and "abc" the span covers 5 to 8.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            content.append(str, characterStyle, flag);
        }else {
            int start = content.length();
            content.append(str);
            int end = content.length();
            content.setSpan(characterStyle, start, end, flag);
        }
    }
    
    public void show() {
        // Pushes everything added so far to the view through the setText override.
        setText(content, BufferType.SPANNABLE);
    }
    
    public void replace(String str, int start, int end) {
        // Offsets refer to content, and spans around the replaced range shift by the builder's
        // usual rules.
        content.replace(start, end, str);
        
        setText(content, BufferType.SPANNABLE);
    }
    
    public int getSpanStart(Object span) {
        // Offsets are in content, not in the displayed copy. The result is -1 when the span is not
        // attached.
        return content.getSpanStart(span);
    }
    
    public int getSpanEnd(Object span) {
        return content.getSpanEnd(span);
    }
    
    public <T> T[] getSpan(int start, int end, Class<T> type) {
        return content.getSpans(start, end, type);
    }
    
    /**
     * Chainable, and the new span is shown right away.
     */
    public SpannableTextView setSpan(CharacterStyle span, int start, int end,
                                     int flag) {
        content.setSpan(span, start, end, flag);
        setText(content, BufferType.SPANNABLE);
        return this;
    }
    
    public void clear() {
        content.clear();
        setText(content, BufferType.SPANNABLE);
    }
    
    public void delete(int start, int end) {
        // delete returns the same builder, so this assignment keeps the same object.
        content = content.delete(start, end);
        setText(content, BufferType.SPANNABLE);
    }
    
    @Override
    public int length() {
        return content.length();
    }
    
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
    
    public interface OnTextClickedListener {
        void onTextClicked(View view);
    }

    /**
     * Movement method that handles only ClickableSpans and shows a pressed highlight.
     */
    public static class LinkMethod extends LinkMovementMethod {
        /**
         * One span instance each, so setting it again moves the highlight and at most one range is
         * highlighted at a time.
         */
        private BackgroundColorSpan backgroundSpan;
        private ForegroundColorSpan foregroundSpan;

        public LinkMethod() {
        }

        public void setClickedTextColor(int textColor) {
            // There is no text colour highlight unless this is called.
            foregroundSpan = new ForegroundColorSpan(textColor);
        }

        public void setClickedBackgroundColor(int backgroundColor) {
            backgroundSpan = new BackgroundColorSpan(backgroundColor);
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            // The nearest character on the touched line is found even when the finger is past the
            // end of the text, which is why the rectangle check follows.
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);

            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            // Only the first matching link is used.
            if (links.length != 0) {
                Rect[] clickableSpanRect = getClickableSpanRect(links[0], widget);
                boolean contains = false;
                for (Rect rect : clickableSpanRect) {
                    if (rect.contains(x, y)) {
                        contains = true;
                    }
                }
                // A touch outside the link's drawn area clears the highlight and lets the parent
                // take the gesture again.
                if (!contains) {
                    removeSelection(buffer);
                    widget.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                // UP fires the click and clears the highlight, while DOWN highlights and MOVE keep
                // the parent from stealing the gesture. Any other action inside the link is still
                // consumed.
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                    removeSelection(buffer);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    setSelection(buffer, links[0]);
                    widget.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (action == MotionEvent.ACTION_MOVE) {
                    widget.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            // No link under the finger, so the highlight is cleared and the event is left to the
            // caller.
            removeSelection(buffer);
            widget.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }

        private void setSelection(Spannable buffer, ClickableSpan link) {
            if (backgroundSpan != null) {
                // The highlight covers exactly the link's range in the displayed buffer.
                buffer.setSpan(backgroundSpan, buffer.getSpanStart(link), buffer.getSpanEnd(link), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (foregroundSpan != null) {
                buffer.setSpan(foregroundSpan, buffer.getSpanStart(link), buffer.getSpanEnd(link), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        private void removeSelection(Spannable buffer) {
            if (backgroundSpan != null) {
                buffer.removeSpan(backgroundSpan);
            }
            if (foregroundSpan != null) {
                buffer.removeSpan(foregroundSpan);
            }
        }


        private Rect[] getClickableSpanRect(ClickableSpan clickableSpan, TextView widget) {
            Rect vRect = new Rect();
            SpannableString buffer = (SpannableString) widget.getText();
            Layout layout = widget.getLayout();

            double xStart = layout.getPrimaryHorizontal((int) buffer.getSpanStart((clickableSpan)));
            double xEnd = layout.getPrimaryHorizontal((int) buffer.getSpanEnd(clickableSpan));
            int lineNoStart = layout.getLineForOffset((int) buffer.getSpanStart((clickableSpan)));
            int lineNoEnd = layout.getLineForOffset((int) buffer.getSpanEnd((clickableSpan)));
            boolean multiLine = lineNoStart != lineNoEnd;
            // Line bounds supply the full line height, and left and right are then narrowed to the
            // span for the single-line case.
            layout.getLineBounds(lineNoStart, vRect);
            vRect.right = (int) xEnd;
            vRect.left = (int) xStart;
            Rect[] rects = new Rect[lineNoEnd - lineNoStart + 1];
            if (multiLine) {
                for (int i = lineNoStart; i <= lineNoEnd; i++) {
                    Rect rect = new Rect();
                    layout.getLineBounds(i, rect);
                    if (i == lineNoStart) {
                        rect.left = vRect.left;
                    } else if (i == lineNoEnd) {
                        rect.right = vRect.right;
                    }
                    rects[i - lineNoStart] = rect;
                }
            } else {
                rects[0] = vRect;
            }
            return rects;

        }

    }
    
    /**
     * Link span drawn in a chosen colour without an underline that forwards clicks to a listener.
     */
    public static class TextClickableSpan extends ClickableSpan {
        private OnTextClickedListener onTextClickedListener;
        /**
         * Stays 0, which is fully transparent, unless setLinkColor is called.
         */
        private int                   linkColor;
        
        public TextClickableSpan(OnTextClickedListener onTextClickedListener) {
            this.onTextClickedListener = onTextClickedListener;
        }
        
        public void setLinkColor(int linkColor) {
            this.linkColor = linkColor;
        }
        
        @Override
        public void updateDrawState(TextPaint ds) {
            // Runs the default link styling first, then replaces its underline and colour.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(linkColor);
        }
        
        @Override
        public void onClick(View widget) {
            // A null listener makes the click a no-op.
            if (onTextClickedListener != null) {
                onTextClickedListener.onTextClicked(widget);
            }
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MovementMethod m = getMovementMethod();
        Spannable text = null;
        CharSequence t = getText();
        if (t instanceof Spannable)
            text = (Spannable) t;
        // The movement method gets the event first, and only unconsumed events go on.
        if ((text != null) &&
                m.onTouchEvent(this, text, event))
            return true;
        if (!intercept) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
