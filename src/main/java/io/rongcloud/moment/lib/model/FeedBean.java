/*
 * Holds one feed as Gson maps it from JSON, with type and status kept as raw int codes that the
 * getters turn into FeedType and FeedStatus. Its content travels as a JSON string; getContentBean
 * parses that string into a FeedContentBean on each call and setContentBean serializes one back,
 * so the string is the only stored state. The comment list is created lazily so callers always get
 * a list to add to. writeToParcel and the Parcel constructor move all fourteen fields in one
 * shared order, and nested comments are parcelled through CommentBean.CREATOR.
 */
package io.rongcloud.moment.lib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.rongcloud.moment.lib.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedBean implements Parcelable {

    @SerializedName("user_id")
    private String creatorId;
    @SerializedName("feed_id")
    private long feedId;
    @SerializedName("type")
    private int feedType;
    @SerializedName("status")
    private int feedStatus;
    /**
     * Raw serialized content; read through getContentBean rather than directly when the structured
     * form is needed.
     */
    @SerializedName("content")
    private String jsonContent;
    @SerializedName("poi")
    private String poi;
    @SerializedName("create_dt")
    private long createTime;
    @SerializedName("update_dt")
    private long updateTime;
    @SerializedName("mentions")
    private List<String> mentions;
    @SerializedName("comments")
    private List<CommentBean> comments;
    private String searchableKey;
    private int visibleScope;
    private List<String> scopeIds;
    private List<String> orgIds;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long id) {
        this.feedId = id;
    }

    /**
     * Both the type and status getters pass the stored int to a lookup method on the enum type,
     * which decides what an unknown code yields.
     */
    public FeedType getFeedType() {
        return FeedType.getFeedType(feedType);
    }

    public void setFeedType(FeedType feedType) {
        this.feedType = feedType.getValue();
    }

    public FeedStatus getFeedStatus() {
        return FeedStatus.getFeedStatus(feedStatus);
    }

    public void setFeedStatus(FeedStatus feedStatus) {
        this.feedStatus = feedStatus.getValue();
    }

    public String getJsonContent() {
        return jsonContent;
    }

    /**
     * Null or empty content gives a fresh empty bean; otherwise the string is parsed, and a parse
     * error turns it into plain text, e.g. content hello that fails to parse yields a bean whose
     * text is hello and whose media list is empty.
     */
    public FeedContentBean getContentBean() {
        FeedContentBean feedContentBean = new FeedContentBean();
        if (TextUtils.isEmpty(jsonContent)) {
            return feedContentBean;
        }
        try {
            // The assignment only happens if parsing returns, so after a failure the catch below
            // still works on the empty bean made above.
            feedContentBean = (FeedContentBean) JsonUtil.stringToObject(jsonContent, FeedContentBean.class);
        } catch (Exception e) {
            // Content that is not JSON is treated as plain text
            feedContentBean.setText(jsonContent);
        }
        return feedContentBean;
    }

    public void setContentBean(FeedContentBean feedContentBean) {
        // Each later getContentBean call builds a new object from this string, so edits to a
        // returned bean are not kept until it is set back here.
        this.jsonContent = JsonUtil.objectToString(feedContentBean);
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<String> getMentions() {
        return mentions;
    }

    public void setMentions(List<String> mentions) {
        this.mentions = mentions;
    }

    public List<CommentBean> getComments() {
        // The new list is stored, not just returned, so items added to the result become part of
        // this feed.
        if (comments == null) {
            comments = new ArrayList<>();
        }
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public String getSearchableKey() {
        return searchableKey;
    }

    public void setSearchableKey(String searchableKey) {
        this.searchableKey = searchableKey;
    }

    public int getVisibleScope() {
        return visibleScope;
    }

    public void setVisibleScope(int visibleScope) {
        this.visibleScope = visibleScope;
    }

    public List<String> getScopeIds() {
        return scopeIds;
    }

    public void setScopeIds(List<String> scopeIds) {
        this.scopeIds = scopeIds;
    }

    public List<String> getOrgIds() {
        return orgIds;
    }

    public void setOrgIds(List<String> orgIds) {
        this.orgIds = orgIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.creatorId);
        dest.writeLong(this.feedId);
        dest.writeInt(this.feedType);
        dest.writeInt(this.feedStatus);
        dest.writeString(this.jsonContent);
        dest.writeString(this.poi);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        // Null lists are allowed here; the matching create calls in the Parcel constructor give
        // null back for them.
        dest.writeStringList(this.mentions);
        // Each comment is written by CommentBean.writeToParcel, so that class's field order must
        // stay in step with its CREATOR.
        dest.writeTypedList(this.comments);
        dest.writeString(this.searchableKey);
        dest.writeInt(this.visibleScope);
        dest.writeStringList(this.scopeIds);
        dest.writeStringList(this.orgIds);
    }

    public FeedBean() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; adding a field means changing both
     * methods the same way.
     */
    protected FeedBean(Parcel in) {
        this.creatorId = in.readString();
        this.feedId = in.readLong();
        this.feedType = in.readInt();
        this.feedStatus = in.readInt();
        this.jsonContent = in.readString();
        this.poi = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.mentions = in.createStringArrayList();
        this.comments = in.createTypedArrayList(CommentBean.CREATOR);
        this.searchableKey = in.readString();
        this.visibleScope = in.readInt();
        this.scopeIds = in.createStringArrayList();
        this.orgIds = in.createStringArrayList();
    }

    public static final Creator<FeedBean> CREATOR = new Creator<FeedBean>() {
        @Override
        public FeedBean createFromParcel(Parcel source) {
            return new FeedBean(source);
        }

        @Override
        public FeedBean[] newArray(int size) {
            return new FeedBean[size];
        }
    };
}
