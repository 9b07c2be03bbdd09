package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import java.io.Serializable;

import io.rong.imlib.MessageTag;

import org.json.JSONObject;

/**
 * Server message of the app (official account notice) carrying one text, "content", shown as it
 * is by its provider.
 */
@MessageTag(value = "app:GkMallMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GkMallMessage extends GkContentMessage {

    protected GkMallMessage() {
    }

    public GkMallMessage(String content) {
        super(content);
    }

    public GkMallMessage(byte[] data) {
        super(data);
    }

    public GkMallMessage(Parcel in) {
        super(in);
    }

    /**
     * The argument becomes the content as given. Extra, user and destruct fields keep their
     * defaults.
     */
    public static GkMallMessage obtain(String id) {
        GkMallMessage msg = new GkMallMessage();
        msg.setContent(id);
        return msg;
    }

    /**
     * The Parcel constructor rebuilds the message, in the field order kept by GkContentMessage.
     */
    public static final Creator<GkMallMessage> CREATOR =
            new Creator<GkMallMessage>() {

                @Override
                public GkMallMessage createFromParcel(Parcel source) {
                    return new GkMallMessage(source);
                }

                @Override
                public GkMallMessage[] newArray(int size) {
                    return new GkMallMessage[size];
                }
            };

    /**
     * The data of the message: the order's lines ("message", a JSON array of texts), its type, number
     * and detail page.
     */
    public static class GkMallInfo implements Serializable {
        /**
         * A JSON array under "message" is kept as its JSON text. Splitting it into lines is left
         * to the reader.
         */
        private String message;
        /**
         * An Integer rather than an int, so a missing type stays null instead of becoming 0.
         */
        private Integer type;
        private String orderNum;
        private String detailUrl;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }
    }

    /**
     * Reads the data from the JSON of "content"; missing keys stay null (the provider opens no
     * detail page for an order without a number); null for no JSON.
     */
    public GkMallInfo parseJsonToGkGkMallInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        GkMallInfo info = new GkMallInfo();
        // has() alone is true for JSON null. The isNull check makes a null value give null rather
        // than the text "null".
        info.setMessage(json.has("message") && !json.isNull("message") ? json.optString("message") : null);
        // A present value that is not a number gives 0 through optInt, not null. For example,
        // "type":"x" gives 0.
        info.setType(json.has("type") && !json.isNull("type") ? Integer.valueOf(json.optInt("type")) : null);
        info.setOrderNum(json.has("orderNum") && !json.isNull("orderNum") ? json.optString("orderNum") : null);
        info.setDetailUrl(json.has("detailUrl") && !json.isNull("detailUrl") ? json.optString("detailUrl") : null);
        return info;
    }
}
