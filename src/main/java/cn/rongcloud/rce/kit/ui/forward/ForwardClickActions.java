/*
 * Multi-select forward action for a conversation screen: it supplies the toolbar icon and, on
 * click, turns the checked messages into forwardable ones and opens ForwardActivity. A group
 * notice becomes a plain text message. A public-service rich message, single or multi, becomes one
 * RichContentMessage per item, addressed to the source message's target and conversation type.
 * Other messages pass through unchanged. If allowForward rejects any checked message, nothing is
 * forwarded and a dialog is shown instead.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.widget.CannotForwardMessageDialog;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.PublicServiceRichContentMessage;
import io.rong.message.RichContentItem;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发点击响应类
 */
public class ForwardClickActions implements IClickActions {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rce_selector_multi_forward);
    }

    @Override
    public void onClick(Fragment fragment) {
        // The cast assumes the action is attached to a ConversationFragment; any other fragment
        // type throws ClassCastException here.
        ConversationFragment conversationFragment = (ConversationFragment) fragment;
        // 获取选中的消息
        List<Message> messageList = conversationFragment.getCheckedMessages();
        Intent intent;
        List<Message> forwardMsgs = new ArrayList<>();
        boolean allowForward = true;
        // The loop stops at the first rejected message, and the messages gathered before it are
        // dropped in favour of the dialog.
        for (Message msg : messageList) {
            if (!allowForward(msg)) {
                allowForward = false;
                break;
            }
            if (msg.getContent() instanceof GroupNoticeMessage) {
                // Only the notice's text is kept; the copy keeps the original target id and
                // conversation type.
                TextMessage message = TextMessage.obtain(((GroupNoticeMessage) msg.getContent()).getContent());
                forwardMsgs.add(Message.obtain(msg.getTargetId(), msg.getConversationType(), message));
            } else if (msg.getContent() instanceof PublicServiceRichContentMessage) {
                if (((PublicServiceRichContentMessage) msg.getContent()).getMessage() != null) {
                    RichContentItem item = ((PublicServiceRichContentMessage) msg.getContent()).getMessage();
                    if (item != null) {
                        forwardMsgs.add(getRichContentMessage(item, msg));
                    }
                }
            } else if (msg.getContent() instanceof PublicServiceMultiRichContentMessage) {
                PublicServiceMultiRichContentMessage multiRichContentMessage = (PublicServiceMultiRichContentMessage) msg.getContent();
                if(multiRichContentMessage != null) {
                    // Each non-null item becomes its own message, e.g. three items with one null
                    // yield two forwarded messages.
                    ArrayList<RichContentItem> itemArray =  multiRichContentMessage.getMessages();
                    if(itemArray != null) {
                        for(RichContentItem item : itemArray) {
                            if(item != null) {
                                forwardMsgs.add(getRichContentMessage(item, msg));
                            }
                        }
                    }
                }
            } else {
                forwardMsgs.add(msg);
            }
        }

        // The list can be empty while forwarding is allowed, e.g. nothing checked or a rich
        // message without items; then nothing happens.
        if (forwardMsgs.size() > 0 && allowForward) {
            intent = new Intent(fragment.getActivity(), ForwardActivity.class);
            // The cast holds because forwardMsgs was created as an ArrayList.
            intent.putParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST, (ArrayList<? extends Parcelable>) forwardMsgs);
            // false marks this as a multi-message forward, not a single one.
            intent.putExtra(ForwardConst.SINGLE_FORWARD, false);
            // The activity starts ForwardActivity, so the result is delivered to the activity, not
            // to this fragment.
            fragment.getActivity().startActivityForResult(intent, 53);
        } else if(!allowForward) {
            //有不能转发的消息
            final CannotForwardMessageDialog dialog = new CannotForwardMessageDialog(fragment.getActivity());
            dialog.show();
        }
    }

    private Message getRichContentMessage(RichContentItem item, Message mSourceMessage) {
        // Title, digest, image URL and link are copied from the item into a new rich message.
        RichContentMessage mSendMessage = RichContentMessage.obtain(item.getTitle(), item.getDigest(), item.getImageUrl(), item.getUrl());
        return Message.obtain(mSourceMessage.getTargetId(), mSourceMessage.getConversationType(), mSendMessage);
    }

    private boolean allowForward(Message message) {
        if (message != null) {
            final MessageContent content = message.getContent();
            if(content != null) {
                final boolean isDestruct = content.isDestruct();
                // Rejects voice and call-end content, the two listed object names, messages whose
                // send failed or was cancelled, and content flagged as destruct.
                if (content instanceof VoiceMessage
                  || content instanceof CallSTerminateMessage
                  || message.getObjectName().equals("RC:VSTMsg")
                  || message.getObjectName().equals("RC:MACEMsg")
                  || message.getSentStatus() == Message.SentStatus.FAILED
                  || message.getSentStatus() == Message.SentStatus.CANCELED
                  || isDestruct) {
                    return false;
                }
                // A file message is rejected when it has no file URL.
                if(content instanceof FileMessage) {
                    final Uri fileUrl = ((FileMessage) content).getFileUrl();
                    if(fileUrl == null) {
                        return false;
                    }
                }
            }
        }
        // A null message or null content counts as forwardable.
        return true;
    }
}
