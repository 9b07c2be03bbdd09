// Stand-in for the IM kit (io.rong.imkit.widget.MoreActionLayout), written from the app's calls.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.List;

import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;

/** The bar of multi-select actions under a conversation. */
public class MoreActionLayout extends LinearLayout {
    private Fragment fragment;

    public MoreActionLayout(Context context) { super(context); }

    public MoreActionLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setFragment(Fragment fragment) { this.fragment = fragment; }

    public void refreshView(boolean enable) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setEnabled(enable);
    }

    public void addActions(List<IClickActions> actions) {
        removeAllViews();
        if (actions == null) return;
        for (final IClickActions a : actions) {
            ImageView v = new ImageView(getContext());
            v.setImageDrawable(a.obtainDrawable(getContext()));
            v.setOnClickListener(x -> a.onClick(fragment));
            addView(v, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
