/*
 * A moments notification with no content: encode yields zero bytes, and every constructor ignores
 * its input, so decoding, parceling and unparceling all give an instance with no state.
 */
package io.rongcloud.moment.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 朋友圈评论、点赞类消息：告知有新的评论或点赞（未读消息数变化）。
 * Carries no payload; neither stored nor counted, it only makes the client fetch the unread count.
 */
@MessageTag(value = "RCE:MomentsComment", flag = 16)
public class MomentsCommentMessage extends MessageContent {

    /**
     * Ignores the received bytes because there are no fields to fill, so any payload, even null,
     * gives the same empty object.
     */
    public MomentsCommentMessage(byte[] data) {
    }

    public MomentsCommentMessage() {
    }

    @Override
    public byte[] encode() {
        // An empty array rather than null, which the byte constructor above accepts by reading
        // nothing.
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so the Parcel constructor below must read nothing; both must change together
     * if fields are added.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected MomentsCommentMessage(Parcel in) {
    }

    public static final Parcelable.Creator<MomentsCommentMessage> CREATOR = new Parcelable.Creator<MomentsCommentMessage>() {
        @Override
        public MomentsCommentMessage createFromParcel(Parcel source) {
            return new MomentsCommentMessage(source);
        }

        @Override
        public MomentsCommentMessage[] newArray(int size) {
            return new MomentsCommentMessage[size];
        }
    };
}
