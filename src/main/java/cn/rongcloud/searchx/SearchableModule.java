/*
 * One source of search results, generic over its result item type. After onInit hands it a search
 * manager and context, search runs a query, and in the shown modules results go back through the
 * manager's onModuleSearchComplete. It also supplies what a result list needs: a priority that
 * orders groups (higher first in the summary list), a category name and total count for labels,
 * view types, holders, binding and click handling, and a page offset for paging.
 */
package cn.rongcloud.searchx;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface SearchableModule<ResultItemType> {

    int getPriority();

    void onInit(SearchManager searchManager, Context context);

    void onDeInit();

    void search(String searchKeyword);

    int getTotalSearchResultCount(List<ResultItemType> result);

    void cancelSearch();

    String getCategoryName(Context context);

    String getSearchWord();

    String getHint(Context context);

    int getItemViewType(ResultItemType item, int viewType);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, List<ResultItemType> payloads);

    void onBindViewHolder(RecyclerView.ViewHolder holder, ResultItemType item, boolean previousSearchResult);

    int getItemCount(List<ResultItemType> list);

    boolean enableItemClick(ResultItemType item);

    boolean enableItemLongClick(ResultItemType item);

    void onItemClick(Context context, BackStackManager backStackManager, ResultItemType resultItem);

    void onItemLongClick(Context context, ResultItemType resultItem);

    long getAttachTag();

    void setAttachTag(long attachTag);

    int getPageOffset();

    void changeOffset();

    void resetOffset();
}
