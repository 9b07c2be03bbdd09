/*
 * Shared base for the RecyclerView adapters that list an organization's departments, sub-companies
 * and staff. Subclasses turn the raw member list into ItemWrapper rows in updateAdapterItems, and
 * they create and bind a holder for each view type. This class then answers the row count and each
 * row's view type straight from the wrapped list. The two click listeners are only stored here,
 * for subclasses to fire.
 */
package cn.rongcloud.contactx.organization;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.OnSubCompanyItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOrganizationMemberAdapter extends RecyclerView.Adapter<BaseItemViewHolder> {
    /**
     * Rows in display order; each wrapper's view type decides which holder subclass
     * onCreateViewHolder has to return.
     */
    protected List<ItemWrapper> items;
    protected OnOrganizationItemClickListener onOrganizationItemClickListener;
    protected OnSubCompanyItemClickListener onSubCompanyItemClickListener;


    public BaseOrganizationMemberAdapter() {
        items = new ArrayList<>();
    }

    public void setOnSubCompanyItemClickListener(OnSubCompanyItemClickListener onSubCompanyItemClickListener) {
        this.onSubCompanyItemClickListener = onSubCompanyItemClickListener;
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    /**
     * Only rebuilds the rows and does not notify the RecyclerView, so callers must call
     * notifyDataSetChanged afterwards, as the fragment does after loading.
     */
    public void setOrganizationMemberInfos(List<BaseOrgMemberInfo> simplifiedOrgMemberInfos) {
        updateAdapterItems(simplifiedOrgMemberInfos);
    }

    @Override
    public abstract BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(BaseItemViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    protected abstract void updateAdapterItems(List<BaseOrgMemberInfo> simplifiedOrgMemberInfos);
}
