// Stand-in for LRecyclerView (com.github.jdsjlzx), written from the app's calls.
package com.github.jdsjlzx.interfaces;

/** The list was scrolled to its end: load the next page. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
