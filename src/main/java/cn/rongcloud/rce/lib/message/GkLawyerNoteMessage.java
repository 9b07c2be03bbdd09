package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Server message of the app (official account notice) carrying one text, "content": a JSON object
 * whose "title" its provider shows and whose "uid" a tap opens.
 */
@MessageTag(value = "app:GkLawyerNoteMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkLawyerNoteMessage extends GkContentMessage {

    protected GkLawyerNoteMessage() {
    }

    public GkLawyerNoteMessage(String content) {
        super(content);
    }

    public GkLawyerNoteMessage(byte[] data) {
        super(data);
    }

    public GkLawyerNoteMessage(Parcel in) {
        super(in);
    }

    public static GkLawyerNoteMessage obtain(String id) {
        GkLawyerNoteMessage msg = new GkLawyerNoteMessage();
        msg.setContent(id);
        return msg;
    }

    public static final Creator<GkLawyerNoteMessage> CREATOR =
            new Creator<GkLawyerNoteMessage>() {

                @Override
                public GkLawyerNoteMessage createFromParcel(Parcel source) {
                    return new GkLawyerNoteMessage(source);
                }

                @Override
                public GkLawyerNoteMessage[] newArray(int size) {
                    return new GkLawyerNoteMessage[size];
                }
            };
}
