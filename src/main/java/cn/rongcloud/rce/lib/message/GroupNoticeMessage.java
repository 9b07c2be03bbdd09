/*
 * Models a group notice notification tagged as counted, carrying notice text, an action type and
 * optional extra, user and mention data. The byte[] constructor parses a JSON payload. encode
 * builds the same JSON shape back, turning "[/uHEX]" tokens in the content into characters. The
 * Parcel constructor reads fields in the exact order writeToParcel writes them, after the base
 * class's own fields. In both JSON and parcels the action type travels as its integer code, and
 * any code without a matching constant becomes ACTION_UNSUPPORT.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:GrpNoticeNtfy", flag = MessageTag.ISCOUNTED)
public class GroupNoticeMessage extends BaseGroupNotifyMessage {
    private static final String TAG = "GroupNoticeMessage";

    /**
     * Maps the integer action code used on the wire to a named action; msg is a label stored next
     * to each code.
     */
    public enum GroupNoticeActionType {
        ACTION_UNSUPPORT(0, "UnSupport"),
        ACTION_PUBLISH(1, "Publish");
        private int value;
        private String msg;

        GroupNoticeActionType(int v, String msg) {
            this.value = v;
            this.msg = msg;
        }

        /**
         * Linear search over the constants. Any code without a match, such as 7 or a negative
         * number, yields ACTION_UNSUPPORT, so this lookup never returns null.
         */
        public static GroupNoticeActionType getActionType(int action) {
            for (GroupNoticeActionType actionType : GroupNoticeActionType.values()) {
                if (actionType.value == action) {
                    return actionType;
                }
            }
            return ACTION_UNSUPPORT;
        }
    }

    public GroupNoticeMessage(byte[] data) {
        super(data);
        String jsonStr = new String(data);
        try {
            JSONObject object = new JSONObject(jsonStr);
            // optString returns "" for a missing key, so content decoded here is never null and
            // getEmotion can run on it in encode. A missing "action" reads as 0, which maps to
            // ACTION_UNSUPPORT.
            content = object.optString("content");
            actionType =
                    GroupNoticeActionType.getActionType(object.optInt("action"));

            // "extra", "user" and "mentionedInfo" are applied only when present, so an absent key
            // leaves that field as it was after super(data).
            if (object.has("extra")) {
                setExtra(object.optString("extra"));
            }

            if (object.has("user")) {
                // getJSONObject throws JSONException when the key exists but is not an object. The
                // catch below then skips the mention parsing that follows, while content and
                // action are already set.
                setUserInfo(this.parseJsonToUserInfo(object.getJSONObject("user")));
            }

            if (object.has("mentionedInfo")) {
                setMentionedInfo(this.parseJsonToMentionInfo(object.getJSONObject("mentionedInfo")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The action type is written as its code when set; without one, a message decoded from this
     * output reads action 0, which maps to ACTION_UNSUPPORT.
     */
    @Override
    public byte[] encode() {
        JSONObject _jsonStr = new JSONObject();
        try {
            _jsonStr.put("content", getEmotion(getContent()));

            if (actionType != null) {
                _jsonStr.put("action", actionType.value);
            }

            // A null or empty extra is left out of the JSON, so the decoder's has("extra") check
            // leaves extra unset on the other side.
            if (!TextUtils.isEmpty(getExtra())) {
                _jsonStr.put("extra", getExtra());
            }

            if (this.getJSONUserInfo() != null) {
                _jsonStr.putOpt("user", this.getJSONUserInfo());
            }

            if (this.getJsonMentionInfo() != null) {
                _jsonStr.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        // UTF-8 is a charset every Java platform must support, so in practice this returns the
        // JSON bytes rather than the null below.
        try {
            return _jsonStr.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces each "[/uHEX]" token with the code point it names, e.g. "[/u1F600]" becomes one
     * emoji of two UTF-16 chars. A token whose hex value is not a valid code point is kept as
     * written. Null content throws.
     */
    private String getEmotion(String content) {
        String regex = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        StringBuffer buf = new StringBuffer();
        while (matcher.find()) {
            String replacement;
            try {
                // NumberFormatException is a subclass of IllegalArgumentException, so this one
                // catch covers both cases. One is hex too long for an int, such as nine digits.
                // The other is a value above 0x10FFFF, which Character.toChars rejects.
                replacement = String.valueOf(Character.toChars(Integer.parseInt(matcher.group(1), 16)));
            } catch (IllegalArgumentException e) {
                replacement = matcher.group();
            }
            // appendReplacement reads '$' and '\' in its argument as group references and escapes.
            // quoteReplacement makes a decoded "[/u24]" ('$') or a kept token come out literally.
            matcher.appendReplacement(buf, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(buf);
        return buf.toString();
    }

    public static final Parcelable.Creator<GroupNoticeMessage> CREATOR = new Parcelable.Creator<GroupNoticeMessage>() {

        @Override
        public GroupNoticeMessage createFromParcel(Parcel source) {
            return new GroupNoticeMessage(source);
        }

        @Override
        public GroupNoticeMessage[] newArray(int size) {
            return new GroupNoticeMessage[size];
        }
    };

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    protected String extra;
    private String content;
    private GroupNoticeActionType actionType;

    public String getContent() {
        return content;
    }

    public GroupNoticeActionType getActionType() {
        return actionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null action type is written as code 0, which the Parcel constructor maps back to
        // ACTION_UNSUPPORT, so a parceled copy never has a null action.
        if (actionType == null) {
            dest.writeInt(GroupNoticeActionType.ACTION_UNSUPPORT.value);
        } else {
            dest.writeInt(actionType.value);
        }
        dest.writeString(content);
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
    }

    /**
     * Reads must follow writeToParcel exactly: base fields, action code, content, extra, user
     * info, mentions. Changing the order on one side shifts every later field.
     */
    protected GroupNoticeMessage(Parcel in) {
        super(in);
        actionType = GroupNoticeActionType.getActionType(in.readInt());
        content = in.readString();
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> words = new ArrayList<>();
        words.add(content);
        return words;
    }
}
