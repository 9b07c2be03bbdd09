/*
 * Shows group member search results with the same row layout and the same single- or multi-choice
 * tap handling as the member list, but for SearchStaffInfo items. Each row highlights the matched
 * part of the name through StyledTextView, and a match in the alias is shown in preference to a
 * match in the name. Taps report the staff id to the click or check listener, depending on the
 * mode fixed when the holder was created. Data, group info, mode, listeners and the check-status
 * provider all come from setters.
 */
package cn.rongcloud.group.search.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.group.search.interfaces.GroupMemberCheckStatusProvider;
import cn.rongcloud.group.search.interfaces.OnGroupMemberItemCheckListener;
import cn.rongcloud.group.search.interfaces.OnGroupMemberItemClickListener;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.common.StyledTextView;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class GroupMemberListSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Search results held by reference; null counts as empty, and the setter does not notify the
     * adapter.
     */
    private List<SearchStaffInfo> groupMemberInfos;
    private ChoiceMode choiceChoiceMode = ChoiceMode.SINGLE_CHOICE;
    private OnGroupMemberItemCheckListener onGroupMemberItemCheckListener;
    private OnGroupMemberItemClickListener onGroupMemberItemClickListener;
    private GroupMemberCheckStatusProvider groupMemberCheckStatusProvider;
    /**
     * Read in update for the admin tag, so it must be set before rows are bound.
     */
    private GroupInfo mGroupInfo;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_fragment_group_member_item, parent, false);
        // The mode is captured here, so setChoiceChoiceMode affects only holders created
        // afterwards.
        return new GroupMemberSearchResultItemViewHolder(view, choiceChoiceMode);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupMemberSearchResultItemViewHolder groupMemberItemViewHolder = (GroupMemberSearchResultItemViewHolder) holder;
        groupMemberItemViewHolder.update(groupMemberInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return groupMemberInfos == null ? 0 : groupMemberInfos.size();
    }

    public void setOnGroupMemberItemCheckListener(OnGroupMemberItemCheckListener onGroupMemberItemCheckListener) {
        this.onGroupMemberItemCheckListener = onGroupMemberItemCheckListener;
    }

    public void setOnGroupMemberItemClickListener(OnGroupMemberItemClickListener onGroupMemberItemClickListener) {
        this.onGroupMemberItemClickListener = onGroupMemberItemClickListener;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.mGroupInfo = groupInfo;
    }

    public void setGroupMemberInfo(List<SearchStaffInfo> groupMemberInfos) {
        this.groupMemberInfos = groupMemberInfos;
    }

    public void setChoiceChoiceMode(ChoiceMode choiceChoiceMode) {
        this.choiceChoiceMode = choiceChoiceMode;
    }

    public void setGroupMemberCheckStatusProvider(GroupMemberCheckStatusProvider groupMemberCheckStatusProvider) {
        this.groupMemberCheckStatusProvider = groupMemberCheckStatusProvider;
    }

    /**
     * A separate type from the member list adapter's ChoiceMode, so callers must pass this
     * adapter's own constants.
     */
    public static enum ChoiceMode {
        SINGLE_CHOICE,
        MULTI_CHOICE
    }

    private class GroupMemberSearchResultItemViewHolder extends RecyclerView.ViewHolder {
        ImageView statusCheckBox;
        AsyncImageView portraitImageView;
        /**
         * Bound to rce_title in the shared layout and typed as StyledTextView so update can
         * highlight the match range.
         */
        StyledTextView nameTextView;
        TextView adminTextView;
        ChoiceMode choiceMode;

        public GroupMemberSearchResultItemViewHolder(View itemView, ChoiceMode choiceMode) {
            super(itemView);
            this.choiceMode = choiceMode;
            statusCheckBox = itemView.findViewById(R.id.rce_checkbox);
            portraitImageView = itemView.findViewById(R.id.rce_portrait);
            nameTextView = itemView.findViewById(R.id.rce_title);
            adminTextView = itemView.findViewById(R.id.rce_group_search_admin_tag);
            if (choiceMode == ChoiceMode.SINGLE_CHOICE) {
                statusCheckBox.setVisibility(View.GONE);
            } else {
                statusCheckBox.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result is looked up by layout position at tap time, so a recycled holder
                    // reports the row it currently shows.
                    SearchStaffInfo staffInfo = groupMemberInfos.get(getLayoutPosition());
                    if (GroupMemberSearchResultItemViewHolder.this.choiceMode == ChoiceMode.SINGLE_CHOICE
                            && onGroupMemberItemClickListener != null) {
                        onGroupMemberItemClickListener.onGroupMemberItemClick(staffInfo.getId());
                    } else if (GroupMemberSearchResultItemViewHolder.this.choiceMode == ChoiceMode.MULTI_CHOICE
                            && onGroupMemberItemCheckListener != null) {
                        // Reports the status before the tap; only CHECKED counts as true, and the
                        // provider must be set for multi-choice.
                        boolean oldCheckStatus = groupMemberCheckStatusProvider.getGroupMemberCheckStatus(
                                staffInfo.getId()) == CheckStatus.CHECKED;
                        onGroupMemberItemCheckListener.onGroupMemberItemCheck(
                                staffInfo.getId(), oldCheckStatus);
                    }
                }
            });
        }

        void update(SearchStaffInfo groupMemberInfo) {
            String name;
            int nameMatchStart;
            int nameMatchEnd;
            // A non-negative alias match start means the query hit the alias; the row then shows
            // alias(name). Example: alias "Amy" and name "Li" give "Amy(Li)", and because the
            // alias comes first, the alias offsets still point at the right characters.
            if (groupMemberInfo.getAliasMatchStart() >= 0) {
                nameMatchStart = groupMemberInfo.getAliasMatchStart();
                nameMatchEnd = groupMemberInfo.getAliasMatchEnd();
                name = groupMemberInfo.getAlias() + "(" + groupMemberInfo.getName() + ")";
            } else {
                // Otherwise the plain name is shown with the name match offsets, passed to
                // setTextAndStyle as they are.
                name = groupMemberInfo.getName();
                nameMatchStart = groupMemberInfo.getNameMatchStart();
                nameMatchEnd = groupMemberInfo.getNameMatchEnd();
            }
            nameTextView.setTextAndStyle(name, nameMatchStart, nameMatchEnd);

            // With no portrait URL the staff id is passed to setAvatar instead, with the default
            // portrait as placeholder.
            if (TextUtils.isEmpty(groupMemberInfo.getPortraitUrl())) {
                portraitImageView.setAvatar(groupMemberInfo.getId(), R.drawable.rce_default_portrait);
            } else {
                portraitImageView.setAvatar(groupMemberInfo.getPortraitUrl(), R.drawable.rce_default_portrait);
            }
            // The manager tag appears only in single-choice mode, for the row whose id equals the
            // group's manager id.
            if (groupMemberInfo.getId().equals(mGroupInfo.getManagerId())
                    && choiceMode == ChoiceMode.SINGLE_CHOICE) {
                adminTextView.setVisibility(View.VISIBLE);
            } else {
                adminTextView.setVisibility(View.GONE);
            }

            // Refreshed on every bind: gray full box for UN_CHECKABLE, full box for CHECKED, empty
            // box otherwise.
            if (choiceMode == ChoiceMode.MULTI_CHOICE) {
                CheckStatus checkStatus = groupMemberCheckStatusProvider.getGroupMemberCheckStatus(
                        groupMemberInfo.getId());
                if (checkStatus == CheckStatus.UN_CHECKABLE) {
                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
                } else if (checkStatus == CheckStatus.CHECKED) {
                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_full);
                } else {
                    statusCheckBox.setImageResource(R.drawable.rce_ic_checkbox_none);
                }
            }
        }
    }
}
