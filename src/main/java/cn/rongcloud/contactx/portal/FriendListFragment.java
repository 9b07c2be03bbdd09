/*
 * Shows the current user's friends in the base staff list, optionally topped by a file-transfer
 * robot row, with a badge for unread friend requests. Every onResume clears the shared list and
 * starts two asynchronous loads: the friend list and the robot's user info. Each UI-thread
 * callback, on success or failure, calls initFriendList, which counts down a latch of two and
 * renders only after the second call. The badge is set from the stored unread count when the view
 * is built and then from FriendRequestEvent posts, with the EventBus registration made in
 * onCreateView and dropped in onDestroy. Item clicks go to an outer listener when the base class
 * holds one, otherwise to a robot or user detail screen.
 */
package cn.rongcloud.contactx.portal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.NewFriendsListActivity;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.RobotDetailActivity;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.widget.WaterMark;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 默认实现的通讯录好友列表
 */
public class FriendListFragment extends BaseStaffListFragment
        implements View.OnClickListener, OnStaffItemClickListener {
    /**
     * Shared by both load callbacks and handed to the adapter; it is reused and cleared on each
     * reload rather than replaced.
     */
    private List<StaffInfo> mFriendList;
    private TextView remindCount;
    private RelativeLayout emptyLayout;
    protected LinearLayout newFriendLayout;
    private String fileTransferRobotId;
    /**
     * Defaults to true; setting it false through setExistFileTransferRobot before onResume skips
     * the robot request.
     */
    private boolean existFileTransferRobot = true;
    /**
     * Used only as a completion counter, never awaited: a fresh latch of two is made per reload so
     * initFriendList can tell the first finished load from the second.
     */
    private CountDownLatch mCountDown;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view =
                inflater.inflate(
                        R.layout.rce_contactx_module_friends_fragment, container, false);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        newFriendLayout = view.findViewById(R.id.newFriendLayout);
        remindCount = view.findViewById(R.id.tv_friend_request_remind);

        // The guard matters because the view can be created again for the same fragment before
        // onDestroy, and EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        newFriendLayout.setOnClickListener(this);
        // Seeds the badge from the count already known; later changes arrive through
        // onEventMainThread.
        int count = FriendTask.getInstance().getFriendRequestUnreadCount();
        upDateRemind(count);

        setWaterMark(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected BaseStaffListAdapter onResolveAdapter() {
        StaffListAdapter adapter = new StaffListAdapter(this);
        adapter.setOnStaffItemClickListener(this);
        return adapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.newFriendLayout) {
            startActivity(new Intent(getActivity(), NewFriendsListActivity.class));
        }
    }

    private void setWaterMark(View view) {
        if (FeatureConfigManager.getInstance()
                .getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            view.setBackground(
                    new WaterMark.Builder(getActivity()).build().getBitmapDrawable());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from another screen, such
        // as the new-friends or detail activities opened here.
        loadFriends();
    }

    private void loadFriends() {
        if (mFriendList == null) {
            mFriendList = new ArrayList<>();
        } else {
            mFriendList.clear();
        }
        // The adapter gets the emptied list right away, before either request answers.
        baseStaffListAdapter.setStaffList(mFriendList);

        mCountDown = new CountDownLatch(2);
        // The robot id is read from feature config on every reload, and onStaffItemClick compares
        // item ids against it.
        fileTransferRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
        reloadFriends();
        if (existFileTransferRobot) {
            UserTask.getInstance()
                    .getRobotUserInfo(
                            fileTransferRobotId,
                            new SimpleResultCallback<UserBasicInfo>() {
                                @Override
                                public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
                                    // The callback may land after the fragment is detached, when
                                    // getResources would throw.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    final StaffInfo info = new StaffInfo();
                                    // The robot is shown under a local string resource name, not
                                    // the name returned by the server; id, user type and portrait
                                    // come from the result.
                                    info.setName(
                                            getResources().getString(R.string.rce_file_transfer));
                                    info.setId(userBasicInfo.getId());
                                    info.setUserType(userBasicInfo.getUserType());
                                    info.setPortraitUrl(userBasicInfo.getPortraitUrl());
                                    List<StaffInfo> staffList = new ArrayList<>();
                                    staffList.add(info);
                                    for (StaffInfo staff : staffList) {
                                        // Inserting at index 0 keeps the robot first whether the
                                        // friend list callback runs before or after this one,
                                        // since that callback appends with addAll.
                                        mFriendList.add(0, staff);
                                    }
                                    initFriendList();
                                }

                                @Override
                                public void onFailOnUiThread(RceErrorCode errorCode) {
                                    super.onFailOnUiThread(errorCode);
                                    // A failed robot lookup still counts down, so the friends are
                                    // shown without the robot row.
                                    initFriendList();
                                }
                            });
        } else {
            // With the robot disabled, this call takes the robot's count, leaving the friend list
            // callback to bring the latch to zero.
            initFriendList();
        }
    }

    private void reloadFriends() {
        FriendTask.getInstance()
                .getFriendList(
                        new SimpleResultCallback<List<StaffInfo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<StaffInfo> friendInfoList) {
                                // An empty result adds nothing but still counts down below.
                                if (friendInfoList.size() > 0) {
                                    mFriendList.addAll(friendInfoList);
                                }
                                initFriendList();
                            }

                            @Override
                            public void onFailOnUiThread(RceErrorCode errorCode) {
                                super.onFailOnUiThread(errorCode);
                                // On failure the list keeps whatever the robot callback added, so
                                // the screen can show just the robot or the empty layout.
                                initFriendList();
                            }
                        });
    }

    private void initFriendList() {
        // Example: the first callback takes the count from 2 to 1 and returns; the second takes it
        // to 0 and falls through to render.
        mCountDown.countDown();
        if (mCountDown.getCount() > 0) {
            return;
        }
        baseStaffListAdapter.setStaffList(mFriendList);
        // No friends and no robot swaps the recycler for the empty layout; only the non-empty
        // branch notifies the adapter.
        if (mFriendList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            baseStaffListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStaffItemClick(String id) {
        // An outer listener set on the base class takes every click, including the robot's.
        if (onStaffItemClickListener != null) {
            onStaffItemClickListener.onStaffItemClick(id);
        }else{
            // Matching the configured robot id opens the robot screen; every other id opens the
            // user detail screen, both keyed by Const.USER_ID.
            if (fileTransferRobotId.equals(id)) {
                Intent intent = new Intent(getContext(), RobotDetailActivity.class);
                intent.putExtra(Const.USER_ID, fileTransferRobotId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), UserDetailActivity.class);
                intent.putExtra(Const.USER_ID, id);
                startActivity(intent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.FriendRequestEvent event) {
        // Runs on the main thread, so the TextView can be touched directly.
        upDateRemind(event.getRequestUnreadCount());
    }

    private void upDateRemind(int count) {
        // A zero or negative count hides the badge instead of showing a number.
        if (count > 0) {
            remindCount.setVisibility(View.VISIBLE);
            remindCount.setText(String.valueOf(count));
        } else {
            remindCount.setVisibility(View.GONE);
        }
    }

    public void setExistFileTransferRobot(boolean existFileTransferRobot) {
        this.existFileTransferRobot = existFileTransferRobot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; the view may be rebuilt several times, but
        // onDestroy ends the subscription.
        EventBus.getDefault().unregister(this);
    }
}
