// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Bottom sheet listing texts (XPopup.Builder.asBottomList), built in code. Tapping a row closes the
 * sheet and reports the row's index and text.
 */
public class BottomListPopupView extends BottomPopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public BottomListPopupView(Context context, CharSequence title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data == null ? new String[0] : data;
        this.selectListener = selectListener;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        Context context = getContext();
        int rowHeight = XPopupUtils.dp2px(context, 50);
        // Rows go into a plain vertical LinearLayout that does not scroll, so a list taller than
        // the screen is cut off. XPopup puts the rows in a RecyclerView that scrolls.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = row(context, title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = row(context, data[i]);
            item.setClickable(true);
            item.setOnClickListener(v -> {
                dismiss();
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
            });
            root.addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
        popupContainer.addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView row(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(0xFF333333);
        view.setText(text);
        return view;
    }
}
