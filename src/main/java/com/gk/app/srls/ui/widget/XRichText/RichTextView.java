/*
 * Builds a read-only vertical LinearLayout of TextView and ImageView pieces inside the scroll
 * view. The caller fills it one piece at a time, usually passing getLastIndex to append, and calls
 * clearAllLayout before a refill. Picture taps use RichTextEditor's listener type.
 */
package com.gk.app.srls.ui.widget.XRichText;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows a memo body made of texts and pictures, one under the other (the reading form of
 * {@link RichTextEditor}). A tap on a picture goes to the listener with the picture's path.
 */
public class RichTextView extends ScrollView {

    /**
     * Same height as the editor's pictures: dp times density, truncated to whole pixels.
     */
    private static final int IMAGE_HEIGHT_DP = 200;

    private final LinearLayout allLayout;
    private RichTextEditor.OnRtImageClickListener onRtImageClickListener;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnRtImageClickListener(RichTextEditor.OnRtImageClickListener listener) {
        onRtImageClickListener = listener;
    }

    /** The number of pieces, i.e. the index after the last one. */
    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void clearAllLayout() {
        allLayout.removeAllViews();
    }

    public void addTextViewAtIndex(int index, CharSequence text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An index past the end is clamped to the child count, so the piece is appended instead of
        // throwing.
        allLayout.addView(textView, Math.min(index, allLayout.getChildCount()));
    }

    public void addImageViewAtIndex(int index, String imagePath) {
        ImageView imageView = new ImageView(getContext());
        // The tag keeps the path on the view; the click listener uses the captured path.
        imageView.setTag(imagePath);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int height = (int) (IMAGE_HEIGHT_DP * getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The listener is read when the picture is tapped, so it can be set after the pieces are
        // added.
        imageView.setOnClickListener(v -> {
            if (onRtImageClickListener != null) {
                onRtImageClickListener.onRtImageClick(v, imagePath);
            }
        });
        ImageUtils.loadImg(getContext(), imagePath, imageView);
        // Same clamping as for text pieces: a too-large index appends the picture.
        allLayout.addView(imageView, Math.min(index, allLayout.getChildCount()));
    }
}
