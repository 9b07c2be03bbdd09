/*
 * Builds a flat RecyclerView row list of other companies, each followed by its department rows and
 * a divider, and lets a company's department rows be collapsed and expanded in place. setData
 * appends rows to items and records, per company id, the department rows under it and an expanded
 * flag set to true. expandCompany uses those two maps to splice exactly those rows out of or back
 * into items. View types are layout resource ids carried by each ItemWrapper, and
 * onCreateViewHolder maps each to its holder, wiring in the click listeners set beforehand. In
 * pick mode, expanding and collapsing are turned off.
 */
package cn.rongcloud.contactx.portal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.DividerItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.contactx.portal.viewHolder.CompanyCategoryItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.OrganizationItemViewHolder;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherCompanyAdapter
        extends RecyclerView.Adapter<BaseItemViewHolder> {

    /**
     * In pick mode expandCompany does nothing, and company headers are built with the opposite
     * flag.
     */
    protected boolean enablePick;
    protected Fragment fragment;
    /**
     * Flat row list in display order: company header, root department row, member department rows,
     * divider, repeated per company.
     */
    protected List<ItemWrapper> items = new ArrayList<>();
    private OnOrganizationItemClickListener onOrganizationItemClickListener;
    private OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener;
    /**
     * Read once at construction from feature config.
     */
    protected boolean isShowWaterMark;

    /**
     * companyId - contact depart info list
     * 公司对应的部门列表数据
     */
    private Map<String, List<ItemWrapper>> companyDepartMap = new HashMap<>();

    /**
     * companyId - expand or not list
     * 公司的要不要展开
     */
    private Map<String, Boolean> companyExpandStatusMap = new HashMap<>();


    public OtherCompanyAdapter(Fragment fragment, boolean enablePick) {
        this.fragment = fragment;
        this.enablePick = enablePick;
        isShowWaterMark =
                FeatureConfigManager.getInstance()
                        .getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    /**
     * Listeners are passed to holders in onCreateViewHolder, so they must be set before the first
     * rows are created; holders made earlier keep the old value.
     */
    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    public void setOnCompanyCategoryItemClickListener(
            OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener) {
        this.onCompanyCategoryItemClickListener = onCompanyCategoryItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * 展开或关闭公司对应的部门列表
     *
     * @param companyId    公司 ID
     * @param toExpand     展开 or 关闭
     */
    void expandCompany(String companyId,
                      boolean toExpand) {

        if (enablePick) {
            return;
        }

        int index = -1;
        List<ItemWrapper> departItems;
        if (toExpand) {
            // The header is found by scanning for a CompanyInfo row with the same id; divider rows
            // hold null, so the instanceof test also skips them.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getItemValue() instanceof CompanyInfo
                        && companyId.equals(((CompanyInfo) items.get(i).getItemValue()).getId())) {
                    index = i;
                    break;
                }
            }

            /*
             * 展开对应公司的部门数据
             */
            departItems = companyDepartMap.get(companyId);
            // Inserting from the last department row backward at index + 1 keeps their order: for
            // rows r, a, b, b goes in first, then a pushes it down, then r, giving r, a, b.
            for (int s = departItems.size() - 1; s >= 0; s--) {
                items.add(index + 1, departItems.get(s));
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getItemValue() instanceof CompanyInfo
                        && companyId.equals(((CompanyInfo) items.get(i).getItemValue()).getId())) {
                    index = i;
                    break;
                }
            }

            /*
             * 关闭对应公司的部门数据
             */
            departItems = companyDepartMap.get(companyId);
            // Collapse removes exactly as many rows after the header as the company's stored
            // department list holds; for example, a header at 4 with three rows removes positions
            // 5 to 7.
            items.subList(index + 1, index + 1 + departItems.size()).clear();
        }

        /*
         * 设置状态并更新 ui
         */
        companyExpandStatusMap.put(companyId, toExpand);
        // The header is rebound so its holder gets the new flag from companyExpandStatusMap, then
        // the inserted or removed range is announced so the list updates only that span instead of
        // fully reloading.
        notifyItemChanged(index);
        if (toExpand) {
            notifyItemRangeInserted(index + 1, departItems.size());
        } else {
            notifyItemRangeRemoved(index + 1, departItems.size());
        }
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                 int viewType) {
        BaseItemViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Each viewType is itself a layout id, so it is inflated directly; any other id throws.
        if (viewType == R.layout.rce_contactx_contact_company_category_item) {
            View view = inflater.inflate(viewType, parent, false);
            // The header holder receives the inverse of enablePick along with the category click
            // listener.
            holder = new CompanyCategoryItemViewHolder(view, !enablePick);
            ((CompanyCategoryItemViewHolder) holder).setOnCompanyCategoryItemClickListener(onCompanyCategoryItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_depart_item) {
            View view = inflater.inflate(viewType, parent, false);
            holder = new OrganizationItemViewHolder(view);
            ((OrganizationItemViewHolder) holder).setOnOrganizationItemClickListener(this.onOrganizationItemClickListener);
        } else if (viewType == R.layout.rce_item_divider_20) {
            View view = inflater.inflate(viewType, parent, false);
            holder = new DividerItemViewHolder(view);
        } else {
            throw new IllegalStateException("unknown view type");
        }
        // With the watermark on, every row but the divider gets the hover selector drawable as its
        // background.
        if (isShowWaterMark && !(holder instanceof DividerItemViewHolder)) {
            holder.itemView.setBackground(
                    fragment.getActivity()
                            .getResources()
                            .getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder,
                                 int position) {
        ItemWrapper itemWrapper = items.get(position);
        if (holder instanceof CompanyCategoryItemViewHolder) {
            // The header's expanded flag comes from the map, which setData fills with true for
            // each company.
            final CompanyInfo companyInfo = (CompanyInfo) itemWrapper.getItemValue();
            ((CompanyCategoryItemViewHolder) holder)
                    .update(
                            (CompanyInfo) itemWrapper.getItemValue(),
                            companyExpandStatusMap.get(companyInfo.getId()));

        } else if (holder instanceof OrganizationItemViewHolder) {
            // A department row gets true when it is the last row or the next row has another view
            // type, which within a company is the divider; earlier department rows get false.
            // Example: rows root, a, divider bind root with false and a with true.
            if (position < getItemCount() - 1
                    && getItemViewType(position) == getItemViewType(position + 1)) {
                ((OrganizationItemViewHolder) holder)
                        .update((ContactDepartItemInfo) itemWrapper.getItemValue(), false);
            } else {
                ((OrganizationItemViewHolder) holder)
                        .update((ContactDepartItemInfo) itemWrapper.getItemValue(), true);
            }

        } else {
            // Only divider rows reach here, with a null value.
            holder.update(itemWrapper.getItemValue());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the layout id stored in the wrapper, which onCreateViewHolder switches on.
        return items.get(position).getViewType();
    }

    /*
     * 组装适配器需要的数据格式
     * 组装公司部门数据
     */
    public void setData(final List<CompanyInfo> otherCompanyList) {


        // Records are read synchronously from the local database once, for the cached user id, and
        // matched against every company below.
        List<OrganizationMemberInfo> allOrganizationInfoFromDb =
                OrganizationTask.getInstance().getAllOrganizationInfoFromDb(CacheTask.getInstance().getUserId(), false);

        for (CompanyInfo companyInfo : otherCompanyList) {

            List<ItemWrapper> departItems = new ArrayList<>();
            /*
             * 公司项，公司名: 标题，头像展开，关闭按钮
             */
            ItemWrapper<CompanyInfo> companyItem = new ItemWrapper(
                    R.layout.rce_contactx_contact_company_category_item, companyInfo);
            // Rows are appended to whatever items already holds; nothing clears it first.
            items.add(companyItem);

            /*
             * 公司部门根目录
             */
            ContactDepartItemInfo companyRootDepartItemInfo = new ContactDepartItemInfo(
                    companyInfo.getId(), fragment.getString(R.string.rce_company_organization));
            ItemWrapper companyDepartItem = new ItemWrapper(
                    R.layout.rce_contactx_contact_depart_item, companyRootDepartItemInfo);
            // The root row goes into both lists, so collapsing a company hides it too.
            departItems.add(companyDepartItem);
            items.add(companyDepartItem);
            ArrayList<OrganizationMemberInfo> companyMemberInfos = new ArrayList<>();


            // A record belongs to a company when the first entry of its path has the company's id.
            for (OrganizationMemberInfo member : allOrganizationInfoFromDb) {
                if (isInCompany(member.getPath(), companyInfo)) {
                    companyMemberInfos.add(member);
                }
            }

            for (OrganizationMemberInfo member : companyMemberInfos) {
                List<OrganizationPathInfo> memberPathInfoList = member.getPath();
                int memberDepartLevel = memberPathInfoList.size();
                // The last path entry is the department the record sits in; its id becomes the
                // row's department id.
                OrganizationPathInfo organizationPathInfo =
                        memberPathInfoList.get(memberPathInfoList.size() - 1);
                ContactDepartItemInfo contactDepartItemInfo;
                // A single matching record is labelled with the my-department string instead of
                // its own name.
                if (companyMemberInfos.size() == 1) {
                    contactDepartItemInfo =
                            new ContactDepartItemInfo(
                                    organizationPathInfo.getId(),
                                    fragment.getString(R.string.rce_contact_my_department));
                } else if (companyInfo.getCompanyType() != CompanyType.INDEPENDENT) {
                    // Example: a path of company, a parent unit named North of type
                    // NORMAL_COMPANY, and department Sales has three entries, so the row reads
                    // "North - Sales"; a two-entry path, or another type at index 1, shows just
                    // the department name.
                    String compositeName;
                    // 根据节点层级拼接字符，小于等于父公司层级的保持原样
                    // 有父公司，并且父公司的类型为正常，(非单位)
                    // 则拼接 父公司名 - 部门名
                    if (memberDepartLevel > 2
                            && memberPathInfoList.get(1).getType()
                            == OrganizationType.NORMAL_COMPANY) {
                        // 已树形结构层级1为父单位，2为实际部门
                        compositeName =
                                memberPathInfoList.get(1).getName()
                                        + " - "
                                        + organizationPathInfo.getName();
                    } else {
                        // 无父公司，直接显示部门名称
                        compositeName = organizationPathInfo.getName();
                    }
                    contactDepartItemInfo =
                            new ContactDepartItemInfo(organizationPathInfo.getId(), compositeName);
                } else {
                    // Independent companies show the plain department name, whatever the path
                    // depth.
                    contactDepartItemInfo =
                            new ContactDepartItemInfo(organizationPathInfo.getId(),
                                    organizationPathInfo.getName());
                }
                ItemWrapper<ContactDepartItemInfo> departItem = new ItemWrapper(
                        R.layout.rce_contactx_contact_depart_item, contactDepartItemInfo);
                items.add(departItem);
                departItems.add(departItem);
            }

            companyDepartMap.put(companyInfo.getId(), departItems);
            // Every company starts expanded, matching the rows just added.
            companyExpandStatusMap.put(companyInfo.getId(), true);

            //分割条
            ItemWrapper<CompanyInfo> dividerItem =
                    new ItemWrapper(R.layout.rce_item_divider_20, null);
            // The divider is not in departItems, so it stays visible when the company collapses.
            items.add(dividerItem);

        }
        // One full refresh after all companies are appended.
        notifyDataSetChanged();
    }

    private boolean isInCompany(List<OrganizationPathInfo> pathInfoList, CompanyInfo companyInfo) {
        // Null or empty paths never match.
        if (pathInfoList == null || pathInfoList.size() <= 0) {
            return false;
        }
        OrganizationPathInfo rootPathInfo = pathInfoList.get(0);
        if (rootPathInfo.getId().equals(companyInfo.getId())) {
            return true;
        }
        return false;
    }
}
