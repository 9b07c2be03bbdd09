/*
 * Holds one attachment's name, saved name, MIME type, size, URL, creation time and two uid
 * strings, and makes them Parcelable so they can pass between Android components. Some accessor
 * names differ from the field names: getAttachUrl reads url, getMimeType reads mime_type and
 * getCreateTime reads create_dt. writeToParcel and the Parcel constructor must list the eight
 * fields in the same order.
 */
package cn.rongcloud.rce.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PinAttachmentInfo implements Parcelable {

    private String pin_uid;
    private String uid;
    private String name;
    private String savedName;
    private String mime_type;//附件类型
    private long   size;//大小
    private String url;
    private long   create_dt;

    public PinAttachmentInfo(){

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSavedName() {
        return savedName;
    }

    public void setSavedName(String savedName) {
        this.savedName = savedName;
    }

    public String getMimeType() {
        return mime_type;
    }

    public void setMimeType(String mimeType) {
        mime_type = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getAttachUrl() {
        return url;
    }

    public void setAttachUrl(String attachUrl) {
        this.url = attachUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getCreateTime() {
        return create_dt;
    }

    public void setCreateTime(long createTime) {
        create_dt = createTime;
    }

    public String getPinUid() {
        return pin_uid;
    }

    public void setPinUid(String pinUid) {
        pin_uid = pinUid;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<PinAttachmentInfo> CREATOR = new Creator<PinAttachmentInfo>() {
        @Override
        public PinAttachmentInfo createFromParcel(Parcel in) {
            return new PinAttachmentInfo(in);
        }

        @Override
        public PinAttachmentInfo[] newArray(int size) {
            return new PinAttachmentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is pin_uid, uid, name, savedName, mime_type, size, url, create_dt. The
     * Parcel constructor reads the same sequence, with size and create_dt as longs, so reordering
     * either side corrupts every field that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pin_uid);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(savedName);
        dest.writeString(mime_type);
        dest.writeLong(size);
        dest.writeString(url);
        dest.writeLong(create_dt);
    }

    /**
     * Mirror of writeToParcel; string fields written as null come back as null.
     */
    protected PinAttachmentInfo(Parcel in) {
        pin_uid = in.readString();
        uid = in.readString();
        name = in.readString();
        savedName = in.readString();
        mime_type = in.readString();
        size = in.readLong();
        url = in.readString();
        create_dt = in.readLong();
    }
}
