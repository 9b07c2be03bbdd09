// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.RCRTCUser), written from the app's calls.
package cn.rongcloud.rtc.api;

import android.os.Parcel;
import android.os.Parcelable;

/** A user in a room. */
public class RCRTCUser implements Parcelable {
    private final String userId;

    public RCRTCUser(String userId) { this.userId = userId; }

    protected RCRTCUser(Parcel in) { userId = in.readString(); }

    public String getUserId() { return userId; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(userId); }

    public static final Creator<RCRTCUser> CREATOR = new Creator<RCRTCUser>() {
        @Override
        public RCRTCUser createFromParcel(Parcel source) { return new RCRTCUser(source); }

        @Override
        public RCRTCUser[] newArray(int size) { return new RCRTCUser[size]; }
    };
}
