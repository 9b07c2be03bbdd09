package cn.rongcloud.rce.kit.ui.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.group.GroupPortraitCache;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupJoinApprovalInfo;
import cn.rongcloud.rce.lib.model.GroupJoinStatusInfo;
import cn.rongcloud.rce.lib.model.JoinInfo;

import com.google.gson.Gson;

import io.rong.imkit.activity.PicturePagerActivity;

import java.util.List;

public class JoinGroupStatusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra holding the raw scan result text, read when the activity is not opened from a
     * link.
     */
    public final static String INTENT_JOIN_RESULT = "INTENT_JOIN_RESULT";
    /**
     * Result code set after a direct join, just before the screen finishes.
     */
    public final static int JOIN_SUCCESS = 7;
    private TextView findFailedView;
    private LinearLayout findSuccessView;
    private ImageView groupHeadView;
    private TextView groupNameView;
    private TextView groupMemberCount;
    private Button statusButton;
    private String groupId;
    private String sharerId;
    /**
     * Whether the group requires approval to join; set once the group loads and used to pick the
     * button text and the outcome of a join.
     */
    private boolean isVerify;

    /**
     * Kept from the first load so checkJoinStatus can compare the sharer with the creator; it is
     * assigned before checkJoinStatus runs, since both happen in the same success path.
     */
    private GroupInfo mGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_group_join_status_activity);
        initView();
        String result;
        // A link gets the same gkqr= prefix as a scanned result, so both sources go through the
        // same QRCodeManager parsing.
        if (getIntent().getData() != null && getIntent().getData().toString().startsWith("rce://group/join")) {
            result = "gkqr=" + getIntent().getData().toString();
        } else {
            result = getIntent().getStringExtra(INTENT_JOIN_RESULT);
        }
        // Nothing to parse means no group to show, so the screen closes at once.
        if (TextUtils.isEmpty(result)) {
            finish();
            return;
        }
        groupId = QRCodeManager.getQRScanResultTargetIdString(result);
        sharerId = QRCodeManager.getQRScanResultUserIdString(result);
        GroupTask.getInstance().getGroupInfoFromServer(groupId, null,false, new Callback<GroupInfo>() {
            @Override
            public void onSuccess(final GroupInfo groupInfo) {
                mGroupInfo = groupInfo;
                // The click listener is attached only after a loaded group that is not dismissed,
                // so the button does nothing while loading, after a load failure or for a
                // dismissed group.
                TaskManager.getInstance().getUiHandler().post(() -> {
                    if (groupInfo.getGroupStatus() == GroupTask.GroupStatus.DISMISS) {
                        findFailedView.setVisibility(View.VISIBLE);
                        findSuccessView.setVisibility(View.GONE);
                        return;
                    }
                    isVerify = GroupTask.GroupJoinVerify.VERIFY_ON == groupInfo.getJoinVerify();
                    groupNameView.setText(groupInfo.getName());
                    groupMemberCount.setText(String.format(getString(R.string.rce_group_has_members), groupInfo.getMemberCnt().toString()));
                    checkJoinStatus();
                    statusButton.setOnClickListener(JoinGroupStatusActivity.this);
                });
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                // Only a missing group switches to the failure view; other errors leave the layout
                // as inflated.
                if (RceErrorCode.GROUP_NOT_FOUND == errorCode) {
                    TaskManager.getInstance().getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            findFailedView.setVisibility(View.VISIBLE);
                            findSuccessView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

    }

    private void initView() {
        findFailedView = findViewById(R.id.rce_join_failed);
        findSuccessView = findViewById(R.id.rce_join_success);
        groupHeadView = findViewById(R.id.rce_join_group_head);
        groupNameView = findViewById(R.id.rce_join_group_name);
        groupMemberCount = findViewById(R.id.rce_join_group_number);
        statusButton = findViewById(R.id.rce_join_status);
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle(getString(R.string.rce_join_the_group));
        actionBar.setOptionVisible(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Group info is fetched again at click time, so a group dismissed or with changed invite
        // rules since the screen opened is caught before joining; a failed fetch shows nothing.
        GroupTask.getInstance().getGroupInfoFromServer(groupId, null,false, new Callback<GroupInfo>() {
            @Override
            public void onSuccess(final GroupInfo groupInfo) {
                if(groupInfo.getGroupStatus() == GroupTask.GroupStatus.DISMISS){
                    TaskManager.getInstance().getUiHandler().post(()->{
                        Toast.makeText(JoinGroupStatusActivity.this, R.string.rce_dismiss_group_prompt, Toast.LENGTH_SHORT).show();
                    });
                    return;
                }
                // Joining goes ahead when the invite permission level is 7 or when the sharer is
                // the group manager; otherwise a toast says only the manager may invite.
                if (groupInfo.getPermissionLevelForInviteMember() != 7 && !sharerId.equals(groupInfo.getManagerId())) {
                    TaskManager.getInstance().getUiHandler().post(()->{
                        Toast.makeText(JoinGroupStatusActivity.this, R.string.rce_group_manager_only_invite, Toast.LENGTH_SHORT).show();
                    });
                } else {
                    GroupTask.getInstance().joinGroup(groupId, getJoinInfoString(sharerId), new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            // With approval required the join only files a request, so the button
                            // turns to the disabled applied state; when the sharer created the
                            // group the join counts as immediate and the group chat opens.
                            if (isVerify && !sharerId.equals(groupInfo.getCreatorId())) {
                                changeButton(false);
                            } else {
                                IMTask.IMKitApi.startGroupChat(JoinGroupStatusActivity.this, groupId, groupInfo.getName());
                                setResult(JOIN_SUCCESS, new Intent(JoinGroupStatusActivity.this, PicturePagerActivity.class));
                                JoinGroupStatusActivity.this.finish();
                            }
                        }

                        @Override
                        public void onFalseOnUiThread(RceErrorCode resultCode) {
                            // The superclass handles the failure first; this adds a message for
                            // the not-in-group code only.
                            super.onFalseOnUiThread(resultCode);
                            if (resultCode == RceErrorCode.GROUP_STAFF_NOT_IN_GROUP) {
                                Toast.makeText(JoinGroupStatusActivity.this, R.string.rce_current_staff_not_in_group, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
            @Override
            public void onFail(RceErrorCode errorCode) {

            }

        });
    }

    /**
     * Portrait lookup falls back in order: the server URL, then a portrait cached for this group
     * id, then a generated portrait that is cached and shown once ready.
     */
    private void updateGroupPortrait(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        String portraitUrl = groupInfo.getPortraitUrl();
        if (TextUtils.isEmpty(portraitUrl)) {
            if (!TextUtils.isEmpty(GroupPortraitCache.findPortrait(groupId))) {
                RceGlideManager.getInstance().loadPortrait(GroupPortraitCache.findPortrait(groupId), groupHeadView);
            } else {
                GroupTask.getInstance().generateAndRefreshGroupPortrait(groupInfo, new SimpleResultCallback<Uri>() {
                    @Override
                    public void onSuccessOnUiThread(Uri uri) {
                        GroupPortraitCache.cachePortrait(groupId, uri.toString());
                        String imageUrl = uri.toString();
                        RceGlideManager.getInstance().loadPortrait(imageUrl, groupHeadView);
                    }
                });
            }
        } else {
            RceGlideManager.getInstance().loadPortrait(portraitUrl, groupHeadView);
        }
    }

    private void checkJoinStatus() {
        GroupTask.getInstance().getGroupJoinStatus(groupId, new Callback<List<GroupJoinStatusInfo>>() {
            @Override
            public void onSuccess(final List<GroupJoinStatusInfo> groupJoinStatusInfos) {
                // Only the first status entry is read. Pending disables the button; approved
                // re-enables it so the user can join again.
                if (groupJoinStatusInfos.size() > 0) {
                    GroupJoinApprovalInfo.GroupJoinApprovalStatus status = groupJoinStatusInfos.get(0).getReceiverStatus();
                    if (status.equals(GroupJoinApprovalInfo.GroupJoinApprovalStatus.PENDING_APPROVAL)) {
                        changeButton(false);
                        return;
                    } else if (status.equals(GroupJoinApprovalInfo.GroupJoinApprovalStatus.APPROVED)) {
                        changeButton(true);
                        return;
                    }
                }
                // With no pending or approved entry, a code shared by the creator offers plain
                // joining even when approval is on, matching onClick, where such joins do not wait
                // for approval.
                if (sharerId.equals(mGroupInfo.getCreatorId())) {
                    TaskManager.getInstance().getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            statusButton.setText(R.string.rce_join_the_group);
                            statusButton.setEnabled(true);
                        }
                    });
                } else {
                    changeButton(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                // If the status cannot be read, the button stays usable.
                changeButton(true);
            }
        });
    }

    /**
     * All button changes run on the UI handler because callers include server callbacks; isVerify
     * is read when the runnable runs, not when it is posted.
     */
    private void changeButton(final boolean enable) {
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (enable) {
                    statusButton.setEnabled(true);
                    if (isVerify) {
                        statusButton.setText(R.string.rce_join_group_apply);
                    } else {
                        statusButton.setText(R.string.rce_join_the_group);
                    }
                } else {
                    statusButton.setEnabled(false);
                    statusButton.setText(R.string.rce_join_group_applied);
                }
            }
        });
    }

    /**
     * Serializes the join action as JSON with the passed id as operator and SCANNER as the type;
     * onClick passes the sharer id.
     */
    private String getJoinInfoString(String targetId) {
        JoinInfo info = new JoinInfo();
        info.setOperatorId(targetId);
        info.setType(JoinInfo.ActionType.SCANNER);
        return new Gson().toJson(info);
    }

}
