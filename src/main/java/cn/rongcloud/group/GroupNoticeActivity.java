/*
 * Shows a group's announcement screen. The notice is drawn from the local database first, then
 * refreshed from the server, and the publisher's name and portrait fill in asynchronously. The
 * action-bar right text and the edit button switch between creating, editing and clearing the
 * notice. Their visibility comes from the group's mute state, the current user's mute status and
 * whether only the manager may set notices. Create and edit both open GroupNoticeEditActivity with
 * request code 91, and a successful result closes this screen.
 */
package cn.rongcloud.group;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupNoticeInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.util.Utils;
import cn.rongcloud.widget.GeneralDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GroupNoticeActivity extends BaseActivity {

    //公告为空时显示
    private LinearLayout linearEmpty;
    //公告内容载体
    private LinearLayout linearNoticeContainer;
    //重新编辑公告
    private Button btnReEdit;
    /**
     * Action-bar text on the right. setEmptyStatus and setNoticeStatus swap its label and click
     * action between create and clear. It is bound in onCreateActionBar, not initView, so it must
     * exist before either status method runs.
     */
    private TextView rightText;
    //发布者头像
    private ImageView ivAvatar;
    //发布者名字
    private TextView tvName;
    //发布时间
    private TextView tvPublishTime;
    //公告内容
    private TextView tvNoticeContent;
    /**
     * Group whose notice is shown, read from the Const.GROUP_ID extra and passed to every
     * GroupTask call and to the editor.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_group_notice);
        initView();
        // Read before either loader runs, since initGroupNotice and initMuteStatus both pass
        // groupId on to GroupTask.
        groupId = getIntent().getStringExtra(Const.GROUP_ID);
        initGroupNotice();
        initMuteStatus();
    }

    /**
     * Applies the mute rules once the group info arrives. For groups of type 0 it then applies the
     * manager-only rule, and applies it again with server data, so the final visibility follows
     * the freshest group info.
     */
    private void initMuteStatus() {
        GroupTask.GroupMemberMuteStatus groupMemberMuteStatus = GroupTask.getInstance().getGroupMemberFromDb(groupId, IMTask.IMKitApi.getCurrentUserId()).getMemberMuteStatus();
        GroupTask.getInstance().getGroupInfo(groupId, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo result) {
                GroupTask.GroupMuteStatus groupMuteStatus = result.getGroupMuteStatus();
                // This branch only hides; a visible result leaves the buttons as they already
                // were.
                if (!isNoticeButtonVisible(result)){
                    btnReEdit.setVisibility(View.GONE);
                    rightText.setVisibility(View.GONE);
                }
                // Only type 0 groups go through the manager-only check and the server refresh;
                // other types keep the outcome of the mute check alone.
                if (result.getType()==0){
                    setNoticeButtonVisibleIfManagerOnlyEnabled(result);
                    syncGroupInfoFromServer();
                }
            }
        });
    }

    /**
     * Fetches group info from the server and reapplies the manager-only rule, so the buttons
     * follow the server's setting rather than only the cached one.
     */
    private void syncGroupInfoFromServer() {
        GroupTask.getInstance().getGroupInfoFromServer(groupId, null, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo result) {

                setNoticeButtonVisibleIfManagerOnlyEnabled(result);
            }
        });
    }

    /**
     * Returns false in two cases: the group is muted and the current user is neither the manager
     * nor whitelisted, or the user is blacklisted whatever the group state. For example, a plain
     * member in a muted group gets false. The manager of a muted group gets true unless
     * blacklisted.
     */
    private boolean isNoticeButtonVisible(GroupInfo groupInfo){
        boolean isVisible = true;
        GroupTask.GroupMemberMuteStatus groupMemberMuteStatus = GroupTask.getInstance().getGroupMemberFromDb(groupId, IMTask.IMKitApi.getCurrentUserId()).getMemberMuteStatus();
        //群组禁言，且当前用户不是群主且不是白名单成员时，群公告按钮和"发送公告"按钮不可见
        if (groupInfo.getGroupMuteStatus()==GroupTask.GroupMuteStatus.MUTE_ON
                && !groupInfo.getManagerId().equals(IMTask.IMKitApi.getCurrentUserId())
                && !groupMemberMuteStatus.equals(GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST)){
            isVisible =  false;
        }
        //当前用户在禁言黑名单中时，群公告按钮和"发送公告"按钮不可见
        if (groupMemberMuteStatus.equals(GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST)){
            isVisible =  false;
        }
        return isVisible;
    }
    /**
     * 当前用户是群主时，右上角按钮和「编辑」按钮可见；
     * 当前用户不是群主且开启了仅群主可设置群公告时，两个按钮隐藏；
     * 否则按禁言状态决定是否显示。
     */
    private void setNoticeButtonVisibleIfManagerOnlyEnabled(GroupInfo groupInfo) {

        // This manager check uses CacheTask's user id, while isNoticeButtonVisible compares
        // against IMTask's current user id.
        if (!groupInfo.getManagerId().equals(CacheTask.getInstance().getUserId())) {
            if (GroupTask.getInstance().checkIfManagerOnlyEnabled(groupInfo)) {
                rightText.setVisibility(View.GONE);
                btnReEdit.setVisibility(View.GONE);
            } else {
                // When the mute check fails nothing is set here, so the buttons keep the
                // visibility they already had, such as GONE from initMuteStatus.
                if (isNoticeButtonVisible(groupInfo)){
                rightText.setVisibility(View.VISIBLE);
                btnReEdit.setVisibility(View.VISIBLE);
                }
            }
        }else{
            // The manager sees both buttons even in a muted group, because the mute check is
            // skipped on this branch.
            rightText.setVisibility(View.VISIBLE);
            btnReEdit.setVisibility(View.VISIBLE);
        }
    }

    private void initGroupNotice() {
        // The cached notice is drawn first so the screen is not blank while the server request
        // runs.
        GroupNoticeInfo groupNotice = GroupTask.getInstance().getGroupNoticeFromDb(groupId);
        if (groupNotice == null) {
            setEmptyStatus();
        } else {
            setNoticeStatus(groupNotice);
        }
        // Runs after either branch, so the server can still replace a cached notice or switch to
        // the empty view.
        updateNoticeFromServer();
    }

    private void updateNoticeFromServer() {
        GroupTask.getInstance().getGroupNotice(groupId, new SimpleResultCallback<GroupNoticeInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupNoticeInfo result) {
                setNoticeStatus(result);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                // Only a missing-notice error switches to the empty view; other failures keep
                // whatever the cache showed.
                if (RceErrorCode.GROUP_NOTICE_NOT_FOUND.equals(errorCode)) {
                    setEmptyStatus();
                }
            }
        });
    }

    private void setEmptyStatus() {
        linearEmpty.setVisibility(View.VISIBLE);
        linearNoticeContainer.setVisibility(View.GONE);
        // setOnClickListener replaces the clear listener set by setNoticeStatus, so the one view
        // serves both actions.
        rightText.setText(getString(R.string.rce_group_notice_create));
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupNoticeActivity.this, GroupNoticeEditActivity.class);
                intent.putExtra(Const.GROUP_ID, groupId);
                // 91 is the request code onActivityResult checks before closing this screen after
                // a successful publish.
                startActivityForResult(intent, 91);
            }
        });
    }

    /**
     * Fills the notice container and rebinds both buttons. It can run twice, once for the cached
     * notice and once for the server's, and each call replaces the earlier listeners.
     */
    private void setNoticeStatus(GroupNoticeInfo groupNotice) {
        linearEmpty.setVisibility(View.GONE);
        linearNoticeContainer.setVisibility(View.VISIBLE);
        String creatorId = groupNotice.getCreatorId();
        // Name and portrait arrive asynchronously, so the time and content below appear before
        // them.
        UserTask.getInstance().getStaffInfo(creatorId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo result) {
                tvName.setText(GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(groupId, result.getUserId(), result.getName()));
                // An empty portrait URL falls back to loading by user id with the default portrait
                // drawable.
                if (!TextUtils.isEmpty(result.getPortraitUrl())) {
                    RceGlideManager.getInstance().loadPortrait(Uri.parse(result.getPortraitUrl()), ivAvatar);
                } else {
                    RceGlideManager.getInstance().loadPortrait(result.getUserId(), ivAvatar, R.drawable.rc_default_portrait);
                }
            }
        });
        // createTime is treated as epoch milliseconds and formatted as year/month/day hour:minute
        // in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        tvPublishTime.setText(sdf.format(new Date(groupNotice.getCreateTime())));
        tvNoticeContent.setText(groupNotice.getContent());

        btnReEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupNoticeActivity.this, GroupNoticeEditActivity.class);
                intent.putExtra(Const.GROUP_ID, groupId);
                // The editor is prefilled from the text view, which holds the content last set by
                // this method.
                intent.putExtra(Const.GROUP_NOTICE, tvNoticeContent.getText().toString());
                startActivityForResult(intent, 91);
            }
        });
        rightText.setText(getString(R.string.rce_group_notice_clear));
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing needs confirmation; only the positive button reaches clearNotice.
                GeneralDialog generalDialog = new GeneralDialog(GroupNoticeActivity.this, getString(R.string.rce_group_confirm_clear_notice));
                generalDialog.setPositiveClickListener(new GeneralDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClick() {
                        clearNotice();
                    }
                });
                generalDialog.show();
            }
        });
    }

    /**
     * Checks connectivity before contacting the server; when offline it shows a network-error
     * toast and stops.
     */
    private void clearNotice() {
        if (!Utils.isNetWorkAvailable(GroupNoticeActivity.this)) {
            Toast.makeText(GroupNoticeActivity.this, R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
            return;
        }
        GroupTask.getInstance().clearGroupNotice(groupId, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                Toast.makeText(GroupNoticeActivity.this, getString(R.string.rce_group_notice_clear_success), Toast.LENGTH_SHORT).show();
                // After a successful clear the screen returns to the empty state without another
                // server fetch.
                setEmptyStatus();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                super.onFalseOnUiThread(errorCode);
                // A manager-only refusal gets its own message; any other error gets the generic
                // clear-failure toast.
                if (RceErrorCode.GROUP_OPERATION_MANAGER_ONLY.equals(errorCode)){
                    Toast.makeText(GroupNoticeActivity.this, getString(R.string.rce_group_manager_only_operate_notice), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(GroupNoticeActivity.this, getString(R.string.rce_group_notice_clear_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        linearEmpty = findViewById(R.id.linear_group_notice_empty);
        linearNoticeContainer = findViewById(R.id.rce_group_notice_container);
        btnReEdit = findViewById(R.id.btn_group_notice_reedit);


        ivAvatar = findViewById(R.id.rce_group_notice_portrait);
        tvName = findViewById(R.id.rce_group_notice_name);
        tvPublishTime = findViewById(R.id.rce_group_notice_time);
        tvNoticeContent = findViewById(R.id.rce_group_notice_content);
        // Lets long notice text scroll inside the text view.
        tvNoticeContent.setMovementMethod(new ScrollingMovementMethod());

    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View v = actionBar.setActionBar(R.layout.rce_actionbar_group);
        //标题
        TextView tvTitle = v.findViewById(R.id.tv_nav_group_title);
        tvTitle.setText(getString(R.string.rce_group_notice));
        //返回
        v.findViewById(R.id.imgbtn_nav_group_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Starts with the create label and keeps it until a notice is shown.
        rightText = v.findViewById(R.id.tv_right_text);
        rightText.setText(getString(R.string.rce_group_notice_create));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the editor closes this screen. A cancel or a manager-only
        // refusal returns here showing the old content.
        if (91 == requestCode && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
