package com.wellenor.prison.ui.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The face screens' confirm button: its text (android:text) with a spinner that replaces it while a
 * request runs. A tap runs the click action only when it is not loading.
 */
public class LoadingButton extends FrameLayout {

    private final TextView text;
    private final ProgressBar progress;
    private boolean loading;
    private Runnable clickAction;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        if (attrs != null) {
            // Only android:text is read; index 0 is that single attribute.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            text.setText(a.getText(0));
            a.recycle();
        }
        // Text and spinner share the centre of the frame, one over the other.
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Loading is checked here as well, so a tap during loading never runs the action.
        setOnClickListener(v -> {
            if (!loading && clickAction != null) {
                clickAction.run();
            }
        });
    }

    /** The action of a tap (ignored while loading). */
    public void setClickListener(Runnable action) {
        clickAction = action;
    }

    public boolean getLoading() {
        return loading;
    }

    /** Shows the spinner instead of the text and blocks taps while true. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE: the text keeps its space, so a wrap-content button keeps its
        // size while the spinner shows.
        text.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        // A disabled view takes no clicks, and it can be styled as such.
        setEnabled(!loading);
    }
}
