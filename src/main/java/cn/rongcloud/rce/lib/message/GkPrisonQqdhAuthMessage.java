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
@MessageTag(value = "app:GkPrisonQqdhAuthMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkPrisonQqdhAuthMessage extends GkContentMessage {

    protected GkPrisonQqdhAuthMessage() {
    }

    public GkPrisonQqdhAuthMessage(String content) {
        super(content);
    }

    public GkPrisonQqdhAuthMessage(byte[] data) {
        super(data);
    }

    public GkPrisonQqdhAuthMessage(Parcel in) {
        super(in);
    }

    /**
     * The argument is stored unchanged as the content, whatever the parameter is called, with no
     * JSON check.
     */
    public static GkPrisonQqdhAuthMessage obtain(String id) {
        GkPrisonQqdhAuthMessage msg = new GkPrisonQqdhAuthMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Android finds this field by name to rebuild the message from a Parcel.
     */
    public static final Creator<GkPrisonQqdhAuthMessage> CREATOR =
            new Creator<GkPrisonQqdhAuthMessage>() {

                @Override
                public GkPrisonQqdhAuthMessage createFromParcel(Parcel source) {
                    return new GkPrisonQqdhAuthMessage(source);
                }

                @Override
                public GkPrisonQqdhAuthMessage[] newArray(int size) {
                    return new GkPrisonQqdhAuthMessage[size];
                }
            };
}
