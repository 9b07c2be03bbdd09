/*
 * Builds a sectioned RecyclerView list from an organization's members. updateAdapterItems sorts
 * the incoming members into staff, departments and sub-companies, then refills the inherited items
 * list with ItemWrapper entries whose view type is a layout resource id. onCreateViewHolder
 * inflates that id directly, picks the matching holder and hands it the click listener for its
 * kind. onBindViewHolder passes the wrapped value to the holder. updateStaffAlias and
 * updateStaffPortrait find a staff row by user id and ask for it to be rebound.
 */
package cn.rongcloud.contactx.organization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.CategoryLabelItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.DividerItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.contactx.organization.viewHolder.DepartmentItemViewHolder;
import cn.rongcloud.contactx.organization.viewHolder.StaffItemViewHolder;
import cn.rongcloud.contactx.organization.viewHolder.SubCompanyItemViewHolder;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class OrganizationMemberAdapter extends BaseOrganizationMemberAdapter {

    /**
     * Each staff holder receives this listener only when it is created, so holders made before
     * setOnStaffItemClickListener keep whatever value was set at that time.
     */
    private OnStaffItemClickListener onStaffItemClickListener;
    private Context mContext;
    /**
     * Read once in the constructor from the feature config; when true, every row except dividers
     * gets the transparent hover selector as its background.
     */
    private boolean isShowWaterMark;

    public OrganizationMemberAdapter(Context context) {
        this.mContext = context;
        isShowWaterMark =
                FeatureConfigManager.getInstance()
                        .getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, so it is inflated as is; attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        BaseItemViewHolder itemViewHolder = null;
        if (viewType == R.layout.rce_item_divider_20) {
            itemViewHolder = new DividerItemViewHolder(view);
        } else if (viewType == R.layout.rce_contactx_staff_item) {
            StaffItemViewHolder staffItemViewHolder = new StaffItemViewHolder(view);
            staffItemViewHolder.setOnStaffItemClickListener(onStaffItemClickListener);
            itemViewHolder = staffItemViewHolder;
        } else if (viewType == R.layout.rce_item_contact_category) {
            itemViewHolder = new CategoryLabelItemViewHolder(view);
        } else if (viewType == R.layout.rce_contactx_organization_department_item) {
            DepartmentItemViewHolder departmentItemViewHolder = new DepartmentItemViewHolder(view);
            // onOrganizationItemClickListener and onSubCompanyItemClickListener are not declared
            // here, so they come from the base adapter and must be set on it before rows are
            // created.
            departmentItemViewHolder.setOnOrganizationItemClickListener(onOrganizationItemClickListener);
            itemViewHolder = departmentItemViewHolder;
        } else if (viewType == R.layout.rce_contactx_sub_company_item) {
            SubCompanyItemViewHolder subCompanyItemViewHolder = new SubCompanyItemViewHolder(view);
            subCompanyItemViewHolder.setOnSubCompanyItemClickListener(onSubCompanyItemClickListener);
            itemViewHolder = subCompanyItemViewHolder;
        }
        // Dividers keep the background from their own layout.
        if (isShowWaterMark && !(itemViewHolder instanceof DividerItemViewHolder)) {
            itemViewHolder.itemView.setBackground(
                    mContext.getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        // The wrapped value depends on the row: null for a divider, a label string for a category,
        // and a BaseOrgMemberInfo for staff, department and sub-company rows.
        holder.update(items.get(position).getItemValue());
    }

    @Override
    protected void updateAdapterItems(List<BaseOrgMemberInfo> orgMemberBasicInfoList) {
        // A null list leaves the current items untouched, while an empty list clears them.
        if (orgMemberBasicInfoList == null) {
            return;
        }

        List<BaseOrgMemberInfo> staffs = new ArrayList<>();
        List<BaseOrgMemberInfo> departments = new ArrayList<>();
        List<BaseOrgMemberInfo> companies = new ArrayList<>();

        // Every call rebuilds the list from scratch, so entries from an earlier call never
        // survive.
        items.clear();

        for (BaseOrgMemberInfo memberBasicInfo : orgMemberBasicInfoList) {
            // Members of any type other than these three are dropped.
            switch (memberBasicInfo.getType()) {
                case STAFF:
                    staffs.add(memberBasicInfo);
                    break;
                case DEPARTMENT:
                    departments.add(memberBasicInfo);
                    break;
                case NORMAL_COMPANY:
                    companies.add(memberBasicInfo);
                    break;
                default:
                    break;
            }
        }

        // Staff come first with only a divider and no label; departments and then sub-companies
        // each get a divider plus a category label. Example: 2 staff, 1 department and 0 companies
        // give divider, staff, staff, divider, label, department, which is 6 items.
        if (staffs.size() > 0) {
            ItemWrapper<String> dividerItemWrapper =
                    new ItemWrapper<>(R.layout.rce_item_divider_20, null);
            items.add(dividerItemWrapper);

            for (BaseOrgMemberInfo staff : staffs) {
                ItemWrapper<BaseOrgMemberInfo> staffItemWrapper;
                staffItemWrapper = new ItemWrapper<>(R.layout.rce_contactx_staff_item, staff);
                items.add(staffItemWrapper);
            }
        }

        if (departments.size() > 0) {
            ItemWrapper<String> dividerItemWrapper =
                    new ItemWrapper<>(R.layout.rce_item_divider_20, null);

            items.add(dividerItemWrapper);
            // The department section's label text comes from the rce_group_type string resource.
            ItemWrapper<String> departmentsCategoryItemWrapper =
                    new ItemWrapper<>(
                            R.layout.rce_item_contact_category,
                            mContext.getResources().getString(R.string.rce_group_type));
            items.add(departmentsCategoryItemWrapper);

            for (BaseOrgMemberInfo department : departments) {
                ItemWrapper<BaseOrgMemberInfo> departmentItemWrapper;
                departmentItemWrapper =
                        new ItemWrapper<>(R.layout.rce_contactx_organization_department_item, department);
                items.add(departmentItemWrapper);
            }
        }

        if (companies.size() > 0) {
            ItemWrapper<String> dividerItemWrapper =
                    new ItemWrapper<>(R.layout.rce_item_divider_20, null);

            items.add(dividerItemWrapper);
            // The sub-company section's label text comes from the rce_sub_company string resource.
            ItemWrapper<String> companiesCategoryItemWrapper =
                    new ItemWrapper<>(
                            R.layout.rce_item_contact_category,
                            mContext.getResources().getString(R.string.rce_sub_company));
            items.add(companiesCategoryItemWrapper);

            for (BaseOrgMemberInfo company : companies) {
                ItemWrapper<BaseOrgMemberInfo> companyItemWrapper;
                companyItemWrapper =
                        new ItemWrapper<>(R.layout.rce_contactx_sub_company_item, company);
                items.add(companyItemWrapper);
            }
        }
    }

    public void updateStaffAlias(String userId, String alias) {
        updateStaffDisplayInfo(userId, alias, null);
    }

    public void updateStaffPortrait(String userId, String portraitUrl) {
        updateStaffDisplayInfo(userId, null, portraitUrl);
    }

    /**
     * Linear scan over staff rows that stops at the first id match, so only one row is refreshed;
     * an empty list or no match does nothing. The row is refreshed through notifyItemChanged,
     * which rebinds it from the BaseOrgMemberInfo already held in items.
     */
    private void updateStaffDisplayInfo(String userId, String alias, String portraitUrl) {
        if (items == null || items.size() < 1) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ItemWrapper itemWrapper = items.get(i);
            if (itemWrapper.getViewType() == R.layout.rce_contactx_staff_item) {
                // The cast holds because only staff rows are checked here, and they always wrap a
                // BaseOrgMemberInfo.
                BaseOrgMemberInfo info = (BaseOrgMemberInfo) itemWrapper.getItemValue();
                if (info.getId().equals(userId)) {
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}
