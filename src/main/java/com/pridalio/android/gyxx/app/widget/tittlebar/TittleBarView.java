/*
 * Builds its children in code when constructed, reading the single static Style, which init()
 * hands out for chaining. A Style change affects only bars built afterwards, so init() should be
 * configured before any layout with a bar is inflated. Callers reach the back area and the title
 * through the getters, to set a click listener or a text.
 */
package com.pridalio.android.gyxx.app.widget.tittlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The module's title bar: a back button on the left, a centred title and an optional bottom line.
 * Its look is set once for the whole module with {@link #init()}.
 */
public class TittleBarView extends RelativeLayout {

    /** Look shared by every title bar of the module. */
    public static class Style {
        /**
         * 0 means no back icon is set, so the back area stays empty.
         */
        int backIconRes;
        int background = Color.WHITE;
        int titleSize = 18;
        boolean showLine = true;
        int titleColor = Color.parseColor("#FF333333");
        int titleBarHeight = 52;

        public Style backIconRes(int res) {
            backIconRes = res;
            return this;
        }

        public Style background(int color) {
            background = color;
            return this;
        }

        public Style titleSize(int sp) {
            titleSize = sp;
            return this;
        }

        public Style showLine(boolean show) {
            showLine = show;
            return this;
        }

        public Style titleColor(int color) {
            titleColor = color;
            return this;
        }

        /** Height in dp. */
        public Style titleBarHeight(int dp) {
            titleBarHeight = dp;
            return this;
        }
    }

    /**
     * One instance for the whole process, shared by every bar.
     */
    private static final Style STYLE = new Style();

    public static Style init() {
        return STYLE;
    }

    private LinearLayout mBackLayout;
    private TextView mTitleView;

    public TittleBarView(Context context) {
        this(context, null);
    }

    public TittleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TittleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates the result. For example, 52 dp at density 2.75 is
        // 143 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void build(Context context) {
        setBackgroundColor(STYLE.background);
        setMinimumHeight(dp(STYLE.titleBarHeight));

        mBackLayout = new LinearLayout(context);
        mBackLayout.setGravity(Gravity.CENTER_VERTICAL);
        mBackLayout.setPadding(dp(15), 0, dp(15), 0);
        ImageView backIcon = new ImageView(context);
        if (STYLE.backIconRes != 0) {
            backIcon.setImageResource(STYLE.backIconRes);
        }
        mBackLayout.addView(backIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The back area is as tall as the bar, so a click listener on getBackLayout covers the
        // bar's full height.
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(STYLE.titleBarHeight));
        backParams.addRule(ALIGN_PARENT_START);
        backParams.addRule(CENTER_VERTICAL);
        addView(mBackLayout, backParams);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(STYLE.titleColor);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, STYLE.titleSize);
        mTitleView.setSingleLine(true);
        mTitleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(STYLE.titleBarHeight));
        // The title is centred on the whole bar, not on the space to the right of the back area.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleParams);

        if (STYLE.showLine) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
            // The line is one raw pixel high, not one dp, at every density.
            LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            lineParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(line, lineParams);
        }
    }

    public LinearLayout getBackLayout() {
        return mBackLayout;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }
}
