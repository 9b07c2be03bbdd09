/*
 * Wraps one content string in a message type that the library stores and counts as unread;
 * construction from bytes or a Parcel is left to GkContentMessage.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Server message of the app (official account notice) carrying one text, "content", shown as it
 * is by its provider.
 */
@MessageTag(value = "app:GkPrisonAuthMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkPrisonAuthMessage extends GkContentMessage {

    protected GkPrisonAuthMessage() {
    }

    public GkPrisonAuthMessage(String content) {
        super(content);
    }

    public GkPrisonAuthMessage(byte[] data) {
        super(data);
    }

    public GkPrisonAuthMessage(Parcel in) {
        super(in);
    }

    /**
     * The argument is stored unchanged as the content, whatever the parameter is called.
     */
    public static GkPrisonAuthMessage obtain(String id) {
        GkPrisonAuthMessage msg = new GkPrisonAuthMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Android finds this field by name to rebuild the message from a Parcel.
     */
    public static final Creator<GkPrisonAuthMessage> CREATOR =
            new Creator<GkPrisonAuthMessage>() {

                @Override
                public GkPrisonAuthMessage createFromParcel(Parcel source) {
                    return new GkPrisonAuthMessage(source);
                }

                @Override
                public GkPrisonAuthMessage[] newArray(int size) {
                    return new GkPrisonAuthMessage[size];
                }
            };
}
