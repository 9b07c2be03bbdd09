/*
 * Lets a group administrator manage a group's settings: an owner-only switch, a join-verification
 * switch, and entries for mute, ownership transfer and dismissal. onCreate registers with
 * EventBus, reads the group id from the intent, then initViews wires the listeners and loads the
 * current switch states through GroupTask. Switch changes go straight to GroupTask. Ownership
 * transfer runs as a child activity under request code 92, and dismissal runs after a confirmation
 * dialog; both close this screen with result extras for the caller. A GroupInfoUpdateEvent
 * delivered on the main thread can also close the screen once the current user is no longer the
 * manager.
 */
package cn.rongcloud.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.group.search.activities.GroupTransferManagerActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupJoinApprovalInfo;
import cn.rongcloud.util.Utils;
import cn.rongcloud.widget.GeneralDialog;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.LoadingDialog;
import cn.rongcloud.widget.PromptDialog;

import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupManagementActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GroupManagementActivity";
    /**
     * Read from the Const.GROUP_ID extra in onCreate and used for every GroupTask call here; it is
     * also passed on to the mute and transfer screens.
     */
    private String groupId;

    private ListItemSwitchButton groupOwnerOnlySwitchButton;
    private ListItemSwitchButton groupValidationSwitch;

    private ListItemTextView livGroupMute;
    private ListItemTextView livGroupManageTransfer;
    private ListItemTextView livGroupDismiss;
    /**
     * Starts false and is set to true in the success callback of setOperationGroupOwnerOnly;
     * onActivityResult reads it to decide whether to send a result back to the caller.
     */
    private boolean ownerOnly;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_module_activity_group_management);
        // Registered before any view work; the matching unregister happens in onDestroy, or
        // earlier in onActivityResult when a transfer succeeds.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra(Const.GROUP_ID);
        initViews();
    }

    private void initViews() {
        groupOwnerOnlySwitchButton = findViewById(R.id.groupOwnerOnly);
        groupValidationSwitch = findViewById(R.id.groupJoinValidation);
        livGroupMute = findViewById(R.id.groupMute);
        livGroupManageTransfer = findViewById(R.id.groupManagerTransfer);
        livGroupDismiss = findViewById(R.id.groupDismiss);
        // Owner-only reacts to checked changes, while join verification uses a click listener and
        // reads the switch state at click time.
        groupOwnerOnlySwitchButton.setSwitchButtonChangedListener(groupOwnerOnlyChangedListener);
        livGroupMute.setOnClickListener(this);
        livGroupManageTransfer.setOnClickListener(this);
        livGroupDismiss.setOnClickListener(this);
        groupValidationSwitch.setSwitchButtonClickListener(groupValidationClickListener);
        // Runs after every listener is attached, so the switches show the group's stored settings
        // rather than layout defaults.
        setGroupJoinButtonStatus();
    }

    /**
     * Pushes the join-verify setting for the group. Only when VERIFY_OFF succeeds does it fetch
     * the pending approval list. If that list is null or empty, it clears the private conversation
     * with the approval robot id from FeatureConfigManager. If the list holds entries, that
     * conversation is left alone.
     */
    private void setGroupJoinVerifyStatus(String groupId, final GroupTask.GroupJoinVerify groupJoinVerify) {
        GroupTask.getInstance().updateGroupPermission(groupId, groupJoinVerify, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                if (groupJoinVerify == GroupTask.GroupJoinVerify.VERIFY_OFF) {
                    GroupTask.getInstance().getGroupJoinApprovalList(new SimpleResultCallback<List<GroupJoinApprovalInfo>>() {
                        @Override
                        public void onSuccessOnUiThread(List<GroupJoinApprovalInfo> groupJoinApprovalInfos) {
                            if (groupJoinApprovalInfos == null || groupJoinApprovalInfos.size() == 0) {
                                IMTask.IMKitApi.clearMessages(Conversation.ConversationType.PRIVATE, FeatureConfigManager.getInstance().getApprovalRobotId(), null);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                super.onFalseOnUiThread(errorCode);
            }
        });
    }

    /**
     * Issues two independent requests. getGroupInfo sets both switches, while
     * getGroupInfoFromServer refreshes only the owner-only switch. The code does not order the two
     * callbacks, so the owner-only switch ends with whichever result arrives last.
     */
    private void setGroupJoinButtonStatus() {
        GroupTask.getInstance().getGroupInfo(groupId, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo groupInfo) {
                if (GroupTask.getInstance().checkIfManagerOnlyEnabled(groupInfo)) {
                    groupOwnerOnlySwitchButton.setCheckedImmediately(true);
                } else {
                    groupOwnerOnlySwitchButton.setCheckedImmediately(false);
                }
                // Any join-verify value other than VERIFY_ON shows the validation switch
                // unchecked.
                if (groupInfo.getJoinVerify() == GroupTask.GroupJoinVerify.VERIFY_ON) {
                    groupValidationSwitch.setCheckedImmediately(true);
                } else {
                    groupValidationSwitch.setCheckedImmediately(false);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
            }
        });
        GroupTask.getInstance().getGroupInfoFromServer(groupId, null, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo groupInfo) {
                if (GroupTask.getInstance().checkIfManagerOnlyEnabled(groupInfo)) {
                    groupOwnerOnlySwitchButton.setCheckedImmediately(true);
                } else {
                    groupOwnerOnlySwitchButton.setCheckedImmediately(false);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(getResources().getString(R.string.rce_group_management));
    }



    /**
     * Sends the switch's new state to the server on every change. Failure is handled only by the
     * base callback, and nothing here resets the switch.
     */
    private CompoundButton.OnCheckedChangeListener groupOwnerOnlyChangedListener
            = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            GroupTask.getInstance().setOperationGroupOwnerOnly(groupId, isChecked, new BooleanResultCallback() {

                @Override
                public void onTrueOnUiThread() {
                    ownerOnly = true;
                }

                @Override
                public void onFalseOnUiThread(RceErrorCode errorCode) {
                    super.onFalseOnUiThread(errorCode);
                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 92 matches the request code used for GroupTransferManagerActivity in onClick. Other
        // codes, non-OK results and missing data fall through to super.
        if(resultCode== RESULT_OK&&requestCode==92){
            if(data!=null){
                boolean successTransfer = data.getBooleanExtra("group_owner_transfer_success",false);
                if(successTransfer){
                    // A result is set only when ownerOnly is true. For example, after a successful
                    // owner-only toggle and a successful transfer, the caller receives RESULT_OK
                    // with group_owner_transfer_success and group_owner_only both true. Otherwise
                    // the screen finishes without setResult, so the caller gets RESULT_CANCELED.
                    if (ownerOnly) {
                        Intent intent = new Intent();
                        intent.putExtra("group_owner_transfer_success", true);
                        intent.putExtra("group_owner_only", ownerOnly);
                        this.setResult(RESULT_OK, intent);
                    }
                    // Unregisters before finishing so that group update events raised by the
                    // transfer do not open the ownership prompt on a closing screen.
                    EventBus.getDefault().unregister(this);
                    finish();
                }
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.groupMute) {
            Intent intent = new Intent(this, GroupMuteActivity.class);
            intent.putExtra(Const.GROUP_ID, groupId);
            startActivity(intent);

        } else if (v.getId() == R.id.groupManagerTransfer) {
            Intent intent = new Intent(this, GroupTransferManagerActivity.class);
            intent.putExtra(Const.TARGET_ID, groupId);
            // Started for result so that onActivityResult can close this screen after a successful
            // transfer.
            startActivityForResult(intent, 92);

        } else if (v.getId() == R.id.groupDismiss) {
            // Dismissal needs confirmation; dismissGroup runs only from the dialog's positive
            // button.
            GeneralDialog dialog = new GeneralDialog(this,getString(R.string.rce_group_dismiss_confirm),getString(R.string.rce_dismiss_this_group_dialog));
            dialog.setPositiveClickListener(new GeneralDialog.OnPositiveClickListener() {
                @Override
                public void onPositiveClick() {
                    dismissGroup();
                }
            });
            dialog.show();
        }
    }

    /**
     * Checks the network first and returns with a toast if it is unavailable, before any loading
     * dialog is shown. On success, it sets RESULT_OK with group_dismiss_success and finishes. On
     * failure, it keeps the screen open and only shows a toast.
     */
    private void dismissGroup() {
        if(!Utils.isNetWorkAvailable(this)){
            Toast.makeText(this, R.string.rce_tips_net_work_error,Toast.LENGTH_SHORT).show();
            return;
        }
        final LoadingDialog loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
        GroupTask.getInstance().deleteGroup(groupId, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                // The loading dialog is dismissed on both paths so it never stays over the screen
                // after the request completes.
                if(loadingDialog!= null){
                    loadingDialog.dismiss();
                }
                Toast.makeText(GroupManagementActivity.this, getString(R.string.rce_group_dismiss_success), Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent();
                intent.putExtra("group_dismiss_success", true);
                GroupManagementActivity.this.setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                super.onFalseOnUiThread(errorCode);
                if(loadingDialog!= null){
                    loadingDialog.dismiss();
                }
                Toast.makeText(GroupManagementActivity.this, getString(R.string.rce_group_dismiss_fail), Toast.LENGTH_SHORT)
                        .show();
            }

        });

    }

    /**
     * Maps the switch's current checked state to a verify value: checked becomes VERIFY_ON and
     * unchecked becomes VERIFY_OFF, and that value is sent through setGroupJoinVerifyStatus.
     */
    View.OnClickListener groupValidationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            GroupTask.GroupJoinVerify groupJoinVerify;
            if (groupValidationSwitch.isChecked()) {
                groupJoinVerify = GroupTask.GroupJoinVerify.VERIFY_ON;
            } else {
                groupJoinVerify = GroupTask.GroupJoinVerify.VERIFY_OFF;
            }
            setGroupJoinVerifyStatus(groupId, groupJoinVerify);
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GroupInfoUpdateEvent evt) {
        GroupInfo group = evt.getGroupInfo();
        // Prompts only when this group's manager changed and the current user is no longer the group
        // manager, meaning ownership moved away from this user.
        if(evt.isGroupManagerChanged() && group.getId().equals(groupId) && !IMTask.IMKitApi.getCurrentUserId().equals(group.getManagerId())){
            final PromptDialog dialog = PromptDialog.newInstance(this, getString(R.string.rce_group_owner_transfer_success));
            dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    finish();
                }

                @Override
                public void onNegativeButtonClicked() {
                }

            });
            // Both calls stop the prompt from being dismissed by back or an outside touch, so the
            // user must press a button. The positive button finishes the screen, and the negative
            // button does nothing here.
            dialog.disableCancel();
            dialog.setCancelable(false);
            dialog.show();
        }

    }
}
