/*
 * Carries invoice details as one text, which the base class encodes, decodes and parcels; its tag
 * marks the message as stored and counted as unread. This class adds only its constructors,
 * obtain, CREATOR and a static parser. The parser takes a JSONObject that is already built, so
 * turning the text into JSON is the caller's step.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import java.io.Serializable;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * Invoice (billing) information shared into a chat.
 * The data travels as JSON in "content"; parseJsonToGkBillingInformationInfo reads it.
 */
@MessageTag(value = "app:GkBillingInformationChatMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkBillingInformationChatMessage extends GkContentMessage {

    /**
     * Used by obtain, which sets the content right after; until then, every field of the base
     * class stays unset.
     */
    protected GkBillingInformationChatMessage() {
    }

    public GkBillingInformationChatMessage(String content) {
        super(content);
    }

    /**
     * Decodes the bytes through the base class, which reads the content and the common keys.
     */
    public GkBillingInformationChatMessage(byte[] data) {
        super(data);
    }

    /**
     * Reads the fields in the order that the base class's writeToParcel wrote them.
     */
    public GkBillingInformationChatMessage(Parcel in) {
        super(in);
    }

    /**
     * Whatever string is passed becomes the content as it is; nothing checks that it holds JSON.
     */
    public static GkBillingInformationChatMessage obtain(String id) {
        GkBillingInformationChatMessage msg = new GkBillingInformationChatMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * Needed for Parcelable: Android rebuilds the message from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<GkBillingInformationChatMessage> CREATOR =
            new Creator<GkBillingInformationChatMessage>() {

                @Override
                public GkBillingInformationChatMessage createFromParcel(Parcel source) {
                    return new GkBillingInformationChatMessage(source);
                }

                @Override
                public GkBillingInformationChatMessage[] newArray(int size) {
                    // Returns an array of nulls of the given size, as Parcelable arrays require.
                    return new GkBillingInformationChatMessage[size];
                }
            };

    /**
     * The data of the message.
     */
    public static class GkBillingInformationInfo implements Serializable {
        /**
         * Every field is a String, so this Serializable data object needs nothing more to be
         * serialized.
         */
        private String companyName;
        private String dutyParagraph;
        private String companyAddress;
        private String phone;
        private String email;
        private String bankName;
        private String bankAccount;
        private String id;

        public GkBillingInformationInfo() {
        }

        /**
         * The arguments follow the field order and end with id; since all eight are Strings, a
         * swapped argument still compiles without any warning.
         */
        public GkBillingInformationInfo(String companyName, String dutyParagraph, String companyAddress, String phone, String email, String bankName, String bankAccount, String id) {
            this.companyName = companyName;
            this.dutyParagraph = dutyParagraph;
            this.companyAddress = companyAddress;
            this.phone = phone;
            this.email = email;
            this.bankName = bankName;
            this.bankAccount = bankAccount;
            this.id = id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getDutyParagraph() {
            return dutyParagraph;
        }

        public void setDutyParagraph(String dutyParagraph) {
            this.dutyParagraph = dutyParagraph;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }

    /**
     * Reads the data from the JSON of "content" (missing keys: "" / 0); null for no JSON.
     */
    public static GkBillingInformationInfo parseJsonToGkBillingInformationInfo(JSONObject json) {
        // A null object yields null rather than an empty info, so callers must check the result.
        if (json == null) {
            return null;
        }
        // Each key is read with optString, so a missing key never throws: for {"companyName":"A"}
        // the result has companyName "A" and the other seven fields set to "".
        GkBillingInformationInfo info = new GkBillingInformationInfo();
        info.setCompanyName(json.optString("companyName"));
        info.setDutyParagraph(json.optString("dutyParagraph"));
        info.setCompanyAddress(json.optString("companyAddress"));
        info.setPhone(json.optString("phone"));
        info.setEmail(json.optString("email"));
        info.setBankName(json.optString("bankName"));
        info.setBankAccount(json.optString("bankAccount"));
        info.setId(json.optString("id"));
        return info;
    }
}
