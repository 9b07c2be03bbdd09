/*
 * Formats a rating line from a score with one decimal and an optional comment count.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Rating line of a template: score and number of comments.
 */
public class MimoTemplateScoreView extends TextView {

    public MimoTemplateScoreView(Context context) {
        super(context);
    }

    public MimoTemplateScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(float score, String commentNum) {
        // Locale.CHINA fixes '.' as the decimal mark. For example, 4.5 with "200" gives "4.5分
        // 200条评论".
        String text = String.format(Locale.CHINA, "%.1f分", score);
        if (!TextUtils.isEmpty(commentNum)) {
            text += "  " + commentNum + "条评论";
        }
        setText(text);
    }
}
