// Stand-in for the IM SDK (io.rong.contactcard.message.ContactMessage), written from the app's calls.
package io.rong.contactcard.message;

import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** A contact card. */
@MessageTag(value = "RC:CardMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ContactMessage extends MessageContent {
    private String id;
    private String name;
    private String imgUrl;
    private String sendUserId;
    private String sendUserName;

    public ContactMessage() {}

    public ContactMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            if (o.has("userId")) this.id = o.optString("userId");
            if (o.has("name")) this.name = o.optString("name");
            if (o.has("portraitUri")) this.imgUrl = o.optString("portraitUri");
            if (o.has("sendUserId")) this.sendUserId = o.optString("sendUserId");
            if (o.has("sendUserName")) this.sendUserName = o.optString("sendUserName");
        } catch (JSONException e) {
            io.rong.common.RLog.e("ContactMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("userId", id);
            o.putOpt("name", name);
            o.putOpt("portraitUri", imgUrl);
            o.putOpt("sendUserId", sendUserId);
            o.putOpt("sendUserName", sendUserName);
        } catch (JSONException ignored) {
        }
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getImgUrl() { return imgUrl; }

    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public String getSendUserId() { return sendUserId; }

    public void setSendUserId(String sendUserId) { this.sendUserId = sendUserId; }

    public String getSendUserName() { return sendUserName; }

    public void setSendUserName(String sendUserName) { this.sendUserName = sendUserName; }

    public static ContactMessage obtain(String userId, String name, String portraitUri, String sendUserId, String sendUserName, String extra) {
        ContactMessage m = new ContactMessage();
        m.id = userId;
        m.name = name;
        m.imgUrl = portraitUri;
        m.sendUserId = sendUserId;
        m.sendUserName = sendUserName;
        m.setExtra(extra);
        return m;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<ContactMessage> CREATOR = new Creator<ContactMessage>() {
        @Override
        public ContactMessage createFromParcel(Parcel source) { return new ContactMessage(source.createByteArray()); }

        @Override
        public ContactMessage[] newArray(int size) { return new ContactMessage[size]; }
    };
}
