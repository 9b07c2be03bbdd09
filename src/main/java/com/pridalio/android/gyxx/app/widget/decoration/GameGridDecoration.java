/*
 * Sets the gaps between the cells of a RecyclerView grid with spanCount columns. It splits the
 * horizontal spacing between each cell's left and right sides so that every column gets the same
 * share, and it adds a top gap to every cell except the first two positions.
 */
package com.pridalio.android.gyxx.app.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GameGridDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private int topSpacing;

    public GameGridDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    public GameGridDecoration(int spanCount, int spacing,int topSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        int column = position % spanCount;

        // Example with spanCount 2 and spacing 20: column 0 gets left 20 and right 10, and column
        // 1 gets left 10 and right 20. Each column loses 30, and the outer edges get the full
        // spacing.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;

        // Only positions 0 and 1 get no top gap, which matches the first row when spanCount is 2.
        if (position <= 1) { // top edge
            outRect.top = 0;
        } else {
            // A positive topSpacing from the three-argument constructor replaces spacing for the
            // vertical gap; the two-argument constructor leaves it at 0.
            if (topSpacing>0) {
                outRect.top = topSpacing;
            } else {
                outRect.top = spacing;
            }

        }

    }
}
