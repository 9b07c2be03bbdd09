/*
 * Adapter for the top level of the multi-pick contact screen. Each view type is a layout resource
 * id, and the rows cover company headers, departments, other companies, friends, groups,
 * star-contact category headers, checkable staff rows and dividers. The click listeners from the
 * setters are handed to holders only when the holders are created, so they must be set before the
 * list is first drawn. Checkable rows read their check state from PickManager when bound. They use
 * the two section methods to show a first-letter header only on the first row of each letter. Here
 * sections are character codes of first letters, not indexes into getSections.
 */
package cn.rongcloud.picker.portal;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.DividerItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.contactx.portal.BaseContactAdapter;
import cn.rongcloud.contactx.portal.ContactDepartItemInfo;
import cn.rongcloud.contactx.portal.OnMyFriendItemClickListener;
import cn.rongcloud.contactx.portal.OnMyGroupItemClickListener;
import cn.rongcloud.contactx.portal.OnOtherCompanyItemClickListener;
import cn.rongcloud.contactx.portal.viewHolder.CompanyCategoryItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.MyFriendItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.MyGroupItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.OrganizationItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.OtherCompanyItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.StarContactCategoryItemViewHolder;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

/**
 * The SectionIndexer methods are reused with char-code sections, such as 66 for 'B', rather than
 * the usual dense section indexes.
 */
public class ContactMultiPickAdapter extends BaseContactAdapter implements SectionIndexer {

    private OnCheckStaffItemListener checkStaffListener;

    private OnOrganizationItemClickListener onOrganizationItemClickListener;
    private OnOtherCompanyItemClickListener onOtherCompanyItemClickListener;
    private OnMyFriendItemClickListener onMyFriendItemClickListener;
    private OnMyGroupItemClickListener onMyGroupItemClickListener;

    public ContactMultiPickAdapter(Fragment fragment) {
        // The one-argument form passes false for showMyGroup; both forms pass true for the flag in
        // between.
        super(fragment, true, false);
    }

    public ContactMultiPickAdapter(Fragment fragment, boolean showMyGroup) {
        super(fragment, true, showMyGroup);
    }

    public void setCheckStaffListener(OnCheckStaffItemListener checkStaffListener) {
        this.checkStaffListener = checkStaffListener;
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener listener) {
        onOrganizationItemClickListener = listener;
    }

    public void setOnOtherCompanyItemClickListener(OnOtherCompanyItemClickListener listener) {
        onOtherCompanyItemClickListener = listener;
    }

    public void setOnMyFriendItemClickListener(OnMyFriendItemClickListener listener) {
        onMyFriendItemClickListener = listener;
    }

    public void setOnMyGroupItemClickListener(OnMyGroupItemClickListener listener) {
        onMyGroupItemClickListener = listener;
    }

    /**
     * The view type equals the row's layout resource id, so each branch below checks for one
     * layout and inflates that same layout.
     */
    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        BaseItemViewHolder baseItemViewHolder;
        if (viewType == R.layout.rce_contactx_contact_company_category_item) {
            view = inflater.inflate(R.layout.rce_contactx_contact_company_category_item, parent, false);
            baseItemViewHolder = new CompanyCategoryItemViewHolder(view, false);
        } else if (viewType == R.layout.rce_contactx_contact_depart_item) {
            view = inflater.inflate(R.layout.rce_contactx_contact_depart_item, parent, false);
            baseItemViewHolder = new OrganizationItemViewHolder(view);
            ((OrganizationItemViewHolder) baseItemViewHolder).setOnOrganizationItemClickListener(onOrganizationItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_other_company) {
            view = inflater.inflate(R.layout.rce_contactx_contact_other_company, parent, false);
            baseItemViewHolder = new OtherCompanyItemViewHolder(view);
            ((OtherCompanyItemViewHolder) baseItemViewHolder).setOnOtherCompanyItemClickListener(onOtherCompanyItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_new_friends) {
            view = inflater.inflate(R.layout.rce_contactx_contact_new_friends, parent, false);
            baseItemViewHolder = new MyFriendItemViewHolder(view);
            ((MyFriendItemViewHolder) baseItemViewHolder).setOnMyFriendItemClickListener(onMyFriendItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_my_group) {
            view = inflater.inflate(R.layout.rce_contactx_contact_my_group, parent, false);
            baseItemViewHolder = new MyGroupItemViewHolder(view);
            ((MyGroupItemViewHolder) baseItemViewHolder).setOnMyGroupItemClickListener(onMyGroupItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_star_contact_category_item) {
            view = inflater.inflate(R.layout.rce_contactx_contact_star_contact_category_item, parent, false);
            baseItemViewHolder = new StarContactCategoryItemViewHolder(view, false);
        } else if (viewType == R.layout.rce_contactx_contact_check_star_staff_item) {
            view = inflater.inflate(R.layout.rce_contactx_contact_check_star_staff_item, parent, false);
            // Star-staff rows and friend rows use the same holder and the same check listener;
            // only their layouts differ.
            baseItemViewHolder = new CheckableStarContactItemViewHolder(view);
            ((CheckableStarContactItemViewHolder) baseItemViewHolder).setCheckStaffListener(checkStaffListener);
        } else if (viewType == R.layout.rce_contactx_contact_check_friends_item) {
            view = inflater.inflate(R.layout.rce_contactx_contact_check_friends_item, parent, false);
            baseItemViewHolder = new CheckableStarContactItemViewHolder(view);
            ((CheckableStarContactItemViewHolder) baseItemViewHolder).setCheckStaffListener(checkStaffListener);
        } else if (viewType == R.layout.rce_item_divider_20) {
            view = inflater.inflate(R.layout.rce_item_divider_20, parent, false);
            baseItemViewHolder = new DividerItemViewHolder(view);
        } else {
            throw new IllegalStateException("unknown view type");
        }
        // Dividers and star-contact category headers keep their own background under the
        // watermark; every other row gets the transparent hover selector.
        if (isShowWaterMark && !(baseItemViewHolder instanceof DividerItemViewHolder) && !(baseItemViewHolder instanceof StarContactCategoryItemViewHolder)) {
            baseItemViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }
        return baseItemViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        ItemWrapper itemWrapper = items.get(position);
        if (holder instanceof CompanyCategoryItemViewHolder) {
            ((CompanyCategoryItemViewHolder) holder).update((CompanyInfo) itemWrapper.getItemValue(), true);
        } else if (holder instanceof CheckableStarContactItemViewHolder) {
            StaffInfo information = (StaffInfo) itemWrapper.getItemValue();
            String firstChar = information.getFirstChar();
            // Staff with no first letter are bound without going through the header logic, since
            // getSectionForPosition needs a non-empty first letter.
            if (TextUtils.isEmpty(firstChar)) {
                ((CheckableStarContactItemViewHolder) holder).update((StaffInfo) itemWrapper.getItemValue(), PickManager.getInstance().getStaffCheckStatus(information.getUserId()));
            } else {
                // Example: with firstChar "B" the section is 66. getPositionForSection returns the
                // first friend row or star category header whose upper-cased first letter is 'B'.
                // The header is shown only when that row is this one, so each letter's header
                // appears once, on its first row.
                int section = getSectionForPosition(position);
                int index = getPositionForSection(section);
                if (position == index) {
                    ((CheckableStarContactItemViewHolder) holder).setTvFirstChar(information.getFirstChar(), true);

                } else {
                    ((CheckableStarContactItemViewHolder) holder).setTvFirstChar(information.getFirstChar(), false);
                }
                ((CheckableStarContactItemViewHolder) holder).update((StaffInfo) itemWrapper.getItemValue(), PickManager.getInstance().getStaffCheckStatus(information.getUserId()));
            }
        } else if (holder instanceof OrganizationItemViewHolder) {
            // The flag is true only for the last department row in a run, including a department
            // at the end of the list. The bounds check keeps position + 1 inside the list.
            if (position + 1 < getItemCount() && getItemViewType(position) == getItemViewType(position + 1)) {
                ((OrganizationItemViewHolder) holder).update((ContactDepartItemInfo) itemWrapper.getItemValue(), false);
            } else {
                ((OrganizationItemViewHolder) holder).update((ContactDepartItemInfo) itemWrapper.getItemValue(), true);
            }
        } else if (holder instanceof StarContactCategoryItemViewHolder) {
            ((StarContactCategoryItemViewHolder) holder).update(((StaffInfo) itemWrapper.getItemValue()).getName(), false, false);
        } else {
            // Other companies, friends, groups and dividers take the raw item value.
            holder.update(itemWrapper.getItemValue());
        }
    }

    @Override
    public Object[] getSections() {
        // No section labels are given, so this is only a lookup helper and not a source of index
        // labels.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan that returns the first friend-layout row or star category header whose
        // upper-cased first letter equals sectionIndex as a char code. For example, 66 matches a
        // row whose first letter is "b" or "B". Star-staff rows are never matched. The result is
        // -1 when no row matches.
        for (int i = 0; i < getItemCount(); i++) {
            ItemWrapper wrapper = items.get(i);
            if (wrapper.getViewType() == R.layout.rce_contactx_contact_check_friends_item) {
                String firstChar = ((StaffInfo) wrapper.getItemValue()).getFirstChar();
                if (!TextUtils.isEmpty(firstChar) && firstChar.toUpperCase().charAt(0) == sectionIndex) {
                    return i;
                }
            } else if (wrapper.getViewType() == R.layout.rce_contactx_contact_star_contact_category_item) {
                // A null category value is skipped. A non-null one must have a non-empty first
                // letter, or charAt throws.
                if (wrapper.getItemValue() != null && ((StaffInfo) wrapper.getItemValue()).getFirstChar().toUpperCase().charAt(0) == sectionIndex) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the first letter without upper-casing it, so "A" gives 65 and
        // "a" gives 97. The item at position must carry a StaffInfo with a non-empty first letter.
        return ((StaffInfo)items.get(position).getItemValue()).getFirstChar().charAt(0);
    }
}
