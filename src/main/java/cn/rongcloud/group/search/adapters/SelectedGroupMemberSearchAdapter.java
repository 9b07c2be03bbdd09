/*
 * Same selected-members row list as the GroupMemberInfo variant, but fed with SearchStaffInfo
 * results from a search. Rows show portrait and name with a delete button; a delete tap reads the
 * staff entry at that row's position and sends its id to the OnGroupMemberItemDeleteClickListener.
 * setData stores the list without refreshing, so the caller must notify afterwards. The list is
 * null until setData runs, so it has to be supplied before the RecyclerView queries the item
 * count.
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
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import java.util.List;

public class SelectedGroupMemberSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<SearchStaffInfo> mGroupMemberInfos;
    private GroupInfo groupInfo;
    private Context mContext;

    public void setOnGroupMemberItemDeleteClick(OnGroupMemberItemDeleteClickListener onGroupMemberItemDeleteClick) {
        this.onGroupMemberItemDeleteClick = onGroupMemberItemDeleteClick;
    }

    /**
     * Null until setOnGroupMemberItemDeleteClick is called; it must be set before a delete button
     * can be tapped or the click handler dereferences null.
     */
    private OnGroupMemberItemDeleteClickListener onGroupMemberItemDeleteClick = null;

    public SelectedGroupMemberSearchAdapter(Context context) {
        super();
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public SelectedContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the item root's layout
        // params, while the RecyclerView itself attaches the view.
        View view = mLayoutInflater.inflate(R.layout.rce_search_group_selected_item, parent, false);
        return new SelectedContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe cast: onCreateViewHolder returns only this holder type.
        SelectedContactViewHolder myHolder = (SelectedContactViewHolder) holder;
        SearchStaffInfo contactInfo = mGroupMemberInfos.get(position);
        myHolder.update(contactInfo);
    }

    @Override
    public int getItemCount() {
        return this.mGroupMemberInfos.size();
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setData(List<SearchStaffInfo> searchStaffInfos) {
        // The caller's list reference is kept as is and observers are not notified here.
        this.mGroupMemberInfos = searchStaffInfos;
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
                    // NO_POSITION (-1) is reported while the row is being removed or before
                    // layout; the early return avoids an index error.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Looked up by the holder's current position, so the reported id follows the
                    // latest list contents rather than the tag set at bind time.
                    SearchStaffInfo info = mGroupMemberInfos.get(position);
                    // The staff id, not a member id field, is what the listener receives.
                    onGroupMemberItemDeleteClick.onGroupMemberItemDeleteClick(info.getId());
                }
            });
        }

        public void update(SearchStaffInfo groupMemberInfo) {
            // Reset to visible on every bind since a holder is reused for many rows.
            titleTextView.setVisibility(View.VISIBLE);
            portraitImageView.setVisibility(View.VISIBLE);
            // Holds the bound entry on the delete button; the click handler reads the list
            // instead.
            deleteImageView.setTag(groupMemberInfo);

            if (groupMemberInfo != null) {
                String portraitUri = groupMemberInfo.getPortraitUrl();
                // An empty portrait URL loads by staff id with rc_default_portrait as placeholder;
                // a non-empty one is parsed as a Uri and loaded as is.
                if(TextUtils.isEmpty(portraitUri)){
                    RceGlideManager.getInstance().loadPortrait(groupMemberInfo.getId(), portraitImageView, R.drawable.rc_default_portrait);
                }else {
                    RceGlideManager.getInstance().loadPortrait(Uri.parse(portraitUri), portraitImageView);
                }
                titleTextView.setText(groupMemberInfo.getName());
            }
        }
    }
}
