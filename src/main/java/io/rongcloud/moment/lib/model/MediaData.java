/*
 * Holds the two addresses of one feed picture, filled through setters or by Gson by field name,
 * and carried between components as a Parcelable.
 */
package io.rongcloud.moment.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a feed: its address and the address of its thumbnail.
 */
public class MediaData implements Parcelable {
    private String url;
    private String thumbnail;

    public MediaData() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Reads url before thumbnail, matching writeToParcel; either string may be null.
     */
    protected MediaData(Parcel in) {
        url = in.readString();
        thumbnail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbnail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * FeedContent uses this creator to rebuild its typed media list from a parcel.
     */
    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };
}
