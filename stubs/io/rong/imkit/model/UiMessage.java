// Stand-in for the IM kit (io.rong.imkit.model.UiMessage), written from the app's calls.
package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReadReceiptInfo;
import io.rong.imlib.model.UserInfo;

/** A message as the conversation screen shows it: the message plus its display state. */
public class UiMessage {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SENDING = 1;
    public static final int STATE_ERROR = 2;

    private Message message;
    private UserInfo userInfo;
    private SpannableStringBuilder contentSpannable;
    private int progress;
    private int state;
    private boolean selected;
    private boolean playing;
    private boolean showTime = true;
    private String nickname;
    private boolean isEdit;

    public UiMessage(Message message) { setMessage(message); }

    public Message getMessage() { return message; }

    public void setMessage(Message message) {
        this.message = message;
        if (message != null) {
            if (message.getContent() != null && message.getContent().getUserInfo() != null) userInfo = message.getContent().getUserInfo();
            else if (message.getSenderUserId() != null) userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            state = message.getSentStatus() == Message.SentStatus.SENDING ? STATE_SENDING
                    : message.getSentStatus() == Message.SentStatus.FAILED ? STATE_ERROR : STATE_NORMAL;
        }
    }

    public MessageContent getContent() { return message == null ? null : message.getContent(); }

    public void setContent(MessageContent content) { if (message != null) message.setContent(content); }

    public Conversation.ConversationType getConversationType() { return message.getConversationType(); }

    public String getTargetId() { return message.getTargetId(); }

    public int getMessageId() { return message.getMessageId(); }

    public String getUId() { return message.getUId(); }

    public String getSenderUserId() { return message.getSenderUserId(); }

    public String getObjectName() { return message.getObjectName(); }

    public long getSentTime() { return message.getSentTime(); }

    public Message.SentStatus getSentStatus() { return message.getSentStatus(); }

    public void setSentStatus(Message.SentStatus status) { message.setSentStatus(status); }

    public Message.MessageDirection getMessageDirection() { return message.getMessageDirection(); }

    public Message.ReceivedStatus getReceivedStatus() { return message.getReceivedStatus(); }

    public ReadReceiptInfo getReadReceiptInfo() { return message.getReadReceiptInfo(); }

    public String getExtra() { return message.getExtra(); }

    public UserInfo getUserInfo() { return userInfo; }

    public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public SpannableStringBuilder getContentSpannable() { return contentSpannable; }

    public void setContentSpannable(SpannableStringBuilder contentSpannable) { this.contentSpannable = contentSpannable; }

    public int getProgress() { return progress; }

    public void setProgress(int progress) { this.progress = progress; }

    public int getState() { return state; }

    public void setState(int state) { this.state = state; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }

    public boolean isPlaying() { return playing; }

    public void setPlaying(boolean playing) { this.playing = playing; }

    public boolean isShowTime() { return showTime; }

    public void setShowTime(boolean showTime) { this.showTime = showTime; }

    public boolean isEdit() { return isEdit; }

    public void setEdit(boolean edit) { isEdit = edit; }
}
