/*
 * Shows the members picked so far as rows with portrait and name plus a delete button. Data
 * arrives through setData as GroupMemberInfo objects, and each row is filled by the view holder's
 * update method. A tap on a row's delete button looks up the member at that row's position and
 * reports its member id to the OnGroupMemberItemDeleteClickListener. setData does not refresh the
 * view, so callers must call notifyDataSetChanged afterwards; the list must also be set before the
 * RecyclerView asks for its item count, since it is null until then.
 */
package cn.rongcloud.group.search.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.group.search.interfaces.OnGroupMemberItemDeleteClickListener;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.List;

public class SelectedGroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<GroupMemberInfo> mGroupMemberInfos;
    private GroupInfo groupInfo;
    private Context mContext;

    public void setOnGroupMemberItemDeleteClickListener(OnGroupMemberItemDeleteClickListener onGroupMemberItemClickListener){
        this.onGroupMemberItemDeleteClick = onGroupMemberItemClickListener;
    }

    /**
     * Null by default; setOnGroupMemberItemDeleteClickListener must be called before any delete
     * button is tapped, otherwise the click handler dereferences null.
     */
    private OnGroupMemberItemDeleteClickListener onGroupMemberItemDeleteClick = null;

    public SelectedGroupMemberAdapter(Context context) {
        super();
        mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public SelectedContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item's root layout params be
        // generated from the RecyclerView while leaving attachment to the RecyclerView.
        View view = mLayoutInflater.inflate(R.layout.rce_search_group_selected_item, parent, false);
        return new SelectedContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SelectedContactViewHolder.
        SelectedContactViewHolder myHolder = (SelectedContactViewHolder) holder;
        GroupMemberInfo contactInfo = mGroupMemberInfos.get(position);
        myHolder.update(contactInfo);
    }

    @Override
    public int getItemCount() {
        return this.mGroupMemberInfos.size();
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setData(List<GroupMemberInfo> contactInfos) {
        // Stored without copying and without notifying observers.
        mGroupMemberInfos = contactInfos;
    }

    private class SelectedContactViewHolder extends RecyclerView.ViewHolder {

        private ImageView portraitImageView;
        private TextView titleTextView;
        private TextView detailTextView;
        private ImageView deleteImageView;

        public SelectedContactViewHolder(View itemView) {
            super(itemView);
            portraitImageView = itemView.findViewById(R.id.rce_portrait);
            titleTextView = itemView.findViewById(R.id.rce_title);
            detailTextView = itemView.findViewById(R.id.rce_detail);
            deleteImageView = itemView.findViewById(R.id.rce_delete);
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A holder whose item is mid-removal reports NO_POSITION (-1); returning here
                    // keeps get(-1) from throwing.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The member is read from the list by current position rather than from the
                    // delete button's tag, so it reflects the latest data.
                    GroupMemberInfo info = mGroupMemberInfos.get(position);
                    onGroupMemberItemDeleteClick.onGroupMemberItemDeleteClick(info.getMemberId());
                }
            });
        }

        public void update(GroupMemberInfo groupMemberInfo) {
            // Views are forced visible on every bind because holders are reused across rows.
            titleTextView.setVisibility(View.VISIBLE);
            portraitImageView.setVisibility(View.VISIBLE);
            // The tag holds the bound member, but the click handler above does not read it.
            deleteImageView.setTag(groupMemberInfo);

            if (groupMemberInfo != null) {
                String portraitUri = groupMemberInfo.getPortraitUrl();
                // With no portrait URL the image is loaded by member id with rc_default_portrait
                // as placeholder; otherwise the URL string is parsed into a Uri and loaded
                // directly.
                if(TextUtils.isEmpty(portraitUri)){
                    RceGlideManager.getInstance().loadPortrait(groupMemberInfo.getMemberId(), portraitImageView, R.drawable.rc_default_portrait);
                }else {
                    RceGlideManager.getInstance().loadPortrait(Uri.parse(portraitUri), portraitImageView);
                }
                titleTextView.setText(groupMemberInfo.getName());
            }
        }
    }
}
