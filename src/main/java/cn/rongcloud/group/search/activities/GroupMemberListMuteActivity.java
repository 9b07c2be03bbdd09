/*
 * Lets the user pick group members to add to, or take off, the group's mute blacklist or
 * whitelist, and submits the choice in one request. onCreate reads the list type and the remove
 * flag from the intent and builds the views. It then loads group info asynchronously and the
 * member list from the local database. isDataReady waits for both, has handleData pick the rows to
 * show, and hands them to the parent list. Ticked ids live in checkedList, which every selection
 * path edits before calling notifyDateSetChanged to redraw the list, chip strip, counters and
 * select-all icon; onConfirmClick maps each ticked id to its new mute status and finishes with
 * RESULT_OK on success.
 */
package cn.rongcloud.group.search.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.group.search.adapters.RemovedMembersRecyclerAdapter;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupMemberMuteInfo;
import cn.rongcloud.widget.LoadingDialog;

import io.rong.common.RLog;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListMuteActivity extends GroupMemberListActivity
        implements RemovedMembersRecyclerAdapter.RemoveRecycleItemClickListener {
    private static final String TAG = GroupMemberListMuteActivity.class.getCanonicalName();

    /**
     * Ids the user has ticked in this session; every selection path edits this list, and
     * onConfirmClick sends exactly these ids.
     */
    private ArrayList<String> checkedList = new ArrayList<>();
    private String groupId;
    private View bottomSummaryConfirmLayout;

    /**
     * Members currently offered for selection, as chosen by handleData; checkSelections and
     * selectAll work only on this list, and it stays empty until both data loads finish.
     */
    private List<GroupMemberInfo> mCurrentAllData = new ArrayList<>();
    private TextView confirmButton;
    private TextView selectCountButton;
    private View bottomRecyclerConfirmLayout;
    private ImageView checkAllBox;
    private TextView deletConfirm;
    private View topSelectAllLayout;
    private RemovedMembersRecyclerAdapter removeMembersRecyclerAdapter;
    /**
     * Select-all state as computed by checkSelections: 0 none, 1 some, 2 all ticked; onClick reads
     * it to decide between selecting everything and clearing.
     */
    private int curSelState = 0;
    /**
     * Mute list being edited, compared against the GroupTask.MemberMuteStatusType BLACK and WHITE
     * values; it is 0 when the intent carries no extra.
     */
    private int type;
    /**
     * True when taking members off the list, which sets them back to NORMAL; false when adding. It
     * also decides which bottom bar is shown and whether the select-all row appears.
     */
    private boolean isRemoved;
    private String title;
    /**
     * Request code for the selected-members screen, matched again in onActivityResult.
     */
    private static final int GROUP_REMOVE_MEMBER = 0;
    private GroupInfo mGroupInfoTemp;
    private List<GroupMemberInfo> memberTemp;
    /**
     * Ids already blacklisted at load time when adding to the blacklist; switchCheckStatus refuses
     * to toggle them and getGroupMemberCheckStatus shows them as uncheckable.
     */
    private ArrayList<String> defBlackCheckedList = new ArrayList<>();
    /**
     * Ids already whitelisted at load time when adding to the whitelist; only switchCheckStatus
     * consults this list.
     */
    private ArrayList<String> defWhiteCheckedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        groupId = getTargetId();
        type = intent.getIntExtra(Const.GROUP_MUTE_TYPE, 0);
        isRemoved = intent.getBooleanExtra(Const.REMOVE, false);
        initView();
        initData();
    }

    private void initView() {
        topSelectAllLayout = findViewById(R.id.membersSelectAll);
        bottomSummaryConfirmLayout = findViewById(R.id.layoutSummaryMember);
        bottomRecyclerConfirmLayout =
                findViewById(R.id.tag_relative_layout_container);
        checkAllBox = findViewById(R.id.selectAllCheckBox);
        selectCountButton = findViewById(R.id.selectedCountTextView);
        deletConfirm =
                (TextView) findViewById(R.id.tag_delete_container);
        confirmButton = findViewById(R.id.confirmButton);

        // Every control routes through onClick, which tells them apart by view id.
        topSelectAllLayout.setOnClickListener(this);
        selectCountButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        deletConfirm.setOnClickListener(this);
        checkAllBox.setOnClickListener(this);
        findViewById(R.id.tv_select_all).setOnClickListener(this);
        // The chip strip is built here so removeMembersRecyclerAdapter exists before any toggle
        // reaches notifyDateSetChanged; updateSummary then puts the buttons and bars into their
        // empty state.
        initRemovedMemberRecycler();
        updateSummary();
    }

    private void initData() {
        // Group info arrives asynchronously; the title shows its member count, and isDataReady is
        // retried here because the member list may already be loaded.
        GroupTask.getInstance().getGroupInfo(getTargetId(), new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo result) {
                mGroupInfoTemp = result;
                title = String.format(getString(R.string.rce_group_members), mGroupInfoTemp.getMemberCnt());
                updateActionBar(false, null, null, title);
                isDataReady();
            }
        });
        // Members are read synchronously from the local database, so the locked-id lists can be
        // built before isDataReady checks whether group info has arrived too.
        memberTemp = GroupTask.getInstance().getGroupMembersFromDb(getTargetId());
        initCheckedList();
        isDataReady();
    }

    /**
     * When adding, records the members already on the target list so they cannot be toggled; in
     * remove mode both lists stay empty.
     */
    private void initCheckedList() {
        if (!isRemoved && type == GroupTask.MemberMuteStatusType.BLACK.getValue()) {
            for (GroupMemberInfo memberInfo : memberTemp) {
                if (memberInfo.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST) {
                    defBlackCheckedList.add(memberInfo.getMemberId());
                }
            }
        }
        if (!isRemoved && type == GroupTask.MemberMuteStatusType.WHITE.getValue()) {
            for (GroupMemberInfo memberInfo : memberTemp) {
                if (memberInfo.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST) {
                    defWhiteCheckedList.add(memberInfo.getMemberId());
                }
            }
        }
    }

    /**
     * Runs once per data source and builds the rows only after both group info and members are
     * present. Members are bucketed by mute status, and a NORMAL member counts as blacklisted
     * while the whole group is MUTE_ON. Example: a muted group with A (NORMAL), B (WHITELIST) and
     * C (BLACKLIST) gives black [A, C] and white [B].
     */
    private void isDataReady() {
        if (mGroupInfoTemp == null || memberTemp == null) {
            return;
        }
        List<GroupMemberInfo> whiteList = new ArrayList<>();
        List<GroupMemberInfo> blackList = new ArrayList<>();
        for (GroupMemberInfo memberInfo : memberTemp) {
            if (memberInfo.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST) {
                blackList.add(memberInfo);
            } else if (memberInfo.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST) {
                whiteList.add(memberInfo);
            } else if (memberInfo.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.NORMAL && mGroupInfoTemp.getGroupMuteStatus() == GroupTask.GroupMuteStatus.MUTE_ON) {
                blackList.add(memberInfo);
            }
        }
        onDataReady(mGroupInfoTemp, handleData(memberTemp, whiteList, blackList));
    }

    /**
     * When the parent's isSelected() is true, adding shows every member and unticks those already
     * on the target list, while removing shows only that list's members; otherwise only the list's
     * members are shown. An unknown type yields an empty list, and the result also becomes
     * mCurrentAllData.
     */
    private List<GroupMemberInfo> handleData(List<GroupMemberInfo> memberInfoTemp, List<GroupMemberInfo> whiteMembers, List<GroupMemberInfo> blackMembers) {
        List<GroupMemberInfo> memberInfoList = new ArrayList<>();
        if (isSelected()) {
            if (type == GroupTask.MemberMuteStatusType.BLACK.getValue()) {
                if (!isRemoved) {
                    initUnCheckableList(blackMembers);
                    // This is the same list object as memberTemp, not a copy.
                    memberInfoList = memberInfoTemp;
                } else {
                    memberInfoList = blackMembers;
                }
            } else if (type == GroupTask.MemberMuteStatusType.WHITE.getValue()) {
                if (isRemoved) {
                    memberInfoList = whiteMembers;
                } else {
                    initUnCheckableList(whiteMembers);
                    memberInfoList = memberInfoTemp;
                }
            }
        } else {
            if (type == GroupTask.MemberMuteStatusType.BLACK.getValue()) {
                memberInfoList = blackMembers;
            } else if (type == GroupTask.MemberMuteStatusType.WHITE.getValue()) {
                memberInfoList = whiteMembers;
            }
        }
        mCurrentAllData = memberInfoList;
        return memberInfoList;
    }

    /**
     * Drops members already on the target list from the current ticks, so onConfirmClick does not
     * send them again.
     */
    private void initUnCheckableList(List<GroupMemberInfo> members) {
        for (GroupMemberInfo memberInfo : members) {
            if (memberInfo != null && checkedList.contains(memberInfo.getMemberId())) {
                checkedList.remove(memberInfo.getMemberId());
            }
        }
    }

    @Override
    protected void onDataReady(GroupInfo info, List<GroupMemberInfo> members) {
        super.onDataReady(info, members);
    }

    @Override
    protected int onResolveContentLayout() {
        return R.layout.rce_module_search_group_mute_activity_layout;
    }

    @Override
    public void onGroupMemberItemCheck(String memberId, boolean isChecked) {
        switchCheckStatus(memberId);
    }

    /**
     * Central refresh after any selection change, in this order: chip strip, then counters, bottom
     * bars and select-all icon, then the parent's member list.
     */
    @Override
    public void notifyDateSetChanged() {
        removeMembersRecyclerAdapter.notifyDataSetChanged();
        updateSummary();
        super.notifyDateSetChanged();
    }

    @Override
    public void onGroupMemberItemClick(String memberId) {
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra(Const.USER_ID, memberId);
        startActivity(intent);
    }

    @Override
    public CheckStatus getGroupMemberCheckStatus(String memberId) {
        CheckStatus status = null;
        for (GroupMemberInfo memberInfo : memberTemp) {
            if (memberInfo.getMemberId().equals(memberId)) {
                if (memberInfo.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST) {
                    status = checkedList.contains(memberId) ? CheckStatus.CHECKED : CheckStatus.UN_CHECKED;
                    if (defBlackCheckedList.contains(memberId) && !isRemoved) {
                        status = CheckStatus.UN_CHECKABLE;
                    }
                } else if (memberInfo.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST) {
                    status = !isRemoved ? CheckStatus.UN_CHECKABLE : (checkedList.contains(memberId) ? CheckStatus.CHECKED : CheckStatus.UN_CHECKED);
                } else if (memberInfo.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.NORMAL) {
                    status = checkedList.contains(memberId) ? CheckStatus.CHECKED : CheckStatus.UN_CHECKED;
                }

            }
        }
        return status;
    }

    /**
     * Toggles one id; locked ids from the default lists return early with no refresh. Example:
     * ticking B while checkedList is [A] gives [A, B], then the select-all state and all views are
     * recomputed.
     */
    private void switchCheckStatus(String memberId) {
        RLog.d(TAG, "check memberid -> " + memberId);
        if (defBlackCheckedList.contains(memberId) || defWhiteCheckedList.contains(memberId)) {
            return;
        }
        if (checkedList.contains(memberId)) {
            checkedList.remove(memberId);
        } else {
            checkedList.add(memberId);
        }
        curSelState = checkSelections();
        notifyDateSetChanged();
    }


    /**
     * The count and confirm controls are enabled only when something is ticked. Remove mode then
     * shows the chip strip bar with its delete control, and add mode shows the summary bar; with
     * nothing ticked, both bars are hidden.
     */
    private void updateSummary() {
        updateAllCheckView();
        if (checkedList.size() > 0) {
            selectCountButton.setEnabled(true);
            confirmButton.setEnabled(true);
            selectCountButton.setText(getResources().getString(R.string.rce_selected_contacts_count, checkedList.size()));
            selectCountButton.setTextColor(getResources().getColor(R.color.color_primary));
            confirmButton.setTextColor(getResources().getColor(R.color.color_primary));
            if (isRemoved){
                bottomRecyclerConfirmLayout.setVisibility(View.VISIBLE);
                bottomSummaryConfirmLayout.setVisibility(View.GONE);
            }else {
                bottomRecyclerConfirmLayout.setVisibility(View.GONE);
                bottomSummaryConfirmLayout.setVisibility(View.VISIBLE);
            }
        } else {
            selectCountButton.setTextColor(getResources().getColor(R.color.color_gray_text));
            confirmButton.setTextColor(getResources().getColor(R.color.color_gray_text));
            selectCountButton.setEnabled(false);
            confirmButton.setEnabled(false);
            bottomSummaryConfirmLayout.setVisibility(View.GONE);
            bottomRecyclerConfirmLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The select-all row appears only in remove mode, and its icon mirrors the freshly computed
     * checkSelections result.
     */
    private void updateAllCheckView() {
        if (isRemoved) {
            topSelectAllLayout.setVisibility(View.VISIBLE);
        } else {
            topSelectAllLayout.setVisibility(View.GONE);
        }
        curSelState = checkSelections();

        switch (curSelState) {
            case 0: {
                checkAllBox.setImageResource(R.drawable.rce_ic_checkbox_none);
                break;
            }
            case 1: {
                checkAllBox.setImageResource(R.drawable.rce_ic_check_partial);
                break;
            }
            case 2: {
                checkAllBox.setImageResource(R.drawable.rce_ic_checkbox_full);
                break;
            }
            // Reached only when checkSelections returns -1.
            default: {
                RLog.w(TAG, "selection state is " + curSelState +
                        ", should check the checklist");
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The parent handles its own views first; afterwards a tap on the search icon also hides
        // the select-all row.
        super.onClick(view);
        if (view.getId() == R.id.membersSelectAll
                || view.getId() == R.id.selectAllCheckBox || view.getId() == R.id.tv_select_all) {
            // An empty or partial selection selects all and a full one clears it; an unexpected
            // state logs and returns without a refresh.
            switch (curSelState) {
                case 0:
                case 1: {
                    selectAll();
                    break;
                }
                case 2: {
                    clearSelections();
                    break;
                }
                default: {
                    RLog.w(TAG, "curSelState is illegal!");
                    return;
                }
            }
            notifyDateSetChanged();
        } else if (view.getId() == R.id.selectedCountTextView) {
            onCheckedCountClick();
        } else if (view.getId() == R.id.confirmButton) {
            onConfirmClick();
        } else if (view.getId() == R.id.tag_delete_container) {
            onConfirmClick();
        } else if (view.getId() == R.id.searchImageView) {
            topSelectAllLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds every shown member not yet ticked, skipping null entries and duplicates, and sets the
     * state to full without recomputing it.
     */
    private void selectAll() {
        if (mCurrentAllData == null) {
            return;
        }
        for (GroupMemberInfo member : mCurrentAllData) {
            if (member != null && !checkedList.contains(member.getMemberId())) {
                checkedList.add(member.getMemberId());
            }
        }
        curSelState = 2;
    }

    private void clearSelections() {
        checkedList.clear();
        curSelState = 0;
    }

    /**
     * Compares counts only, not which ids are ticked. Example: 5 shown and 3 ticked gives 1, 5 and
     * 5 gives 2, and 0 shown always gives 0. It returns -1 only when more ids are ticked than
     * shown.
     */
    private int checkSelections() {
        if (mCurrentAllData.size() == 0) {
            return 0;
        }
        if (checkedList.size() == mCurrentAllData.size()) {
            return 2;
        }
        if (checkedList.size() < mCurrentAllData.size() && checkedList.size() > 0) {
            return 1;
        }
        if (checkedList.size() == 0) {
            return 0;
        }
        return -1;
    }

    /**
     * Opens the selected-members screen with the current ticks; nothing happens when none are
     * ticked.
     */
    private void onCheckedCountClick() {
        if (checkedList.size() > 0) {
            Intent intent = new Intent(GroupMemberListMuteActivity.this, GroupMemberSelectedRemovedActivity.class);
            intent.putStringArrayListExtra("selectedContacts", checkedList);
            intent.putExtra(Const.TARGET_ID, getTargetId());
            startActivityForResult(intent, GROUP_REMOVE_MEMBER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == GROUP_REMOVE_MEMBER) {
            ArrayList<String> removed = data.getStringArrayListExtra(Const.REMOVE);
            checkedList.removeAll(removed);
            notifyDateSetChanged();
        }
    }

    /**
     * Turns every ticked id into a mute entry with its new status: NORMAL in remove mode,
     * otherwise the whitelist or blacklist status for type, with an unknown type leaving the
     * status unset. All entries go out in one setMembersMuteStatus call while a loading dialog is
     * shown.
     */
    private void onConfirmClick() {
        List<GroupMemberMuteInfo> sendMembers = new ArrayList<>();
        final ArrayList<String> memberIds = new ArrayList<>();
        if (checkedList != null && checkedList.size() > 0) {
            for (String memberId : checkedList) {
                GroupMemberMuteInfo mute = new GroupMemberMuteInfo();
                mute.setMemberId(memberId);
                if (isRemoved) {
                    mute.setMemberMuteStatus(GroupTask.GroupMemberMuteStatus.NORMAL);
                } else if (type == GroupTask.MemberMuteStatusType.WHITE.getValue()) {
                    mute.setMemberMuteStatus(GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST);
                } else if (type == GroupTask.MemberMuteStatusType.BLACK.getValue()) {
                    mute.setMemberMuteStatus(GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST);
                }
                sendMembers.add(mute);
                memberIds.add(memberId);
            }
            LoadingDialog loadingDialog = LoadingDialog.create(this);
            loadingDialog.show();
            // On success the changed ids go back to the caller as selectedContacts and the screen
            // closes. On failure the dialog closes, a toast is shown, and the ticks stay in place.
            GroupTask.getInstance().setMembersMuteStatus(groupId, sendMembers, new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("selectedContacts", memberIds);
                    GroupMemberListMuteActivity.this.setResult(RESULT_OK, intent);
                    GroupMemberListMuteActivity.this.finish();
                }

                @Override
                public void onFalseOnUiThread(RceErrorCode code) {
                    super.onFalseOnUiThread(code);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(GroupMemberListMuteActivity.this, getResources().getString(R.string.rce_group_mute_request_failed), Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Builds a horizontal strip for the ticked ids in code and adds it to its container; the
     * adapter receives checkedList and this activity as its item-click listener.
     */
    private void initRemovedMemberRecycler() {
        FrameLayout container = findViewById(R.id.tag_recycler_view_container);
        RecyclerView recyclerView = new RecyclerView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        container.addView(recyclerView);
        removeMembersRecyclerAdapter = new RemovedMembersRecyclerAdapter(this, this);
        recyclerView.setAdapter(removeMembersRecyclerAdapter);
        removeMembersRecyclerAdapter.setData(checkedList);
    }

    @Override
    public void onRemoveRecycleItemClick(String memberId) {
        switchCheckStatus(memberId);
    }

    @Override
    public void updateActionBar(boolean showSearchEditText, String searchKeyword, String searchHint, String title) {
        super.updateActionBar(showSearchEditText, searchKeyword, searchHint, this.title);
    }
}
