/*
 * Holds one app search hit and can be passed between Android components as a Parcel. The name
 * match is a pair of int offsets into name. nameMatchStart defaults to -1, so a hit built without
 * setting it shows no match. The parcel constructor and writeToParcel keep the six fields in one
 * order, so a rebuilt copy keeps the same range.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A public service (app) found by a search: id, name, portrait, home page and where the keyword matched the name (-1: nowhere).
 */
public class SearchAppInfo implements Parcelable {
    private String targetId;
    private String name;
    private String portraitUrl;
    private String homePageUrl;
    /**
     * Starts at -1 while nameMatchEnd starts at 0, so an unset range reads as start -1, end 0.
     */
    private int nameMatchStart = -1;
    /**
     * Has no sentinel of its own; its value only means something when nameMatchStart is not -1.
     */
    private int nameMatchEnd;

    public SearchAppInfo() {
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public int getNameMatchStart() {
        return nameMatchStart;
    }

    public void setNameMatchStart(int nameMatchStart) {
        this.nameMatchStart = nameMatchStart;
    }

    public int getNameMatchEnd() {
        return nameMatchEnd;
    }

    public void setNameMatchEnd(int nameMatchEnd) {
        this.nameMatchEnd = nameMatchEnd;
    }

    /**
     * Reads in writeToParcel's order. The -1 default is replaced by whatever int was written, so a
     * no-match hit is still -1 after the round trip.
     */
    protected SearchAppInfo(Parcel in) {
        targetId = in.readString();
        name = in.readString();
        portraitUrl = in.readString();
        homePageUrl = in.readString();
        nameMatchStart = in.readInt();
        nameMatchEnd = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(name);
        dest.writeString(portraitUrl);
        dest.writeString(homePageUrl);
        dest.writeInt(nameMatchStart);
        dest.writeInt(nameMatchEnd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchAppInfo> CREATOR = new Creator<SearchAppInfo>() {
        @Override
        public SearchAppInfo createFromParcel(Parcel in) {
            return new SearchAppInfo(in);
        }

        @Override
        public SearchAppInfo[] newArray(int size) {
            return new SearchAppInfo[size];
        }
    };
}
