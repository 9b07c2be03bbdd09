/*
 * Holds a feed's text and its list of media, mapped by Gson with the list under the JSON key
 * "media", and carried between Android components as a Parcelable.
 */
package io.rongcloud.moment.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The structured content of a feed (text and media), which FeedRepo stores as a JSON string.
 */
public class FeedContent implements Parcelable {

    private String text;
    @SerializedName("media")
    private List<MediaData> mediaData = new ArrayList<>();

    public FeedContent() {
    }

    /**
     * Reads text and then media, the order writeToParcel writes them; changing one order without
     * the other misreads the parcel.
     */
    protected FeedContent(Parcel in) {
        text = in.readString();
        mediaData = in.createTypedArrayList(MediaData.CREATOR);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it alter this content.
     */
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
        dest.writeString(text);
        dest.writeTypedList(mediaData);
    }

    public static final Creator<FeedContent> CREATOR = new Creator<FeedContent>() {
        @Override
        public FeedContent createFromParcel(Parcel in) {
            return new FeedContent(in);
        }

        @Override
        public FeedContent[] newArray(int size) {
            return new FeedContent[size];
        }
    };
}
