/*
 * Builds the flat row list for a contacts page. Each row is an ItemWrapper pairing a layout
 * resource with its data. The list lives in items, which drives the item count and view types,
 * while subclasses create and bind the holders. setData rebuilds the list in a fixed order:
 * company header, organization entry, one department row per membership, an optional
 * other-companies entry, a divider, then the rows added by setOtherData. setStaffList only
 * prepares friend rows, which join items the next time setOtherData runs, so it has to be called
 * before setData or setOtherData for friends to show. The pick flag switches star and friend rows
 * to their checkable layouts and leaves out the new-friends row.
 */
package cn.rongcloud.contactx.portal;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseContactAdapter extends RecyclerView.Adapter<BaseItemViewHolder> {
    protected Context context;
    /**
     * Prepared friend rows, kept apart from items. reset does not clear them, so every rebuild
     * reuses them until setStaffList replaces them.
     */
    protected List<ItemWrapper> friendList;
    /**
     * Rows in display order. An index in this list is the adapter position.
     */
    protected List<ItemWrapper> items;

    protected boolean enablePick;
    private boolean showMyGroupItem;
    protected boolean isShowWaterMark;
    /**
     * Subset of items holding the same wrappers as the organization entry and each department row.
     * Cleared by reset.
     */
    protected List<ItemWrapper> contactDepartItemInfos;
    /**
     * Subset of items holding the starred-staff rows. Filled by setOtherData and cleared by reset.
     */
    protected List<ItemWrapper> starContacts;

    public BaseContactAdapter(Fragment fragment, boolean enablePick, boolean showMyGroupItem) {
        friendList = new ArrayList<>();
        items = new ArrayList<>();
        contactDepartItemInfos = new ArrayList<>();
        starContacts = new ArrayList<>();

        // The fragment must be attached, since getActivity returns null otherwise. Every string
        // lookup below goes through this context.
        context = fragment.getActivity();
        this.enablePick = enablePick;
        this.showMyGroupItem = showMyGroupItem;
        // Read once here, so a later change to the watermark feature is not seen by this adapter.
        isShowWaterMark = FeatureConfigManager.getInstance().
                getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }


    @Override
    public abstract BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(BaseItemViewHolder holder, int position);

    /**
     * Hook for subclasses to supply rows that start every rebuilt list. The default adds none.
     */
    protected List<ItemWrapper> init() {
        return null;
    }

    public void addItem(ItemWrapper itemWrapper) {
        items.add(itemWrapper);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is whatever the wrapper reports for that row, and it reaches the subclass's
        // onCreateViewHolder unchanged.
        ItemWrapper itemWrapper = items.get(position);
        return itemWrapper.getViewType();
    }

    /**
     * Empties items and both subsets but keeps friendList, then puts back any rows from init. It
     * does not notify the adapter; setData and setOtherData do that.
     */
    public void reset() {
        items.clear();
        contactDepartItemInfos.clear();
        starContacts.clear();
        List<ItemWrapper> resources = init();
        if (resources != null) {
            items.addAll(resources);
        }
    }

    public void setData(CompanyInfo myCompany,
                                      List<OrganizationMemberInfo> orgMemberInfos,
                                      List<StaffInfo> staredContacts, int otherCompanyCount) {
        reset();

        // With no company, the list stays as reset left it, holding only init rows.
        if (myCompany == null) {
            return;
        }
        //我的公司
        ItemWrapper myCompanyItem = new ItemWrapper<>(R.layout.rce_contactx_contact_company_category_item, myCompany);
        items.add(myCompanyItem);

        //组织架构
        ContactDepartItemInfo organizationItem = new ContactDepartItemInfo(myCompany.getId(), context.getString(R.string.rce_company_organization));
        ItemWrapper organizationItemWrapper = new ItemWrapper<>(R.layout.rce_contactx_contact_depart_item,
                organizationItem);
        items.add(organizationItemWrapper);
        contactDepartItemInfos.add(organizationItemWrapper);

        for (OrganizationMemberInfo organizationMemberInfo : orgMemberInfos) {
            List<OrganizationPathInfo> pathInfos = organizationMemberInfo.getPath();
            // Each member must have a non-empty path, and its last entry is taken as the member's
            // department.
            int size = pathInfos.size();
            // 取path的最后一个，为所在的部门
            OrganizationPathInfo pathInfo = pathInfos.get(size - 1);
            ContactDepartItemInfo contactDepartItemInfo;
            // With exactly one membership, the row gets the generic my-department label. With
            // several, each row is named after its own department.
            if (orgMemberInfos.size() == 1) {
                contactDepartItemInfo = new ContactDepartItemInfo(pathInfo.getId(), context.getString(R.string.rce_contact_my_department));
            } else {
                if (myCompany.getCompanyType() == CompanyType.INDEPENDENT) {
                    contactDepartItemInfo = new ContactDepartItemInfo(
                            pathInfo.getId(), pathInfo.getName());
                } else {
                    String deptName = pathInfo.getName();
                    // For a company that is not independent, a path longer than two whose second
                    // entry is a normal company adds that company's name in front. For example,
                    // the path Head, Branch, Sales gives Branch - Sales, while a two-entry path
                    // keeps just the department name.
                    if (size > 2 && pathInfos.get(1).getType() == OrganizationType.NORMAL_COMPANY) {
                        deptName = new StringBuilder(pathInfos.get(1).getName())
                                .append(" - ").append(pathInfo.getName()).toString();
                    }
                    contactDepartItemInfo = new ContactDepartItemInfo(pathInfo.getId(), deptName);
                }
            }
            ItemWrapper companyItem = new ItemWrapper<>(R.layout.rce_contactx_contact_depart_item, contactDepartItemInfo);
            items.add(companyItem);
            contactDepartItemInfos.add(companyItem);

        }

        /*=================公司分割线===================*/

        if (otherCompanyCount > 0) {
            // The cast gives the null data a type, so the generic arguments of the constructor can
            // be inferred.
            ItemWrapper divider = new ItemWrapper<>(R.layout.rce_item_divider_20, (String) null);
            items.add(divider);

            // 其他公司入口
            ItemWrapper otherCompanyItem = new ItemWrapper<>(R.layout.rce_contactx_contact_other_company,
                    context.getString(R.string.other_companies, otherCompanyCount));
            items.add(otherCompanyItem);
        }
        /*================所在组织分割线==================*/
        // 分隔符
        ItemWrapper divider = new ItemWrapper<>(R.layout.rce_item_divider_20, (String) null);
        items.add(divider);

        // The personal section is appended after the final divider.
        setOtherData(staredContacts);

        notifyDataSetChanged();
    }

    /**
     * Appends to items without resetting first, so calling it twice without a reset in between
     * appends the whole section twice.
     */
    public void setOtherData(List<StaffInfo> staredContacts) {
        if (!enablePick) {
            //新的朋友
            StaffInfo newFriend = new StaffInfo();
            // A placeholder StaffInfo carries this row's first-char marker, because no real staff
            // member stands behind the row.
            newFriend.setFirstChar("↑");
            ItemWrapper newFriendItem = new ItemWrapper<>(R.layout.rce_contactx_contact_new_friends, newFriend);
            items.add(newFriendItem);
        }

        if (showMyGroupItem) {
            // 分隔符
            ItemWrapper divider = new ItemWrapper<>(R.layout.rce_item_divider_20, (String) null);
            items.add(divider);

            //我的群组
            ItemWrapper myGroupItem = new ItemWrapper<>(R.layout.rce_contactx_contact_my_group, null);
            items.add(myGroupItem);
        }
        //星标好友列表
        StaffInfo starCategory = new StaffInfo();
        starCategory.setName(context.getString(R.string.rce_contact_star_contacts));
        starCategory.setFirstChar("☆");
        ItemWrapper starCategoryItem = new ItemWrapper<>(R.layout.rce_contactx_contact_star_contact_category_item, starCategory);
        items.add(starCategoryItem);
        if (staredContacts != null) {
            for (StaffInfo staffInfo : staredContacts) {
                ItemWrapper staffItem;
                if (enablePick) {
                    staffItem = new ItemWrapper<>(R.layout.rce_contactx_contact_check_star_staff_item, staffInfo);
                } else {
                    staffItem = new ItemWrapper<>(R.layout.rce_contactx_contact_star_staff_item, staffInfo);
                }
                items.add(staffItem);
                starContacts.add(staffItem);
            }
        }
        // Friend rows prepared by setStaffList always come last.
        if (friendList.size() > 0) {
            items.addAll(friendList);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list leaves the previous friend rows in place, while a non-null one, even if empty,
     * replaces them. Neither case updates items or notifies the adapter.
     */
    public void setStaffList(List<StaffInfo> friends) {
        if (friends != null) {
            friendList.clear();
            for (StaffInfo staffInfo : friends) {
                ItemWrapper staffItem;
                if (enablePick) {
                    staffItem = new ItemWrapper<>(R.layout.rce_contactx_contact_check_friends_item, staffInfo);
                } else {
                    staffItem = new ItemWrapper<>(R.layout.rce_contactx_contact_friends_item, staffInfo);
                }

                friendList.add(staffItem);
            }
        }
    }
}
