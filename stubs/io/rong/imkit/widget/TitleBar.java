// Stand-in for the IM kit (io.rong.imkit.widget.TitleBar), written from the app's calls.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title bar: back, title and a right action, built in code. */
public class TitleBar extends LinearLayout {
    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnRightIconClickListener {
        void onRightIconClick(View v);
    }

    private final TextView left;
    private final TextView title;
    private final TextView right;

    public TitleBar(Context context) { this(context, null); }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new TextView(context);
        left.setText("<");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        right = new TextView(context);
        addView(left);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(right);
    }

    private View searchView;

    /** A search entry shown in the bar in place of the title (tapping it is the caller's business). */
    public View getSearchView() {
        if (searchView == null) {
            TextView search = new TextView(getContext());
            search.setText("搜索地点");
            search.setVisibility(GONE);
            addView(search, 2, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            searchView = search;
        }
        return searchView;
    }

    public void setSearchViewVisibility(boolean visible) { getSearchView().setVisibility(visible ? VISIBLE : GONE); }

    /** Shows or hides the right action's icon (its text stays). */
    public void setRightIconDrawableVisibility(boolean visible) {
        if (!visible) right.setCompoundDrawables(null, null, null, null);
    }

    public void setTitle(CharSequence text) { title.setText(text); }

    public void setTitle(int resId) { title.setText(resId); }

    public TextView getTitleTextView() { return title; }

    public TextView getLeftView() { return left; }

    public TextView getRightView() { return right; }

    public void setRightVisible(boolean visible) { right.setVisibility(visible ? VISIBLE : GONE); }

    public void setOnBackClickListener(final OnBackClickListener l) { left.setOnClickListener(v -> { if (l != null) l.onBackClick(); }); }

    public void setOnRightIconClickListener(final OnRightIconClickListener l) { right.setOnClickListener(v -> { if (l != null) l.onRightIconClick(v); }); }
}
