/*
 * Builds and binds the list of pickable rows for one organization level, showing a check state on
 * each staff, department and sub-company row. updateAdapterItems sorts the incoming members into
 * staff, departments and normal companies, and skips ids in PickManager's zero-member set. It lays
 * them out as divider and category sections, and at the same time batch-fetches the staff to
 * collect executive ids, which later bind as DISABLED. onBindViewHolder resolves each row's full
 * info from two in-memory caches, fetching on a miss and rebinding only if the holder still shows
 * the same id. A progress dialog covers the load and closes in the batch callback, or at the end
 * of updateAdapterItems when there are no staff.
 */
package cn.rongcloud.picker.organization;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.CategoryLabelItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.DividerItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.contactx.organization.BaseOrganizationMemberAdapter;
import cn.rongcloud.picker.OnCheckDepartItemListener;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.OnCheckSubCompanyItemListener;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.organization.viewHolder.CheckableDepartmentItemViewHolder;
import cn.rongcloud.picker.organization.viewHolder.CheckableStaffItemViewHolder;
import cn.rongcloud.picker.organization.viewHolder.CheckableSubCompanyItemViewHolder;
import cn.rongcloud.picker.organization.viewHolder.SearchCheckStaffItemViewHolder;
import cn.rongcloud.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.util.Utils;

import io.rong.common.RLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrganizationMemberPickAdapter extends BaseOrganizationMemberAdapter {

    /**
     * Keyed by the member id of a department or company row and filled by fetches during bind.
     * Nothing in this class clears it, so a row keeps its first fetched info for the adapter's
     * lifetime.
     */
    private HashMap<String, OrganizationMemberInfo> organizationMemberInfoCache = new HashMap<>();
    /**
     * Keyed by the row's member id (info.getId()), while the executive check and PickManager
     * status use the fetched staff's userId.
     */
    private HashMap<String, StaffInfo> staffInfoCache = new HashMap<>();
    protected OnCheckStaffItemListener onCheckStaffItemListener;
    private OnCheckDepartItemListener onCheckDepartItemListener;
    private OnCheckSubCompanyItemListener onCheckSubCompanyItemListener;
    /**
     * Supplies organization check status, section label strings and, for the watermark background,
     * the activity's resources.
     */
    private OrganizationMemberPickFragment fragment;
    /**
     * Read once at construction; when true, every non-divider row gets the transparent hover
     * selector as its background.
     */
    private boolean isShowWaterMark;
    private Context mContext;
    private ProgressDialog mProgressDialog;

    /**
     * User ids of executives found by the batch fetch; staff rows whose userId is here bind as
     * DISABLED. Successful batches append to it and updateAdapterItems never clears it, so ids
     * from earlier loads stay in it and can repeat.
     */
    private ArrayList<String> executiveIds = new ArrayList<>();

    public OrganizationMemberPickAdapter(Context context, OrganizationMemberPickFragment fragment) {
        this.mContext = context;
        this.fragment = fragment;
        isShowWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    /**
     * mContext becomes whatever getContext returns at this moment, which is null before the
     * fragment is attached; showProgressDialog dereferences it.
     */
    public OrganizationMemberPickAdapter(OrganizationMemberPickFragment fragment) {
        this.fragment = fragment;
        this.mContext = fragment.getContext();
        isShowWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    public void setOnCheckStaffItemListener(OnCheckStaffItemListener onCheckStaffItemListener) {
        this.onCheckStaffItemListener = onCheckStaffItemListener;
    }

    public void setOnCheckDepartItemListener(OnCheckDepartItemListener onCheckDepartItemListener) {
        this.onCheckDepartItemListener = onCheckDepartItemListener;
    }

    public void setOnCheckSubCompanyItemListener(OnCheckSubCompanyItemListener onCheckSubCompanyItemListener) {
        this.onCheckSubCompanyItemListener = onCheckSubCompanyItemListener;
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource id itself, so the same value picks the layout to
        // inflate and the holder class. The network-unavailable row reuses DividerItemViewHolder.
        BaseItemViewHolder ret = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.rce_item_divider_20
                || viewType == R.layout.rce_item_network_unavailable) {
            ret = new DividerItemViewHolder(view);
        } else if (viewType == R.layout.rce_contactx_check_staff_item) {
            // Staff rows use the search variant; the cast to CheckableStaffItemViewHolder relies
            // on it being a subclass. Listeners are read when the holder is created, so the
            // setters must run before the RecyclerView creates holders.
            ret = new SearchCheckStaffItemViewHolder(view);
            ((CheckableStaffItemViewHolder) ret).setOnCheckStaffItemListener(onCheckStaffItemListener);
        } else if (viewType == R.layout.rce_item_contact_category) {
            ret = new CategoryLabelItemViewHolder(view);
        } else if (viewType == R.layout.rce_contactx_check_organization_department_item) {
            // Department rows get a check listener and also the inherited organization click
            // listener, so a tap can either toggle the row or open it.
            ret = new CheckableDepartmentItemViewHolder(view);
            ((CheckableDepartmentItemViewHolder) ret).setOnCheckDepartItemListener(onCheckDepartItemListener);
            ((CheckableDepartmentItemViewHolder) ret).setOnOrganizationItemClickListener(onOrganizationItemClickListener);
        } else if (viewType == R.layout.rce_contactx_check_sub_company_item) {
            ret = new CheckableSubCompanyItemViewHolder(view);
            ((CheckableSubCompanyItemViewHolder) ret).setOnSubCompanyItemClickListener(onSubCompanyItemClickListener);
            ((CheckableSubCompanyItemViewHolder) ret).setOnCheckOrganizationMemberListener(onCheckSubCompanyItemListener);
        }
        // Dividers and the network-unavailable row keep their own background.
        if (isShowWaterMark && !(ret instanceof DividerItemViewHolder)) {
            ret.itemView.setBackground(fragment.getActivity().getResources()
                    .getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }
        return ret;
    }

    @Override
    public void onBindViewHolder(final BaseItemViewHolder holder, int position) {
        // Only checkable rows need the async lookup; dividers and category labels bind their raw
        // item value directly.
        if (holder instanceof CheckableItemViewHolder) {
            final BaseOrgMemberInfo info = (BaseOrgMemberInfo) items.get(position).getItemValue();
            switch (info.getType()) {
                case STAFF:
                    // On a cache hit the status comes from PickManager, except for executives, who
                    // are forced to DISABLED.
                    final StaffInfo staffInfo = staffInfoCache.get(info.getId());
                    if (staffInfo != null) {
                        ((CheckableItemViewHolder) holder).update(staffInfo, executiveIds.contains(staffInfo.getUserId()) ? CheckStatus.DISABLED : PickManager.getInstance().getStaffCheckStatus(staffInfo.getUserId()));
                    } else {
                        // On a miss a placeholder holding only the id is bound as DISABLED, so the
                        // row cannot be toggled before its data arrives.
                        StaffInfo staffInfoTemp = new StaffInfo();
                        staffInfoTemp.setId(info.getId());
                        ((CheckableItemViewHolder) holder).update(staffInfoTemp, CheckStatus.DISABLED);
                        UserTask.getInstance().getStaffInfo(info.getId(), new SimpleResultCallback<StaffInfo>() {
                            @Override
                            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                                // A null result is stored too, but get returns null for it, so the
                                // next bind fetches again.
                                staffInfoCache.put(info.getId(), staffInfo);
                                // The holder may have been recycled for another row while the
                                // fetch ran; comparing the bound id keeps late results from
                                // overwriting a different row.
                                if (staffInfo != null && staffInfo.getUserId().equals(((CheckableItemViewHolder) holder).getBindItemId())) {
                                    ((CheckableItemViewHolder) holder).update(staffInfo, PickManager.getInstance().getStaffCheckStatus(staffInfo.getUserId()));
                                }

                                // Runs after the normal update and overrides it with DISABLED for
                                // executives, using ids the batch call may have added in the
                                // meantime.
                                if (staffInfo != null && staffInfo.getUserId().equals(((CheckableItemViewHolder) holder).getBindItemId()) && executiveIds.contains(staffInfo.getUserId())) {
                                    ((CheckableItemViewHolder) holder).update(staffInfo, CheckStatus.DISABLED);
                                }

                            }
                        });
                    }
                    break;
                case DEPARTMENT:
                case NORMAL_COMPANY:
                case INDEPENDENT_COMPANY:
                    // Departments and both company kinds share one lookup; their status comes from
                    // the fragment, which asks PickManager.
                    final OrganizationMemberInfo organizationMemberInfo = organizationMemberInfoCache.get(info.getId());
                    if (organizationMemberInfo != null) {
                        ((CheckableItemViewHolder) holder).update(organizationMemberInfo, fragment.getOrganizationMemberCheckStatus(organizationMemberInfo));
                    } else {
                        OrganizationMemberInfo organizationMemberInfoTemp = new OrganizationMemberInfo();
                        organizationMemberInfoTemp.setId(info.getId());
                        ((CheckableItemViewHolder) holder).update(organizationMemberInfoTemp, CheckStatus.DISABLED);
                        OrganizationTask.getInstance().getOrganizationInfo(info.getId(), new SimpleResultCallback<OrganizationMemberInfo>() {
                            @Override
                            public void onSuccessOnUiThread(OrganizationMemberInfo organizationMemberInfo) {
                                organizationMemberInfoCache.put(info.getId(), organizationMemberInfo);
                                if (organizationMemberInfo != null && organizationMemberInfo.getId().equals(((CheckableItemViewHolder) holder).getBindItemId())) {
                                    ((CheckableItemViewHolder) holder).update(organizationMemberInfo, fragment.getOrganizationMemberCheckStatus(organizationMemberInfo));
                                }
                            }
                        });
                    }
                    break;
            }
        } else {
            holder.update(items.get(position).getItemValue());
        }
    }

    @Override
    protected void updateAdapterItems(List<BaseOrgMemberInfo> orgMemberBasicInfoList) {
        // A null list leaves the existing rows and any open dialog untouched.
        if (orgMemberBasicInfoList == null) {
            return;
        }
        List<BaseOrgMemberInfo> staffList = new ArrayList<>();
        List<BaseOrgMemberInfo> groupList = new ArrayList<>();
        List<BaseOrgMemberInfo> subCompanyList = new ArrayList<>();
        // Rows are cleared and rebuilt now, but the adapter is notified only once loading
        // finishes.
        items.clear();


        //先获取员工信息，再判断是否执行员工动作
        ArrayList<String> allStaff = new ArrayList<>();
        for (BaseOrgMemberInfo orgMemberInfo : orgMemberBasicInfoList) {
            if (orgMemberInfo.getType() == OrganizationType.STAFF) {
                allStaff.add(orgMemberInfo.getId());
            }
        }

        // Shown before the branch so that both paths below are responsible for dismissing it.
        showProgressDialog();

        // Decides who notifies the adapter: the batch callback when any staff exist, otherwise the
        // end of this method. Example: a level with 3 departments and 0 staff has flag false, so
        // the dialog closes and the adapter is notified at the end.
        final boolean flag = allStaff.size() > 0;

        if (flag) {
            UserTask.getInstance().getBatchStaffInfoFromServer(allStaff, new SimpleResultCallback<List<StaffInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<StaffInfo> staffInfo) {
                    // After collecting executives, notifyDataSetChanged rebinds every row, so
                    // staff now listed in executiveIds show DISABLED.
                    for (StaffInfo info : staffInfo) {
                        if (info.isExecutive()) {
                            executiveIds.add(info.getUserId());
                        }
                    }
                    dismissProgressDialog();
                    notifyDataSetChanged();
                }

                @Override
                public void onFailOnUiThread(RceErrorCode errorCode) {
                    super.onFailOnUiThread(errorCode);
                    RLog.e(OrganizationMemberPickAdapter.class.getSimpleName(), "getBatchStaffInfoFromServer error:" + errorCode);
                    dismissProgressDialog();
                    notifyDataSetChanged();
                }
            });
        }

        for (BaseOrgMemberInfo info : orgMemberBasicInfoList) {
            // The zero-member check is by id, so it drops a member of any type before sorting.
            if (PickManager.getInstance().getZeroMemberInOrg().contains(info.getId())) {
                continue;
            }
            // Only these three types get a row; INDEPENDENT_COMPANY and any other type are left
            // out of the list here.
            switch (info.getType()) {
                case STAFF:
                    staffList.add(info);
                    break;
                case DEPARTMENT:
                    groupList.add(info);
                    break;
                case NORMAL_COMPANY:
                    subCompanyList.add(info);
                    break;
            }
        }
        // The staff section gets a divider but no category label, while departments and companies
        // each get a divider plus a label. Example: 2 staff and 1 department give divider, staff,
        // staff, divider, label, department, which is 6 items.
        if (staffList.size() > 0) {
            ItemWrapper dividerItemWrapper = new ItemWrapper<String>(R.layout.rce_item_divider_20, null);
            items.add(dividerItemWrapper);
            for (BaseOrgMemberInfo staff : staffList) {
                ItemWrapper itemWrapper = getStaffItemWrapper(R.layout.rce_contactx_check_staff_item, staff);
                items.add(itemWrapper);
            }
        }
        if (groupList.size() > 0) {
            ItemWrapper dividerItemWrapper = new ItemWrapper<String>(R.layout.rce_item_divider_20, null);
            items.add(dividerItemWrapper);
            ItemWrapper categoryItemWrapper = new ItemWrapper<String>(R.layout.rce_item_contact_category, fragment.getString(R.string.rce_group_type));
            items.add(categoryItemWrapper);
            for (BaseOrgMemberInfo group : groupList) {
                ItemWrapper itemWrapper = getDepartmentItemWrapper(R.layout.rce_contactx_check_organization_department_item, group);
                items.add(itemWrapper);
            }
        }
        if (subCompanyList.size() > 0) {
            ItemWrapper dividerItemWrapper = new ItemWrapper<String>(R.layout.rce_item_divider_20, null);
            items.add(dividerItemWrapper);
            ItemWrapper categoryItemWrapper = new ItemWrapper<String>(R.layout.rce_item_contact_category, fragment.getString(R.string.rce_sub_company));
            items.add(categoryItemWrapper);
            for (BaseOrgMemberInfo subCompany : subCompanyList) {
                ItemWrapper itemWrapper = getCompanyItemWrapper(R.layout.rce_contactx_check_sub_company_item, subCompany);
                items.add(itemWrapper);
            }
        }
        // When the network is down, a network-unavailable row is appended after all sections. It
        // is skipped when there is no context.
        if (mContext != null && !Utils.isNetWorkAvailable(mContext)) {
            ItemWrapper dividerItemWrapper = new ItemWrapper<String>(R.layout.rce_item_network_unavailable, null);
            items.add(dividerItemWrapper);
        }

        if (!flag) {
            dismissProgressDialog();
            notifyDataSetChanged();
        }

    }

    /**
     * An empty id refreshes every row. Otherwise only the first row whose member id matches is
     * refreshed, and if none match the whole list is refreshed. An empty or null item list does
     * nothing.
     */
    public void notifyItemChangedByItemId(String itemId) {
        if (items == null || items.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(itemId)) {
            notifyDataSetChanged();
        } else {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                ItemWrapper itemWrapper = items.get(i);
                if (itemWrapper.getItemValue() instanceof BaseOrgMemberInfo &&
                        ((BaseOrgMemberInfo) itemWrapper.getItemValue()).getId().equals(itemId)) {
                    notifyItemChanged(i);
                    return;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * These three methods are overridable hooks for wrapping rows; by default they wrap the member
     * as is.
     */
    protected ItemWrapper getStaffItemWrapper(int itemLayoutRes, BaseOrgMemberInfo staff) {
        return new ItemWrapper<BaseOrgMemberInfo>(itemLayoutRes, staff);
    }

    protected ItemWrapper getDepartmentItemWrapper(int itemLayoutRes, BaseOrgMemberInfo group) {
        return new ItemWrapper<BaseOrgMemberInfo>(itemLayoutRes, group);
    }

    protected ItemWrapper getCompanyItemWrapper(int itemLayoutRes, BaseOrgMemberInfo subCompany) {
        return new ItemWrapper<BaseOrgMemberInfo>(itemLayoutRes, subCompany);
    }

    /**
     * Needs a non-null mContext and shows the dialog with an empty title.
     */
    private void showProgressDialog() {
        mProgressDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.rce_contact_loading));
    }

    /**
     * Only dismisses a dialog that showProgressDialog actually created.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
