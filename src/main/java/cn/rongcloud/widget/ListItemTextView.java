/*
 * A settings row made of a title, a one-line detail text cut with an ellipsis at its end, and a
 * small arrow icon. Sizes are converted from dp with rounding, and the title is read from
 * android:text in the layout. The setters and getters reach the three inner views directly.
 */
package cn.rongcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: title on the left, detail text and an arrow on the right.
 */
public class ListItemTextView extends LinearLayout {
    private final TextView titleView;
    private final TextView detailView;
    private final ImageView arrowImageView;

    public ListItemTextView(Context context) {
        this(context, null);
    }

    public ListItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp at the sides and 12dp at top and bottom.
        int pad = dp(16);
        setPadding(pad, dp(12), pad, dp(12));
        titleView = new TextView(context);
        titleView.setTextSize(16);
        // Width 0 with weight 1: the detail and arrow keep their natural size and the title gets
        // whatever width remains.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        detailView = new TextView(context);
        detailView.setTextSize(14);
        detailView.setSingleLine(true);
        detailView.setEllipsize(TextUtils.TruncateAt.END);
        addView(detailView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        arrowImageView = new ImageView(context);
        arrowImageView.setImageResource(android.R.drawable.ic_media_play);
        // A 12dp square set 6dp away from the detail text.
        LayoutParams arrowParams = new LayoutParams(dp(12), dp(12));
        arrowParams.leftMargin = dp(6);
        addView(arrowImageView, arrowParams);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setDetail(String detail) {
        detailView.setText(detail);
    }

    public void setDetail(int resId) {
        detailView.setText(resId);
    }

    public String getDetail() {
        // Returns the shown text as a plain string, with any styling dropped.
        return detailView.getText().toString();
    }

    public TextView getDetailTextView() {
        return detailView;
    }

    /**
     * The width is in pixels; with the ellipsis set above, longer detail text is cut at this
     * width.
     */
    public void setDetailMaxWidth(int maxWidth) {
        detailView.setMaxWidth(maxWidth);
    }

    public void setArrowVisibility(int visibility) {
        arrowImageView.setVisibility(visibility);
    }

    public ImageView getArrowImageView() {
        return arrowImageView;
    }

    private int dp(int value) {
        // Adds 0.5 before truncating to round to the nearest pixel: 12dp at density 2.625 is 31.5,
        // plus 0.5 gives 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
