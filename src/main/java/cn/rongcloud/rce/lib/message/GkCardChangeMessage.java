/*
 * Carries one text as a stored message that is counted as unread. The base class encodes, decodes
 * and parcels it; this class adds only its tag, constructors, obtain and CREATOR.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Server message of the app (official account notice) carrying one text, "content", shown as it
 * is by its provider.
 */
@MessageTag(value = "app:GkCardChangeMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkCardChangeMessage extends GkContentMessage {

    /**
     * Used by obtain, which sets the content right after.
     */
    protected GkCardChangeMessage() {
    }

    public GkCardChangeMessage(String content) {
        super(content);
    }

    public GkCardChangeMessage(byte[] data) {
        super(data);
    }

    public GkCardChangeMessage(Parcel in) {
        super(in);
    }

    /**
     * The given string becomes the content unchanged.
     */
    public static GkCardChangeMessage obtain(String id) {
        GkCardChangeMessage msg = new GkCardChangeMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Rebuilds the message from a Parcel through the Parcel constructor, in the base class's field
     * order.
     */
    public static final Creator<GkCardChangeMessage> CREATOR =
            new Creator<GkCardChangeMessage>() {

                @Override
                public GkCardChangeMessage createFromParcel(Parcel source) {
                    return new GkCardChangeMessage(source);
                }

                @Override
                public GkCardChangeMessage[] newArray(int size) {
                    return new GkCardChangeMessage[size];
                }
            };
}
