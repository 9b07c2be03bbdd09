/*
 * Defines a message type registered under the tag "RCE:MomentsUpdate" that carries no payload.
 * encode yields an empty byte array, and no constructor or parceling method reads or writes any
 * field.
 */
package io.rongcloud.moment.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 朋友圈对于刷新类消息：离线等
 *
 */
@MessageTag(value = "RCE:MomentsUpdate", flag = 16)
public class MomentsUpdateMessage extends MessageContent {
    /**
     * Ignores the incoming bytes, since there are no fields to restore.
     */
    public MomentsUpdateMessage(byte[] data) {
    }

    public MomentsUpdateMessage() {

    }


    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


    }

    protected MomentsUpdateMessage(Parcel in) {

    }

    /**
     * writeToParcel writes nothing, so createFromParcel only needs to build an empty instance.
     */
    public static final Parcelable.Creator<MomentsUpdateMessage> CREATOR = new Parcelable.Creator<MomentsUpdateMessage>() {
        @Override
        public MomentsUpdateMessage createFromParcel(Parcel source) {
            return new MomentsUpdateMessage(source);
        }

        @Override
        public MomentsUpdateMessage[] newArray(int size) {
            return new MomentsUpdateMessage[size];
        }
    };
}
