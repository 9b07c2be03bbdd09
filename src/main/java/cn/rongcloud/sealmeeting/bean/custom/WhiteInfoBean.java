/*
 * Carries an integer type and three strings as an Android Parcelable. writeToParcel writes the
 * fields, and CREATOR reads them back through the Parcel constructor.
 */
package cn.rongcloud.sealmeeting.bean.custom;

import android.os.Parcel;
import android.os.Parcelable;

public class WhiteInfoBean implements Parcelable {
    private int type;
    private String hwUuid;
    private String hwRoomToken;
    private String rcUrl;

    public WhiteInfoBean(int type, String hwUuid, String hwRoomToken, String rcUrl) {
        this.type = type;
        this.hwUuid = hwUuid;
        this.hwRoomToken = hwRoomToken;
        this.rcUrl = rcUrl;
    }

    /**
     * Reads in the order writeToParcel writes: type, hwUuid, hwRoomToken, rcUrl. Changing one
     * order without the other mixes up the strings.
     */
    protected WhiteInfoBean(Parcel in) {
        type = in.readInt();
        hwUuid = in.readString();
        hwRoomToken = in.readString();
        rcUrl = in.readString();
    }

    public int getType() {
        return type;
    }

    public String getHwUuid() {
        return hwUuid;
    }

    public String getHwRoomToken() {
        return hwRoomToken;
    }

    public String getRcUrl() {
        return rcUrl;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<WhiteInfoBean> CREATOR = new Creator<WhiteInfoBean>() {
        @Override
        public WhiteInfoBean createFromParcel(Parcel in) {
            return new WhiteInfoBean(in);
        }

        @Override
        public WhiteInfoBean[] newArray(int size) {
            return new WhiteInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(hwUuid);
        dest.writeString(hwRoomToken);
        dest.writeString(rcUrl);
    }
}
