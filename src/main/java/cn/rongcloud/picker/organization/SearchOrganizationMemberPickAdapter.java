/*
 * Adapter for picking organization members in search. It reuses the base adapter's items and
 * binding. Rows whose view type is the checkable staff result layout instead get a
 * SearchCheckStaffItemViewHolder, wired to the inherited onCheckStaffItemListener.
 */
package cn.rongcloud.picker.organization;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.picker.organization.viewHolder.SearchCheckStaffItemViewHolder;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;

import java.util.List;

public class SearchOrganizationMemberPickAdapter extends OrganizationMemberPickAdapter {


    public SearchOrganizationMemberPickAdapter(OrganizationMemberPickFragment fragment) {
        super(fragment);
    }



    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemViewHolder holder = null;
        // The view type is itself a layout resource id and is inflated directly. Every other type
        // goes to the base adapter.
        if (viewType == R.layout.rce_searchx_fragment_base_checkable_orgainzation_staff_result_item) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            holder = new SearchCheckStaffItemViewHolder(view);
            ((SearchCheckStaffItemViewHolder)holder).setOnCheckStaffItemListener(onCheckStaffItemListener);

        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void updateAdapterItems(List<BaseOrgMemberInfo> items) {
        super.updateAdapterItems(items);
    }
}
