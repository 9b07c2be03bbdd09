/*
 * Wraps a text body for a file helper chat, along with the base class's extra, user, mention and
 * burn-after-read settings. The byte constructor reads a UTF-8 JSON payload, and encode writes the
 * same keys back. writeToParcel and the Parcel constructor pass the same six values, in one order,
 * through ParcelUtils. A nested Parcelable holds file details; parseJsonToGkywDataInfo builds it
 * from a JSON object only when both a name and a URL are present.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:FileHelperChatMsg", flag = 3)
public class FileHelperChatMessage extends MessageContent {

    private static final String TAG = FileHelperChatMessage.class.getSimpleName();
    private String content;

    /**
     * Factory equivalent to the String constructor, built through the protected no-arg
     * constructor.
     */
    public static FileHelperChatMessage obtain(String content) {
        FileHelperChatMessage file = new FileHelperChatMessage();
        file.setContent(content);
        return file;
    }

    /**
     * Null data or a failed decode returns early and leaves every field unset. Payloads of 40960
     * bytes or more are only logged, and parsing still goes on.
     */
    public FileHelperChatMessage(byte[] data) {
        if (data == null) {
            RLog.e("GkywChatFileMessage", "data is null ");
            return;
        }
        String jsonStr = null;
        try {
            int dataLen = data.length;
            if (dataLen >= 40960) {
                RLog.e("GkywChatFileMessage", "GkywChatFileMessage length is larger than 40KB, length :" + dataLen);
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            RLog.e("GkywChatFileMessage", "UnsupportedEncodingException ", e1);
        }
        if (jsonStr == null) {
            RLog.e("GkywChatFileMessage", "jsonStr is null ");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
            // getJSONObject, getBoolean and getLong throw when a value has the wrong type. The
            // catch below then stops parsing, so keys handled earlier keep their values and later
            // ones are skipped.
            if (jsonObj.has("user")) {
                setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
            if (jsonObj.has("isBurnAfterRead")) {
                setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            }
            if (jsonObj.has("burnDuration")) {
                setDestructTime(jsonObj.getLong("burnDuration"));
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getContent())) {
                jsonObj.put("content", getContent());
            }
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            jsonObj.put("isBurnAfterRead", isDestruct());
            jsonObj.put("burnDuration", getDestructTime());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    public FileHelperChatMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setDestruct(ParcelUtils.readIntFromParcel(in)==1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    protected FileHelperChatMessage() {
    }

    @Override
    public String toString() {
        return "FileHelperChatMessage{" +
                "content='" + content + '\'' +
                '}';
    }

    public FileHelperChatMessage(String content) {
        setContent(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> list = new ArrayList<>();
        list.add(this.content);
        return list;
    }

    /**
     * optString yields "" for a missing key, so name and URL are both required. For example,
     * {"fileName":"a.pdf","fileURL":"u"} gives an object with the four other fields as "", while
     * {"fileName":"a.pdf"} alone returns null.
     */
    public GkywFileDataInfo parseJsonToGkywDataInfo(JSONObject jsonObj) {
        List<String> dataInfos = new ArrayList<>();
        String fileName = jsonObj.optString("fileName");
        String fileURL = jsonObj.optString("fileURL");
        String fileTime = jsonObj.optString("fileTime");
        String fileSize = jsonObj.optString("fileSize");
        String fileType = jsonObj.optString("fileType");
        String subType = jsonObj.optString("subType");
        if (!TextUtils.isEmpty(fileURL) && !TextUtils.isEmpty(fileName)) {
            return new GkywFileDataInfo(fileName, fileURL, fileTime, fileSize, fileType, subType);
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileHelperChatMessage> CREATOR = new Creator<FileHelperChatMessage>() {
        @Override
        public FileHelperChatMessage createFromParcel(Parcel source) {
            return new FileHelperChatMessage(source);
        }

        @Override
        public FileHelperChatMessage[] newArray(int size) {
            return new FileHelperChatMessage[size];
        }
    };

    /**
     * Parcelable holder for six file strings, created from JSON by parseJsonToGkywDataInfo or from
     * a Parcel; its setters allow later edits.
     */
    public static class GkywFileDataInfo implements Parcelable {
        private String fileName;
        private String fileURL;
        private String fileTime;
        private String fileSize;
        private String fileType;
        private String subType;

        public GkywFileDataInfo(String fileName, String fileURL, String fileTime, String fileSize, String fileType, String subType) {
            this.fileName = fileName;
            this.fileURL = fileURL;
            this.fileTime = fileTime;
            this.fileSize = fileSize;
            this.fileType = fileType;
            this.subType = subType;
        }

        protected GkywFileDataInfo(Parcel in) {
            fileName = in.readString();
            fileURL = in.readString();
            fileTime = in.readString();
            fileSize = in.readString();
            fileType = in.readString();
            subType = in.readString();
        }

        public static final Creator<GkywFileDataInfo> CREATOR = new Creator<GkywFileDataInfo>() {
            @Override
            public GkywFileDataInfo createFromParcel(Parcel in) {
                return new GkywFileDataInfo(in);
            }

            @Override
            public GkywFileDataInfo[] newArray(int size) {
                return new GkywFileDataInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fileName);
            dest.writeString(fileURL);
            dest.writeString(fileTime);
            dest.writeString(fileSize);
            dest.writeString(fileType);
            dest.writeString(subType);
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileURL() {
            return fileURL;
        }

        public void setFileURL(String fileURL) {
            this.fileURL = fileURL;
        }

        public String getFileTime() {
            return fileTime;
        }

        public void setFileTime(String fileTime) {
            this.fileTime = fileTime;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }
    }
}
