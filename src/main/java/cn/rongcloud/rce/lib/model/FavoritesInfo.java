/*
 * Holds one record that combines an owner uid, creation and update times, scope, type and search
 * text with a nested FavoritesContentInfo and a content id. Gson fills it from JSON through the
 * @SerializedName keys, and matches uid, scope and type by field name. As a Parcelable it writes
 * its own fields and puts the nested content in through writeParcelable, so FavoritesContentInfo's
 * CREATOR rebuilds that part. The Parcel constructor must keep the same order.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FavoritesInfo implements Parcelable {

    private String uid;
    /**
     * Both times are plain long values in whatever unit the JSON carries. A missing key leaves the
     * default 0.
     */
    @SerializedName("create_dt")
    private long createDate;
    @SerializedName("update_dt")
    private long updateDate;
    private String scope;
    private String type;
    @SerializedName("search_content")
    private String searchContent;
    @SerializedName("fav_content")
    private FavoritesContentInfo favoritesContentInfo;
    @SerializedName("content_id")
    private String contentId;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setFavoritesContentInfo(FavoritesContentInfo favoritesContentInfo) {
        this.favoritesContentInfo = favoritesContentInfo;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getUid() {
        return uid;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public String getScope() {
        return scope;
    }

    public String getType() {
        return type;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public FavoritesContentInfo getFavoritesContentInfo() {
        return favoritesContentInfo;
    }

    public String getContentId() {
        return contentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeLong(this.createDate);
        dest.writeLong(this.updateDate);
        dest.writeString(this.scope);
        dest.writeString(this.type);
        dest.writeString(this.searchContent);
        // writeParcelable writes the class name before the object and accepts null, so a record
        // without content round-trips with a null favoritesContentInfo.
        dest.writeParcelable(this.favoritesContentInfo, 0);
        dest.writeString(this.contentId);
    }

    public FavoritesInfo() {
    }

    protected FavoritesInfo(Parcel in) {
        this.uid = in.readString();
        this.createDate = in.readLong();
        this.updateDate = in.readLong();
        this.scope = in.readString();
        this.type = in.readString();
        this.searchContent = in.readString();
        // The class loader of FavoritesContentInfo lets Parcel find that class's CREATOR from the
        // written class name. This read must stay between searchContent and contentId to match
        // writeToParcel.
        this.favoritesContentInfo = in.readParcelable(FavoritesContentInfo.class.getClassLoader());
        this.contentId = in.readString();
    }

    public static final Parcelable.Creator<FavoritesInfo> CREATOR = new Parcelable.Creator<FavoritesInfo>() {
        @Override
        public FavoritesInfo createFromParcel(Parcel source) {
            return new FavoritesInfo(source);
        }

        @Override
        public FavoritesInfo[] newArray(int size) {
            return new FavoritesInfo[size];
        }
    };
}
