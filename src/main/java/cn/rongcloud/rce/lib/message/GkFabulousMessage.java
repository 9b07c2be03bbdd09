/*
 * Carries one text as a stored message that is counted as unread, leaving encoding, decoding and
 * parcelling to the base class. This class adds only its tag, constructors, obtain and CREATOR.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Server message of the app (official account notice) carrying one text, "content", shown as it
 * is by its provider.
 */
@MessageTag(value = "app:GkFabulousMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkFabulousMessage extends GkContentMessage {

    /**
     * Used by obtain, which sets the content right after.
     */
    protected GkFabulousMessage() {
    }

    public GkFabulousMessage(String content) {
        super(content);
    }

    public GkFabulousMessage(byte[] data) {
        super(data);
    }

    public GkFabulousMessage(Parcel in) {
        super(in);
    }

    /**
     * The argument is stored as the content as it is, with no check of its form.
     */
    public static GkFabulousMessage obtain(String id) {
        GkFabulousMessage msg = new GkFabulousMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Rebuilds the message through the Parcel constructor, which reads in the base class's field
     * order.
     */
    public static final Creator<GkFabulousMessage> CREATOR =
            new Creator<GkFabulousMessage>() {

                @Override
                public GkFabulousMessage createFromParcel(Parcel source) {
                    return new GkFabulousMessage(source);
                }

                @Override
                public GkFabulousMessage[] newArray(int size) {
                    return new GkFabulousMessage[size];
                }
            };
}
