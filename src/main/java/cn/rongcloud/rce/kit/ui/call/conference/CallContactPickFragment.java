/*
 * Supplies the picker fragment's adapter as a CallContactPickAdapter. The hosting
 * CallContactPickActivity receives phone-entry clicks, and this fragment handles staff,
 * organization, other-company and friend clicks.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import cn.rongcloud.contactx.portal.BaseContactAdapter;
import cn.rongcloud.picker.portal.ContactMultiPickFragment;

public class CallContactPickFragment extends ContactMultiPickFragment {
    @Override
    protected BaseContactAdapter onResolveAdapter() {
        CallContactPickAdapter adapter = new CallContactPickAdapter(this);
        // The host must be a CallContactPickActivity or this cast fails; when the fragment is
        // detached, the activity is null and phone-entry clicks have no listener.
        CallContactPickActivity activity = (CallContactPickActivity) getActivity();
        if (activity != null) {
            adapter.setOnPhoneContactItemClickListener(activity);
        }
        adapter.setCheckStaffListener(this);
        adapter.setOnOrganizationItemClickListener(this);
        adapter.setOnOtherCompanyItemClickListener(this);
        adapter.setOnMyFriendItemClickListener(this);
        return adapter;
    }
}
