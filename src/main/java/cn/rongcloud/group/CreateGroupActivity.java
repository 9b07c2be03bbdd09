/*
 * Turns a staff selection into a chat. After picking, the current user is added to the list. If
 * exactly one other person was picked, a private chat with them opens. Larger picks go to a
 * group-info screen, and its result opens the new group conversation. Going over the pick limit
 * shows a tip that repeats at most every three seconds.
 */
package cn.rongcloud.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中员工后根据选择情况由被选择的员工创建群
 */
public class CreateGroupActivity extends ContactMultiPickActivity {
    /*最大邀请人数提示*/
    private Toast mToast;
    //防止频繁弹Toast
    private long time;
    /*群设置*/
    private final static int REQUEST_CODE_GROUP_INFO = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPickStaffOverMaxLimit(int toCheckCount) {
        // 3s 显示一次，防止频繁弹 Toast
        if (mToast == null) {
            // This 3000 fills the member limit into the tip text; the 3000 below is an interval in
            // milliseconds.
            String tip = String.format(getString(R.string.rce_group_member_maximum), 3000);
            mToast = Toast.makeText(this, tip, Toast.LENGTH_SHORT);
            mToast.show();
            time = System.currentTimeMillis();
        } else {
            // For example, a first overflow at 0 ms shows the tip, one at 2500 ms is ignored, and
            // one at 3100 ms shows it again and restarts the interval.
            if (System.currentTimeMillis() - time > 3000) {
                mToast.show();
                time = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onClickConfirmButton(List<String> checkedStaffIds) {
        ArrayList<String> selectIds = new ArrayList<>();
        selectIds.addAll(checkedStaffIds);

        //当前登录账号不包含在被选择列中，则将当前账号加入
        if (!selectIds.contains(IMTask.IMKitApi.getCurrentUserId())) {
            selectIds.add(IMTask.IMKitApi.getCurrentUserId());
        }

        createGroup(selectIds);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the group-info screen is handled here; every other result
        // goes to the picker's own handling.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GROUP_INFO:
                    // The new group's id and name are read from the returned extras under
                    // TARGET_ID and NAME.
                    String groupId = data.getStringExtra(Const.TARGET_ID);
                    String groupName = data.getStringExtra(Const.NAME);
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, groupId, groupName);
                    finish();
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);

                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 创建群组
     */
    private void createGroup(ArrayList<String> groupMembers) {
        // A list holding only the current user, or nothing, creates nothing and leaves the picker
        // open.
        if (groupMembers == null || groupMembers.size() <= 1) {
            return;
        }

        if (groupMembers.size() == 2) {
            String targetId;
            String mId = CacheTask.getInstance().getMyStaffInfo().getUserId();
            // The other member is whichever entry is not the cached own staff id.
            if (groupMembers.get(0).equals(mId)) {
                targetId = groupMembers.get(1);
            } else {
                targetId = groupMembers.get(0);
            }

            UserTask.getInstance().getStaffInfo(targetId, new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                    String title;
                    if (!TextUtils.isEmpty(staffInfo.getAlias())) {
                        title = staffInfo.getAlias();
                    } else {
                        title = staffInfo.getName();
                    }

                    IMTask.IMKitApi.startPrivateChat(CreateGroupActivity.this, staffInfo.getUserId(), title);

                    finish();
                }
            });
        } else {
            Intent intent = new Intent();
            // The group-info screen is started by an action string. The members, including the
            // current user, go under groupMembers.
            intent.setAction("cn.rongcloud.rce.kit.ui.group.SetGroupInfoActivity");
            intent.putStringArrayListExtra("groupMembers", groupMembers);
            startActivityForResult(intent, REQUEST_CODE_GROUP_INFO);
        }
    }
}
