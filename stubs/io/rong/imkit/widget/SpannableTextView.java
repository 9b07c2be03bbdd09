// Stand-in for the IM kit (io.rong.imkit.widget.SpannableTextView), written from the app's calls.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view whose clickable spans report to a listener. */
public class SpannableTextView extends AppCompatTextView {
    public interface OnTextClickedListener {
        void onTextClicked(String text);
    }

    private OnTextClickedListener listener;

    public SpannableTextView(Context context) { super(context); }

    public SpannableTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setOnTextClickedListener(OnTextClickedListener listener) { this.listener = listener; }

    public OnTextClickedListener getOnTextClickedListener() { return listener; }
}
