// Stand-in for the IM kit (io.rong.imkit.picture.entity.LocalMedia), written from the app's calls.
package io.rong.imkit.picture.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A picture or video picked on the device. */
public class LocalMedia implements Parcelable {
    private String path;
    private String mimeType;
    private long duration;
    private long size;
    private boolean original;

    public LocalMedia() {}

    public LocalMedia(String path, long duration, String mimeType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        mimeType = in.readString();
        duration = in.readLong();
        size = in.readLong();
        original = in.readInt() == 1;
    }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public String getMimeType() { return mimeType; }

    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }

    public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    public boolean isOriginal() { return original; }

    public void setOriginal(boolean original) { this.original = original; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeInt(original ? 1 : 0);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) { return new LocalMedia(source); }

        @Override
        public LocalMedia[] newArray(int size) { return new LocalMedia[size]; }
    };
}
