/*
 * Carries an RCRTCUser together with a flag marking whether it is the local participant, so the
 * pair can cross Android component boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same order: the flag byte first, then the user.
 */
package cn.rongcloud.sealmeetinglib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rtc.api.RCRTCUser;

public class MemberListUserInfo implements Parcelable {
    private RCRTCUser rcrtcUser;
    private boolean isLocal;


    public MemberListUserInfo(RCRTCUser rcrtcUser, boolean isLocal) {
        this.rcrtcUser = rcrtcUser;
        this.isLocal = isLocal;
    }

    protected MemberListUserInfo(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        isLocal = in.readByte() != 0;
        // The thread's context class loader is used to find the user's class when unparcelling.
        rcrtcUser = (RCRTCUser) in.readParcelable(Thread.currentThread().getContextClassLoader());
    }

    public static final Creator<MemberListUserInfo> CREATOR = new Creator<MemberListUserInfo>() {
        @Override
        public MemberListUserInfo createFromParcel(Parcel in) {
            return new MemberListUserInfo(in);
        }

        @Override
        public MemberListUserInfo[] newArray(int size) {
            return new MemberListUserInfo[size];
        }
    };

    public RCRTCUser getRcrtcUser() {
        return rcrtcUser;
    }

    public void setRcrtcUser(RCRTCUser rcrtcUser) {
        this.rcrtcUser = rcrtcUser;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isLocal ? 1 : 0));
        // The cast needs the runtime RCRTCUser object to implement Parcelable; otherwise writing
        // throws ClassCastException.
        dest.writeParcelable((Parcelable) rcrtcUser, 0);
    }
}
