/*
 * Defines a chat message type, tagged "app:GkYFCardChatMsg" with flag 3. It carries a content
 * string together with the extra text, user info, mention info and burn-after-read settings kept
 * by MessageContent. encode and the byte[] constructor share one set of JSON keys, and
 * writeToParcel and the Parcel constructor share one field order, so each pair must change
 * together. A helper builds the nested Parcelable GkYFCardChatDataInfo, eleven card values present
 * only when a cardId is given, from a JSONObject.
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

/**
 * 自定义消息体: 电子名片
 */
@MessageTag(value = "app:GkYFCardChatMsg", flag = 3)
public class GkYFCardChatMessage extends MessageContent {

    /**
     * Log lines from this class appear under this tag string, not under the class name, so filter
     * on it when reading logs.
     */
    private static final String TAG = "GkElectronicBusinessCardChatMessage";
    private String content;

    /**
     * Empty content or extra and null user or mention info are omitted from the JSON.
     * isBurnAfterRead and burnDuration are always written.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getContent())) {
                jsonObject.put("content", getContent());
            }
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObject.put("extra", getExtra());
            }
            if (getJSONUserInfo() != null) {
                jsonObject.putOpt("user", this.getJSONUserInfo());
            }

            if (getJsonMentionInfo() != null) {
                jsonObject.putOpt("mentionedInfo", this.getJsonMentionInfo());
            }

            jsonObject.put("isBurnAfterRead", isDestruct());
            jsonObject.put("burnDuration", getDestructTime());

        } catch (JSONException e) {
            // Keys put before the exception stay in the object, and the method goes on to return
            // that partial JSON as bytes.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }

        // Returned only if converting the JSON text to UTF-8 throws.
        return null;
    }

    protected GkYFCardChatMessage() {
    }

    /**
     * Sets only content; extra, user, mention and burn settings keep their defaults until set
     * separately.
     */
    public static GkYFCardChatMessage obtain(String content) {
        GkYFCardChatMessage gkElectronicBusinessCardChatMessage = new GkYFCardChatMessage();
        gkElectronicBusinessCardChatMessage.setContent(content);
        return gkElectronicBusinessCardChatMessage;
    }

    /**
     * Decodes the bytes produced by encode, reading the same key names back.
     */
    public GkYFCardChatMessage(byte[] data) {
        // A null array leaves every field at its default and does not throw.
        if (data == null) {
            RLog.e(TAG, "data is null ");
            return;
        }

        String jsonStr = null;
        try {

            // The 40960-byte limit only produces a log line; larger payloads are still parsed.
            if (data.length >= 1024 * 40) {
                RLog.e(TAG, "GkElectronicBusinessCardChatMessage length is larger than 40KB, length :" + data.length);
            }

            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            RLog.e(TAG, "UnsupportedEncodingException ", e1);
        }

        if (jsonStr == null) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }
        try {

            // Malformed JSON throws here and leaves every field unset.
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Each key is read only if present, so missing keys never overwrite a value with "".
            if (jsonObject.has("content")) {
                setContent(jsonObject.optString("content"));
            }
            if (jsonObject.has("extra")) {
                setExtra(jsonObject.optString("extra"));
            }

            // A "user" value that is not a JSON object throws here. That skips mentionedInfo and
            // both burn keys, while content and extra already read stay in place.
            if (jsonObject.has("user")) {
                setUserInfo(this.parseJsonToUserInfo(jsonObject
                        .getJSONObject("user")));
            }

            if (jsonObject.has("mentionedInfo")) {
                setMentionedInfo(this.parseJsonToMentionInfo(jsonObject
                        .getJSONObject("mentionedInfo")));
            }

            if (jsonObject.has("isBurnAfterRead")) {
                setDestruct(jsonObject.getBoolean("isBurnAfterRead"));
            }

            if (jsonObject.has("burnDuration")) {
                setDestructTime(jsonObject.getLong("burnDuration"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }


    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The Parcel carries no keys, so this order (extra, content, user, mention, destruct as int 1
     * or 0, destruct time) must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.getExtra());
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
        ParcelUtils.writeToParcel(dest, this.getMentionedInfo());
        ParcelUtils.writeToParcel(dest, this.isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, this.getDestructTime());
    }

    /**
     * Reads in the same order writeToParcel wrote. Only the int 1 yields a true destruct flag.
     */
    public GkYFCardChatMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));

    }

    /**
     * Android calls this to recreate the message from a Parcel.
     */
    public static final Creator<GkYFCardChatMessage> CREATOR = new Creator<GkYFCardChatMessage>() {

        @Override
        public GkYFCardChatMessage createFromParcel(Parcel source) {
            return new GkYFCardChatMessage(source);
        }

        @Override
        public GkYFCardChatMessage[] newArray(int size) {
            return new GkYFCardChatMessage[size];
        }
    };

    /**
     * Shows only content, under the label string written here.
     */
    @Override
    public String toString() {
        return "GkElectronicBusinessCardChatMessage{" +
                "content='" + content + '\'' +
                '}';
    }

    public GkYFCardChatMessage(String content) {
        this.setContent(content);
    }


    public String getContent() {
        return content;
    }

    /**
     * A one-element list holding content, which is null if content was never set.
     */
    @Override
    public List<String> getSearchableWord() {
        List<String> words = new ArrayList<String>();
        words.add(content);
        return words;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the card keys from the given object without touching this message's state. Missing
     * strings become "" and a missing or non-numeric cardType becomes 0. For example,
     * {"cardId":"","realName":"A"} returns null, while {"cardId":"5"} returns a card with cardType
     * 0 and every other string "".
     */
    public GkYFCardChatDataInfo parseJsonToGkElectronicBusinessNewCardDataInfo1(JSONObject jsonObject) {
        String rceId = jsonObject.optString("rceId");
        String cardId = jsonObject.optString("cardId");


        int cardType = jsonObject.optInt("cardType");

        String avater = jsonObject.optString("avater");
        String realName = jsonObject.optString("realName");
        String jobName = jsonObject.optString("jobName");
        String gkId = jsonObject.optString("gkId");

        //号码和邮箱
        String phoneNumber = jsonObject.optString("phoneNumber");
        String email = jsonObject.optString("email");

        //公司名字和地址
        String companyAddress = jsonObject.optString("companyAddress");
        String companyName = jsonObject.optString("companyName");

        GkYFCardChatDataInfo gkElectronicBusinessCardChatDataInfo = null;
        if (!TextUtils.isEmpty(cardId)) {
            gkElectronicBusinessCardChatDataInfo = new GkYFCardChatDataInfo(rceId, cardId, cardType, avater,
                    realName, jobName, gkId, phoneNumber, email, companyAddress, companyName);
        }
        return gkElectronicBusinessCardChatDataInfo;
    }


    /**
     * Mutable holder for one parsed card, with setters for each field.
     */
    public static class GkYFCardChatDataInfo implements Parcelable {

        private String rceId;
        private String cardId;
        private int cardType;

        private String avater;
        private String realName;
        private String jobName;
        private String gkId;

        private String phoneNumber;
        private String email;

        private String companyAddress;
        private String companyName;

        /**
         * Arguments are positional, with cardType as the third and only int argument; swapping two
         * String arguments still compiles but stores values in the wrong fields.
         */
        public GkYFCardChatDataInfo(String rceId, String cardId, int cardType, String avater, String realName, String jobName, String gkId, String phoneNumber, String email, String companyAddress, String companyName) {
            this.rceId = rceId;
            this.cardId = cardId;
            this.cardType = cardType;
            this.avater = avater;
            this.realName = realName;
            this.jobName = jobName;
            this.gkId = gkId;
            this.phoneNumber = phoneNumber;
            this.email = email;
            this.companyAddress = companyAddress;
            this.companyName = companyName;
        }


        /**
         * Reads in the same slot order writeToParcel writes. cardType is the third value and is
         * read as an int.
         */
        protected GkYFCardChatDataInfo(Parcel in) {
            rceId = in.readString();
            cardId = in.readString();
            cardType = in.readInt();
            avater = in.readString();
            realName = in.readString();
            jobName = in.readString();
            gkId = in.readString();
            phoneNumber = in.readString();
            email = in.readString();
            companyAddress = in.readString();
            companyName = in.readString();
        }

        /**
         * Adding a field means writing it here and reading it in the Parcel constructor at the
         * same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rceId);
            dest.writeString(cardId);
            dest.writeInt(cardType);
            dest.writeString(avater);
            dest.writeString(realName);
            dest.writeString(jobName);
            dest.writeString(gkId);
            dest.writeString(phoneNumber);
            dest.writeString(email);
            dest.writeString(companyAddress);
            dest.writeString(companyName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Recreates card objects from a Parcel through the protected Parcel constructor.
         */
        public static final Creator<GkYFCardChatDataInfo> CREATOR = new Creator<GkYFCardChatDataInfo>() {
            @Override
            public GkYFCardChatDataInfo createFromParcel(Parcel in) {
                return new GkYFCardChatDataInfo(in);
            }

            @Override
            public GkYFCardChatDataInfo[] newArray(int size) {
                return new GkYFCardChatDataInfo[size];
            }
        };

        public String getRceId() {
            return rceId;
        }

        public void setRceId(String rceId) {
            this.rceId = rceId;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public String getAvater() {
            return avater;
        }

        public void setAvater(String avater) {
            this.avater = avater;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getGkId() {
            return gkId;
        }

        public void setGkId(String gkId) {
            this.gkId = gkId;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }

}
