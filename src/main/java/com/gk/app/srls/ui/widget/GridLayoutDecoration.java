/*
 * Adds even gaps around grid items, with horizontal insets taken from the item's column and
 * vertical insets from its position. Items 0 and 1 get no top inset. Later items get topSpacing
 * when it is positive, otherwise spacing.
 */
package com.gk.app.srls.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int topSpacing;

    public GridLayoutDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    public GridLayoutDecoration(int spanCount, int spacing, int topSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left insets of 30, 20, 10 and
        // right insets of 10, 20, 30. Each pair of neighbours therefore totals 30, and both outer
        // edges keep 30.
        outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
        outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
        if (position <= 1) { // top edge
            outRect.top = 0;
        } else {
            if (topSpacing > 0) {
                outRect.top = topSpacing;
            } else {
                outRect.top = spacing;
            }
        }
    }
}
