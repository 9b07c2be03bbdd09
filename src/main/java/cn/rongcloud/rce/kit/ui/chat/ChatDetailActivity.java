/*
 * Shows a settings screen for one conversation. It reads the conversation type and target id from
 * the launching intent and loads the pinned and do-not-disturb switches from one of two sources,
 * chosen by a feature flag. If the flag is on, changes go to the server task layer first and are
 * copied into the IM SDK only after the server confirms them; if it is off, they go straight to
 * the IM SDK. The IM SDK writes wait for a DownTimer countdown and restart when a setting sync
 * fails. Click handlers clear history or open the file, picture, complaint and report screens,
 * passing the same two values.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.ui.activity.GkComplainActivity;
import cn.rongcloud.rce.kit.agk.ui.activity.GkReportActivity;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.file.FileListActivity;
import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPreviewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.downtime.DownTimer;
import cn.rongcloud.rce.kit.ui.util.downtime.DownTimerListener;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.ConversationTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.ConversationInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.PromptDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class ChatDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Decoded from an int extra in onCreate and passed unchanged to every SDK call and child
     * screen.
     */
    public Conversation.ConversationType conversationType;
    /**
     * Null if the intent has no TARGET_ID extra; nothing here checks for that before the SDK
     * calls.
     */
    public String targetId;

    /**
     * Set in initCommonView and read by both switch listeners, so the listeners send changes to
     * the same source the switches were loaded from.
     */
    private boolean syncConversationStatusFromRce;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra falls back to 0, which setValue maps to whatever type the SDK assigns to
        // that value.
        conversationType = Conversation.ConversationType.setValue(
                intent.getIntExtra(Const.CONVERSATION_TYPE, 0));
        targetId = intent.getStringExtra(Const.TARGET_ID);
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(getResources().getString(R.string.rce_chat_title));
    }

    /**
     * Run this only after the layout with these view ids is in place, since every findViewById
     * result below is used without a null check. The five clickable items all route to onClick in
     * this class.
     */
    public void initCommonView() {
        final ListItemSwitchButton topItem =
                (ListItemSwitchButton) findViewById(R.id.setChatTop);
        final ListItemSwitchButton notifyItem =
                (ListItemSwitchButton) findViewById(R.id.setChatNotifyState);
        findViewById(R.id.clearChatMessage).setOnClickListener(this);
        findViewById(R.id.complain).setOnClickListener(this);
        findViewById(R.id.report).setOnClickListener(this);
        findViewById(R.id.itv_msg_file).setOnClickListener(this);
        findViewById(R.id.itv_msg_images).setOnClickListener(this);
        syncConversationStatusFromRce = FeatureConfigManager.getInstance().getConversationSetting()
                .isConversationStatus();
        // With the flag on, the server task layer is treated as the source of truth and its values
        // are pushed down into the IM SDK. With it off, the IM SDK's stored conversation alone
        // sets the switches.
        if (syncConversationStatusFromRce) {
            ConversationTask.getInstance()
                    .getConversationInfo(conversationType, targetId,
                            new SimpleResultCallback<ConversationInfo>() {
                                @Override
                                public void onSuccessOnUiThread(ConversationInfo data) {
                                    if (data != null) {
                                        // Switches are only turned on here, never off, so a switch
                                        // already checked stays checked when the server reports
                                        // false.
                                        if (data.isTop()) {
                                            topItem.setCheckedImmediately(true);
                                        }
                                        // Copies the server value into the IM SDK even when it is
                                        // false, keeping the local conversation in step with the
                                        // server.
                                        setItemTopStatus(conversationType, targetId,
                                                data.isTop());
                                        if (data.isMute()) {
                                            notifyItem.setCheckedImmediately(true);
                                        }
                                        // Maps the server's mute boolean onto the SDK's two-value
                                        // enum, for example mute true gives DO_NOT_DISTURB.
                                        setItemNotification(conversationType, targetId,
                                                data.isMute() ? Conversation
                                                        .ConversationNotificationStatus
                                                        .DO_NOT_DISTURB : Conversation
                                                        .ConversationNotificationStatus.NOTIFY);
                                    }
                                }

                                @Override
                                public void onFailOnUiThread(RceErrorCode msg) {
                                    // On failure the listeners are attached again, so the switches
                                    // still respond even though they show no loaded state.
                                    initSetChatToTop(topItem);
                                    initChatNotifyState(notifyItem);
                                    super.onFailOnUiThread(msg);
                                }


                            });
        } else {
            IMTask.IMKitApi.getConversation(conversationType, targetId,
                    new RongIMClient.ResultCallback<Conversation>() {
                        @Override
                        public void onSuccess(Conversation conversation) {
                            // A null conversation means the SDK has no stored conversation for
                            // this id. The switches keep their default state and only a log line
                            // records it.
                            if (conversation == null) {
                                RceLog.d("getConversationStatusSuccess,targetId：" + targetId,
                                        "value: conversation is null");
                                return;
                            }
                            Conversation.ConversationNotificationStatus notificationStatus =
                                    conversation
                                            .getNotificationStatus();
                            boolean isTop = conversation.isTop();
                            RceLog.d("getConversationStatusSuccess,targetId：" + targetId,
                                    "isTop,value:" + isTop);
                            RceLog.d("getConversationStatusSuccess,targetId：" + targetId,
                                    "notificationStatus,value:" + notificationStatus);

                            // The notify switch is checked only for DO_NOT_DISTURB, and every
                            // other status leaves it unchecked.
                            notifyItem.setCheckedImmediately(notificationStatus ==
                                    Conversation
                                            .ConversationNotificationStatus.DO_NOT_DISTURB);
                            topItem.setCheckedImmediately(isTop);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            RceLog.d("getConversationStatusError,targetId：" + targetId,
                                    "failed,value:" + e);
                        }
                    });
        }

        // Listeners are attached right away, before either async load has returned, so the user
        // can toggle the switches while the load is still running.
        initSetChatToTop(topItem);
        initChatNotifyState(notifyItem);
    }


    /**
     * With the flag on, the IM SDK is updated only after the server's boolean callback reports
     * true. A false or failed server call leaves the SDK pin state unchanged, while the switch
     * still shows the user's choice.
     */
    private void initSetChatToTop(final ListItemSwitchButton itemSwitchButton) {
        //设置置顶
        itemSwitchButton.setSwitchButtonChangedListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                if (syncConversationStatusFromRce) {
                    ConversationTask.getInstance()
                            .setConversationTop(conversationType, targetId,
                                    isChecked,
                                    new BooleanResultCallback() {
                                        @Override
                                        public void onTrueOnUiThread() {
                                            // isChecked is captured as final, so the deferred
                                            // callback uses the value from the moment of the
                                            // toggle and not the switch's current state.
                                            setItemTopStatus(conversationType, targetId,
                                                    isChecked);
                                        }
                                    });
                } else {
                    setItemTopStatus(conversationType, targetId,
                            isChecked);
                }
            }
        });
    }


    /**
     * Passes false as the fourth argument and a null callback, so nothing observes the result.
     */
    private void setConversationToTop(boolean isChecked) {
        RongIMClient.getInstance().setConversationToTop(conversationType, targetId,
                isChecked, false, null);
    }

    /**
     * Same two-path flow as the pin switch: checked means DO_NOT_DISTURB and unchecked means
     * NOTIFY. The SDK write runs directly, or only after the server reports success.
     */
    private void initChatNotifyState(final ListItemSwitchButton itemSwitchButton) {
        itemSwitchButton.setSwitchButtonChangedListener(new CompoundButton
                .OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                if (syncConversationStatusFromRce) {
                    ConversationTask.getInstance()
                            .setConversationMuteStatus(conversationType, targetId,
                                    isChecked, new BooleanResultCallback() {
                                        @Override
                                        public void onTrueOnUiThread() {
                                            setItemNotification(conversationType, targetId,
                                                    isChecked ? Conversation
                                                            .ConversationNotificationStatus
                                                            .DO_NOT_DISTURB : Conversation
                                                            .ConversationNotificationStatus
                                                            .NOTIFY);
                                        }
                                    });
                } else {
                    setItemNotification(conversationType, targetId,
                            isChecked ? Conversation.ConversationNotificationStatus
                                    .DO_NOT_DISTURB : Conversation
                                    .ConversationNotificationStatus.NOTIFY);
                }
            }
        });
    }

    public static long lastMills;

    /**
     * Writes the pin state to the IM SDK after a DownTimer countdown, not at once. The parameters
     * are final because the anonymous listener and the retry inside it capture them.
     */
    private void setItemTopStatus(final Conversation.ConversationType conversationType,
                                  final String targetId,
                                  final boolean isCheck) {
        DownTimer downTimer = new DownTimer();
        downTimer.setListener(new DownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                RceLog.d("setConversationToTop,targetId:" + targetId, " value: start");
                // This call has no fourth argument, unlike setConversationToTop above, and it logs
                // the outcome through its callback.
                RongIMClient.getInstance().setConversationToTop(conversationType, targetId,
                        isCheck, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                RceLog.d("setConversationToTopSuccess,targetId:" + targetId,
                                        " value:" + aBoolean);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                RceLog.d("setConversationToTopFailed,targetId:" + targetId,
                                        " value:" + errorCode);
                                // Only RC_SETTING_SYNC_FAILED causes a retry. The method calls
                                // itself, which starts a fresh countdown with the same values.
                                // Nothing limits how many times this repeats, and any other error
                                // is only logged.
                                if (errorCode == RongIMClient.ErrorCode.RC_SETTING_SYNC_FAILED) {
                                    setItemTopStatus(conversationType, targetId, isCheck);
                                }
                            }
                        });
            }
        });
        // Starts the countdown; the SDK write happens only in onFinish, so onTick does nothing.
        downTimer.startDown(200, 200);
    }

    public static long lastDateMills;

    /**
     * Mirrors setItemTopStatus for the notification status: a deferred SDK write with the same
     * retry rule. It also tells the rest of the app when the write succeeds.
     */
    private void setItemNotification(final Conversation.ConversationType conversationType,
                                     final String targetId,
                                     final Conversation.ConversationNotificationStatus
                                             notificationStatus) {
        DownTimer downTimer = new DownTimer();
        downTimer.setListener(new DownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                RceLog.d("setConversationNotificationStatus,targetId:" + targetId, " value: start");
                // Goes through the RongIM kit instance, not RongIMClient as the pin path does.
                RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId,
                        notificationStatus, new RongIMClient
                                .ResultCallback<Conversation.ConversationNotificationStatus>() {

                            @Override
                            public void onSuccess(Conversation
                                                          .ConversationNotificationStatus
                                                          conversationNotificationStatus) {
                                // Posts on the default EventBus so that subscribers, such as a
                                // conversation list, can refresh their mute indicators. The pin
                                // path posts no such event.
                                EventBus
                                        .getDefault().post(new Event
                                        .OnUpdateConversationListEvent());
                                RceLog.d("setConversationNotificationStatusSuccess,targetId:" +
                                        targetId, " value:" + conversationNotificationStatus
                                        .name());
                            }

                            @Override
                            public void onError(RongIMClient
                                                        .ErrorCode errorCode) {
                                RceLog.d("setConversationNotificationStatusFailed,targetId:" +
                                        targetId, " value:" + errorCode);
                                // A sync failure restarts the whole deferred write through a new
                                // DownTimer, with no retry cap, just like the pin path.
                                if (errorCode == RongIMClient.ErrorCode
                                        .RC_SETTING_SYNC_FAILED) {
                                    setItemNotification(conversationType, targetId,
                                            notificationStatus);
                                }
                            }
                        });
            }
        });
        downTimer.startDown(200, 200);
    }

    /**
     * Maps the boolean to DO_NOT_DISTURB or NOTIFY and sends it through IMTask.IMKitApi with a
     * null callback, so the result is ignored.
     */
    private void setConversationDisturb(boolean isChecked) {
        IMTask.IMKitApi
                .setConversationNotificationStatus(conversationType, targetId, isChecked ? Conversation.ConversationNotificationStatus
                        .DO_NOT_DISTURB : Conversation
                        .ConversationNotificationStatus.NOTIFY, null);
    }


    /**
     * Routes clicks by view id; ids that match no branch do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.clearChatMessage) {
            // The dialog is built with an empty title, the clear-history prompt as its message and
            // "clear" as the confirming button.
            PromptDialog promptDialog = PromptDialog.newInstance(view.getContext(),
                    "",
                    getString(R.string.rce_clean_chat_message),
                    getString(R.string.rce_clear));
            promptDialog.setPositiveTextColor(getResources().getColor(R.color.rce_prompt_dialog_warning_button_color));
            promptDialog.setPromptButtonClickedListener(new PromptDialog
                    .OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    // Local deletion reports back through toasts: success is shown only when the
                    // SDK returns true, and an error shows the failure text.
                    IMTask.IMKitApi.clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (aBoolean) {
                                Toast.makeText(ChatDetailActivity.this, R.string.rce_clean_chat_message_success, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                            Toast.makeText(ChatDetailActivity.this, getString(R.string.rce_clean_chat_message_failed), Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Remote history up to now is cleaned regardless of how the local clear turns
                    // out, and its null callback means its result is never checked.
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationType, targetId, System.currentTimeMillis(), null);
                }

                @Override
                public void onNegativeButtonClicked() {

                }
            }).show();
        } else if (view.getId() == R.id.itv_msg_file) {
            Intent intent = new Intent(ChatDetailActivity.this, FileListActivity.class);
            intent.putExtra(Const.TARGET_ID, targetId);
            // The type travels as its int value, and the receiving screen decodes it the same way
            // onCreate does.
            intent.putExtra(Const.CONVERSATION_TYPE, conversationType.getValue());
            startActivity(intent);
        } else if (view.getId() == R.id.complain) {
            Intent intent = new Intent(ChatDetailActivity.this, GkComplainActivity.class);
            intent.putExtra(Const.TARGET_ID, targetId);
            intent.putExtra(Const.CONVERSATION_TYPE, conversationType.getValue());
            startActivity(intent);
        } else if (view.getId() == R.id.report) {
            Intent intent = new Intent(ChatDetailActivity.this, GkReportActivity.class);
            intent.putExtra(Const.TARGET_ID, targetId);
            intent.putExtra(Const.CONVERSATION_TYPE, conversationType.getValue());
            startActivity(intent);
        } else if (view.getId() == R.id.itv_msg_images) {
            Intent intent = new Intent(ChatDetailActivity.this, ConversationPicturesPreviewActivity.class);
            // This screen gets literal key strings instead of the Const keys used for the other
            // screens, so these names must match what the preview activity reads.
            intent.putExtra("conversation_type", conversationType.getValue());
            intent.putExtra("target_id", targetId);
            startActivity(intent);
        }
    }

    /**
     * Only forwards to the base class; none of the screens started here are launched for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the same file list screen as the itv_msg_file click, with the same extras, for callers
     * outside onClick.
     */
    protected void toFileSearch() {
        Intent intent = new Intent(ChatDetailActivity.this, FileListActivity.class);
        intent.putExtra(Const.TARGET_ID, targetId);
        intent.putExtra(Const.CONVERSATION_TYPE, conversationType.getValue());
        startActivity(intent);
    }

    /**
     * Same intent as the itv_msg_images click branch, including its literal extra keys.
     */
    protected void toPicSearch() {
        Intent intent = new Intent(ChatDetailActivity.this, ConversationPicturesPreviewActivity.class);
        intent.putExtra("conversation_type", conversationType.getValue());
        intent.putExtra("target_id", targetId);
        startActivity(intent);
    }
}
