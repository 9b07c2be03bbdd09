/*
 * Holds one pin comment as Gson reads it. Each multi-word field accepts both a snake_case key and
 * a camelCase alternate, so either spelling fills the same field. When Gson writes the object back
 * out, it uses only the snake_case name given as value.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A comment on a pin: its id, the pin, who wrote it, the comment it answers, the text and the time.
 */
public class PinCommentInfo {
    private String uid;
    @SerializedName(value = "pin_uid", alternate = {"pinUid"})
    private String pinUid;
    @SerializedName(value = "publisher_uid", alternate = {"publisherUid"})
    private String publisherUid;
    /**
     * Filled from parent_uid or parentUid; it stays null if neither key is present in the JSON.
     */
    @SerializedName(value = "parent_uid", alternate = {"parentUid"})
    private String parentUid;
    private String content;
    /**
     * Filled from comment_time or commentTime. It is a raw long that reads 0 when neither key is
     * present.
     */
    @SerializedName(value = "comment_time", alternate = {"commentTime"})
    private long commentTime;

    public PinCommentInfo() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPinUid() {
        return pinUid;
    }

    public void setPinUid(String pinUid) {
        this.pinUid = pinUid;
    }

    public String getPublisherUid() {
        return publisherUid;
    }

    public void setPublisherUid(String publisherUid) {
        this.publisherUid = publisherUid;
    }

    public String getParentUid() {
        return parentUid;
    }

    public void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

}
