/*
 * Shows the contact directory for single selection. It builds a ContactAdapter that sends staff
 * taps straight to the listener supplied by the host. Department, other-company and friend entries
 * call navigation methods on the host, which must be a ContactSinglePickActivity. Company and
 * starred-contact headers expand or collapse their sections inside the adapter.
 */
package cn.rongcloud.picker.portal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.portal.BaseContactAdapter;
import cn.rongcloud.contactx.portal.BaseContactFragment;
import cn.rongcloud.contactx.portal.ContactAdapter;
import cn.rongcloud.contactx.portal.OnMyFriendItemClickListener;
import cn.rongcloud.contactx.portal.OnOtherCompanyItemClickListener;
import cn.rongcloud.contactx.portal.OnStarContactCategoryItemClickListener;
import cn.rongcloud.widget.SideBar;

public class ContactSinglePickFragment extends BaseContactFragment implements
        OnOrganizationItemClickListener,
        OnOtherCompanyItemClickListener,
        OnMyFriendItemClickListener,
        OnCompanyCategoryItemClickListener,
        OnStarContactCategoryItemClickListener {
    /**
     * Kept with its concrete type because the expand calls below are on ContactAdapter, not on the
     * base adapter.
     */
    private ContactAdapter contactAdapter;
    /**
     * Read only once, in onResolveAdapter. Setting it after the adapter is built does not reach
     * the adapter.
     */
    private OnStaffItemClickListener onStaffItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only delegates to the base class, and adds no registration of its own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onloadDataFinish() {
        //重载方法：初始化sideBar
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 means no contact sorts under the touched letter, so the list does
                // not scroll.
                int position = ((ContactAdapter) adapter).getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        });
    }

    @Override
    protected BaseContactAdapter onResolveAdapter() {
        contactAdapter = new ContactAdapter(this, false);
        contactAdapter.setOnCompanyCategoryItemClickListener(this);
        contactAdapter.setOnOrganizationItemClickListener(this);
        contactAdapter.setOnOtherCompanyItemClickListener(this);
        contactAdapter.setOnMyFriendItemClickListener(this);
        contactAdapter.setOnStarContactCategoryItemClickListener(this);
        // Copies the host's listener at adapter creation. If it has not been set by then, staff
        // taps have no listener.
        contactAdapter.setOnStaffItemClickListener(onStaffItemClickListener);
        return contactAdapter;
    }

    /**
     * Only the id is passed on, and the department name is dropped.
     */
    @Override
    public void onDepartItemClick(String departId, String departName) {
        ((ContactSinglePickActivity) getActivity()).onOrganizationItemClick(departId);
    }

    @Override
    public void onOtherCompanyItemClick() {
        ((ContactSinglePickActivity) getActivity()).onOtherCompanyItemClick();
    }

    @Override
    public void onMyFriendItemClick() {
        ((ContactSinglePickActivity) getActivity()).onMyFriendItemClick();
    }

    @Override
    public void onCompanyCategoryItemClick(String companyId, boolean isChecked) {
        // The category's checked state is used directly as the expanded state of the company
        // section.
        contactAdapter.expandCompany(isChecked);
    }

    @Override
    public void onStarContactCategoryItemClick(boolean isChecked) {
        // Works the same way for the starred-contacts section.
        contactAdapter.expandStarContact(isChecked);
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }
}
