/*
 * Offers a choice between step-by-step and combined forwarding for the messages selected in a
 * conversation screen, then opens ForwardActivity with what it gathered. onClick keeps the
 * fragment in a weak reference and shows a bottom menu. Each menu action calls
 * startSelectConversationActivity with 0 or 1. That method reads the selection from the fragment's
 * MessageViewModel, checks each message with allowForward and allowForwardCombine, and converts
 * some content types. Step forwarding passes whole Message objects as parcelables, while combined
 * forwarding passes only message ids.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.IntentRequestCode;
import cn.rongcloud.rce.kit.ui.widget.BottomMenuDialog;
import cn.rongcloud.rce.lib.message.GkYqqItemMessage;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.common.RLog;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.feature.forward.ForwardClickActions;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.publicservice.message.PublicServiceMultiRichContentMessage;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import io.rong.message.FileMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.RichContentItem;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RceForwardClickActions extends ForwardClickActions {

  /**
   * Set on each onClick and read both by the menu listeners and by
   * startSelectConversationActivity, so a dialog outliving its screen does not keep the fragment
   * alive; the listeners skip forwarding once the reference is cleared.
   */
  private WeakReference<Fragment> fragmentWeakReference;
  private static final String TAG = RceForwardClickActions.class.getSimpleName();

  @Override
  public Drawable obtainDrawable(Context context) {
    return ContextCompat.getDrawable(context, R.drawable.rce_selector_multi_forward);
  }

  @Override
  public void onClick(Fragment fragment) {
    // Without a live activity there is nothing to show the menu over, so the click is only logged.
    if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
      RLog.e(TAG, "onClick activity is null or finishing.");
      return;
    }
    fragmentWeakReference = new WeakReference<>(fragment);
    BottomMenuDialog dialog = new BottomMenuDialog(fragment.getContext(), RceApp.getContext().getString(R.string.rce_combine_stepwise_forwarding),
        RceApp.getContext().getString(R.string.rce_combine_forwarding));
    // The confirm button sends 0 and the middle button sends 1; startSelectConversationActivity
    // matches these numbers against the ForwardType.SINGLE and ForwardType.MULTI values, and a
    // number matching neither forwards nothing.
    dialog.setConfirmListener(v -> {
      dialog.dismiss();
      if (fragmentWeakReference.get() != null) {
        startSelectConversationActivity(fragmentWeakReference.get(), 0);
      }
    });
    dialog.setMiddleListener(v -> {
      dialog.dismiss();
      if (fragmentWeakReference.get() != null) {
        startSelectConversationActivity(fragmentWeakReference.get(), 1);
      }
    });
    dialog.setCancelListener(v -> dialog.dismiss());
    dialog.show();
  }

  /**
   * Collects the selection into two lists: selectedMessages keeps the originals for combined
   * forwarding, and messages holds what step forwarding will send, after conversion. Both checks
   * run on every message whichever mode was picked, so the media URL rewrite inside
   * allowForwardCombine happens on each call.
   */
  private void startSelectConversationActivity(Fragment pFragment, int forwardType) {
    if (pFragment == null) {
      return;
    }
    ConversationFragment fragment = (ConversationFragment) pFragment;
    MessageViewModel mViewModel = new ViewModelProvider(pFragment).get(MessageViewModel.class);
    List<Message> messages = new ArrayList<>();
    List<Message> selectedMessages = new ArrayList<>();
    boolean allAllowForward = true;
    boolean allAllowCombine = true;
    // One message that fails a check is enough to clear that mode's flag, which blocks the whole
    // selection for that mode; nothing is forwarded in part.
    for (UiMessage entry : mViewModel.getSelectedUiMessages()) {
      Message message = entry.getMessage();
      selectedMessages.add(message);
      if (!allowForward(message)) {
        allAllowForward = false;
      }
      if (!allowForwardCombine(message)) {
        allAllowCombine = false;
      }
      // Group notices are sent on as plain text built from the notice content, in a new Message
      // for the same target and conversation type.
      if (message.getContent() instanceof GroupNoticeMessage) {
        TextMessage textMessage;
        GroupNoticeMessage groupNoticeMessage = (GroupNoticeMessage) message.getContent();
        textMessage = TextMessage.obtain(groupNoticeMessage.getContent());
        messages.add(Message.obtain(message.getTargetId(), message.getConversationType(), textMessage));
      } else if (message.getContent() instanceof PublicServiceRichContentMessage) {
        if (((PublicServiceRichContentMessage) message.getContent()).getMessage() != null) {
          RichContentItem item = ((PublicServiceRichContentMessage) message.getContent()).getMessage();
          if (item != null) {
            messages.add(getRichContentMessage(item, message));
          }
        }
      } else if (message.getContent() instanceof PublicServiceMultiRichContentMessage) {
        // A multi-item rich message expands into one RichContentMessage per non-null item, so one
        // selected message may yield several forwarded ones; an absent item list adds nothing.
        PublicServiceMultiRichContentMessage richContentMessage = (PublicServiceMultiRichContentMessage) message.getContent();
        if (richContentMessage != null) {
          ArrayList<RichContentItem> messageArrayList = richContentMessage.getMessages();
          if (messageArrayList != null) {
            for (RichContentItem item : messageArrayList) {
              if (item != null) {
                messages.add(getRichContentMessage(item, message));
              }
            }
          }
        }
      } else {
        // Every other type, including content that is null, is forwarded as the original Message.
        messages.add(message);
      }
    }

    // Reached when nothing was selected or when every selected message was a public-service rich
    // message that yielded no item.
    if (messages.isEmpty()) {
      RLog.e(TAG, "startSelectConversationActivity the size of messages is 0!");
      return;
    }
    // Sorting by sent time makes forwarded messages follow the order they were sent in, not the
    // order they were tapped: text messages sent at 300, 100 and 200 go out as 100, 200, 300.
    Collections.sort(messages, new Comparator<Message>() {
      @Override
      public int compare(Message o1, Message o2) {
        return Long.compare(o1.getSentTime(), o2.getSentTime());
      }
    });

    if (ForwardType.SINGLE.getValue() == forwardType) {
      if (!allAllowForward) {
        ToastUtil.showToast(R.string.rce_forward_not_support_type);
        return;
      }
      forwardMessageByStep(fragmentWeakReference.get(), messages, allAllowForward);
    } else if (ForwardType.MULTI.getValue() == forwardType) {
      if (!allAllowCombine) {
        ToastUtil.showToast(R.string.rce_forward_combine_not_support_type);
        return;
      }
      ArrayList<Integer> messageIds = new ArrayList<>();
      // The original list is sorted separately by the same sent-time rule, so the ids reach
      // ForwardActivity in chronological order.
      Collections.sort(selectedMessages, (o1, o2) -> Long.compare(o1.getSentTime(), o2.getSentTime()));
      for (Message message : selectedMessages) {
        // Combined forwarding passes only ids, so the ids of the original selected messages are
        // used rather than those of converted messages, which refer to no stored message.
        messageIds.add(message.getMessageId());
      }
      forwardMessageByCombine(fragmentWeakReference.get(), messageIds);
    }
  }

  /**
   * The flags and the MULTI type value tell ForwardActivity which mode to run, and the result
   * comes back under IntentRequestCode.REQUEST_CODE_FORWARD.
   */
  private void forwardMessageByCombine(Fragment curFragment, ArrayList<Integer> messageIds) {
    Intent intent = new Intent(curFragment.getActivity(), ForwardActivity.class);
    intent.putExtra(ForwardConst.SINGLE_FORWARD, false);
    intent.putExtra(ForwardConst.IS_COMBINE_SEND, true);
    intent.putExtra("forwardType", ForwardType.MULTI.getValue());
    intent.putIntegerArrayListExtra("messageIds", messageIds);
    curFragment.startActivityForResult(intent, IntentRequestCode.REQUEST_CODE_FORWARD);
  }

  /**
   * The cast to ArrayList succeeds because startSelectConversationActivity builds the list as one;
   * the size and flag checks repeat those the caller already made.
   */
  private void forwardMessageByStep(Fragment curFragment, List<Message> forwardMessagesList, boolean allAllowForward) {
    if (forwardMessagesList.size() > 0 && allAllowForward) {
      Intent intent = new Intent(curFragment.getActivity(), ForwardActivity.class);
      intent.putParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST, (ArrayList<? extends Parcelable>) forwardMessagesList);
      intent.putExtra(ForwardConst.SINGLE_FORWARD, false);
      curFragment.startActivityForResult(intent, 53);
    }
  }

  @Override
  public boolean filter(UiMessage uiMessage) {
    return false;
  }

  /**
   * Rules for step forwarding: call-end, voice, GkYqqItemMessage and real-time location content,
   * the two listed object names, failed or canceled sends and content flagged as destruct are
   * refused, and a file passes only when it has a file URL. A null message or null content counts
   * as allowed.
   */
  private boolean allowForward(Message message) {
    boolean allowed = true;

    if (message == null) {
      return true;
    }
    MessageContent messageObject = message.getContent();
    if (messageObject == null) {
      return true;
    }
    boolean isDestruct = messageObject.isDestruct();
    if (messageObject instanceof CallSTerminateMessage
        || messageObject instanceof VoiceMessage
        || messageObject instanceof GkYqqItemMessage
        || messageObject instanceof RealTimeLocationStartMessage
        || message.getObjectName().equals("RC:VSTMsg")
        || message.getObjectName().equals("RC:MACEMsg")
        || message.getSentStatus() == Message.SentStatus.FAILED
        || message.getSentStatus() == Message.SentStatus.CANCELED
        || isDestruct)
      allowed = false;
    else if (messageObject instanceof FileMessage) {
      allowed = ((FileMessage) messageObject).getFileUrl() != null;
    }
    return allowed;
  }

  /**
   * Differs from allowForward: voice and GkYqqItemMessage content pass here, while group notices,
   * the RCE:ReferenceMsg object name and messages still sending are refused. Other media content
   * passes only if NetIsolationUtil does not intercept its URL.
   */
  private boolean allowForwardCombine(Message message) {
    boolean allowed = true;
    if (message == null) {
      return true;
    }

    MessageContent messageObject = message.getContent();
    if (messageObject == null) {
      return true;
    }
    boolean isDestruct = messageObject.isDestruct();
    if (messageObject instanceof CallSTerminateMessage
        || messageObject instanceof GroupNoticeMessage
        || messageObject instanceof RealTimeLocationStartMessage
        || message.getObjectName().equals("RCE:ReferenceMsg")
        || message.getObjectName().equals("RC:VSTMsg")
        || message.getObjectName().equals("RC:MACEMsg")
        || message.getSentStatus() == Message.SentStatus.FAILED
        || message.getSentStatus() == Message.SentStatus.CANCELED
        || message.getSentStatus() == Message.SentStatus.SENDING
        || isDestruct)
      allowed = false;
    else if (messageObject instanceof FileMessage) {
      allowed = ((FileMessage) messageObject).getFileUrl() != null;
    } else if (messageObject instanceof MediaMessageContent) {
      boolean isIntercept = false;
      MediaMessageContent mediaMessageContent = (MediaMessageContent) messageObject;
      Uri Url = mediaMessageContent.getMediaUrl();
      if (null != Url) {
        String imageUrl = Url.toString();
        if (!TextUtils.isEmpty(imageUrl)) {
          // The URL from the isolation result is written back into the message content, so a
          // selected message can leave this method with a rewritten media URL even when it is
          // refused or step mode was chosen.
          NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(imageUrl);
          isIntercept = result.isIntercept();
          imageUrl = result.getUrl();
          mediaMessageContent.setMediaUrl(Uri.parse(imageUrl));
        }
      }
      allowed = !isIntercept;
    }
    return allowed;
  }

  /**
   * Turns one public-service item into a rich-content message with its title, digest, image URL
   * and link; only the target and conversation type are taken from the original message.
   */
  private Message getRichContentMessage(RichContentItem richContentItem, Message message) {
    RichContentMessage richContentMessage = RichContentMessage.obtain(richContentItem.getTitle(), richContentItem.getDigest(),
        richContentItem.getImageUrl(), richContentItem.getUrl());
    return Message.obtain(message.getTargetId(), message.getConversationType(), richContentMessage);
  }

}
