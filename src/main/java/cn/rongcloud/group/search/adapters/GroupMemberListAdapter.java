/*
 * Shows group members as rows of the rce_fragment_group_member_item layout and reports taps to
 * listeners. In single-choice mode the checkbox is hidden and a tap sends the member id to the
 * click listener. In multi-choice mode the checkbox image follows the check-status provider, and a
 * tap sends the member id to the check listener with whether it was checked before. The owner sets
 * the list, group info, mode, listeners and provider through setters. The mode is read only when a
 * view holder is created, so it should be set before the list is first laid out.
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
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class GroupMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; getItemCount treats null as empty, and setGroupMemberInfos does not
     * notify the adapter, so callers must do that themselves.
     */
    private List<GroupMemberInfo> groupMemberInfos;
    /**
     * Defaults to single choice; read only in onCreateViewHolder, so existing holders keep the
     * mode they were built with.
     */
    private ChoiceMode choiceChoiceMode = ChoiceMode.SINGLE_CHOICE;
    private OnGroupMemberItemCheckListener onGroupMemberItemCheckListener;
    private OnGroupMemberItemClickListener onGroupMemberItemClickListener;
    private GroupMemberCheckStatusProvider groupMemberCheckStatusProvider;
    /**
     * Used in update both for the display-name order and for the admin tag.
     */
    private GroupInfo mGroupInfo;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_fragment_group_member_item, parent, false);
        // Every row uses the same layout; viewType is not consulted.
        return new GroupMemberItemViewHolder(view, choiceChoiceMode);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupMemberItemViewHolder groupMemberItemViewHolder = (GroupMemberItemViewHolder) holder;
        // The cast holds because onCreateViewHolder only ever creates this holder type.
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

    public List<GroupMemberInfo> getGroupMemberInfos() {
        return groupMemberInfos;
    }

    public void setGroupMemberInfos(List<GroupMemberInfo> groupMemberInfos) {
        this.groupMemberInfos = groupMemberInfos;
    }

    /**
     * Affects only holders created after the call.
     */
    public void setChoiceChoiceMode(ChoiceMode choiceChoiceMode) {
        this.choiceChoiceMode = choiceChoiceMode;
    }

    public void setGroupMemberCheckStatusProvider(GroupMemberCheckStatusProvider groupMemberCheckStatusProvider) {
        this.groupMemberCheckStatusProvider = groupMemberCheckStatusProvider;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.mGroupInfo = groupInfo;
    }

    public static enum ChoiceMode {
        SINGLE_CHOICE,
        MULTI_CHOICE
    }

    private class GroupMemberItemViewHolder extends RecyclerView.ViewHolder {
        ImageView statusCheckBox;
        AsyncImageView portraitImageView;
        TextView nameTextView;
        TextView adminTextView;
        /**
         * Copied from the adapter at construction and fixed for the life of the holder.
         */
        ChoiceMode choiceMode;

        public GroupMemberItemViewHolder(View itemView, ChoiceMode choiceMode) {
            super(itemView);
            this.choiceMode = choiceMode;
            statusCheckBox = itemView.findViewById(R.id.rce_checkbox);
            portraitImageView = itemView.findViewById(R.id.rce_portrait);
            nameTextView = itemView.findViewById(R.id.rce_title);
            adminTextView = itemView.findViewById(R.id.rce_group_search_admin_tag);
            // Checkbox visibility is set once here because the holder's mode never changes; update
            // only swaps the image.
            if (choiceMode == ChoiceMode.SINGLE_CHOICE) {
                statusCheckBox.setVisibility(View.GONE);
            } else {
                statusCheckBox.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while an update is pending, so a
                    // tap at that moment is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The member is looked up at tap time rather than captured in update, so a
                    // recycled holder reports the row it currently shows.
                    GroupMemberInfo groupMemberInfo = groupMemberInfos.get(position);
                    if (GroupMemberItemViewHolder.this.choiceMode == ChoiceMode.SINGLE_CHOICE
                            && onGroupMemberItemClickListener != null) {
                        onGroupMemberItemClickListener.onGroupMemberItemClick(groupMemberInfo.getMemberId());
                    } else if (GroupMemberItemViewHolder.this.choiceMode == ChoiceMode.MULTI_CHOICE
                            && onGroupMemberItemCheckListener != null) {
                        // Reports the state before the tap and leaves the new state to the
                        // listener; any status other than CHECKED, UN_CHECKABLE included, is
                        // reported as false. The provider must be set whenever multi-choice is
                        // used with a check listener.
                        boolean oldCheckStatus = groupMemberCheckStatusProvider.getGroupMemberCheckStatus(
                                groupMemberInfo.getMemberId()) == CheckStatus.CHECKED;
                        onGroupMemberItemCheckListener.onGroupMemberItemCheck(
                                groupMemberInfo.getMemberId(), oldCheckStatus);
                    }
                }
            });
        }

        void update(GroupMemberInfo groupMemberInfo) {
            // For a group of type 5 the name order is nickname, name, alias; for any other type,
            // or before group info is set, it is alias, nickname, name. Example: a member with
            // alias A and nickname N shows N in a type-5 group and A otherwise.
            if (mGroupInfo != null && 5 == mGroupInfo.getType()) {
                if (!TextUtils.isEmpty(groupMemberInfo.getNickName())) {
                    nameTextView.setText(groupMemberInfo.getNickName());
                } else if (!TextUtils.isEmpty(groupMemberInfo.getName())) {
                    nameTextView.setText(groupMemberInfo.getName());
                } else {
                    nameTextView.setText(groupMemberInfo.getAlias());
                }
            } else {
                // 提高 群Alias 优先级
                if (!TextUtils.isEmpty(groupMemberInfo.getAlias())) {
                    nameTextView.setText(groupMemberInfo.getAlias());
                } else if (!TextUtils.isEmpty(groupMemberInfo.getNickName())) {
                    nameTextView.setText(groupMemberInfo.getNickName());
                } else {
                    nameTextView.setText(groupMemberInfo.getName());
                }
            }
            // The admin tag marks the group's manager and appears only in single-choice mode; this
            // requires group info to be set before rows are bound.
            if (groupMemberInfo.getMemberId().equals(mGroupInfo.getManagerId())
                    && choiceMode == ChoiceMode.SINGLE_CHOICE) {
                adminTextView.setVisibility(View.VISIBLE);
            } else {
                adminTextView.setVisibility(View.GONE);
            }

            // With no portrait URL the member id is passed to setAvatar instead, with the default
            // portrait as placeholder.
            if (TextUtils.isEmpty(groupMemberInfo.getPortraitUrl())) {
                portraitImageView.setAvatar(groupMemberInfo.getMemberId(), R.drawable.rce_default_portrait);
            } else {
                portraitImageView.setAvatar(groupMemberInfo.getPortraitUrl(), R.drawable.rce_default_portrait);
            }
            // Refreshed on every bind so a recycled holder shows this member's status: gray full
            // box for UN_CHECKABLE, full box for CHECKED, empty box otherwise.
            if (choiceMode == ChoiceMode.MULTI_CHOICE) {
                CheckStatus checkStatus = groupMemberCheckStatusProvider.getGroupMemberCheckStatus(
                        groupMemberInfo.getMemberId());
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
