package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Notice of a live room from the server: msgType "2" started, "3" paused, "4" ended, "5" the
 * room's notice (content). Neither stored nor counted.
 */
@MessageTag(value = "app:GkLiveNtyMsg", flag = MessageTag.NONE)
public class GkLiveNtyMessage extends GkLiveBaseMessage {

    /**
     * There is no factory or no-arg constructor, so this type is only built by decoding.
     */
    public GkLiveNtyMessage(byte[] data) {
        super(data);
    }

    public GkLiveNtyMessage(Parcel in) {
        super(in);
    }

    /**
     * The Parcel constructor rebuilds the message from msgType then content.
     */
    public static final Parcelable.Creator<GkLiveNtyMessage> CREATOR = new Parcelable.Creator<GkLiveNtyMessage>() {
        @Override
        public GkLiveNtyMessage createFromParcel(Parcel source) {
            return new GkLiveNtyMessage(source);
        }

        @Override
        public GkLiveNtyMessage[] newArray(int size) {
            return new GkLiveNtyMessage[size];
        }
    };
}
