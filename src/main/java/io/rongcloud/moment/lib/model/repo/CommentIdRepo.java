package io.rongcloud.moment.lib.model.repo;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of publishing a comment: the new comment's id.
 */
public class CommentIdRepo {
    /**
     * The server sends "comment_id"; the id is kept as a string.
     */
    @SerializedName("comment_id")
    private String commentId;

    public CommentIdRepo() {
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

}
