/*
 * Holds one comment on a feed, mapped to and from JSON by Gson through the @SerializedName keys.
 * The comment type is kept as a raw int, so Gson reads and writes the number, while callers work
 * with a CommentType through the converting getter and setter. writeToParcel and the protected
 * Parcel constructor move the same seven fields, and the constructor must read them in exactly the
 * order they were written, or later values land in the wrong fields.
 */
package io.rongcloud.moment.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CommentBean implements Parcelable {

    @SerializedName("feed_id")
    private long feedId;
    /**
     * The wire key user_id holds the commenter, kept here as replyFromId; reply_to is the id being
     * answered.
     */
    @SerializedName("user_id")
    private String replyFromId;
    @SerializedName("reply_to")
    private String replyToId;
    @SerializedName("comment_id")
    private long commentId;
    @SerializedName("content")
    private String commentContent;
    /**
     * Stored as the numeric code so Gson maps it directly; the accessors below convert to and from
     * CommentType.
     */
    @SerializedName("type")
    private int commentType;
    @SerializedName("create_dt")
    private long createTime;

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public String getReplyFromId() {
        return replyFromId;
    }

    public void setReplyFromId(String replyFromId) {
        this.replyFromId = replyFromId;
    }

    public String getReplyToId() {
        return replyToId;
    }

    public void setReplyToId(String replyToId) {
        this.replyToId = replyToId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * Conversion is left to CommentType.getCommentType, which decides what an unmatched code
     * returns.
     */
    public CommentType getCommentType() {
        return CommentType.getCommentType(commentType);
    }

    /**
     * Passing null throws NullPointerException, since getValue() is called on it.
     */
    public void setCommentType(CommentType commentType) {
        this.commentType = commentType.getValue();
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here (long, string, string, long, string, int, long) is the contract the Parcel
        // constructor reads back.
        dest.writeLong(this.feedId);
        dest.writeString(this.replyFromId);
        dest.writeString(this.replyToId);
        dest.writeLong(this.commentId);
        dest.writeString(this.commentContent);
        dest.writeInt(this.commentType);
        dest.writeLong(this.createTime);
    }

    public CommentBean() {
    }

    /**
     * Must mirror writeToParcel field for field; FeedBean relies on this when it unparcels its
     * comment list.
     */
    protected CommentBean(Parcel in) {
        this.feedId = in.readLong();
        this.replyFromId = in.readString();
        this.replyToId = in.readString();
        this.commentId = in.readLong();
        this.commentContent = in.readString();
        this.commentType = in.readInt();
        this.createTime = in.readLong();
    }

    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel source) {
            return new CommentBean(source);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
}
