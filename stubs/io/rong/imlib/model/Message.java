// Stand-in for the IM SDK (io.rong.imlib.model.Message), written from the app's calls.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

/** One message of a conversation, with its content and its send/receive state. */
public class Message implements Parcelable {

    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        private final int value;

        MessageDirection(int value) { this.value = value; }

        public int getValue() { return value; }

        public static MessageDirection setValue(int code) { return code == 2 ? RECEIVE : SEND; }
    }

    public enum SentStatus {
        SENDING(10), FAILED(20), SENT(30), RECEIVED(40), READ(50), DESTROYED(60), CANCELED(70);

        private final int value;

        SentStatus(int value) { this.value = value; }

        public int getValue() { return value; }

        public static SentStatus setValue(int code) {
            for (SentStatus s : values()) if (s.value == code) return s;
            return SENT;
        }
    }

    /** Flags of a received message: read, listened (voice), downloaded, retrieved. */
    public static class ReceivedStatus {
        private int flag;

        public ReceivedStatus(int flag) { this.flag = flag; }

        public int getFlag() { return flag; }

        public boolean isRead() { return (flag & 1) != 0; }

        public void setRead() { flag |= 1; }

        public boolean isListened() { return (flag & 2) != 0; }

        public void setListened() { flag |= 2; }

        public boolean isDownload() { return (flag & 4) != 0; }

        public void setDownload() { flag |= 4; }

        public boolean isRetrieved() { return (flag & 8) != 0; }

        public void setRetrieved() { flag |= 8; }
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private String senderUserId;
    private ReceivedStatus receivedStatus = new ReceivedStatus(0);
    private SentStatus sentStatus = SentStatus.SENDING;
    private long receivedTime;
    private long sentTime;
    private long readTime;
    private String objectName;
    private MessageContent content;
    private String extra;
    private String UId;
    private ReadReceiptInfo readReceiptInfo;
    private MessagePushConfig messagePushConfig;
    private boolean canIncludeExpansion;
    private HashMap<String, String> expansion;

    public Message() {}

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.setContent(content);
        return m;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public void setConversationType(Conversation.ConversationType conversationType) { this.conversationType = conversationType; }

    public String getTargetId() { return targetId; }

    public void setTargetId(String targetId) { this.targetId = targetId; }

    public int getMessageId() { return messageId; }

    public void setMessageId(int messageId) { this.messageId = messageId; }

    public MessageDirection getMessageDirection() { return messageDirection; }

    public void setMessageDirection(MessageDirection messageDirection) { this.messageDirection = messageDirection; }

    public String getSenderUserId() { return senderUserId; }

    public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }

    public ReceivedStatus getReceivedStatus() { return receivedStatus; }

    public void setReceivedStatus(ReceivedStatus receivedStatus) { this.receivedStatus = receivedStatus; }

    public SentStatus getSentStatus() { return sentStatus; }

    public void setSentStatus(SentStatus sentStatus) { this.sentStatus = sentStatus; }

    public long getReceivedTime() { return receivedTime; }

    public void setReceivedTime(long receivedTime) { this.receivedTime = receivedTime; }

    public long getSentTime() { return sentTime; }

    public void setSentTime(long sentTime) { this.sentTime = sentTime; }

    public long getReadTime() { return readTime; }

    public void setReadTime(long readTime) { this.readTime = readTime; }

    public String getObjectName() { return objectName; }

    public void setObjectName(String objectName) { this.objectName = objectName; }

    public MessageContent getContent() { return content; }

    public void setContent(MessageContent content) {
        this.content = content;
        if (content != null) {
            MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
            if (tag != null) objectName = tag.value();
        }
    }

    public String getExtra() { return extra; }

    public void setExtra(String extra) { this.extra = extra; }

    public String getUId() { return UId; }

    public void setUId(String UId) { this.UId = UId; }

    public ReadReceiptInfo getReadReceiptInfo() { return readReceiptInfo; }

    public void setReadReceiptInfo(ReadReceiptInfo readReceiptInfo) { this.readReceiptInfo = readReceiptInfo; }

    public MessagePushConfig getMessagePushConfig() { return messagePushConfig; }

    public void setMessagePushConfig(MessagePushConfig messagePushConfig) { this.messagePushConfig = messagePushConfig; }

    public boolean isCanIncludeExpansion() { return canIncludeExpansion; }

    public void setCanIncludeExpansion(boolean canIncludeExpansion) { this.canIncludeExpansion = canIncludeExpansion; }

    public HashMap<String, String> getExpansion() { return expansion; }

    public void setExpansion(HashMap<String, String> expansion) { this.expansion = expansion; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, conversationType == null ? 0 : conversationType.getValue());
        ParcelUtils.writeToParcel(dest, targetId);
        ParcelUtils.writeToParcel(dest, messageId);
        ParcelUtils.writeToParcel(dest, messageDirection.getValue());
        ParcelUtils.writeToParcel(dest, senderUserId);
        ParcelUtils.writeToParcel(dest, receivedStatus == null ? 0 : receivedStatus.getFlag());
        ParcelUtils.writeToParcel(dest, sentStatus.getValue());
        ParcelUtils.writeToParcel(dest, receivedTime);
        ParcelUtils.writeToParcel(dest, sentTime);
        ParcelUtils.writeToParcel(dest, readTime);
        ParcelUtils.writeToParcel(dest, objectName);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, UId);
        dest.writeParcelable(content, flags);
    }

    protected Message(Parcel in) {
        conversationType = Conversation.ConversationType.setValue(ParcelUtils.readIntFromParcel(in));
        targetId = ParcelUtils.readFromParcel(in);
        messageId = ParcelUtils.readIntFromParcel(in);
        messageDirection = MessageDirection.setValue(ParcelUtils.readIntFromParcel(in));
        senderUserId = ParcelUtils.readFromParcel(in);
        receivedStatus = new ReceivedStatus(ParcelUtils.readIntFromParcel(in));
        sentStatus = SentStatus.setValue(ParcelUtils.readIntFromParcel(in));
        receivedTime = ParcelUtils.readLongFromParcel(in);
        sentTime = ParcelUtils.readLongFromParcel(in);
        readTime = ParcelUtils.readLongFromParcel(in);
        objectName = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        UId = ParcelUtils.readFromParcel(in);
        content = in.readParcelable(Message.class.getClassLoader());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) { return new Message(source); }

        @Override
        public Message[] newArray(int size) { return new Message[size]; }
    };
}
