/*
 * Shows a count-down text and, once the caller allows it, a skip button beside it. Taps on either
 * are forwarded to one OnItemClickListener. The caller drives what is shown by calling
 * setCountDown and showSkipButton or hideSkipButton.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Count-down of a video interstitial, with the skip button once skipping is allowed.
 */
public class InterstitialSkipCountDownView extends LinearLayout {

    public interface OnItemClickListener {
        void onCountDownClick(View view);

        void onSkipClick(View view);
    }

    private final TextView countDownView;
    private final TextView skipView;
    private OnItemClickListener listener;

    public InterstitialSkipCountDownView(Context context) {
        this(context, null);
    }

    /**
     * Both children are created in code, and attrs is passed only to the LinearLayout itself. The
     * skip text starts GONE, so only the count-down shows until showSkipButton is called.
     */
    public InterstitialSkipCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        countDownView = new TextView(context);
        skipView = new TextView(context);
        skipView.setText("跳过");
        skipView.setVisibility(GONE);
        addView(countDownView);
        addView(skipView);
        // The listener field is read at tap time, so setOnItemClickListener may be called at any
        // point. While it is null, taps are dropped.
        countDownView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCountDownClick(v);
            }
        });
        skipView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSkipClick(v);
            }
        });
    }

    /**
     * The text is shown exactly as given; formatting the remaining time is up to the caller.
     */
    public void setCountDown(String text) {
        countDownView.setText(text);
    }

    public void showSkipButton() {
        skipView.setVisibility(VISIBLE);
    }

    public void hideSkipButton() {
        skipView.setVisibility(GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
