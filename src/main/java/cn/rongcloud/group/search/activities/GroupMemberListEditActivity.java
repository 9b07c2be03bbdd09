/*
 * Turns the member list into an editing screen where members can be checked and removed from the
 * group. Group info is fetched asynchronously, while members come first from the database and then
 * from the server. isDataReady forwards to the parent's onDataReady each time both are present, so
 * the list can be rebuilt more than once. Checking a row or tapping an item in the horizontal
 * preview strip toggles its id in checkedList, and notifyDateSetChanged then redraws the lists,
 * the preview and the bottom bar. Confirming delete sends checkedList to the server and finishes
 * with RESULT_OK on success.
 */
package cn.rongcloud.group.search.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupSingleMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.widget.LoadingDialog;
import cn.rongcloud.widget.PromptDialog;

import io.rong.imkit.userinfo.model.GroupUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑群成员界面
 */
public class GroupMemberListEditActivity extends GroupMemberListActivity
        implements RemovedMembersRecyclerAdapter.RemoveRecycleItemClickListener {
    /**
     * Ids of members chosen for removal, in the order they were checked. The same list instance is
     * given to the preview adapter and to removeMemberFromGroup, and its contents alone decide
     * check status.
     */
    private ArrayList<String> checkedList = new ArrayList<>();

    private RemovedMembersRecyclerAdapter removeMembersRecyclerAdapter;
    private View bottomLayout;
    private FrameLayout mSelectPreview;
    private TextView deleteTextView;
    private String title;
    /**
     * Latest group info from initData; together with memberTemp it must be non-null before the
     * parent receives any data.
     */
    private GroupInfo mGroupInfoTemp;
    private List<GroupMemberInfo> memberTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRemovedMemberRecycler looks up views from the layout named in
        // onResolveContentLayout, so it runs after super.onCreate.
        initData();
        initRemovedMemberRecycler();
    }

    private void initData() {
        GroupTask.getInstance().getGroupInfo(getTargetId(), new SimpleResultCallback<GroupInfo>() {

            @Override
            public void onSuccessOnUiThread(GroupInfo groupInfo) {
                mGroupInfoTemp = groupInfo;
                // Select mode means this screen removes members, so the title says so; otherwise
                // the members title is formatted with the count, so a group of 12 shows 12.
                if (isSelected()) {
                    title = getString(R.string.rce_remove_group_member);
                } else {
                    title =
                            String.format(getString(R.string.rce_group_members),
                                    mGroupInfoTemp.getMemberCnt());
                }
                // The title argument here is ignored by the override below, which reads the title
                // field that was just set.
                updateActionBar(false, null, null, title);
                isDataReady();
            }
        });
        // Database members are taken right away so the list can appear before the server answers;
        // the server result later replaces memberTemp and triggers another rebuild.
        memberTemp = GroupTask.getInstance().getGroupMembersFromDb(getTargetId());
        isDataReady();
        GroupTask.getInstance().getGroupMembersFromServer(getTargetId(), new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupMemberInfo> groupMemberInfos) {
                memberTemp = groupMemberInfos;
                isDataReady();
            }
        });
    }

    /**
     * Acts as a gate: nothing happens until both group info and a member list exist, and every
     * later arrival of either one rebuilds the list again.
     */
    private void isDataReady() {
        if (mGroupInfoTemp != null && memberTemp != null) {
            super.onDataReady(mGroupInfoTemp, memberTemp);
        }
    }

    @Override
    public void onGroupMemberItemCheck(String memberId, boolean checked) {
        switchCheckStatus(memberId);
    }

    public void switchCheckStatus(String memberId) {
        // This class's getGroupMemberCheckStatus only gives CHECKED or UN_CHECKED, so one case
        // always matches: an unchecked id is appended and a checked one is removed.
        switch (getGroupMemberCheckStatus(memberId)) {
            case CHECKED:
                checkedList.remove(memberId);
                break;
            case UN_CHECKED:
                checkedList.add(memberId);
                break;
        }
        notifyDateSetChanged();
    }

    @Override
    public void onGroupMemberItemClick(String memberId) {
        startStaffDetail(getMemberInfoById(memberId));
    }

    private void startStaffDetail(final GroupMemberInfo groupMemberInfo) {
        // The staff lookup runs alongside opening UserDetailActivity, which opens without waiting;
        // robot accounts get no nickname refresh.
        UserTask.getInstance().getStaffInfo(groupMemberInfo.getMemberId(), new SimpleResultCallback<StaffInfo>() {

            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                if (staffInfo.getUserType() != UserType.ROBOT) {
                    updateNickName(staffInfo, groupMemberInfo);
                }
            }
        });
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra(Const.USER_ID, groupMemberInfo.getMemberId());
        startActivity(intent);
    }

    /**
     * 更新群用户昵称
     */
    private void updateNickName(final StaffInfo staffInfo, final GroupMemberInfo oldGourpMemberInfo) {
        // The server's nickname goes into the IM kit's group user cache and, when the local
        // nickname is empty or differs, into the shown member. For example, local empty and server
        // abc sets abc and redraws, while local abc and server abc changes nothing.
        GroupTask.getInstance().getGroupMemberNickNameFromServer(getTargetId(), staffInfo.getUserId(),
                new SimpleResultCallback<GroupSingleMemberInfo>() {
                    @Override
                    public void onSuccessOnUiThread(GroupSingleMemberInfo newGroupMemberInfo) {
                        if (newGroupMemberInfo != null) {
                            GroupUserInfo groupUserInfo =
                                    GroupTask.getInstance().getGroupUserInfo(staffInfo, newGroupMemberInfo);
                            if (groupUserInfo != null) {
                                IMTask.IMKitApi.refreshGroupUserInfoCache(groupUserInfo);
                                String nickName = oldGourpMemberInfo.getNickName();
                                if ((TextUtils.isEmpty(nickName)
                                        || !nickName.equals(newGroupMemberInfo.getNickName()))) {
                                    oldGourpMemberInfo.setNickName(newGroupMemberInfo.getNickName());
                                    notifyDateSetChanged();
                                }

                            }
                        }
                    }
                });
    }

    @Override
    public CheckStatus getGroupMemberCheckStatus(String memberId) {

        // Membership in checkedList is the only source of check state, so both fragments and the
        // preview strip agree.
        if (checkedList.contains(memberId)) {
            return CheckStatus.CHECKED;
        } else {
            return CheckStatus.UN_CHECKED;
        }

    }

    @Override
    protected int onResolveContentLayout() {
        return R.layout.rce_module_search_group_activity_layout;
    }

    private void initRemovedMemberRecycler() {
        bottomLayout = findViewById(R.id.tag_relative_layout_container);
        mSelectPreview = this.findViewById(R.id.tag_recycler_view_container);
        deleteTextView = this.findViewById(R.id.tag_delete_container);
        // These lookups use the same ids as mSelectPreview and deleteTextView, so they reach the
        // same two views.
        final FrameLayout recyclerViewContainer = findViewById(R.id.tag_recycler_view_container);
        final TextView deleteContainer = findViewById(R.id.tag_delete_container);
        // The preview strip is a RecyclerView built in code, laid out horizontally and added into
        // the frame container.
        RecyclerView recyclerView = new RecyclerView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerViewContainer.addView(recyclerView);
        removeMembersRecyclerAdapter = new RemovedMembersRecyclerAdapter(this, this);
        removeMembersRecyclerAdapter.setData(checkedList);
        recyclerView.setAdapter(removeMembersRecyclerAdapter);
        deleteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal needs confirmation; cancelling does nothing and keeps the selection.
                PromptDialog.newInstance(GroupMemberListEditActivity.this, "",
                        getString(R.string.rce_remove_selected_member))
                        .setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                            @Override public void onPositiveButtonClicked() {
                                final LoadingDialog dialog = LoadingDialog.create(GroupMemberListEditActivity.this)
                                        .show();
                                // The whole checkedList is sent in one call while a loading dialog
                                // is shown.
                                GroupTask.getInstance().removeMemberFromGroup(getTargetId(),
                                        checkedList, new BooleanResultCallback() {
                                            @Override public void onTrueOnUiThread() {
                                                dialog.dismiss();
                                                Toast.makeText(GroupMemberListEditActivity.this, R.string.rce_remove_success, Toast.LENGTH_SHORT).show();
                                                Intent mIntent = new Intent();
                                                // RESULT_OK tells the caller that members were
                                                // removed before this screen closes.
                                                setResult(RESULT_OK, mIntent);
                                                finish();
                                            }

                                            // On failure the dialog closes and the error message
                                            // is shown, while the selection stays as it was.
                                            @Override public void onFalseOnUiThread(RceErrorCode errorCode) {
                                                super.onFalseOnUiThread(errorCode);
                                                dialog.dismiss();
                                                Toast.makeText(GroupMemberListEditActivity.this, errorCode.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }

                            @Override public void onNegativeButtonClicked() {

                            }
                        })
                        .show();

            }
        });
    }

    public void updateBottomLayout() {
        // The bottom bar holding the preview and the delete button shows only while at least one
        // member is checked.
        if (checkedList.size() > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyDateSetChanged() {
        // The bar visibility is set at once, while the fragment refreshes and the preview refresh
        // are posted to the UI handler and run later.
        super.notifyDateSetChanged();
        updateBottomLayout();
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                removeMembersRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updateActionBar(boolean showSearchEditText,
                                String searchKeyword, String searchHint, String title) {
        // Always passes the title field, so any title given by the caller is replaced, and null is
        // passed if this runs before group info arrives.
        super.updateActionBar(showSearchEditText, searchKeyword, searchHint, this.title);
    }

    @Override
    public void onRemoveRecycleItemClick(String memberId) {
        // Tapping a preview item toggles it the same way as a row check; for an id already in
        // checkedList, that removes it.
        switchCheckStatus(memberId);
    }

}
