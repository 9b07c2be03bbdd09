/*
 * Searches positions on the server one page at a time and shows each match as a row, followed by a
 * footer row. search sends the keyword with the shared pageSize and pageOffset, and its callback
 * hands the page to the search manager. changeOffset and resetOffset move that window between
 * calls. Clicking a position opens a PositionStaffSearchModule for it as a sub-search that uses
 * the same manager and click listener.
 */
package cn.rongcloud.searchx.modules;

import cn.rongcloud.rce.lib.RceErrorCode;
import java.util.ArrayList;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.OrganizationHelper;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.searchx.viewHolder.FootViewHolder;

import io.rong.common.RLog;

import java.util.List;

public class PositionSearchModule extends SimpleSearchModule<SearchStaffInfo> {
    private static final String TAG = "PositionSearchModule";

    @Override
    public void search(final String keyWord) {
        // Kept so getSearchWord can return the keyword of the latest search.
        searchKeyWord = keyWord;
        UserTask.getInstance().searchPositionFromServer(keyWord, pageSize, pageOffset, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> positionSearchResultItemList) {
                searchManager.onModuleSearchComplete(PositionSearchModule.this, keyWord, positionSearchResultItemList);
                // The manager is told first. The count is then set to the size of the returned
                // page, not a server-wide total, so a full page of 20 sets it to 20. A null list
                // leaves the previous count in place.
                if (positionSearchResultItemList != null) {
                    totalSearchResultCount = positionSearchResultItemList.size();
                    RLog.i(TAG, "totalSearchResultCount = " + totalSearchResultCount);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                // A failed search completes the module empty, so the manager is not left waiting.
                searchManager.onModuleSearchComplete(PositionSearchModule.this, keyWord, new ArrayList<>());
            }
        });
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_position_category);
    }

    @Override
    public int getItemViewType(SearchStaffInfo resultItem, int position) {
        // The returned layout resource id is also the view type: the base class inflates it, and
        // onCreateViewHolder matches on it. Any position other than FOOT_TYPE yields the
        // result-row layout.
        int layout = R.layout.rce_searchx_fragment_position_result_item;
        if (position == NORMAL_TYPE) {
            layout = R.layout.rce_searchx_fragment_position_result_item;
        } else if (position == FOOT_TYPE) {
            layout = R.layout.rce_searchx_item_footview;
        }

        return layout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType, List<SearchStaffInfo> resultItemList) {
        // A view type that matches neither layout returns null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == R.layout.rce_searchx_fragment_position_result_item) {
            viewHolder = new PositionItemViewHolder(itemView, false);
        } else if (viewType == R.layout.rce_searchx_item_footview) {
            viewHolder = new FootViewHolder(itemView, resultItemList);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchStaffInfo resultItem, boolean isFootView) {
        // Footer holders take only the isFootView flag. Any other holder is cast to
        // PositionItemViewHolder, because onCreateViewHolder creates only these two kinds.
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder)holder).update(isFootView);
        }else{
            ((PositionItemViewHolder) holder).update(resultItem);
        }
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> resultItemList) {
        // Returns the size of the last non-null page and ignores the list passed in.
        return totalSearchResultCount;
    }

    @Override
    public String getSearchWord() {
        return searchKeyWord;
    }

    @Override
    public int getItemCount(List<SearchStaffInfo> resultItemList) {
        // Adds one row for the footer: a page of 20 gives 21 rows, an empty list gives 1, and null
        // gives 0.
        return resultItemList == null ? 0 : resultItemList.size() + 1;
    }

    @Override
    public void changeOffset() {
        // With the default page size, offsets run 0, 20, 40; the next search call sends the new
        // offset.
        pageOffset += pageSize;
    }

    @Override
    public void resetOffset() {
        pageOffset = 0;
    }

    @Override
    public int getPageOffset() {
        return pageOffset;
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchStaffInfo resultItem) {
        // The clicked item's position string becomes the sub-module's title. onInit must run
        // before startSubSearch, because it supplies the manager that the sub-module reports to.
        PositionStaffSearchModule searchModule = new PositionStaffSearchModule(context, resultItem.getPosition());
        searchModule.setOnSearchResultItemClickListener(getOnSearchResultItemClickListener());
        searchModule.onInit(searchManager, context);
        searchManager.startSubSearch(PositionSearchModule.this, searchModule, resultItem.getName());
    }

    @Override
    public String getHint(Context context) {
        return context.getString(R.string.rce_search_category_position);
    }

    @Override
    public int getPriority() {
        return 900;
    }

    protected class PositionItemViewHolder extends BaseResultItemViewHolder<SearchStaffInfo> {
        public PositionItemViewHolder(View itemView, boolean enableJumpToOrgUnit) {
            super(itemView, true);
        }

        @Override
        public void update(SearchStaffInfo resultItem) {
            // Highlights the matched span of the name, then appends the item's count through a
            // format string resource.
            title.setTextAndStyle(resultItem.getName(), resultItem.getNameMatchStart(), resultItem.getNameMatchEnd());
            title.append(String.format(itemView.getContext().getResources().getString(R.string.rce_search_result_item), resultItem.getCount()));
            portrait.setImageResource(R.drawable.rce_search_category_position);
            String organizationName = "";
            List<OrganizationPathInfo> organizationPathInfoList = resultItem.getOrganizationPathInfoList();
            if (organizationPathInfoList != null && !organizationPathInfoList.isEmpty()) {
                organizationName = OrganizationHelper.getOrganizationPathString(organizationPathInfoList);
            }
            // Both branches set visibility because holders are recycled, so a row hidden for one
            // item must be shown again for the next.
            if (TextUtils.isEmpty(organizationName)) {
                detail.setVisibility(View.GONE);
            } else {
                detail.setText(organizationName);
                detail.setVisibility(View.VISIBLE);
            }
        }
    }
}
