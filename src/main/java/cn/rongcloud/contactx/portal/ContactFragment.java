/*
 * Fragment that shows the contact portal through a ContactAdapter and handles all of that
 * adapter's click callbacks itself. onResolveAdapter builds the adapter and registers the fragment
 * for each callback; header clicks expand or collapse sections in the adapter, and other rows open
 * activities. Staff clicks and star-contact long clicks go to an outside listener when one is set,
 * otherwise the fragment's default handling runs. Once data has loaded, the side bar is wired to
 * jump to the first row for a touched letter.
 */
package cn.rongcloud.contactx.portal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.MyGroupActivity;
import cn.rongcloud.contact.NewFriendsListActivity;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.RobotDetailActivity;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.common.OnStaffItemLongClickListener;
import cn.rongcloud.contactx.organization.OrganizationMemberActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.widget.SideBar;

import io.rong.imkit.widget.dialog.OptionsPopupDialog;

public class ContactFragment extends BaseContactFragment implements OnCompanyCategoryItemClickListener, OnOrganizationItemClickListener, OnOtherCompanyItemClickListener,
        OnMyFriendItemClickListener, OnMyGroupItemClickListener, OnStarContactCategoryItemClickListener, OnStaffItemClickListener, OnStaffItemLongClickListener, OnStarContactItemLongClickListener {
    /**
     * Stays true unless the fragment arguments say otherwise; read in onResolveAdapter, so it
     * holds the argument value only if onCreate ran first.
     */
    private boolean showMyGroupItem = true;
    /**
     * These outside listeners, when set, replace the fragment's default handling for the same
     * events.
     */
    private OnStaffItemClickListener onStaffItemClickListener;
    private OnStaffItemLongClickListener onStaffItemLongClickListener;
    private OnStarContactItemLongClickListener onStarContactItemLongClickListener;

    public static ContactFragment newInstance(boolean showMyGroupItem) {
        Bundle args = new Bundle();
        // The flag goes through arguments so it is restored with the fragment, and onCreate reads
        // it back under the same key.
        args.putBoolean("showMyGroupItem", showMyGroupItem);
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, as when built with the plain constructor, the default of true is
        // kept.
        if (args != null) {
            showMyGroupItem = args.getBoolean("showMyGroupItem");
        }
    }

    @Override
    protected BaseContactAdapter onResolveAdapter() {
        ContactAdapter contactAdapter = new ContactAdapter(this, showMyGroupItem);
        contactAdapter.setOnCompanyCategoryItemClickListener(this);
        contactAdapter.setOnOrganizationItemClickListener(this);
        contactAdapter.setOnOtherCompanyItemClickListener(this);
        contactAdapter.setOnMyFriendItemClickListener(this);
        contactAdapter.setOnMyGroupItemClickListener(this);
        contactAdapter.setOnStarContactCategoryItemClickListener(this);
        // No staff long-click listener is registered on the adapter, so only star contacts get
        // long-click handling.
        contactAdapter.setOnStaffItemClickListener(this);
        contactAdapter.setOnStarContactItemLongClickListener(this);
        return contactAdapter;
    }

    @Override
    protected void onloadDataFinish() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter becomes its character code, the same section form the adapter
                // uses; touching "C" looks up 67.
                int section = s.charAt(0);
                int i = ((ContactAdapter) adapter).getPositionForSection(section);
                // -1 means no row starts with that letter, so the list stays where it is.
                if (i != -1) {
                    recyclerView.getLayoutManager().scrollToPosition(i);
                }
            }
        });
    }

    @Override
    public void onCompanyCategoryItemClick(String companyId, boolean expand) {
        ((ContactAdapter) adapter).expandCompany(expand);
    }

    @Override
    public void onDepartItemClick(String departId, String departName) {
        Intent intent = new Intent(getActivity(), OrganizationMemberActivity.class);
        intent.putExtra("organizationId", departId);
        startActivity(intent);
    }

    @Override
    public void onOtherCompanyItemClick() {
        Intent intent = new Intent(getActivity(), OtherCompanyActivity.class);
        startActivity(intent);
    }

    @Override
    public void onMyFriendItemClick() {
        startActivity(new Intent(getContext(), NewFriendsListActivity.class));
    }

    @Override
    public void onMyGroupItemClick() {
        Intent intent = new Intent(getContext(), MyGroupActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStarContactCategoryItemClick(boolean expand) {
        ((ContactAdapter) adapter).expandStarContact(expand);
    }

    /**
     * Removes the row locally only; it does not delete the star contact from the server.
     */
    public void removeStarContact(String userId) {
        ((ContactAdapter) adapter).removeStarContact(userId);
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    public void setOnStarContactItemLongClickListener(OnStarContactItemLongClickListener onStarContactItemLongClickListener) {
        this.onStarContactItemLongClickListener = onStarContactItemLongClickListener;
    }

    public void setOnStaffItemLongClickListener(OnStaffItemLongClickListener onStaffItemLongClickListener) {
        this.onStaffItemLongClickListener = onStaffItemLongClickListener;
    }

    @Override
    public void onStaffItemClick(String userId) {
        // An outside listener takes over completely; otherwise the file transfer robot opens its
        // own detail screen and everyone else opens the user detail screen.
        if (onStaffItemClickListener != null) {
            onStaffItemClickListener.onStaffItemClick(userId);
        } else {
            if (fileTransferRobotId.equals(userId)) {
                Intent intent = new Intent(getContext(), RobotDetailActivity.class);
                intent.putExtra(Const.USER_ID, fileTransferRobotId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                intent.putExtra(Const.USER_ID, userId);
                // Opened for a result, so the reply comes back to this fragment with request code
                // 43.
                startActivityForResult(intent, 43);
            }
        }
    }

    @Override
    public void onStaffItemLongClick(String userId) {

    }

    @Override
    public void onStarContactLongClick(final String userId) {
        // As with staff clicks, an outside listener replaces the built-in removal menu.
        if (onStarContactItemLongClickListener != null) {
            onStarContactItemLongClickListener.onStarContactLongClick(userId);
        } else {
            // The menu has a single option, so whichever index is chosen means "remove".
            String[] stringItems = new String[]{getString(R.string.rce_options_remove_from_contacts_list)};
            final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(getActivity(), stringItems);
            dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                @Override
                public void onOptionsItemClicked(int which) {
                    // The row is dropped from the adapter only after the server reports success;
                    // on failure only a toast is shown and the list is left as it was.
                    UserTask.getInstance().deleteStarContact(userId, new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            ((ContactAdapter) adapter).removeStarContact(userId);
                            Toast.makeText(getActivity(), getString(R.string.rce_delete_fav_contact_success), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFalseOnUiThread(RceErrorCode errorCode) {
                            Toast.makeText(getActivity(), getString(R.string.rce_delete_fav_contact_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            dialog.show();
        }
    }
}
