/*
 * Shows a group's members in a list fragment and a search fragment that share one member list and
 * one lookup map owned by this activity. On each resume the group info and the ascending-sorted
 * members are read from the local database and passed to onDataReady. That method rebuilds the
 * list with the manager first and hands it to both fragments. EventBus events then keep the data
 * current: a manager change rebuilds the list, a staff update patches one member in place, and a
 * back-to-conversation-list event closes the screen. Both fragments ask this activity for check
 * status and report checks and clicks to it; here those hooks return null or do nothing, and a
 * subclass can override them.
 */
package cn.rongcloud.group.search.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.rongcloud.common.Const;
import cn.rongcloud.group.search.fragments.GroupMemberListFragment;
import cn.rongcloud.group.search.fragments.GroupMemberSearchFragment;
import cn.rongcloud.group.search.interfaces.GroupMemberCheckStatusProvider;
import cn.rongcloud.group.search.interfaces.GroupMemberInfoProvider;
import cn.rongcloud.group.search.interfaces.OnGroupMemberItemCheckListener;
import cn.rongcloud.group.search.interfaces.OnGroupMemberItemClickListener;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.searchx.BaseSearchableActivity;
import cn.rongcloud.searchx.SearchSupportFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群成员列表界面
 */
public class GroupMemberListActivity extends BaseSearchableActivity
        implements GroupMemberCheckStatusProvider, OnGroupMemberItemCheckListener,
                OnGroupMemberItemClickListener, GroupMemberInfoProvider {

    /**
     * Group id from the intent's Const.TARGET_ID extra; when it is empty or missing, the database
     * loading in onResume and the manager-change rebuild are both skipped.
     */
    private String targetId;
    /**
     * Select mode from Const.IS_SELECT, default false; when true, the current user is left out of
     * the data and both fragments are switched into select mode.
     */
    private boolean isSelected;
    private GroupMemberListFragment contentFragment;
    private GroupMemberSearchFragment searchFragment;
    /**
     * Index from member id to the same GroupMemberInfo objects held in allMembers, so an in-place
     * edit through one is seen through the other; with duplicate ids the later entry wins here
     * while the list keeps both.
     */
    private HashMap<String, GroupMemberInfo> allMap = new HashMap<>();
    private ArrayList<GroupMemberInfo> allMembers = new ArrayList<>();
    /**
     * Current group; its manager id decides which member is placed first and whether a
     * GroupInfoUpdateEvent counts as a manager change.
     */
    private GroupInfo mGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are built before super.onCreate so both fields are already set if the base
        // activity resolves them through onResolveContentFragment and onResolveSearchFragment
        // while it is being created.
        initFragments(getIntent());
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every resume and whenever a subclass forwards data. The group info is stored first
     * because updateAllMembersData reads the manager id from it, and the isRegistered check stops
     * repeated calls from registering with EventBus twice.
     */
    protected void onDataReady(GroupInfo groupInfo, List<GroupMemberInfo> memberInfos) {

        setGroupInfo(groupInfo);

        updateAllMembersData(memberInfos);
        contentFragment.onDataReady(allMembers);
        searchFragment.onDataReady(allMembers);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 更新数据
     */
    private void updateAllMembersData(List<GroupMemberInfo> infos) {
        // A null list leaves the previous members and map as they were.
        if (infos == null) {
            return;
        }
        allMembers.clear();
        allMap.clear();
        for (GroupMemberInfo info : infos) {
            // In select mode the current user is dropped from both the list and the map, so they
            // never appear as a choice.
            if (isSelected && IMTask.IMKitApi.getCurrentUserId().equals(info.getMemberId())) {
                continue;
            }
            // The manager moves to the front and the others keep their incoming order: for input
            // A, B, C with B as manager, the list becomes B, A, C.
            if (mGroupInfo.getManagerId().equals(info.getMemberId())) {
                allMembers.add(0, info);
            } else {
                allMembers.add(info);
            }
            allMap.put(info.getMemberId(), info);
        }
    }

    @Override
    protected Fragment onResolveContentFragment() {
        return contentFragment;
    }

    @Override
    protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
        return (T) searchFragment;
    }

    private void initFragments(Intent intent) {
        targetId = intent.getStringExtra(Const.TARGET_ID);
        isSelected = intent.getBooleanExtra(Const.IS_SELECT, false);
        contentFragment = new GroupMemberListFragment();
        searchFragment = new GroupMemberSearchFragment();

        contentFragment.setGroupMemberCheckStatusProvider(this);
        contentFragment.setOnGroupMemberItemCheckListener(this);
        contentFragment.setOnGroupMemberItemClickListener(this);
        contentFragment.setSelectMode(isSelected);

        searchFragment.setGroupMemberCheckStatusProvider(this);
        searchFragment.setOnGroupMemberItemCheckListener(this);
        searchFragment.setOnGroupMemberItemClickListener(this);
        searchFragment.setSelectMode(isSelected);

        searchFragment.setGroupId(targetId);
    }

    public void notifyDateSetChanged() {
        // The refresh is posted to the UI handler so it can be requested from any thread; both
        // fragments then redraw from the shared list.
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                contentFragment.notifyDataSetChanged();
                searchFragment.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes stored while another screen was in front.
        if (!TextUtils.isEmpty(targetId)) {
            List<GroupMemberInfo> membersInfo =
                    GroupTask.getInstance().getAscSortGroupMembersFromDb(targetId);
            onDataReady(GroupTask.getInstance().getGroupInfoFromDb(targetId), membersInfo);
        }
    }

    public GroupMemberInfo getMemberInfoById(String memberId) {
        return allMap.get(memberId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.BackToConversationListEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final Event.GroupInfoUpdateEvent event) {
        // Only a change of this group's manager triggers a rebuild, since that changes which member
        // sits first; other group info changes are ignored here.
        if (TextUtils.equals(targetId, event.getGroupInfo().getId())
                && !mGroupInfo.getManagerId().equals(event.getGroupInfo().getManagerId())) {
            if (!TextUtils.isEmpty(targetId)) {
                List<GroupMemberInfo> membersInfo =
                        GroupTask.getInstance().getAscSortGroupMembersFromDb(targetId);
                setGroupInfo(event.getGroupInfo());
                updateAllMembersData(membersInfo);
                notifyDateSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StaffInfoUpdateEvent event) {
        StaffInfo staffInfo = event.getStaffInfo();
        GroupMemberInfo info = allMap.get(staffInfo.getUserId());
        // the updated staff may not be a member of this group
        if (info == null) {
            return;
        }
        // The object is edited in place, so the same member in allMembers changes too and only a
        // redraw is needed.
        info.setName(staffInfo.getName());
        info.setPortraitUrl(staffInfo.getPortraitUrl());
        notifyDateSetChanged();
    }

    private void setGroupInfo(GroupInfo groupInfo) {
        mGroupInfo = groupInfo;
        contentFragment.setGroupInfo(groupInfo);
        searchFragment.setGroupInfo(groupInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onDataReady.
        EventBus.getDefault().unregister(this);
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public GroupMemberInfo getGroupMemberInfo(String memberId) {
        // Same lookup as getMemberInfoById, offered to the fragments through
        // GroupMemberInfoProvider; it gives null for ids that were not loaded or were filtered out
        // in select mode.
        return allMap.get(memberId);
    }

    @Override
    public CheckStatus getGroupMemberCheckStatus(String memberId) {
        return null;
    }

    @Override
    public void onGroupMemberItemCheck(String memberId, boolean checked) {

    }

    @Override
    public void onGroupMemberItemClick(String memberId) {

    }

}
