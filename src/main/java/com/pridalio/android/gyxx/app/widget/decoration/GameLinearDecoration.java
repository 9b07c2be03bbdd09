package com.pridalio.android.gyxx.app.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the rows of a vertical list (none above the first row).
 */
public class GameLinearDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GameLinearDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only a top gap is set, so the last row has nothing below it.
        outRect.top = position == 0 ? 0 : spacing;
    }
}
