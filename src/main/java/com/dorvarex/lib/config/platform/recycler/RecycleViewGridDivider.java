/*
 * Item decoration for a RecyclerView grid: getItemOffsets gives every cell left and right gaps of
 * landscape and a bottom gap of vertical, then zeroes the outer side of cells in the first or last
 * column.
 */
package com.dorvarex.lib.config.platform.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewGridDivider extends RecyclerView.ItemDecoration {

    private int landscape;
    private int vertical;
    private int item;

    public RecycleViewGridDivider(int landscape, int vertical, int item) {
        this.landscape = landscape;
        this.vertical = vertical;
        this.item = item;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left=landscape;
        outRect.right=landscape;
        outRect.bottom=vertical;
        // The column is the layout position modulo item, so with item 3 positions 0, 3 and 6 lose
        // the left gap; item must not be zero.
        if (parent.getChildLayoutPosition(view) % item == 0) {
            outRect.left=0;
        }
        if (parent.getChildLayoutPosition(view) % item == item-1) {
            outRect.right=0;
        }
    }
}
