/*
 * Searches the members of one group for a keyword through UserTask, removes the signed-in user
 * from the reply, and hands the rest to the inherited searchManager. Each row shows a portrait, a
 * highlighted alias or name, and an admin tag. groupId has to be set before search runs, while
 * groupAdminId is only read when a row is bound. There is no paging: a single call returns
 * everything, changeOffset does nothing and the offset only ever resets to 0.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.viewHolder.BaseResultItemViewHolder;

import java.util.Iterator;
import java.util.List;

public class GroupMemberSearchModule extends SimpleSearchModule<SearchStaffInfo> {
    /**
     * The group passed to searchStaffFromGroup. If setGroupId was never called, null is sent.
     */
    private String groupId;
    /**
     * Compared with each row's id when the row is bound, so setting it later only affects rows
     * bound after that point.
     */
    private String groupAdminId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupAdminId(String adminId) {
        groupAdminId = adminId;
    }

    @Override
    public void search(String keyword) {
        // The search is asynchronous, and the filtering happens in the UI-thread success callback.
        // Only the success path is overridden here, so this method reports no result of its own on
        // failure.
        UserTask.getInstance()
                .searchStaffFromGroup(
                        keyword,
                        groupId,
                        new SimpleResultCallback<List<SearchStaffInfo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<SearchStaffInfo> result) {
                                // 过滤掉自己
                                Iterator<SearchStaffInfo> iterator = result.iterator();
                                // An Iterator is used so entries can be removed during traversal;
                                // removing through the list inside a for-each would throw
                                // ConcurrentModificationException. The list returned by the task
                                // is changed in place.
                                while (iterator.hasNext()) {
                                    SearchStaffInfo info = iterator.next();
                                    // Each result id is compared with the current user's id from
                                    // the cache, so the searcher never sees themselves. A null
                                    // result id would throw here.
                                    if (info.getId()
                                            .equals(
                                                    CacheTask.getInstance()
                                                            .getMyStaffInfo()
                                                            .getUserId())) {
                                        iterator.remove();
                                    }
                                }
                                // The keyword is passed back along with the filtered list and this
                                // module.
                                searchManager.onModuleSearchComplete(
                                        GroupMemberSearchModule.this, keyword, result);
                            }
                        });
    }

    /**
     * No paging: the whole group result arrives in one call.
     */
    @Override
    public void changeOffset() {
        // do nothing.
    }

    @Override
    public String getSearchWord() {
        return null;
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_group_member_category);
    }

    @Override
    public int getItemViewType(SearchStaffInfo resultItem, int position) {
        return R.layout.rce_searchx_fragment_group_member_result_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType, List<SearchStaffInfo> list) {
        // showDetail is false because these rows show only a title, a portrait and the admin tag.
        return new GroupMemberSearchItemViewHolder(itemView, false);
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> results) {
        // Counts the list directly, so a null list throws here, unlike getItemCount.
        return results.size();
    }

    @Override
    public int getItemCount(List<SearchStaffInfo> results) {
        return results == null ? 0 : results.size();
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
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            SearchStaffInfo resultItem,
            boolean isHighlightNode) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        GroupMemberSearchItemViewHolder viewHolder = (GroupMemberSearchItemViewHolder) holder;
        viewHolder.update(resultItem);
    }

    @Override
    public void onItemClick(
            Context context, BackStackManager backStackManager, SearchStaffInfo resultItem) {
        if (onSearchResultItemClickListener != null) {
            onSearchResultItemClickListener.onResultItemClick(resultItem);
        } else {
            Intent i = new Intent(context, UserDetailActivity.class);
            i.putExtra(Const.USER_ID, resultItem.getId());
            context.startActivity(i);
        }
    }

    private class GroupMemberSearchItemViewHolder extends BaseResultItemViewHolder<SearchStaffInfo> {
        private TextView groupAdminTextView;

        public GroupMemberSearchItemViewHolder(View itemView, boolean showDetail) {
            super(itemView, showDetail);
            groupAdminTextView = itemView.findViewById(R.id.rce_group_search_admin_tag);
        }

        @Override
        public void update(SearchStaffInfo resultItem) {

            // With no portrait URL, loadPortrait is given the user id instead, with the default
            // portrait as fallback.
            if (TextUtils.isEmpty(resultItem.getPortraitUrl())) {
                RceGlideManager.getInstance()
                        .loadPortrait(
                                resultItem.getId(), portrait, R.drawable.rc_default_portrait);
            } else {
                RceGlideManager.getInstance()
                        .loadPortrait(
                                resultItem.getPortraitUrl(),
                                portrait,
                                R.drawable.rc_default_portrait);
            }

            int startHighlight;
            int endHighlight;
            String showText;
            // Picks what to show and where to highlight. If the alias matched, its range is used
            // as is. If there is an alias but only the name matched, the name range is shifted
            // past "alias(". Example: alias "Li", name "Wei Li", name match 0..3 gives text
            // "Li(Wei Li)", prefix length 3, highlight 3..6, covering "Wei".
            if (resultItem.getAliasMatchStart() >= 0) { // 显示备注字段
                startHighlight = resultItem.getAliasMatchStart();
                endHighlight = resultItem.getAliasMatchEnd();
                showText = resultItem.getAlias() + "(" + resultItem.getName() + ")";
            } else if (resultItem.getAlias() != null && !"".equals(resultItem.getAlias())) {
                showText = resultItem.getAlias() + "(" + resultItem.getName() + ")";
                startHighlight =
                        (resultItem.getAlias() + "(").length() + resultItem.getNameMatchStart();
                int length = (resultItem.getAlias() + "(").length();
                endHighlight = resultItem.getNameMatchEnd() + length;
            } else {
                showText = resultItem.getName();
                startHighlight = resultItem.getNameMatchStart();
                endHighlight = resultItem.getNameMatchEnd();
            }

            // A start of -1 means nothing matched, so the text is set without styling.
            if (startHighlight > -1) {
                title.setTextAndStyle(showText, startHighlight, endHighlight);
            } else {
                title.setText(showText);
            }

            // The tag is shown only when an admin id is set and equals this member's id. Otherwise
            // it is hidden with GONE, which also clears a tag left on a recycled row.
            if (!TextUtils.isEmpty(groupAdminId) && groupAdminId.equals(resultItem.getId())) { // 显示管理员标签
                groupAdminTextView.setVisibility(View.VISIBLE);
            } else {
                groupAdminTextView.setVisibility(View.GONE);
            }
        }
    }
}
