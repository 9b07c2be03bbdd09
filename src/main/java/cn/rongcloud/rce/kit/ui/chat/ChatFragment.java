/*
 * A conversation screen built on the IM kit's ConversationFragment that adds three things: quoting
 * a message as a reference, a watermark background, and adjustment of @-mention data before
 * sending. newInstance packs the conversation type code and target id into the arguments, which
 * onCreate reads and onResolveAdapter passes to the custom message list adapter. onCreateView
 * registers the fragment as an extension event watcher, and onViewCreated installs one "reference"
 * long-press action; onDestroyView removes both. Choosing that action stores a pending
 * RceReferenceMessage, and onSendToggleClick puts it in place of the outgoing text message before
 * the mention info is normalised.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.reference.ReferenceView;
import cn.rongcloud.rce.kit.ui.chat.mentioned.MentionedInfoBean;
import cn.rongcloud.rce.kit.ui.chat.provider.RceMessageListAdapter;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;
import cn.rongcloud.widget.WaterMark;

import com.google.gson.Gson;

import io.rong.imkit.MessageItemLongClickAction;
import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.MessageListAdapter;
import io.rong.imkit.conversation.extension.InputMode;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversation.extension.RongExtensionViewModel;
import io.rong.imkit.feature.mention.IExtensionEventWatcher;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ChatFragment extends ConversationFragment implements IExtensionEventWatcher {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_CONVERSATION_TYPE_CODE = "conversationTypeCode";
    private static final String ARG_TARGET_ID = "targetId";
    private static final String TAG = "ChatFragment";
    private Conversation.ConversationType conversationType;
    private String targetId;
    /**
     * Notified once at the end of onViewCreated, so it must be set through
     * setConversationViewCreated before the view is created.
     */
    private OnChangeListener onViewCreated;
    private ReferenceView referenceView;
    /**
     * The reference waiting to be sent. showReferenceView sets it and hideReferenceView clears it,
     * and onSendToggleClick uses it only while it is non-null.
     */
    private RceReferenceMessage rceReferenceMessage;
    private RongExtension rongExtension;
    /**
     * Cached so that onDestroyView removes the very object that onViewCreated added to the shared
     * action manager.
     */
    private MessageItemLongClickAction clickActionReference;
    /**
     * Created on first use and reused. onDestroyView cancels it and sets it back to null.
     */
    private CountDownTimer referenceCountDownTimer;
    private View containerView;
    private RceMessageListAdapter messageListAdapter;
    private RongExtensionViewModel extensionViewModel;

    /**
     * conversationTypeCode is the integer that onCreate turns back into a type with
     * ConversationType.setValue.
     */
    public static ChatFragment newInstance(int conversationTypeCode, String targetId) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CONVERSATION_TYPE_CODE, conversationTypeCode);
        args.putString(ARG_TARGET_ID, targetId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, conversationType and targetId stay null; setMessageListWaterMark then
        // matches no type and draws no watermark.
        if (getArguments() != null) {
            int conversationTypeCode = getArguments().getInt(ARG_CONVERSATION_TYPE_CODE);
            conversationType = Conversation.ConversationType.setValue(conversationTypeCode);
            targetId = getArguments().getString(ARG_TARGET_ID);
            // The adapter is normally built later by onResolveAdapter, which passes these values
            // itself; this call only matters when the adapter already exists.
            if (messageListAdapter != null) {
                messageListAdapter.setConversationType(conversationType, targetId);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Kept in a field because setMessageListWaterMark sets its background, so it must be
        // assigned before that call below.
        containerView = super.onCreateView(inflater, container, savedInstanceState);
        Log.e(TAG, "onCreateView: ");
        rongExtension = containerView.findViewById(R.id.rc_extension);
        // Drives the switch to text input and the soft keyboard in the reference timer, and backs
        // collapseExtensionBoard.
        extensionViewModel = new ViewModelProvider(this).get(RongExtensionViewModel.class);
        referenceView = new ReferenceView(getContext());
        // Cancelling on the reference view drops the pending reference and detaches the view from
        // the input area.
        referenceView.setCancelListener(this::hideReferenceView);
        // Registration is what routes send and text events to onSendToggleClick; onDestroyView
        // unregisters it.
        RongExtensionManager.getInstance().addExtensionEventWatcher(this);
        // Runs after onCreate has set conversationType and after containerView exists, both of
        // which the watermark check needs.
        setMessageListWaterMark();
        return containerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated: ");
        // colorBlack
        rongExtension.getInputEditText().setTextColor(ContextCompat.getColor(getContext(), R.color.color_black));
        MessageItemLongClickActionManager clickActionManager = MessageItemLongClickActionManager.getInstance();
        // Remove any existing reference action before adding this fragment's own
        Iterator iterator = clickActionManager.getMessageItemLongClickActions().iterator();
        // Actions are matched by their title string rather than by object, so a reference action
        // left by an earlier instance of this fragment is dropped. Only then is this instance's
        // action added, which leaves the menu with no duplicate entry. Removing through the
        // iterator avoids a ConcurrentModificationException while the list is being walked.
        while (iterator.hasNext()) {
            MessageItemLongClickAction oldClickAction = (MessageItemLongClickAction) iterator.next();
            if (getContext().getString(R.string.rce_reference).equals(oldClickAction.getTitle(getContext()))) {
                iterator.remove();
            }
        }
        clickActionManager.addMessageItemLongClickAction(getReferenceLongClickAction(), 3);
        RceLog.e("MessageItemLongClickAction", "-----------------------------------");
        ReeditRecallMsgPref.init(getContext().getApplicationContext());

        // Called last, so the listener sees the input colour, the long-press action and the recall
        // preferences already set up.
        if (onViewCreated != null) {
            onViewCreated.onConversationViewCreated();
        }
    }

    /**
     * Builds the reference long click action once and reuses it.
     */
    private MessageItemLongClickAction getReferenceLongClickAction() {
        if (clickActionReference == null) {
            clickActionReference = new MessageItemLongClickAction.Builder().titleResId(R.string.rce_reference)
                    .actionListener((context, message) -> {
                        showReferenceView(message);
                        return true;
                    }).showFilter(new MessageItemLongClickAction.Filter() {
                        @Override
                        public boolean filter(UiMessage message) {
                            // Each check runs only while showItem is still true, so the first
                            // failing condition decides. For example, a sent TextMessage in a
                            // private chat that is not a burn-after-reading message and not with
                            // the file-transfer robot passes every check. A FAILED, CANCELED or
                            // SENDING message, an encrypted or public-service conversation, or an
                            // unsupported content type hides the item.
                            boolean showItem = message.getMessage().getSentStatus() != Message.SentStatus.FAILED;
                            if (showItem) {
                                showItem = (message.getContent() instanceof TextMessage
                                        || message.getContent() instanceof ImageMessage
                                        || message.getContent() instanceof FileMessage
                                        || message.getContent() instanceof RichContentMessage
                                        || message.getContent() instanceof RceReferenceMessage);
                            }
                            if (showItem) {
                                showItem = !(message.getConversationType()
                                        .equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)
                                        || message.getConversationType()
                                                .equals(Conversation.ConversationType.PUBLIC_SERVICE));
                            }
                            if (showItem) {
                                showItem = !message.getConversationType().equals(Conversation.ConversationType.ENCRYPTED);
                            }
                            if (showItem) {
                                // Hides the reference item in the conversation whose target id
                                // equals the file-transfer robot id from the feature
                                // configuration.
                                showItem = !message.getTargetId()
                                        .equals(FeatureConfigManager.getInstance().getFileTransferRobotId());
                            }
                            if (showItem) {
                                showItem = !message.getContent().isDestruct();
                            }
                            if (showItem) {
                                showItem = !(message.getMessage().getSentStatus() == Message.SentStatus.CANCELED);
                            }
                            if (showItem) {
                                showItem = !(message.getMessage().getSentStatus() == Message.SentStatus.SENDING);
                            }
                            if (message.getContent() instanceof ImageMessage) {
                                ImageMessage imageMessage = (ImageMessage) message.getContent();
                                if (imageMessage.getMediaUrl() != null) {
                                    String url = imageMessage.getMediaUrl().toString();
                                }
                            }
                            if (message.getContent() instanceof FileMessage) {
                                FileMessage fileMessage = (FileMessage) message.getContent();
                                if (fileMessage.getFileUrl() != null) {
                                    String url = fileMessage.getFileUrl().toString();
                                }
                            }
                            return showItem;
                        }
                    }).build();
        }
        return clickActionReference;
    }

    /**
     * Must be called before onViewCreated runs; otherwise the callback is missed.
     */
    public void setConversationViewCreated(OnChangeListener onChangeListener) {
        this.onViewCreated = onChangeListener;
    }

    /**
     * 设置会话页面的水印
     */
    private void setMessageListWaterMark() {
        Boolean isWaterEnable = FeatureConfigManager.getInstance()
                .getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        // 只有单聊、群聊和公众号会话显示水印
        Boolean isChatAccess = Objects.equals(Conversation.ConversationType.PRIVATE, conversationType)
                || Objects.equals(Conversation.ConversationType.GROUP, conversationType)
                || Objects.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE, conversationType)
                || Objects.equals(Conversation.ConversationType.PUBLIC_SERVICE, conversationType);
        // The watermark is drawn only when the feature flag is on and the conversation is private,
        // group or public service.
        if (isWaterEnable && isChatAccess) {

            WaterMark waterMark = new WaterMark.Builder(getActivity())
                    .setContentColor(
                            ContextCompat.getColor(requireActivity(), R.color.rce_conversation_water_mark_content))
                    .setBackGroudColor(ContextCompat.getColor(requireActivity(), R.color.rce_conversation_water_mark_bg))
                    .build();
            // Set as the root view's background, so it sits behind the message list.
            containerView.setBackground(waterMark.getBitmapDrawable());
        }
    }

    @Override
    public void onSendToggleClick(Message message) {
        // With a reference pending and plain text being sent, the text, mentions and sender info
        // are copied onto the reference message, which replaces the content. The reference is then
        // cleared so the next send is ordinary. A non-text send leaves the reference pending.
        if (rceReferenceMessage != null && message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            String content = textMessage.getContent();
            rceReferenceMessage.buildSendText(content);
            rceReferenceMessage.setMentionedInfo(textMessage.getMentionedInfo());
            rceReferenceMessage.setUserInfo(textMessage.getUserInfo());
            message.setContent(rceReferenceMessage);
            hideReferenceView();
        }
        // Read after the possible swap, so it comes from whatever content is actually sent. Only a
        // non-empty mention list is normalised.
        MentionedInfo mentionedInfo = message.getContent().getMentionedInfo();
        RceLog.d(TAG, "mentioned info:" + mentionedInfo);
        if (mentionedInfo != null && mentionedInfo.getMentionedUserIdList() != null
                && mentionedInfo.getMentionedUserIdList().size() > 0)
            setMentionedInfo(message);

    }

    /**
     * This callback, onDeleteClick and onDestroy below are required by IExtensionEventWatcher and
     * do nothing here.
     */
    @Override
    public void onTextChanged(Context context, Conversation.ConversationType type, String targetId, int start, int count,
            String text) {

    }

    @Override
    public void onDeleteClick(Conversation.ConversationType type, String targetId, EditText editText, int keyCode) {

    }

    public void hideRongExtension() {
        if (rongExtension != null) {
            rongExtension.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy(Conversation.ConversationType type, String targetId) {
    }

    private void showReferenceView(UiMessage message) {
        // If referenceView returns null, nothing is shown, and any earlier pending reference is
        // overwritten with null.
        rceReferenceMessage = referenceView.setMessageContent(message);
        if (rceReferenceMessage != null) {
            if (rongExtension != null) {
                // Attaches the quote preview to the input area; hideReferenceView detaches it
                // again.
                rongExtension.setAttachedInfo(referenceView);
            }
            if (referenceCountDownTimer == null) {
                // A 100 ms timer with a 100 ms interval, so onFinish runs once, about 100 ms after
                // it starts, to switch to text input and raise the keyboard.
                referenceCountDownTimer = new CountDownTimer(100, 100) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        // pull up the soft keyboard.
                        if (rongExtension != null) {
                            // postValue hands the input-mode change to the main thread to be
                            // applied later, not at once.
                            extensionViewModel.getInputModeLiveData().postValue(InputMode.TextInput);
                        }
                        referenceView.setVisibility(View.VISIBLE);
                        extensionViewModel.setSoftInputKeyBoard(true);
                    }

                };
            }
            // Cancelling before starting restarts the countdown, so several quick reference picks
            // lead to a single onFinish.
            referenceCountDownTimer.cancel();
            referenceCountDownTimer.start();
        }
    }

    /**
     * Shared by the cancel button on the reference view and by a completed reference send.
     */
    private void hideReferenceView() {
        if (rongExtension != null) {
            rongExtension.setAttachedInfo(null);
        }
        rceReferenceMessage = null;
    }

    public void collapseExtensionBoard() {
        // Null until onCreateView has run, so an earlier call does nothing.
        if (extensionViewModel != null) {
            extensionViewModel.collapseExtensionBoard();
        }
    }

    /**
     * set mentioned info to text mesage extra.
     * 
     * @param message
     */
    private void setMentionedInfo(Message message) {
        if (message != null && message.getContent() != null) {
            MessageContent messageContent = message.getContent();
            MentionedInfo mentionedInfo = messageContent.getMentionedInfo();
            if (mentionedInfo == null) {
                return;
            }
            // if add "ALL", set mentioned info type to MentionedType.ALL
            if (mentionedInfo.getMentionedUserIdList().contains("ALL")
                    && mentionedInfo.getMentionedUserIdList().size() > 1) {
                // remove "ALL" when set type to MentionedType.ALL
                List<String> mentionedUserIdList = mentionedInfo.getMentionedUserIdList();
                Iterator<String> iterator = mentionedUserIdList.iterator();
                // remove "ALL"
                while (iterator.hasNext()) {
                    String uid = iterator.next();
                    if (uid.equals("ALL")) {
                        iterator.remove();
                        break;
                    }
                }
                // set extra,
                MentionedInfoBean mentionedBean = new MentionedInfoBean(mentionedInfo.getMentionedUserIdList());
                Gson gson = new Gson();
                String extra = gson.toJson(mentionedBean);
                mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
                // Only TextMessage and RceReferenceMessage have an extra set here; any other
                // content type is only logged and keeps no id list.
                if (messageContent instanceof TextMessage) {
                    ((TextMessage) messageContent).setExtra(extra);
                } else if (messageContent instanceof RceReferenceMessage) {
                    ((RceReferenceMessage) messageContent).setExtra(extra);
                } else {
                    RceLog.e(TAG,
                            "onSendToggle set message mentioned info to extra error,MessageContent type is not TextMessage or ReferenceMessage");
                }
            } else {
                // if add "ALL", set mentioned info type to MentionedType.ALL
                if (mentionedInfo.getMentionedUserIdList().contains("ALL")) {
                    mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
                } else {
                    mentionedInfo.setType(MentionedInfo.MentionedType.PART);
                }
            }
            // Writes the adjusted info back onto the content that is about to be sent.
            messageContent.setMentionedInfo(mentionedInfo);
        }
    }

    @Override
    protected MessageListAdapter onResolveAdapter() {
        // Kept in a field so that onCreate and onResume can reach the adapter; it is given
        // whatever type and target are known at this moment.
        messageListAdapter = new RceMessageListAdapter(this);
        messageListAdapter.setConversationType(conversationType, targetId);
        return messageListAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView, so a destroyed view stops receiving send
        // events.
        RongExtensionManager.getInstance().removeExtensionEventWatcher(this);
        // Going through getReferenceLongClickAction returns the cached instance, the same object
        // added in onViewCreated.
        MessageItemLongClickActionManager.getInstance().removeMessageItemLongClickAction(getReferenceLongClickAction());
        // Cancelling stops a pending onFinish from touching the extension and reference view after
        // the view is gone.
        if (referenceCountDownTimer != null) {
            referenceCountDownTimer.cancel();
            referenceCountDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row when the fragment comes back to the foreground.
        messageListAdapter.notifyDataSetChanged();
    }
}
