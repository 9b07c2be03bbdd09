/*
 * Holds a sender id, an int source type, a target id, a content id, a URL and a text. These are
 * filled either from JSON by Gson or through the setters. It implements Parcelable so it can be
 * written into an Android Parcel and rebuilt from it. writeToParcel and the Parcel constructor
 * must handle the six fields in the same order, and CREATOR is what Parcel uses to rebuild an
 * instance.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FavoritesContentInfo implements Parcelable {
    @SerializedName("sender_id")
    private String senderId;
    @SerializedName("source_type")
    private int sourceType;
    @SerializedName("target_id")
    private String targetId;
    @SerializedName("content_id")
    private String contentId;
    private String url;
    private String content;

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderId() {
        return senderId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes senderId, sourceType, targetId, contentId, url and content in this fixed order.
     * writeString accepts null, so missing strings round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.senderId);
        dest.writeInt(this.sourceType);
        dest.writeString(this.targetId);
        dest.writeString(this.contentId);
        dest.writeString(this.url);
        dest.writeString(this.content);
    }

    public FavoritesContentInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. Swapping two readString calls would
     * silently swap the values rather than fail.
     */
    protected FavoritesContentInfo(Parcel in) {
        this.senderId = in.readString();
        this.sourceType = in.readInt();
        this.targetId = in.readString();
        this.contentId = in.readString();
        this.url = in.readString();
        this.content = in.readString();
    }

    /**
     * Parcel calls createFromParcel when unparceling, for example from FavoritesInfo's
     * readParcelable, and calls newArray when it reads arrays of this type.
     */
    public static final Parcelable.Creator<FavoritesContentInfo> CREATOR = new Parcelable.Creator<FavoritesContentInfo>() {
        @Override
        public FavoritesContentInfo createFromParcel(Parcel source) {
            return new FavoritesContentInfo(source);
        }

        @Override
        public FavoritesContentInfo[] newArray(int size) {
            return new FavoritesContentInfo[size];
        }
    };
}
