/*
 * Adapter for the contact portal list that turns the shared item list from BaseContactAdapter into
 * rows, with one row kind per layout resource id. onCreateViewHolder picks a holder by that id and
 * attaches the matching listener, and onBindViewHolder fills it using the two expanded flags.
 * expandCompany and expandStarContact insert or remove department rows and star-contact rows in
 * place and send matching RecyclerView notifications. The SectionIndexer methods map a letter's
 * character code to the first row starting with that letter, which drives both the side-bar jump
 * and the letter headers on friend rows.
 */
package cn.rongcloud.contactx.portal;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.common.OnStaffItemLongClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.DividerItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.contactx.portal.viewHolder.CompanyCategoryItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.FriendContactItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.MyFriendItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.MyGroupItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.OrganizationItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.OtherCompanyItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.StarContactCategoryItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.StarContactItemViewHolder;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.Iterator;
import java.util.List;

public class ContactAdapter extends BaseContactAdapter implements SectionIndexer {
    /**
     * Read when binding the company header and compared in expandCompany, so a request matching
     * the current state changes nothing; starts true, so department rows are assumed present at
     * first.
     */
    private boolean organizationExpanded = true;
    /**
     * Same role as organizationExpanded for the star-contact block at the end of the list.
     */
    private boolean starContactExpanded = true;

    /**
     * Each listener is handed to a holder only when that holder is created, so setters must run
     * before rows are inflated for them to take effect.
     */
    private OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener;
    private OnOrganizationItemClickListener onOrganizationItemClickListener;
    private OnOtherCompanyItemClickListener onOtherCompanyItemClickListener;
    private OnMyFriendItemClickListener onMyFriendItemClickListener;
    private OnMyGroupItemClickListener onMyGroupItemClickListener;
    private OnStarContactCategoryItemClickListener onStarContactCategoryItemClickListener;
    private OnStaffItemClickListener onStaffItemClickListener;
    private OnStaffItemLongClickListener onStaffItemLongClickListener;
    private OnStarContactItemLongClickListener onStarContactItemLongClickListener;

    public ContactAdapter(Fragment fragment, boolean showMyGroupItem) {
        super(fragment, false, showMyGroupItem);
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType values are layout resource ids, so each branch inflates exactly the layout
        // it was matched on.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseItemViewHolder baseItemViewHolder = null;
        if (viewType == R.layout.rce_contactx_contact_company_category_item) {
            View view = inflater.inflate(R.layout.rce_contactx_contact_company_category_item, parent, false);
            baseItemViewHolder = new CompanyCategoryItemViewHolder(view, true);
            ((CompanyCategoryItemViewHolder) baseItemViewHolder).setOnCompanyCategoryItemClickListener(onCompanyCategoryItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_depart_item) {
            View view = inflater.inflate(R.layout.rce_contactx_contact_depart_item, parent, false);
            baseItemViewHolder = new OrganizationItemViewHolder(view);
            ((OrganizationItemViewHolder) baseItemViewHolder).setOnOrganizationItemClickListener(onOrganizationItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_other_company) {
            View view = inflater.inflate(R.layout.rce_contactx_contact_other_company, parent, false);
            baseItemViewHolder = new OtherCompanyItemViewHolder(view);
            ((OtherCompanyItemViewHolder) baseItemViewHolder).setOnOtherCompanyItemClickListener(onOtherCompanyItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_new_friends) {
            View view = inflater.inflate(R.layout.rce_contactx_contact_new_friends, parent, false);
            baseItemViewHolder = new MyFriendItemViewHolder(view);
            ((MyFriendItemViewHolder) baseItemViewHolder).setOnMyFriendItemClickListener(onMyFriendItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_my_group) {
            View view = inflater.inflate(R.layout.rce_contactx_contact_my_group, parent, false);
            baseItemViewHolder = new MyGroupItemViewHolder(view);
            ((MyGroupItemViewHolder) baseItemViewHolder).setOnMyGroupItemClickListener(onMyGroupItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_star_contact_category_item) {
            View view = inflater.inflate(R.layout.rce_contactx_contact_star_contact_category_item, parent, false);
            baseItemViewHolder = new StarContactCategoryItemViewHolder(view, true);
            ((StarContactCategoryItemViewHolder) baseItemViewHolder).setOnStarContactCategoryItemClickListener(onStarContactCategoryItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_star_staff_item) {
            View view = inflater.inflate(R.layout.rce_contactx_contact_star_staff_item, parent, false);
            baseItemViewHolder = new StarContactItemViewHolder(view);
            // Star contact rows get the generic staff click listener plus their own long-click
            // listener.
            StarContactItemViewHolder barContactItemViewHolder = ((StarContactItemViewHolder) baseItemViewHolder);
            barContactItemViewHolder.setClickListener(onStaffItemClickListener);
            barContactItemViewHolder.setOnStarContactItemLongClickListener(onStarContactItemLongClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_friends_item) {
            View view = inflater.inflate(R.layout.rce_contactx_contact_friends_item, parent, false);
            baseItemViewHolder = new FriendContactItemViewHolder(view);
            ((FriendContactItemViewHolder) baseItemViewHolder).setClickListener(onStaffItemClickListener);
        } else if (viewType == R.layout.rce_item_divider_20) {
            View view = inflater.inflate(R.layout.rce_item_divider_20, parent, false);
            baseItemViewHolder = new DividerItemViewHolder(view);
        } else {
            // Any row kind not listed here fails fast rather than yielding a null holder.
            throw new IllegalStateException("unknown view type");
        }
        // With the watermark on, every row except dividers and star-contact headers gets the
        // transparent hover selector as its background.
        if (isShowWaterMark && !(baseItemViewHolder instanceof DividerItemViewHolder) && !(baseItemViewHolder instanceof StarContactCategoryItemViewHolder)) {
            baseItemViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }
        return baseItemViewHolder;
    }

    public void expandCompany(boolean expand) {
        // In pick mode the sections stay as they are and calls are ignored.
        if (enablePick) {
            return;
        }
        // Nothing happens when the state already matches or there are no departments, so repeated
        // clicks don't insert the same rows twice.
        if (organizationExpanded != expand && !contactDepartItemInfos.isEmpty()) {
            organizationExpanded = expand;
            if (expand) {
                // Department rows go right after position 0, which is assumed to be the company
                // header; with 3 departments they land at 1, 2 and 3.
                for (int i = 0; i < contactDepartItemInfos.size(); i++) {
                    items.add(i + 1, contactDepartItemInfos.get(i));
                }
                // Row 0 is rebound so the header shows the new expanded state.
                notifyItemChanged(0);
                notifyItemRangeInserted(1, contactDepartItemInfos.size());
            } else {
                // Every row holding a ContactDepartItemInfo is removed, wherever it sits, through
                // the iterator so that removal during the walk is allowed.
                Iterator<ItemWrapper> iterator = items.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getItemValue() instanceof ContactDepartItemInfo) {
                        iterator.remove();
                    }
                }
                notifyItemChanged(0);
                // The removed range is reported as starting at 1 with the cached department count,
                // which matches only if those rows sat directly after the header.
                notifyItemRangeRemoved(1, contactDepartItemInfos.size());
            }
        }
    }

    public void expandStarContact(boolean expand) {
        if (enablePick) {
            return;
        }
        // Same guard as in expandCompany: no change when the state matches or there are no star
        // contacts.
        if (starContactExpanded != expand && !starContacts.isEmpty()) {
            starContactExpanded = expand;
            if (expand) {
                // Star contacts are kept as the final block, so expanding appends them; the row
                // just before them, at startIndex - 1, is rebound to show the new state.
                int startIndex = items.size();
                items.addAll(starContacts);
                notifyItemChanged(startIndex - 1);
                notifyItemRangeInserted(startIndex, starContacts.size());
            } else {
                // Clearing the subList view removes the last starContacts.size() rows from items
                // itself; with 10 rows and 3 star contacts, rows 7 to 9 go.
                List<ItemWrapper> starContactItemWrappers = items.subList(items.size() - starContacts.size(), items.size());
                starContactItemWrappers.clear();
                // After the clear, items.size() is the old start of the block (7 in that example),
                // so the new last row is rebound and the removal starts there.
                notifyItemChanged(items.size() - 1);
                notifyItemRangeRemoved(items.size(), starContacts.size());
            }
        }
    }

    /**
     * 移除常用联系人缓存
     *
     * @param userId
     */
    public void removeStarContact(String userId) {
        // i counts rows before the match so that it ends as the index of the removed row.
        int i = 0;
        boolean removed = false;
        for (ItemWrapper item : items) {
            // The first row whose value is a StaffInfo with this user id is removed, whichever row
            // kind holds it.
            if (item.getItemValue() instanceof StaffInfo && ((StaffInfo) item.getItemValue()).getUserId().equals(userId)) {
                items.remove(item);
                removed = true;
                // Breaking right after the remove keeps the for-each loop from advancing over a
                // list it has just changed.
                break;
            }
            i++;
        }
        if (removed) {
            notifyItemRemoved(i);
        }
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        ItemWrapper itemWrapper = items.get(position);
        if (holder instanceof CompanyCategoryItemViewHolder) {
            ((CompanyCategoryItemViewHolder) holder).update((CompanyInfo) itemWrapper.getItemValue(), organizationExpanded);
        } else if (holder instanceof StarContactCategoryItemViewHolder) {
            ((StarContactCategoryItemViewHolder) holder).update(((StaffInfo) itemWrapper.getItemValue()).getName(), starContactExpanded, false);
        } else if (holder instanceof FriendContactItemViewHolder) {
            StaffInfo staffInfo = (StaffInfo) itemWrapper.getItemValue();
            // Rows without a first letter are bound with no letter header.
            if (TextUtils.isEmpty(staffInfo.getFirstChar())) {
                ((FriendContactItemViewHolder) holder).update(staffInfo);
            } else {
                // The letter header shows only on the row that getPositionForSection returns for
                // this row's letter; with friends starting "B" at rows 5 and 6, code 66 maps to
                // row 5, so row 6 hides it.
                int section = getSectionForPosition(position);
                if (position == getPositionForSection(section)) {
                    ((FriendContactItemViewHolder) holder).setTvFirstChar(staffInfo.getFirstChar(), true);
                } else {
                    ((FriendContactItemViewHolder) holder).setTvFirstChar(staffInfo.getFirstChar(), false);
                }
                ((FriendContactItemViewHolder) holder).update(staffInfo);
            }
        } else if (holder instanceof OrganizationItemViewHolder) {
            // The flag is false while the next row has the same view type and true on the last row
            // of such a run, or on the final row of the list.
            if (position + 1 < getItemCount() && getItemViewType(position) == getItemViewType(position + 1)) {
                ((OrganizationItemViewHolder) holder).update((ContactDepartItemInfo) itemWrapper.getItemValue(), false);
            } else {
                ((OrganizationItemViewHolder) holder).update((ContactDepartItemInfo) itemWrapper.getItemValue(), true);
            }
        } else {
            // Other row kinds, including dividers, bind from the raw item value alone.
            holder.update(itemWrapper.getItemValue());
        }
    }

    /**
     * Listener setters store the callback only; holders created later pick it up in
     * onCreateViewHolder.
     */
    public void setOnCompanyCategoryItemClickListener(OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener) {
        this.onCompanyCategoryItemClickListener = onCompanyCategoryItemClickListener;
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    public void setOnOtherCompanyItemClickListener(OnOtherCompanyItemClickListener onOtherCompanyItemClickListener) {
        this.onOtherCompanyItemClickListener = onOtherCompanyItemClickListener;
    }

    public void setOnMyFriendItemClickListener(OnMyFriendItemClickListener onMyFriendItemClickListener) {
        this.onMyFriendItemClickListener = onMyFriendItemClickListener;
    }

    public void setOnMyGroupItemClickListener(OnMyGroupItemClickListener onMyGroupItemClickListener) {
        this.onMyGroupItemClickListener = onMyGroupItemClickListener;
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    public void setOnStaffItemLongClickListener(OnStaffItemLongClickListener onStaffItemLongClickListener) {
        this.onStaffItemLongClickListener = onStaffItemLongClickListener;
    }

    public void setOnStarContactCategoryItemClickListener(OnStarContactCategoryItemClickListener onStarContactCategoryItemClickListener) {
        this.onStarContactCategoryItemClickListener = onStarContactCategoryItemClickListener;
    }

    public void setOnStarContactItemLongClickListener(OnStarContactItemLongClickListener onStarContactItemLongClickListener) {
        this.onStarContactItemLongClickListener = onStarContactItemLongClickListener;
    }

    @Override
    public Object[] getSections() {
        // No section objects are exposed; sections are identified only by character codes through
        // the two methods below.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Rows are scanned from the top, so the first match wins; sectionIndex is a character code
        // such as 67 for "C".
        for (int i = 0; i < getItemCount(); i++) {
            ItemWrapper itemWrapper = items.get(i);
            // Friend rows are compared on the upper-cased first character of their first letter.
            if (itemWrapper.getViewType() == R.layout.rce_contactx_contact_friends_item) {
                if (((StaffInfo) itemWrapper.getItemValue()).getFirstChar().toUpperCase().charAt(0) == sectionIndex) {
                    return i;
                }
            } else if (itemWrapper.getViewType() == R.layout.rce_contactx_contact_star_contact_category_item || itemWrapper.getViewType() == R.layout.rce_contactx_contact_new_friends) {
                if (itemWrapper.getItemValue() != null && ((StaffInfo) itemWrapper.getItemValue()).getFirstChar().toUpperCase().charAt(0) == sectionIndex) {
                    return i;
                }
            }
        }
        // -1 means no row starts with that letter; the caller skips scrolling in that case.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the row's first letter, not upper-cased; it casts to
        // StaffInfo, so it only suits rows whose value is a StaffInfo with a non-empty first
        // letter, which is checked before the call in onBindViewHolder.
        return ((StaffInfo) items.get(position).getItemValue()).getFirstChar().charAt(0);
    }
}
