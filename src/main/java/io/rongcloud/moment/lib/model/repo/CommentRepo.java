/*
 * Carries one comment record on a feed, read by Gson from snake_case JSON keys, and it can travel
 * inside Android Parcels. writeToParcel and the Parcel constructor must handle fields in the same
 * order. That order is four strings, then a presence byte plus an int for the type, the content
 * string, and a presence byte plus a long for the creation time. Changing one side without the
 * other misaligns every later read.
 */
package io.rongcloud.moment.lib.model.repo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CommentRepo implements Parcelable {

    @SerializedName("feed_id")
    private String feedId;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("comment_id")
    private String commentId;

    @SerializedName("reply_to")
    private String replyToId;

    /**
     * Defaults to 0 so a record built in code, or read from JSON without this key, has a type; the
     * setter can still store null, which parceling preserves.
     */
    @SerializedName("type")
    private Integer commentType = Integer.valueOf(0);

    private String content;

    @SerializedName("create_dt")
    private Long createDt = Long.valueOf(0);

    public CommentRepo() {
    }

    protected CommentRepo(Parcel in) {
        feedId = in.readString();
        userId = in.readString();
        commentId = in.readString();
        replyToId = in.readString();
        // A zero presence byte means writeToParcel saw null, so null is restored instead of
        // reading an int. For example, commentType 1 is written as byte 1 then int 1 and read back
        // as 1.
        if (in.readByte() == 0) {
            commentType = null;
        } else {
            commentType = in.readInt();
        }
        content = in.readString();
        if (in.readByte() == 0) {
            createDt = null;
        } else {
            createDt = in.readLong();
        }
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getReplyToId() {
        return replyToId;
    }

    public void setReplyToId(String replyTo) {
        this.replyToId = replyTo;
    }

    public Integer getCommentType() {
        return commentType;
    }

    public void setCommentType(Integer commentType) {
        this.commentType = commentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(Long createDt) {
        this.createDt = createDt;
    }

    @Override
    public String toString() {
        // The label reads CommentBeanV2, not the class name, which matters when searching logs.
        return "CommentBeanV2{" +
                "feedId='" + feedId + '\'' +
                ", userId='" + userId + '\'' +
                ", commentId='" + commentId + '\'' +
                ", replyToId='" + replyToId + '\'' +
                ", commentType=" + commentType +
                ", content='" + content + '\'' +
                ", createDt=" + createDt +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedId);
        dest.writeString(userId);
        dest.writeString(commentId);
        dest.writeString(replyToId);
        // Parcel has no null int or long, so each boxed number is preceded by a presence byte. The
        // order here must match the Parcel constructor exactly.
        if (commentType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(commentType);
        }
        dest.writeString(content);
        if (createDt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createDt);
        }
    }

    /**
     * Android uses this CREATOR to rebuild instances, for example when a CommentRepo is placed in
     * an Intent or Bundle.
     */
    public static final Creator<CommentRepo> CREATOR = new Creator<CommentRepo>() {
        @Override
        public CommentRepo createFromParcel(Parcel in) {
            return new CommentRepo(in);
        }

        @Override
        public CommentRepo[] newArray(int size) {
            return new CommentRepo[size];
        }
    };
}
