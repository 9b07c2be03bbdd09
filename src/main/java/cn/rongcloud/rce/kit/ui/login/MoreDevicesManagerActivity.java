/*
 * Manages another signed-in desktop or web client from the phone. It lets the user log that client
 * out, mute phone notifications and lock or unlock it. onCreate wires the views and sends two
 * async reads, for push status and lock status, whose callbacks set the switches. The switch
 * listeners then send each user change back. The tempBool flag is shared between the lock-status
 * callback and the lock listener. While the screen lives, it registers a static refresh listener
 * with RCEMultiClientActivity and a message router that closes it on an offline presence notice.
 * onDestroy removes the router.
 */
package cn.rongcloud.rce.kit.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.DevicesManagerTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.QRCodeTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.model.DevicesManagerStatusInfo;
import cn.rongcloud.widget.PromptDialog;
import cn.rongcloud.widget.SwitchButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class MoreDevicesManagerActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Platform ordinal taken from the "DevicesTypeInt" intent extra (0 when absent); it is later
     * passed to kickOff when the user logs the other client out.
     */
    private int typeInt;
    private TextView platformTextView;
    /**
     * Compared with the error code of the lock-status request; on a match both switches are reset
     * to unchecked.
     */
    private final int NOT_SET = 11000;
    private LinearLayout fileHelpItem;
    private LinearLayout configItem;
    private SwitchButton switchButtonStop;
    private SwitchButton switchButtonLock;
    // false while the lock switch is being set from the server state, so no lock request is sent
    private boolean tempBool = true;

    /**
     * Registered as RCEMultiClientActivity's static listener; when an unlock succeeds on that
     * screen, this unchecks the lock switch here so it shows the unlocked state.
     */
    RCEMultiClientActivity.RCEMultiClientRefreshListener listener = new RCEMultiClientActivity.RCEMultiClientRefreshListener() {
        @Override
        public void refresh() {
            switchButtonLock.setChecked(false);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_more_devices);

        platformTextView = findViewById(R.id.qr_quit_txt);
        TextView quitBt = findViewById(R.id.qr_quit_btn);
        configItem = findViewById(R.id.rce_devices_config);
        quitBt.setOnClickListener(this);


        // The notification and lock settings block is shown only when the push-config feature is
        // enabled.
        boolean config = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_PUSH);
        configItem.setVisibility(config?View.VISIBLE:View.GONE);

        // Every type other than Web is labelled as Mac; switchText gives both the same PC login
        // text.
        typeInt = this.getIntent().getIntExtra("DevicesTypeInt",0);
        if (typeInt == QRCodeManager.PlatformType.Web.ordinal()){
            switchText(QRCodeManager.PlatformType.Web.ordinal());
        }else{
            switchText(QRCodeManager.PlatformType.Mac.ordinal());
        }

        switchButtonStop = findViewById(R.id.switch_button_stop);
        switchButtonLock = findViewById(R.id.switch_button_lock);

        // The file-transfer shortcut appears only when a robot id is configured; otherwise the
        // item keeps its layout visibility.
        String fileRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
        if (!TextUtils.isEmpty(fileRobotId)) {
            fileHelpItem = findViewById(R.id.rce_file_help_item);
            fileHelpItem.setVisibility(View.VISIBLE);
            fileHelpItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String title = getString(R.string.rce_file_transfer);
                    // The robot id is read again at click time rather than reusing fileRobotId;
                    // the screen closes after opening the private conversation.
                    IMTask.IMKitApi.startConversation(MoreDevicesManagerActivity.this, Conversation.ConversationType.PRIVATE, FeatureConfigManager.getInstance().getFileTransferRobotId(), title);
                    finish();
                }
            });
        }


        // Checked means notifications are stopped, so push receive status is sent inverted:
        // checked true sends false. The request also goes to DevicesManagerTask, and the static
        // DevicesManagerTask.isNotification mirrors the switch.
        switchButtonStop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, final boolean isChecked) {
                DevicesManagerTask.getInstance().setNotificationStatus(isChecked,null);
                RongIMClient.getInstance().setPushReceiveStatus(isChecked ? false : true, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        RceLog.e("MoreDevicesManagerActivity", "setPushSetting onSuccess :" + isChecked);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        RceLog.e("MoreDevicesManagerActivity", "setPushSetting onError :" + errorCode.getValue());
                    }
                });
                DevicesManagerTask.isNotification = isChecked;
            }
        });

        // Checking sends a lock request only when tempBool is true; unchecking always sends an
        // unlock with no callback. If the lock fails, a toast is shown and the switch is
        // unchecked, which then sends that unlock.
        switchButtonLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                if(isChecked){
                    if(tempBool){
                        DevicesManagerTask.getInstance().setComputerLock(new BooleanResultCallback(){
                            @Override
                            public void onTrueOnUiThread() {
                            }

                            @Override
                            public void onFalseOnUiThread(RceErrorCode errorCode) {
                                super.onFalseOnUiThread(errorCode);
                                Toast.makeText(MoreDevicesManagerActivity.this, R.string.rce_set_failed, Toast.LENGTH_SHORT).show();
                                switchButtonLock.setChecked(false);
                            }
                        });
                    }
                    // Reset after each check, so only the check that came from the server state is
                    // skipped and later user checks send requests.
                    tempBool = true;
                }else{
                    DevicesManagerTask.getInstance().setComputerUnLock(null);
                }
            }
        });

        //获取推送设置状态
        RongIMClient.getInstance().getPushReceiveStatus(new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // The switch shows the inverse of the receive status, so receiving true leaves it
                // unchecked.
                switchButtonStop.setChecked(!aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On any error except "push config not open", receive status is forced on, with no
                // callback.
                if(!RongIMClient.ErrorCode.RC_PUSHSETTING_CONFIG_NOT_OPEN.equals(errorCode)){
                    RongIMClient.getInstance().setPushReceiveStatus(true,null);
                }
            }
        });
        //获取屏幕锁定状态
        DevicesManagerTask.getInstance().getDevicesManagerStatus(new SimpleResultCallback<DevicesManagerStatusInfo>() {
            @Override
            public void onSuccessOnUiThread(DevicesManagerStatusInfo statusInfo) {
                // Only a "multiclient" scope with entries is read, and each "pc_lock_screen" entry
                // drives the switch. Boolean.parseBoolean yields true only for "true" (any case),
                // so null or other values uncheck it. For "true", tempBool is cleared first so the
                // resulting check does not send a fresh lock request.
                if(statusInfo.getScope().equals("multiclient") && statusInfo.getData().size()>0 ){
                    int size = statusInfo.getData().size();
                    List<DevicesManagerStatusInfo.DataBean>list = statusInfo.getData();
                    for(int i = 0; i<size; i++){
                        if(list.get(i).getName().equals("pc_lock_screen")){
                            if(Boolean.parseBoolean(list.get(i).getValue())){
                                tempBool = false;
                            }
                            switchButtonLock.setChecked(Boolean.parseBoolean(list.get(i).getValue()));
                        }
                    }
                }
            }
            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                if(errorCode.getValue()==NOT_SET) {
                    switchButtonStop.setChecked(false);
                    switchButtonLock.setChecked(false);
                }
                RceLog.e("DevicesManager","errorCode :"+errorCode.getValue());
            }
        });

        // The listener is stored in a static field, so the most recently created instance of this
        // screen receives unlock refreshes.
        RCEMultiClientActivity.setRCEMultiClientRefreshListener(listener);


        // Kept in a field so onDestroy can unregister the same router instance from IMTask.
        devicesMessageRouter = new DevicesMessageRouter();
        IMTask.getInstance().addReceiveMessageRouter(devicesMessageRouter);

    }




    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle(getString(R.string.rce_qr_more_manager));
        actionBar.setOptionVisible(View.GONE);
    }

    /**
     * Only the quit button uses this listener. When connected, a confirmation dialog runs kickOff
     * for typeInt and finishes on success; a failure leaves the screen open. When not connected,
     * only a toast is shown.
     */
    @Override
    public void onClick(View v) {
        if(RongIM.getInstance().getCurrentConnectionStatus()== RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            final PromptDialog dialog = PromptDialog.newInstance(this,"",getString(R.string.rce_logout_prompt_to_pc));
            dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    QRCodeTask.getInstance().kickOff(typeInt, new BooleanResultCallback(){
                        @Override
                        public void onTrueOnUiThread() {
                            finish();
                        }

                        @Override
                        public void onFalseOnUiThread(RceErrorCode errorCode) {
                            super.onFalseOnUiThread(errorCode);
                        }
                    });
                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            dialog.show();
        }else {
            Toast.makeText(this,getString(R.string.rce_qr_network_unavailable)+","+getString(R.string.rce_qr_network_check),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listener = null;
        if(devicesMessageRouter != null){
            IMTask.getInstance().removeReceiveMessageRouter(devicesMessageRouter);
        }
    }





    /**
     * Closes this screen when a presence notification reports the current user's id as "offline"
     * under any title except "Login_Status_Mobile". It returns false for every message, whether or
     * not it matched.
     */
    class DevicesMessageRouter implements IMTask.ReceiveMessageRouter{
        @Override
        public boolean onReceived(final Message message, int left, boolean hasPackage, boolean offline) {
            MessageContent content = message.getContent();
            if (content instanceof PresenceNotificationMessage) {
                PresenceNotificationMessage presenceNotificationMessage = (PresenceNotificationMessage)content;
                if (!"Login_Status_Mobile".equals(presenceNotificationMessage.getTitle())
                        && CacheTask.getInstance().getUserId().equals(presenceNotificationMessage.getTargetId())
                        && "offline".equals(presenceNotificationMessage.getValue())) {
                    MoreDevicesManagerActivity.this.finish();
                }
            }
            return false;
        }

    }

    DevicesMessageRouter devicesMessageRouter;

    /**
     * Only types 0 and 1 set the text; any other value leaves the layout's default text.
     */
    private void switchText(int type){
        if(type == 0 || type == 1){
            platformTextView.setText(R.string.rce_qr_login_pc);
        }

    }

}
