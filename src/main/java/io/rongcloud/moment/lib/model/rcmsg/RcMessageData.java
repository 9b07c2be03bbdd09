/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so parceling always yields a fresh empty instance.
 */
package io.rongcloud.moment.lib.model.rcmsg;

import android.os.Parcel;
import android.os.Parcelable;

public class RcMessageData implements Parcelable {

    public RcMessageData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected RcMessageData(Parcel in) {
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<RcMessageData> CREATOR = new Creator<RcMessageData>() {
        @Override
        public RcMessageData createFromParcel(Parcel in) {
            return new RcMessageData(in);
        }

        @Override
        public RcMessageData[] newArray(int size) {
            return new RcMessageData[size];
        }
    };

}
