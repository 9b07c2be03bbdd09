package com.pridalio.android.gyxx.app.ui.unifiedtest.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing of the word choices: the column gaps are shared evenly between the columns, and
 * rows after the first get rowSpacing above them.
 */
public class UnifiedTestGridDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int rowSpacing;

    public UnifiedTestGridDecoration(int spanCount, int spacing, int rowSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With spanCount 3 and spacing 30, the columns get left/right 0/20, 10/10 and 20/0. Every
        // cell loses 20 px and each gap between columns is 30 px, with no outer edge.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Rows in the first spanCount positions get no top gap, so nothing is added above the
        // grid.
        outRect.top = position < spanCount ? 0 : rowSpacing;
    }
}
