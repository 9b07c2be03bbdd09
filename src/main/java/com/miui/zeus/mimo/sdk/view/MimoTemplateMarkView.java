/*
 * Shows the app's tags joined into one line, and hides itself when there is nothing to show.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * Tag line of a template (the app's tags).
 */
public class MimoTemplateMarkView extends TextView {

    public MimoTemplateMarkView(Context context) {
        super(context);
    }

    public MimoTemplateMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMark(List<String> tags) {
        // For example, ["a","b"] gives "a | b". A null or empty list gives "", which hides the
        // view.
        String text = tags == null ? "" : TextUtils.join(" | ", tags);
        setText(text);
        setVisibility(text.isEmpty() ? GONE : VISIBLE);
    }
}
