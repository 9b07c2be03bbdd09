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
@MessageTag(value = "app:GkRiskNtyMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkRiskNtyMessage extends GkContentMessage {

    protected GkRiskNtyMessage() {
    }

    public GkRiskNtyMessage(String content) {
        super(content);
    }

    public GkRiskNtyMessage(byte[] data) {
        super(data);
    }

    public GkRiskNtyMessage(Parcel in) {
        super(in);
    }

    /**
     * The argument is stored unchanged as the content, whatever the parameter is called.
     */
    public static GkRiskNtyMessage obtain(String id) {
        GkRiskNtyMessage msg = new GkRiskNtyMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Android finds this field by name to rebuild the message from a Parcel.
     */
    public static final Creator<GkRiskNtyMessage> CREATOR =
            new Creator<GkRiskNtyMessage>() {

                @Override
                public GkRiskNtyMessage createFromParcel(Parcel source) {
                    return new GkRiskNtyMessage(source);
                }

                @Override
                public GkRiskNtyMessage[] newArray(int size) {
                    return new GkRiskNtyMessage[size];
                }
            };
}
