/*
 * Shows the contact directory as a multi-select list whose check state lives in the PickManager
 * singleton rather than in the adapter. When the stored mode equals From.FORWARD_SELECT, it also
 * shows the file-transfer robot and wires the group entry. It keeps the messages being forwarded,
 * taken from a sticky ForwardMessageEvent, so the group entry can pass them on. PickManager and
 * EventBus registration happen in onCreateView and are undone in onDestroyView, where the sticky
 * event is also removed. Department and other-company taps are handed to the host activity, which
 * must be a ContactMultiPickActivity.
 */
package cn.rongcloud.picker.portal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.common.router.From;
import cn.rongcloud.contact.MyGroupActivity;
import cn.rongcloud.contact.NewFriendsListActivity;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.portal.BaseContactAdapter;
import cn.rongcloud.contactx.portal.BaseContactFragment;
import cn.rongcloud.contactx.portal.OnMyFriendItemClickListener;
import cn.rongcloud.contactx.portal.OnMyGroupItemClickListener;
import cn.rongcloud.contactx.portal.OnOtherCompanyItemClickListener;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.lib.event.Event;
import cn.rongcloud.widget.SideBar;

import io.rong.imlib.model.Message;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactMultiPickFragment extends BaseContactFragment implements
        OnOrganizationItemClickListener,
        OnOtherCompanyItemClickListener,
        OnMyFriendItemClickListener,
        OnCheckStaffItemListener,
        OnMyGroupItemClickListener,
        PickManager.OnCheckStatusUpdateListener {

    /**
     * Mode code taken from the fragment arguments; it is compared against
     * From.FORWARD_SELECT.getFrom() to switch forwarding behaviour on. It stays 0 when there are
     * no arguments.
     */
    private int from;
    /**
     * Single message to forward, filled only by onEvent and passed on when the group entry is
     * tapped.
     */
    private Message forwardMessage;
    /**
     * Starts as an empty list and is replaced as a whole by onEvent.
     */
    private ArrayList<Message> forwardMessages = new ArrayList<>();
    /**
     * The mode goes into the arguments Bundle rather than a field so that onCreate can read it
     * back when the framework recreates the fragment.
     */
    public static ContactMultiPickFragment newInstance(int from) {
        ContactMultiPickFragment contactFragment = new ContactMultiPickFragment();
        Bundle args = new Bundle();
        args.putInt("from", from);
        contactFragment.setArguments(args);
        return contactFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the mode and sets the robot flag before super.onCreate, so the flag is already in
        // place while the base class is created.
        if (getArguments() != null) {
            from = getArguments().getInt("from");
            if (From.FORWARD_SELECT.getFrom() == from) {
                setExistFileTransferRobot(true);
            } else {
                setExistFileTransferRobot(false);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Both registrations are paired with the unregister calls in onDestroyView. The
        // isRegistered guard keeps EventBus from rejecting a second register of the same
        // subscriber. Because the subscriber is sticky, a ForwardMessageEvent posted before this
        // point is delivered as soon as register runs.
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void onloadDataFinish() {
        //重载方法：初始化sideBar
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched index letter is used. For example,
                // touching "B" when no contact sorts under B gives -1, and the list is left where
                // it is.
                int position = ((ContactMultiPickAdapter) adapter).getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        });
    }

    /**
     * Sticky delivery on the main thread means the messages arrive even if the event was posted
     * before this fragment existed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(Event.ForwardMessageEvent event) {
        forwardMessage = event.getForwardMessage();
        forwardMessages = event.getForwardMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sticky event is cleared when the view goes away, so a later picker does not pick up
        // these forward messages as stale data.
        Event.ForwardMessageEvent stickyEvent = EventBus.getDefault().getStickyEvent(Event.ForwardMessageEvent.class);
        if(stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }

    @Override
    protected BaseContactAdapter onResolveAdapter() {
        // The adapter gets the same forward-mode flag. The group-item listener is attached only in
        // forward mode, so this adapter reports group taps only then.
        ContactMultiPickAdapter contactAdapter = new ContactMultiPickAdapter(this, From.FORWARD_SELECT.getFrom() == from);
        contactAdapter.setCheckStaffListener(this);
        contactAdapter.setOnOrganizationItemClickListener(this);
        contactAdapter.setOnOtherCompanyItemClickListener(this);
        contactAdapter.setOnMyFriendItemClickListener(this);
        if (From.FORWARD_SELECT.getFrom() == from) {
            contactAdapter.setOnMyGroupItemClickListener(this);
        }
        return contactAdapter;
    }

    @Override
    public void onDepartItemClick(String departId, String departName) {
        ((ContactMultiPickActivity) getActivity()).onOrganizationItemClick(departId);
    }

    @Override
    public void onOtherCompanyItemClick() {
        ((ContactMultiPickActivity) getActivity()).onOtherCompanyItemClick();
    }

    @Override
    public void onMyFriendItemClick() {
        Intent intent = new Intent(getContext(), NewFriendsListActivity.class);
        startActivity(intent);
    }

    /**
     * The flag argument is not used. The check is recorded in PickManager, and the list is redrawn
     * when onCheckStatusUpdate is called.
     */
    @Override
    public void onCheckStaff(String staffId, boolean isChecked, int flag) {
        PickManager.getInstance().checkStaff(staffId, isChecked);
    }

    /**
     * 用户选择 人员/部门 事件更新通知
     * @param userId
     */
    @Override
    public void onCheckStatusUpdate(String userId) {
        // Redraws the whole list whatever the userId is, because one department check can change
        // many rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMyGroupItemClick() {
        // In forward mode, starts the group picker by action string with the message, the
        // message_list and isMultiSelect=true. Otherwise, opens the plain group list.
        if (From.FORWARD_SELECT.getFrom() == from) {
            Intent intent = new Intent();
            intent.putExtra("message", forwardMessage);
            intent.putParcelableArrayListExtra("message_list", forwardMessages);
            intent.putExtra("isMultiSelect", true);
            intent.setAction("cn.rongcloud.rce.kit.ui.forward.ForwardSelectGroupActivity");
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), MyGroupActivity.class);
            startActivity(intent);
        }
    }
}
