// Stand-in for LRecyclerView (com.github.jdsjlzx), written from the app's calls.
package com.github.jdsjlzx.interfaces;

import android.view.View;

/** A row of the wrapped adapter was tapped; position is its index in the wrapped adapter. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
