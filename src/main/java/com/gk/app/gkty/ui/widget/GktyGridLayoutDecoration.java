/*
 * Spaces a RecyclerView grid evenly. Each item's left and right offsets depend only on its column,
 * and every row after the first gets topSpacing above it. When bEdge is true, which is the
 * default, the outer edges also get a full spacing; when it is false, they get none.
 */
package com.gk.app.gkty.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GktyGridLayoutDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;
    private int topSpacing;
    private boolean bEdge=true;

    public GktyGridLayoutDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    public GktyGridLayoutDecoration(int spanCount, int spacing, int topSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    public GktyGridLayoutDecoration(int spanCount, int spacing, int topSpacing,boolean bEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.bEdge=bEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // A spanCount of 0 makes this modulo throw ArithmeticException.
        int column = position % spanCount;                   // item column
        if(bEdge) {
            // With 3 columns and spacing 30, the left/right offsets are 30/10, 20/20 and 10/30, so
            // every gap is 30. A column's right and the next column's left share one rounded term,
            // so they always sum to exactly spacing.
            outRect.left = spacing - column * spacing / spanCount;       // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount;         // (column + 1) * ((1f / spanCount) * spacing)
        }else{
        // The same example gives 0/20, 10/10 and 20/0, so inner gaps stay 30 and the edges get 0.
        outRect.left = column * spacing / spanCount;                // column * ((1f / spanCount) * spacing)
        outRect.right = spacing - (column + 1) * spacing / spanCount;  // spacing - (column + 1) * ((1f / spanCount) * spacing)
        }

        // Positions 0 to spanCount-1 form the first row. A zero or negative topSpacing also gives
        // 0.
        if (position < spanCount) { // top edge
            outRect.top = 0;
        } else {
            if (topSpacing > 0) {
                outRect.top = topSpacing;
            } else {
                outRect.top = 0;
            }
        }

    }
}
