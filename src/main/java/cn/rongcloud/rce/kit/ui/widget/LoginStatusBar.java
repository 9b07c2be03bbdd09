/*
 * Shows a clickable bar, with a divider, while the current user is signed in on a PC or Web
 * client, and opens MoreDevicesManagerActivity when it is tapped. The host feeds it three inputs:
 * connection status changes, full login-status lists (passed directly or through a
 * LoginStatusEvent) and single presence notifications. Each input either hides the bar or shows
 * it. Showing the bar also sets the shared static DevicesManagerTask.webIsOnline flag. It also
 * makes sure the file transfer robot's private conversation holds at least one message, inserting
 * a local description notice if the conversation is missing or empty.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.ui.login.MoreDevicesManagerActivity;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.DevicesManagerTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.LoginInfo;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.List;

public class LoginStatusBar extends FrameLayout {
    private View loginStatusBar;
    private View divider;
    private static String TAG = LoginStatusBar.class.getSimpleName();
    /**
     * Ordinal of QRCodeManager.PlatformType for the signed-in desktop client: Web for any non-PC
     * title, Mac for PC. Only presence notifications set it, so it stays 0 until one arrives, and
     * the click handler sends it as "DevicesTypeInt".
     */
    private int typeInt;

    public LoginStatusBar(Context context) {
        super(context);
        initView();
    }

    public LoginStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent, so the XML root's layout params are dropped;
        // the addView call below supplies full width and wrapped height instead.
        View view = inflate(getContext(), R.layout.rce_layout_status_login, null);
        loginStatusBar = view.findViewById(R.id.rc_status_login_bar);
        divider = view.findViewById(R.id.rc_status_login_bar_divider);
        loginStatusBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MoreDevicesManagerActivity.class);
                intent.putExtra("DevicesTypeInt", typeInt);
                getContext().startActivity(intent);
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Any status other than CONNECTED hides the bar. On CONNECTED, the cached statuses from
     * AuthTask are replayed through initLoginState.
     */
    public void onConnectStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            initLoginState(AuthTask.getInstance().getLoginStatuses());
        } else {
            loginStatusBar.setVisibility(GONE);
            divider.setVisibility(GONE);
        }
    }

    /**
     * Hides everything first, then scans the list for the first PC or Web entry whose value is not
     * "offline". That entry shows the bar and ends the scan, and each entry before it resets
     * webIsOnline to false. A null or empty list leaves the bar hidden and does not touch
     * webIsOnline. Example: [Mobile online, PC offline, Web online] sets the flag to false twice,
     * then to true at the Web entry.
     */
    public void initLoginState(List<LoginInfo.LoginStatusEntity> loginStatuses) {
        loginStatusBar.setVisibility(GONE);
        divider.setVisibility(GONE);
        if (loginStatuses == null) {
            return;
        }
        for (LoginInfo.LoginStatusEntity statusEntity : loginStatuses) {
            boolean online = false;
            // Only PC and Web titles can count as online; mobile and any other title fall through
            // as offline.
            if (statusEntity.getTitle().equals("Login_Status_PC") || statusEntity.getTitle().equals("Login_Status_Web")) {
                if ("offline".equals(statusEntity.getValue())) {
                    online = false;
                } else {
                    // 3.PC or Web
                    online = true;
                }
            }
            if (online) {
                loginStatusBar.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
                DevicesManagerTask.webIsOnline = true;
                CacheTask.getInstance().cacheFileAssistant();

                // The lookup is asynchronous. Its callbacks run later and only insert a message;
                // they do not change visibility.
                RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, FeatureConfigManager.getInstance().getFileTransferRobotId(), new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        // A missing conversation, or one with no latest message, gets a local
                        // incoming notice from the robot to itself, so the conversation has
                        // content to show.
                        if (conversation == null || conversation.getLatestMessage() == null) {
                            InformationNotificationMessage infoMessage =
                                    new InformationNotificationMessage(getResources().getString(R.string.rce_file_transfer_description));
                            Message.ReceivedStatus status = new Message.ReceivedStatus(0);
                            String fileRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                            IMTask.IMKitApi.insertIncomingMessage(Conversation.ConversationType.PRIVATE, fileRobotId, fileRobotId, status, infoMessage, null);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        RLog.e(TAG, "check fileRobot conversation is exists error:" + e);
                        // On a failed lookup the notice is inserted without knowing whether the
                        // conversation already has messages. Exceptions from building or inserting
                        // the notice are only printed.
                        try {
                            InformationNotificationMessage infoMessage =
                                    new InformationNotificationMessage(getResources().getString(R.string.rce_file_transfer_description));
                            Message.ReceivedStatus status = new Message.ReceivedStatus(0);
                            String fileRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                            IMTask.IMKitApi.insertIncomingMessage(Conversation.ConversationType.PRIVATE, fileRobotId, fileRobotId, status, infoMessage, null);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
                // Stops at the first online entry, so later entries cannot reset webIsOnline.
                return;
            } else {
                DevicesManagerTask.webIsOnline = false;
            }
        }
    }

    public void onReceiveLoginStatusEvent(Event.LoginStatusEvent event) {
        RceLog.i(TAG, event.toString());
        initLoginState(event.getEntityList());
    }

    /**
     * Handles one presence change for one platform, unlike initLoginState, which evaluates a full
     * list. Unlike that path, it does not call cacheFileAssistant, and an offline value hides the
     * bar without clearing webIsOnline.
     */
    public void onReceivePresenceNotificationEvent(final PresenceNotificationMessage presenceNotificationMessage) {
        // 标题 1.移动端
        if ("Login_Status_Mobile".equals(presenceNotificationMessage.getTitle())) {
            return;
        }
        // 过滤自己之外的事件
        if (!CacheTask.getInstance().getUserId().equals(presenceNotificationMessage.getTargetId())) {
            return;
        }
        // typeInt is updated before the offline check, so it reflects the latest non-mobile event
        // even when that event hides the bar.
        if (!"Login_Status_PC".equals(presenceNotificationMessage.getTitle())) { // Web
            typeInt = QRCodeManager.PlatformType.Web.ordinal();
        } else { // PC(Mac、Windows)
            typeInt = QRCodeManager.PlatformType.Mac.ordinal();
        }
        if ("offline".equals(presenceNotificationMessage.getValue())) { // 2.离线
            loginStatusBar.setVisibility(GONE);
            divider.setVisibility(GONE);
        } else { // 3.PC or Web
            loginStatusBar.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            DevicesManagerTask.webIsOnline = true;
            // Runs the same robot-conversation check as initLoginState.
            RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, FeatureConfigManager.getInstance().getFileTransferRobotId(), new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation == null || conversation.getLatestMessage() == null) {
                        InformationNotificationMessage infoMessage =
                                new InformationNotificationMessage(getResources().getString(R.string.rce_file_transfer_description));
                        Message.ReceivedStatus status = new Message.ReceivedStatus(0);
                        String fileRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                        IMTask.IMKitApi.insertIncomingMessage(Conversation.ConversationType.PRIVATE, fileRobotId, fileRobotId, status, infoMessage, null);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    RLog.e(TAG, "check fileRobot conversation is exists error:" + e);
                    try {
                        InformationNotificationMessage infoMessage =
                                new InformationNotificationMessage(getResources().getString(R.string.rce_file_transfer_description));
                        Message.ReceivedStatus status = new Message.ReceivedStatus(0);
                        String fileRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                        IMTask.IMKitApi.insertIncomingMessage(Conversation.ConversationType.PRIVATE, fileRobotId, fileRobotId, status, infoMessage, null);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }
    }

}
