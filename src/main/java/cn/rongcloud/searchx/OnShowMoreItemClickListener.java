/*
 * Callback told which module's show-more row was clicked.
 */
package cn.rongcloud.searchx;

public interface OnShowMoreItemClickListener {
    void onShowMoreItemClick(SearchableModule searchableModule);
}
