/*
 * Shows an organization's member list using OrganizationMemberAdapter, with the fragment itself as
 * the handler for department, sub-company and staff clicks. A staff click goes to an external
 * listener if one is set, and otherwise opens UserDetailActivity. From onCreate to onDestroyView
 * the fragment is registered on the default EventBus. Alias-change and staff-info events arrive on
 * the main thread and make the adapter refresh the matching staff row.
 */
package cn.rongcloud.contactx.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.StaffInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrganizationMemberFragment extends BaseOrganizationMemberFragment
        implements OnStaffItemClickListener, View.OnTouchListener {
    private OnStaffItemClickListener onStaffItemClickListener;

    /**
     * Puts the organization id under "departId" and the flag under "showParentOnBackPressed". The
     * boolean is added after setArguments, but it still lands in the same Bundle object.
     */
    public static OrganizationMemberFragment newFragment(
            String organizationId, boolean showParentOnBackPressed) {
        OrganizationMemberFragment fragment = new OrganizationMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("departId", organizationId);
        fragment.setArguments(bundle);
        bundle.putBoolean("showParentOnBackPressed", showParentOnBackPressed);
        return fragment;
    }

    @Override
    protected BaseOrganizationMemberAdapter onResolveAdapter() {
        // The fragment is passed as all three click listeners before the adapter is returned, so
        // rows created later pick them up.
        OrganizationMemberAdapter adapter = new OrganizationMemberAdapter(getActivity());
        adapter.setOnOrganizationItemClickListener(this);
        adapter.setOnSubCompanyItemClickListener(this);
        adapter.setOnStaffItemClickListener(this);
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setOnTouchListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStaffItemClick(String userId) {
        // A listener set from outside replaces the default navigation to the user detail screen.
        if (onStaffItemClickListener != null) {
            onStaffItemClickListener.onStaffItemClick(userId);
        } else {
            Intent intent = new Intent(getContext(), UserDetailActivity.class);
            intent.putExtra(Const.USER_ID, userId);
            startActivity(intent);
        }
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    /**
     * The cast relies on organizationMemberAdapter holding the OrganizationMemberAdapter built in
     * onResolveAdapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AliasChangedEvent aliasChangedEvent) {
        ((OrganizationMemberAdapter) organizationMemberAdapter)
                .updateStaffAlias(aliasChangedEvent.getUserId(), aliasChangedEvent.getAlias());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StaffInfoUpdateEvent staffInfoUpdateEvent) {
        // Only the user id and portrait URL are taken from the updated staff info.
        StaffInfo staffInfo = staffInfoUpdateEvent.getStaffInfo();
        ((OrganizationMemberAdapter) organizationMemberAdapter)
                .updateStaffPortrait(staffInfo.getUserId(), staffInfo.getPortraitUrl());
    }

    /**
     * Returning true consumes every touch on the root view, so it does not fall through to views
     * stacked beneath this fragment.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
