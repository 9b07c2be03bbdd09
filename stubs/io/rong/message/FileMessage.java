// Stand-in for the IM SDK (io.rong.message.FileMessage), written from the app's calls.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** A file: name, size, type, local path and uploaded url. */
@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FileMessage extends MediaMessageContent {
    private long size;
    private String type;
    /** Download progress (0-100) of the file, read directly by the app. */
    public int progress;

    public FileMessage() {}

    public FileMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            parseMediaJson(o);
            this.size = o.optLong("size");
            if (o.has("type")) this.type = o.optString("type");
            this.progress = o.optInt("progress");
        } catch (JSONException e) {
            io.rong.common.RLog.e("FileMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.put("size", size);
            o.putOpt("type", type);
            o.put("progress", progress);
        } catch (JSONException ignored) {
        }
        putMediaJson(o);
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public int getProgress() { return progress; }

    public void setProgress(int progress) { this.progress = progress; }

    public static FileMessage obtain(Uri localUrl) {
        FileMessage m = new FileMessage();
        m.setLocalPath(localUrl);
        if (localUrl != null) {
            String path = localUrl.getPath();
            if (path != null) {
                java.io.File f = new java.io.File(path);
                m.setName(f.getName());
                m.size = f.length();
                int dot = f.getName().lastIndexOf('.');
                m.type = dot >= 0 ? f.getName().substring(dot + 1) : "";
            }
        }
        return m;
    }

    public Uri getFileUrl() { return getMediaUrl(); }

    public void setFileUrl(Uri uri) { setMediaUrl(uri); }

    @Override
    public java.util.List<String> getSearchableWord() { return getName() == null ? null : java.util.Collections.singletonList(getName()); }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel source) { return new FileMessage(source.createByteArray()); }

        @Override
        public FileMessage[] newArray(int size) { return new FileMessage[size]; }
    };
}
