/*
 * Represents one feed post, read by Gson and passed between Android components as a Parcelable.
 * Besides scalar fields, it holds comment and like lists as CopyOnWriteArrayList, whose iterators
 * work on a snapshot, so a list can be walked while another thread changes it. The content string
 * can hold JSON for a FeedContent, which getContentBean parses and setContentBean writes.
 * Parceling covers only the scalar fields, so comments, likes and org ids rebuilt from a Parcel
 * come back as empty lists.
 */
package io.rongcloud.moment.lib.model.repo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.rongcloud.moment.lib.model.FeedContent;
import io.rongcloud.moment.lib.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedRepo implements Parcelable {
    @SerializedName("user_id")
    private String userId;

    @SerializedName("feed_id")
    private String feedId;

    /**
     * feedType and status default to 0 when built in code or when the JSON lacks their keys. Both
     * can still be set to null, which parceling keeps as null.
     */
    @SerializedName("type")
    private Integer feedType = Integer.valueOf(0);

    private String content;

    private Integer status = Integer.valueOf(0);

    @SerializedName("create_dt")
    private Long createDt;

    @SerializedName("update_dt")
    private Long updateDt;

    private CopyOnWriteArrayList<CommentRepo> comments = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<PraiseRepo> likes = new CopyOnWriteArrayList<>();

    @SerializedName("org_ids")
    private List<String> orgIds = new ArrayList<>();

    public FeedRepo() {
    }

    protected FeedRepo(Parcel in) {
        userId = in.readString();
        feedId = in.readString();
        // Reads in exactly the order writeToParcel writes: two strings, then type, content, status
        // and the two times. Each boxed number sits behind a presence byte, where 0 means null.
        if (in.readByte() == 0) {
            feedType = null;
        } else {
            feedType = in.readInt();
        }
        content = in.readString();
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        if (in.readByte() == 0) {
            createDt = null;
        } else {
            createDt = in.readLong();
        }
        if (in.readByte() == 0) {
            updateDt = null;
        } else {
            updateDt = in.readLong();
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Integer getFeedType() {
        return feedType;
    }

    public void setFeedType(Integer feedType) {
        this.feedType = feedType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(Long createDt) {
        this.createDt = createDt;
    }

    public Long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(Long updateDt) {
        this.updateDt = updateDt;
    }

    public CopyOnWriteArrayList<CommentRepo> getComments() {
        return comments;
    }

    /** Keeps a CopyOnWriteArrayList as given; any other list is copied into one. */
    public void setComments(List<CommentRepo> comments) {
        this.comments = comments == null || comments instanceof CopyOnWriteArrayList
                ? (CopyOnWriteArrayList<CommentRepo>) comments : new CopyOnWriteArrayList<>(comments);
    }

    /**
     * Returns the same list object as getLikes, so a change made through one shows through the
     * other.
     */
    public List<PraiseRepo> getPraises() {
        return likes;
    }

    /** Keeps a CopyOnWriteArrayList as given; any other list is copied into one. */
    public void setLikes(List<PraiseRepo> likes) {
        this.likes = likes == null || likes instanceof CopyOnWriteArrayList
                ? (CopyOnWriteArrayList<PraiseRepo>) likes : new CopyOnWriteArrayList<>(likes);
    }

    public List<PraiseRepo> getLikes() {
        return likes;
    }

    public List<String> getOrgIds() {
        return orgIds;
    }

    public void setOrgIds(List<String> orgIds) {
        this.orgIds = orgIds;
    }

    /**
     * Starts from an empty FeedContent, so null or empty content yields an empty bean rather than
     * null. If stringToObject throws, the raw content becomes the text of that empty bean;
     * otherwise its result is returned as is.
     */
    public FeedContent getContentBean() {
        FeedContent bean = new FeedContent();
        if (TextUtils.isEmpty(this.content)) {
            return bean;
        }
        try {
            bean = (FeedContent) JsonUtil.stringToObject(this.content, FeedContent.class);
        } catch (Exception e) {
            bean.setText(this.content);
        }
        return bean;
    }

    /**
     * Stores the bean as a JsonUtil string in content, the form getContentBean parses.
     */
    public void setContentBean(FeedContent bean) {
        this.content = JsonUtil.objectToString(bean);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(feedId);
        // For a nullable number, null writes only byte 0, while a value such as status 1 writes
        // byte 1 and then int 1.
        if (feedType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(feedType);
        }
        dest.writeString(content);
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        if (createDt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createDt);
        }
        if (updateDt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(updateDt);
        }
    }

    /**
     * Android calls this CREATOR to rebuild a FeedRepo from a Parcel through the protected
     * constructor.
     */
    public static final Creator<FeedRepo> CREATOR = new Creator<FeedRepo>() {
        @Override
        public FeedRepo createFromParcel(Parcel in) {
            return new FeedRepo(in);
        }

        @Override
        public FeedRepo[] newArray(int size) {
            return new FeedRepo[size];
        }
    };
}
