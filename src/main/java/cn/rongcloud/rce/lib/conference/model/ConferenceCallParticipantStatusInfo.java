/*
 * Describes one participant's status in a conference call. An entry holds a user ID for an
 * internal member or a number for an external one, a raw integer status code, a participant type
 * and a time. Constructors derive the type from whether userId is empty, and getType repairs a
 * type that disagrees with userId. The Parcel constructor and writeToParcel share the order
 * userId, number, status, type value, time, and CREATOR rebuilds instances from it. Gson maps
 * "user_id" to userId.
 */
package cn.rongcloud.rce.lib.conference.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.conference.ConferenceCallParticipantType;

import com.google.gson.annotations.SerializedName;

public class ConferenceCallParticipantStatusInfo implements Parcelable {

    /**
     * The status is kept as the integer code rather than the enum, so an unknown code survives
     * Gson and Parcel round trips. Only getStatus maps it, and an unknown code becomes NONE there.
     */
    private int status;

    @SerializedName("user_id")
    private String userId;

    private String number;

    /**
     * Defaults to INTERNAL even when userId ends up empty. getType corrects that case when it is
     * read.
     */
    private ConferenceCallParticipantType type = ConferenceCallParticipantType.INTERNAL;

    private long time;

    public ConferenceCallParticipantStatusInfo(){}

    public ConferenceCallParticipantStatusInfo(String userId, String number,
                                        ConferenceCallParticipantStatus status,
                                        long time){
        this(userId,number,status);
        this.time = time;
    }

    public ConferenceCallParticipantStatusInfo(String userId, String number,
                                               ConferenceCallParticipantStatus status){
        this.userId = userId;
        this.number = number;
        // A non-empty userId gives INTERNAL, and null or "" gives EXTERNAL; for example, ("",
        // "123", DIALING) yields EXTERNAL.
        this.type = !TextUtils.isEmpty(userId)
                ? ConferenceCallParticipantType.INTERNAL : ConferenceCallParticipantType.EXTERNAL;
        this.status = status.getValue();
    }

    /**
     * Always creates an internal entry, leaving number null and time 0.
     */
    public ConferenceCallParticipantStatusInfo(String userId, ConferenceCallParticipantStatus status) {
        this.userId = userId;
        this.type = ConferenceCallParticipantType.INTERNAL;
        this.status = status.getValue();
    }

    public ConferenceCallParticipantStatusInfo(Parcel in) {
        this.userId = in.readString();
        this.number = in.readString();
        this.status = in.readInt();
        this.type = ConferenceCallParticipantType.valueOf(in.readInt());
        this.time = in.readLong();
    }

    public ConferenceCallParticipantStatus getStatus() {
        return ConferenceCallParticipantStatus.valueOf(status);
    }

    public void setStatus(ConferenceCallParticipantStatus status) {
        this.status = status.getValue();
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Recomputes the type when it is null, or when it says INTERNAL but userId is empty. For
     * example, INTERNAL with a null userId becomes EXTERNAL and is stored back into the field. An
     * EXTERNAL type with a non-empty userId is kept as is.
     */
    public ConferenceCallParticipantType getType() {
        if (type == null
                || (type.equals(ConferenceCallParticipantType.INTERNAL)
                && TextUtils.isEmpty(userId))){
            this.type = !TextUtils.isEmpty(userId) ? ConferenceCallParticipantType.INTERNAL
                    : ConferenceCallParticipantType.EXTERNAL;
        }
        return type;
    }

    public void setType(ConferenceCallParticipantType type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.number);
        dest.writeInt(this.status);
        // The type is written as its integer value and read back in the Parcel constructor, in the
        // fourth position.
        dest.writeInt(this.type.getValue());
        dest.writeLong(this.time);
    }

    /**
     * Exposes the number field under another name. Gson still uses the field name "number" as the
     * JSON key.
     */
    public String getMobileNumber() {
        return number;
    }

    public void setMobileNumber(String number) {
        this.number = number;
    }

    public static final Parcelable.Creator<ConferenceCallParticipantStatusInfo> CREATOR = new Parcelable.Creator<ConferenceCallParticipantStatusInfo>() {
        @Override
        public ConferenceCallParticipantStatusInfo createFromParcel(Parcel source) {
            return new ConferenceCallParticipantStatusInfo(source);
        }

        @Override
        public ConferenceCallParticipantStatusInfo[] newArray(int size) {
            return new ConferenceCallParticipantStatusInfo[size];
        }
    };

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
