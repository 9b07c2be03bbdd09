// Stand-in for LRecyclerView (com.github.jdsjlzx), written from the app's calls.
package com.github.jdsjlzx.interfaces;

/** Pull-to-refresh (or LRecyclerView.refresh()) asks for the first page again. */
public interface OnRefreshListener {
    void onRefresh();
}
