/*
 * RecyclerView adapter for the picked-staff list. Each row is a PickedStaffItemViewHolder bound to
 * one StaffInfo, and its remove button reports the user id through
 * OnRemoveStaffButtonClickListener. The list is held by reference, not copied, so
 * removePickedStaff edits the caller's list in place.
 */
package cn.rongcloud.picker.organization;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.picker.viewHolder.PickedStaffItemViewHolder;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.List;

public class PickedStaffListAdapter extends RecyclerView.Adapter<BaseItemViewHolder> {

    private List<StaffInfo> staffInfos;
    private OnRemoveStaffButtonClickListener onRemoveStaffButtonClickListener;

    /**
     * Only stores the list, so the caller must call a notify method afterwards to refresh the
     * view.
     */
    public void setStaffInfos(List<StaffInfo> organizationMemberInfos) {
        this.staffInfos = organizationMemberInfos;
    }

    /**
     * Each holder receives the listener when it is created, so set it before the adapter is
     * attached; holders made earlier keep the old listener.
     */
    public void setOnRemoveStaffButtonClickListener(OnRemoveStaffButtonClickListener onRemoveStaffButtonClickListener ) {
        this.onRemoveStaffButtonClickListener = onRemoveStaffButtonClickListener;
    }

    /**
     * Removes only the first row whose user id equals userId and animates just that row. If no row
     * matches, nothing changes and no notify is sent. Example: with [a,b,c], removing b deletes
     * index 1 and calls notifyItemRemoved(1).
     */
    public void removePickedStaff(String userId) {
        int position = -1;
        for(int i = 0; i < staffInfos.size(); i++) {
            if(staffInfos.get(i).getUserId().equals(userId)) {
                staffInfos.remove(i);
                position = i;
                break;
            }
        }
        if(position != -1) {
            notifyItemRemoved(position);
        }
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_contactx_check_list_item,parent,false);
        return new PickedStaffItemViewHolder(view, onRemoveStaffButtonClickListener);
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        holder.update(staffInfos.get(position));

    }

    @Override
    public int getItemCount() {
        // Returns zero until setStaffInfos is called, so the list shows empty before data loads.
        return staffInfos == null ? 0 : staffInfos.size();
    }

    public interface OnRemoveStaffButtonClickListener {
        void onRemoveStaffButtonClick(String userId);
    }
}
