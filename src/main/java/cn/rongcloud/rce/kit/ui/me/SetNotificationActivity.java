/*
 * Notification settings screen with a receive-notifications switch, a show-message-content switch
 * and a quiet-hours row. Both switches are loaded asynchronously. The content switch reads and
 * writes the push content status through RongIMClient and mirrors successful values into
 * PushCacheHelper. The receive switch turns notifications off by setting an all-day quiet period
 * through RongIM, turns them on by removing that period, and records the result with SettingTask.
 * The quiet-hours row is enabled only while notifications are received.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.SettingTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.push.common.PushCacheHelper;

public class SetNotificationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private ListItemSwitchButton lisBtnNotificationDetail;
    private ListItemTextView livNotificationQuiteHours;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_set_notification);

        ListItemSwitchButton lisBtnNotification = findViewById(R.id.lisBtn_notification_receive);
        lisBtnNotificationDetail = findViewById(R.id.lisBtn_notification_detail);
        livNotificationQuiteHours = findViewById(R.id.liv_notification_quite_hours);
        // The content switch is wired and loaded independently of the receive switch below.
        initPushContentStatus();

        SettingTask.getInstance().getNeedNotify(new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean response) {
                // The state is applied before the change listener is attached, so loading the
                // saved value does not run onCheckedChanged and rewrite quiet hours.
                lisBtnNotification.setCheckedImmediately(response);
                if (!response) {
                    // When notifications are off, the quiet-hours row is disabled, although its
                    // click listener is still attached.
                    livNotificationQuiteHours.setEnabled(false);
                }
                lisBtnNotification.setSwitchButtonChangedListener(SetNotificationActivity.this);
                livNotificationQuiteHours.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SetNotificationActivity.this, SetNotificationQuiteHoursActivity.class));
                    }
                });

            }
        });
    }

    /**
     * 设置是否显示消息推送内容
     */
    private void initPushContentStatus() {
        lisBtnNotificationDetail.setSwitchButtonChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showPushContent(b);
            }
        });
        // On success, the server value sets the switch and is copied into PushCacheHelper; on
        // error nothing changes and the switch keeps its current state.
        RongIMClient.getInstance().getPushContentShowStatus(new RongIMClient.ResultCallback<Boolean>() {    //true 显示通知详情，false 不显示通知详情
            @Override
            public void onSuccess(Boolean aBoolean) {
                lisBtnNotificationDetail.setCheckedImmediately(aBoolean);
                PushCacheHelper.getInstance().setPushContentShowStatus(SetNotificationActivity.this, aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Sends the chosen state to RongIMClient. PushCacheHelper is updated only on success, so the
     * local copy follows the accepted value; a failure shows a toast and leaves the switch as
     * toggled.
     */
    private void showPushContent(final boolean isShow) {
        if (isShow) {
            RongIMClient.getInstance().setPushContentShowStatus(true, new RongIMClient.OperationCallback() {    //显示通知详情
                @Override
                public void onSuccess() {
                    PushCacheHelper.getInstance().setPushContentShowStatus(SetNotificationActivity.this, isShow);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Toast.makeText(SetNotificationActivity.this, getString(R.string.rce_setting_notification_content_error), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            RongIMClient.getInstance().setPushContentShowStatus(false, new RongIMClient.OperationCallback() { //不显示通知详情
                @Override
                public void onSuccess() {
                    PushCacheHelper.getInstance().setPushContentShowStatus(SetNotificationActivity.this, isShow);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Toast.makeText(SetNotificationActivity.this, getString(R.string.rce_setting_notification_content_error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Receive switch handler. When on, it enables the quiet-hours row, removes quiet hours, and
     * then clears the stored setting with a null start and a zero span. When off, it disables the
     * row and sets quiet hours from the default start time for a span of 1439 minutes (24 × 60 −
     * 1), storing the same values. The stored settings change only after the SDK call succeeds,
     * and failures are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            livNotificationQuiteHours.setEnabled(true);
            RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    SettingTask.getInstance().updateNotificationQuiteHours(null, 0);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        } else {
            livNotificationQuiteHours.setEnabled(false);
            RongIM.getInstance().setNotificationQuietHours(getString(R.string.rce_notification_default_time), 1439, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    SettingTask.getInstance().updateNotificationQuiteHours(getString(R.string.rce_notification_default_time), 1439);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        // Custom action bar whose back button finishes the activity and whose title is the
        // notification settings string.
        View v = actionBar.setActionBar(R.layout.rce_actionbar_option_text);
        ((ImageButton) v.findViewById(R.id.imgbtn_custom_nav_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView) v.findViewById(R.id.tv_custom_nav_title)).setText(R.string.rce_setting_notification);
    }

}
