/*
 * Shows a horizontal-style list of member portraits for a list of member ids, one cell per id.
 * Each bind resolves the id through the GroupMemberInfoProvider and picks the avatar source from
 * the portrait string. Tapping a cell hands that cell's id to the RemoveRecycleItemClickListener
 * given to the constructor. setData swaps in a new id list and redraws everything.
 */
package cn.rongcloud.group.search.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.group.search.interfaces.GroupMemberInfoProvider;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class RemovedMembersRecyclerAdapter extends RecyclerView.Adapter<RemovedMembersRecyclerAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AsyncImageView portraitImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            portraitImageView = itemView.findViewById(R.id.img_user_portrait);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION (-1) while the item is being removed or
            // before layout; without this check the list lookup below would throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The id comes from the current position in the list, not from anything stored on the
            // view, so it matches whatever setData last supplied.
            removeRecycleItemClickListener.onRemoveRecycleItemClick(groupMemberIdList.get(position));
        }
    }

    private GroupMemberInfoProvider groupMemberInfoProvider;

    private RemoveRecycleItemClickListener removeRecycleItemClickListener;

    /**
     * Starts empty so getItemCount is 0 before setData is called.
     */
    private List<String> groupMemberIdList = new ArrayList<>();

    public RemovedMembersRecyclerAdapter(GroupMemberInfoProvider groupMemberInfoProvider, RemoveRecycleItemClickListener removeRecycleItemClickListener) {
        this.groupMemberInfoProvider = groupMemberInfoProvider;
        this.removeRecycleItemClickListener = removeRecycleItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root is null, so layout_* attributes on the item layout's root are not turned into
        // parent layout params.
        View view = View.inflate(parent.getContext(), R.layout.rce_group_member_portrait_list_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        String groupMemberId = groupMemberIdList.get(position);
        // The provider must return non-null info for every id in the list; a null result makes the
        // next line throw.
        GroupMemberInfo groupMemberInfo = groupMemberInfoProvider.getGroupMemberInfo(groupMemberId);
        String portrait = groupMemberInfo.getPortraitUrl();
        if(TextUtils.isEmpty(portrait)){
            viewHolder.portraitImageView.setAvatar(groupMemberInfo.getMemberId(), R.drawable.rce_default_portrait);
        }else if(portrait.startsWith("file://") || portrait.startsWith("http")){
            viewHolder.portraitImageView.setAvatar(portrait, R.drawable.rc_default_portrait);
        }else {
            viewHolder.portraitImageView.setAvatar(groupMemberInfo.getMemberId(), R.drawable.rce_default_portrait);
        }
    }

    @Override
    public int getItemCount() {
        return this.groupMemberIdList.size();
    }

    public void setData(List<String> groupMemberIdList) {
        // The caller's list is stored as is, not copied, so its later changes surface on the next
        // refresh.
        this.groupMemberIdList = groupMemberIdList;
        notifyDataSetChanged();
    }

    public interface RemoveRecycleItemClickListener {

        void onRemoveRecycleItemClick(String userId);

    }
}
