/*
 * Holds a feed's text plus its list of media items and is the structured form of the JSON content
 * string kept by FeedBean. Gson maps text by its field name and the list from the key media.
 * Parcelling writes the text and then the typed media list, which the Parcel constructor reads
 * back in that order.
 */
package io.rongcloud.moment.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedContentBean implements Parcelable {

    private String text;
    @SerializedName("media")
    private List<MediaData> mediaData = new ArrayList<>();

    public FeedContentBean() {
    }

    protected FeedContentBean(Parcel in) {
        text = in.readString();
        mediaData = in.createTypedArrayList(MediaData.CREATOR);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<MediaData> getMediaData() {
        return mediaData;
    }

    public void setMediaData(List<MediaData> mediaData) {
        this.mediaData = mediaData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The text must come before the list to match the read order in the Parcel constructor.
        dest.writeString(text);
        dest.writeTypedList(mediaData);
    }

    public static final Creator<FeedContentBean> CREATOR = new Creator<FeedContentBean>() {
        @Override
        public FeedContentBean createFromParcel(Parcel in) {
            return new FeedContentBean(in);
        }

        @Override
        public FeedContentBean[] newArray(int size) {
            return new FeedContentBean[size];
        }
    };
}
