/*
 * Adds horizontal gaps between the items of a grid-style RecyclerView by dividing one spacing
 * value across the columns, so that every column keeps the same width. Only the left and right
 * offsets are set, and the top and bottom are left untouched.
 */
package com.gk.app.ygjy.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HomeServiceDecoration extends RecyclerView.ItemDecoration{

    private int spacing;
    private int spanCount;
    private boolean includeEdge;

    public HomeServiceDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // The column is the adapter position modulo spanCount, which matches the grid only while
        // each item takes exactly one span.
        int column = (position) % spanCount; // item column

        if(includeEdge){
            // 间隔 - 列号 * 间隔 / 列数
            outRect.left = spacing - (column * spacing / spanCount); //左边间隔
            //（列号+1）* 间隔 / 列数
            outRect.right = (column + 1) * spacing / spanCount; //右边间隔
        }else{
            // 列号 * 间隔 / 列数
            outRect.left = (column) * spacing / spanCount; //左边间隔
            //间隔 - (列号+1）* 间隔 / 列数
            outRect.right = spacing - ((column + 1) * spacing / spanCount); //右边间隔
        }

    }

}
