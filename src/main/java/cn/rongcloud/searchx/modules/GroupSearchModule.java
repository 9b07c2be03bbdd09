/*
 * Searches groups in the local database first, then on the server, and reports one merged list to
 * searchManager. Server groups whose id is already in the database results are dropped. The
 * database failure reports an empty list. A server failure or empty server reply reports the
 * database results alone. Rows show the group name, cut to 10 characters, with its member count,
 * the matching members when the name did not match, a type tag, and a stored or generated
 * portrait. Results come in one call, so the offset methods do no paging.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.utils.EmojiUtil;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.viewHolder.BaseResultItemViewHolder;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 群组搜索 */
public class GroupSearchModule extends SimpleSearchModule<SearchGroupInfo> {
    /**
     * Group names longer than this are cut by EmojiUtil.subStr and get "..." appended before the
     * member count.
     */
    private static final int NAME_MAX_LENGTH = 10;

    @Override
    public void search(final String keyword) {
        // Holds the database results keyed by group id, so server results can be deduplicated. It
        // is created per search call, so separate searches share no state.
        final Map<String, SearchGroupInfo> finalSearchGroupInfoMap = new HashMap<>();
        GroupTask.getInstance()
                .searchGroupFromDb(
                        keyword,
                        new SimpleResultCallback<List<SearchGroupInfo>>() {
                            @Override
                            public void onFailOnUiThread(RceErrorCode errorCode) {
                                // If the database search fails, an empty list is reported and the
                                // server is never queried.
                                super.onFailOnUiThread(errorCode);
                                searchManager.onModuleSearchComplete(
                                        GroupSearchModule.this, keyword, new ArrayList<>());
                            }

                            @Override
                            public void onSuccessOnUiThread(
                                    final List<SearchGroupInfo> searchGroupInfosDB) {
                                // Fills the id map used for deduplication. Duplicate ids in the
                                // database list both stay in the list, but the map keeps only the
                                // later one.
                                for (SearchGroupInfo info : searchGroupInfosDB) {
                                    finalSearchGroupInfoMap.put(info.getId(), info);
                                }
                                // A copy is made so that server additions leave searchGroupInfosDB
                                // untouched. The failure and empty-reply paths report that
                                // untouched list.
                                final List<SearchGroupInfo> searchGroupInfos =
                                        new ArrayList<>(searchGroupInfosDB);
                                GroupTask.getInstance()
                                        .searchGroupFromServer(
                                                keyword,
                                                new SimpleResultCallback<
                                                        List<SearchGroupInfo>>() {
                                                    @Override
                                                    public void onFailOnUiThread(
                                                            RceErrorCode errorCode) {
                                                        // A server failure still reports the database
                                                        // results, so local matches are not lost.
                                                        searchManager.onModuleSearchComplete(
                                                                GroupSearchModule.this,
                                                                keyword,
                                                                searchGroupInfosDB);
                                                    }

                                                    @Override
                                                    public void onSuccessOnUiThread(
                                                            List<SearchGroupInfo>
                                                                    searchGroupInfoList) {
                                                        // An empty or null server reply reports only the
                                                        // local results that were already found.
                                                        if (searchGroupInfoList == null
                                                                || searchGroupInfoList.size()
                                                                        == 0) {
                                                            searchManager.onModuleSearchComplete(
                                                                    GroupSearchModule.this,
                                                                    keyword,
                                                                    searchGroupInfosDB);
                                                            return;
                                                        }
                                                        // Appends only server groups whose ids are not among
                                                        // the database results, after the database entries.
                                                        // Example: database [A, B] and server [B, C] give
                                                        // [A, B, C], and the server copy of B is ignored.
                                                        for (SearchGroupInfo info :
                                                                searchGroupInfoList) {
                                                            if (finalSearchGroupInfoMap.containsKey(
                                                                    info.getId())) {
                                                                continue;
                                                            }
                                                            searchGroupInfos.add(info);
                                                        }
                                                        searchManager.onModuleSearchComplete(
                                                                GroupSearchModule.this,
                                                                keyword,
                                                                searchGroupInfos);
                                                    }
                                                });
                            }
                        });
    }

    /**
     * No paging: both sources are searched in full in one call.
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
        return context.getString(R.string.rce_search_group_category);
    }

    @Override
    public int getItemViewType(SearchGroupInfo resultItem, int position) {
        return R.layout.rce_searchx_group_result_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            View itemView, int viewType, List<SearchGroupInfo> results) {
        // showDetail is true so the holder's detail line can list the matching members.
        return new GroupItemViewHolder(itemView, true);
    }

    @Override
    public int getTotalSearchResultCount(List<SearchGroupInfo> results) {
        // Counts the list directly, so a null list throws here, unlike getItemCount.
        return results.size();
    }

    @Override
    public int getItemCount(List<SearchGroupInfo> results) {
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
            SearchGroupInfo resultItem,
            boolean isHighlightNode) {
        GroupItemViewHolder viewHolder = (GroupItemViewHolder) holder;
        viewHolder.update(resultItem);
    }

    @Override
    public void onItemClick(
            Context context, BackStackManager backStackManager, SearchGroupInfo resultItem) {
        // Opens the group conversation, passing the group id and name.
        IMTask.IMKitApi.startConversation(
                context,
                Conversation.ConversationType.GROUP,
                resultItem.getId(),
                resultItem.getGroupName());
    }

    @Override
    public int getPriority() {
        // The organization module returns 800 from the same method.
        return 700;
    }

    private static class GroupItemViewHolder extends BaseResultItemViewHolder<SearchGroupInfo> {
        private TextView groupTypeTextView;
        /**
         * The id of the group this row currently shows. The portrait callback compares against it
         * to drop results meant for a previous binding.
         */
        private String portraitGroupId;

        public GroupItemViewHolder(View itemView, boolean showDetail) {
            super(itemView, showDetail);
            groupTypeTextView = itemView.findViewById(R.id.iv_group_type);
        }

        @Override
        public void update(SearchGroupInfo resultItem) {

            Context context = title.getContext();

            String groupName = resultItem.getGroupName();
            // Example: a 12-character name becomes the first 10 characters from EmojiUtil.subStr
            // plus "...". The match range passed below is used unchanged.
            if (groupName.length() > NAME_MAX_LENGTH) {
                groupName = EmojiUtil.subStr(groupName, NAME_MAX_LENGTH) + "...";
            }
            // Title text is the name followed by the member count in parentheses, for example
            // "Sales(25)".
            String groupInfo = groupName + "(" + resultItem.getMemberCnt() + ")";
            title.setTextAndStyle(
                    groupInfo,
                    resultItem.getGroupNameMatchStart(),
                    resultItem.getGroupNameMatchEnd());

            List<SearchStaffInfo> matchList = resultItem.getMatchMemberList();
            // At most 9 matching members are listed. subList is a view of the first nine entries.
            if (matchList != null && matchList.size() > 9) {
                matchList = matchList.subList(0, 9);
            }
            // The member line appears only when the group name did not match (-1) and at least one
            // member matched. Otherwise the detail line is hidden.
            if (resultItem.getGroupNameMatchStart() == -1
                    && matchList != null
                    && !matchList.isEmpty()) { // 群名不匹配，显示成员信息，否则不显示
                SpannableStringBuilder sb =
                        new SpannableStringBuilder(
                                context.getResources()
                                        .getString(R.string.rce_search_contains)); // 包含
                for (SearchStaffInfo memberInfo : matchList) {
                    // The alias is preferred over the name. An alias with neither a valid match
                    // range nor a start of -2 is skipped for that member altogether.
                    if (!TextUtils.isEmpty(memberInfo.getAlias())) {
                        if (memberInfo.getAliasMatchStart() >= 0
                                && memberInfo.getAliasMatchEnd() >= 0) {
                            SpannableStringBuilder aliasBuilder =
                                    new SpannableStringBuilder(memberInfo.getAlias());
                            // Colours only the matched range of the alias, from start to end with
                            // the end exclusive, then adds the "、" separator.
                            aliasBuilder.setSpan(
                                    new ForegroundColorSpan(
                                            ContextCompat.getColor(
                                                    context, R.color.rce_search_highlight)),
                                    memberInfo.getAliasMatchStart(),
                                    memberInfo.getAliasMatchEnd(),
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            sb.append(aliasBuilder).append("、");
                        } else if (memberInfo.getAliasMatchStart() == -2) { // 不需要高亮
                            sb.append(memberInfo.getAlias()).append("、");
                        }
                    } else if (!TextUtils.isEmpty(memberInfo.getName())) {
                        // A name is always listed: highlighted when both match bounds are
                        // non-negative, plain otherwise.
                        if (memberInfo.getNameMatchStart() >= 0
                                && memberInfo.getNameMatchEnd() >= 0) {
                            SpannableStringBuilder nameBuilder =
                                    new SpannableStringBuilder(memberInfo.getName());
                            nameBuilder.setSpan(
                                    new ForegroundColorSpan(
                                            ContextCompat.getColor(
                                                    context, R.color.rce_search_highlight)),
                                    memberInfo.getNameMatchStart(),
                                    memberInfo.getNameMatchEnd(),
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            sb.append(nameBuilder).append("、");
                        } else {
                            sb.append(memberInfo.getName()).append("、");
                        }
                    }
                }
                // Deletes the final character, which is the separator after the last listed
                // member.
                if (sb.length() > 1) {
                    sb = sb.delete(sb.length() - 1, sb.length());
                }

                detail.setVisibility(View.VISIBLE);
                detail.setText(sb);
            } else {
                detail.setVisibility(View.GONE);
            }
            // Type 0 hides the tag, and 1, 2, 4 and 5 use fixed strings. Any other type is looked
            // up with getGroupLabel, where a reply of "-1" hides the tag.
            int type = resultItem.getType();
            if (type == 0) {
                groupTypeTextView.setVisibility(View.GONE);
            } else {
                groupTypeTextView.setVisibility(View.VISIBLE);
                if (1 == type) {
                    groupTypeTextView.setText(R.string.rce_group_tag_department);
                } else if (2 == type) {
                    groupTypeTextView.setText(R.string.rce_group_tag_company);
                } else if (4 == type) {
                    groupTypeTextView.setText(R.string.rce_group_tag_all);
                } else if (5 == type) {
                    groupTypeTextView.setText(R.string.rce_group_tag_gkhw);
                } else {
                    String groupTag = GroupTask.getInstance().getGroupLabel(type);
                    if ("-1".equals(groupTag)) {
                        groupTypeTextView.setVisibility(View.GONE);
                    } else {
                        groupTypeTextView.setText(groupTag);
                    }
                }
            }
            // The portrait is set last, after the text. Each bind records the group id on the
            // holder for the stale-result check.
            setGroupPortraitUrl(
                    resultItem.getId(), resultItem.getGroupPortraitUrl(), portrait);

        }

        protected void setGroupPortraitUrl(
                final String groupId, String groupUrl, final ImageView portraitView) {
            // With no usable stored portrait, one is generated; the callback loads into this view
            // only if the row still shows that group.
            portraitGroupId = groupId;
            // A stored portrait URL is loaded directly. Otherwise one is generated asynchronously.
            if (GroupTask.getInstance().isGroupPortraitExist(groupUrl)) { // 群头像不为空
                RceGlideManager.getInstance().loadPortrait(groupUrl, portraitView);
            } else { // 群头像为空,动态生成群头像
                // The placeholder is set first, so a recycled row does not keep the previous
                // group's image while generation runs.
                portraitView.setImageResource(R.drawable.rce_ic_group_portrait);
                GroupTask.getInstance()
                        .generateAndRefreshGroupPortrait(
                                groupId,
                                new SimpleResultCallback<Uri>() {
                                    @Override
                                    public void onSuccessOnUiThread(final Uri uri) {
                                        // Example: a row bound to group A starts generation, then
                                        // is rebound to B. portraitGroupId is now B, so A's uri is
                                        // ignored and B's image is kept.
                                        if (groupId.equals(portraitGroupId)) {
                                            RceGlideManager.getInstance()
                                                    .loadPortrait(uri, portraitView);
                                        }
                                    }
                                });
            }
        }
    }
}
