/*
 * Callback that receives one clicked search result item of the given type.
 */
package cn.rongcloud.searchx;

public interface OnSearchResultItemClickListener<ResultItemType> {
    void onResultItemClick(ResultItemType resultItem);
}
