/*
 * Lets the user send a friend invitation, with a short verification message, to the user whose id
 * arrives in the launching Intent. onCreate reads that id and an optional friend-request id,
 * pre-fills the message with the user's own name, and wires a clear button. The action bar's send
 * button checks the network, drops rapid repeat taps and calls doInviteFriend. On success, or when
 * the server reports the two are already friends, the screen returns RESULT_OK and closes. Any
 * other error shows a toast and leaves the screen open for another try.
 */
package cn.rongcloud.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.common.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.util.Utils;

import com.dorvarex.lib.config.platform.utils.MyToastUtil;

import org.greenrobot.eventbus.EventBus;

public class InviteFriendActivity extends BaseActivity {
    private static final String TAG = "InviteFriendActivity";
    private EditText edContent;
    private String userId;
    /**
     * This is set only when the screen is opened for an existing friend request; when present, a
     * successful invite also marks that request as INVITE.
     */
    private String requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_invite_firend);
        userId = getIntent().getStringExtra(Const.USER_ID);
        requestId = getIntent().getStringExtra(Const.REQUEST_ID);
        edContent = findViewById(R.id.rce_edit_content);

        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        // Fills the rce_i_am format string with the user's name, taken from the cached own staff
        // info.
        edContent.setText(String.format(getString(R.string.rce_i_am), staffInfo.getName()));
        // Moves the cursor to the end so typing appends to the default text.
        edContent.setSelection(edContent.length());

        ImageView ivClear = findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edContent.setText(null);
            }
        });
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        View view = actionBar.setActionBar(R.layout.rce_title_invite);
        TextView tvSend = view.findViewById(R.id.rce_right_title);
        ImageView ivBack = view.findViewById(R.id.rce_img_back);
        TextView tvTitle = view.findViewById(R.id.rce_tv_title);
        tvSend.setText(R.string.rce_send);
        tvTitle.setText(R.string.rce_verification_request);

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps are refused with a toast before the double-click check or the
                // request runs.
                if (!Utils.isNetWorkAvailable(InviteFriendActivity.this)) {
                    Toast.makeText(InviteFriendActivity.this, R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isFastDoubleClick())
                    return;
                doInviteFriend();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void doInviteFriend() {
        FriendTask.getInstance().inviteFriend(userId, edContent.getText().toString(), new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                MyToastUtil.show(R.string.rce_request_friend_success);
                // TextUtils.isEmpty treats a missing request id and an empty one alike as no
                // request. Only invites that answer a request update its status and post
                // FriendRequestUpdateEvent for listeners.
                if (!TextUtils.isEmpty(requestId)) {
                    FriendTask.getInstance().updateFriendRequestStatus(requestId, FriendStatus.INVITE);
                    EventBus.getDefault().post(new Event.FriendRequestUpdateEvent());
                }
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                // An existing friendship counts as success, but unlike the true branch it leaves
                // any friend request status unchanged.
                if (rceErrorCode.equals(RceErrorCode.FRIEND_ALREADY_CREATED)) {
                    MyToastUtil.show(R.string.rce_request_friend_success);
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    RceLog.d(TAG, "invite friend failed " + rceErrorCode);
                    MyToastUtil.show(R.string.rce_operation_failed);
                }
            }
        });
    }
}
