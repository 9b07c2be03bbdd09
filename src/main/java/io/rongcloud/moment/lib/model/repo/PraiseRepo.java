/*
 * Records one like on a feed as a user id, a like id, a feed id and a creation time. Gson fills
 * these from snake_case keys, and the record can be carried in Android Parcels. The Parcel
 * constructor reads the three strings and the presence-flagged time in the same order
 * writeToParcel writes them.
 */
package io.rongcloud.moment.lib.model.repo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PraiseRepo implements Parcelable {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("like_id")
    private String likeId;

    @SerializedName("feed_id")
    private String feedId;

    /**
     * Starts at 0 instead of null; if it is set to null, the presence byte lets parceling preserve
     * that.
     */
    @SerializedName("create_dt")
    private Long createDt = Long.valueOf(0);

    public PraiseRepo() {
    }

    protected PraiseRepo(Parcel in) {
        userId = in.readString();
        likeId = in.readString();
        feedId = in.readString();
        // Byte 0 means null was written; otherwise a long follows, so a time of 0 comes back as 0,
        // not null.
        if (in.readByte() == 0) {
            createDt = null;
        } else {
            createDt = in.readLong();
        }
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public Long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(Long createDt) {
        this.createDt = createDt;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    @Override
    public String toString() {
        // The label reads PraiseBeanV2 rather than the class name.
        return "PraiseBeanV2{" +
                "userId='" + userId + '\'' +
                ", likeId='" + likeId + '\'' +
                ", feedId='" + feedId + '\'' +
                ", createDt=" + createDt +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(likeId);
        dest.writeString(feedId);
        // Writes byte 0 alone for null, or byte 1 followed by the long, matching what the Parcel
        // constructor expects.
        if (createDt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createDt);
        }
    }

    /**
     * Android calls this CREATOR to rebuild a PraiseRepo from a Parcel.
     */
    public static final Creator<PraiseRepo> CREATOR = new Creator<PraiseRepo>() {
        @Override
        public PraiseRepo createFromParcel(Parcel in) {
            return new PraiseRepo(in);
        }

        @Override
        public PraiseRepo[] newArray(int size) {
            return new PraiseRepo[size];
        }
    };
}
