package com.pridalio.android.gyxx.app.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing of a grid: every column gets the same share of the gaps, and rows after the first
 * are set apart by the spacing.
 */
public class GameQesrionsGridDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public GameQesrionsGridDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With spanCount 3 and spacing 30, the columns get left/right 30/10, 20/20 and 10/30. The
        // outer edges and the gaps between columns are all 30 px, and every cell loses 40 px.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.top = position < spanCount ? 0 : spacing;
    }
}
