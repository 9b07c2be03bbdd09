/*
 * Gives the live room's messages a two-field body, a type and a text, that round-trips through
 * JSON bytes and through a Parcel. Subclasses add their tag and CREATOR, and they pass bytes or
 * Parcels on to these constructors.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the live room's server messages: a type ("msgType") and a text ("content"), encoded as just
 * these two keys (missing keys stay null) and written to a Parcel in the same order.
 */
public abstract class GkLiveBaseMessage extends MessageContent {

    protected String msgType;
    protected String content;

    protected GkLiveBaseMessage() {
    }

    /**
     * Null data leaves both fields null. A parse or encoding failure is logged and also leaves
     * both null, since the JSONObject is built before either field is set.
     */
    protected GkLiveBaseMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            // The has check keeps a missing key as null, where optString alone would give "".
            msgType = json.has("msgType") ? json.optString("msgType") : null;
            content = json.has("content") ? json.optString("content") : null;
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e(getClass().getSimpleName(), "decode failed: " + e.getMessage());
        }
    }

    protected GkLiveBaseMessage(Parcel in) {
        msgType = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
    }

    public String getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so a null field is left out and decodes back to null.
            json.putOpt("msgType", msgType);
            json.putOpt("content", content);
        } catch (JSONException e) {
            RLog.e(getClass().getSimpleName(), "JSONException " + e.getMessage());
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Returns null without logging if UTF-8 is unsupported.
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two writes without also swapping the Parcel constructor's reads would put
        // the type into content and the text into msgType.
        ParcelUtils.writeToParcel(dest, msgType);
        ParcelUtils.writeToParcel(dest, content);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
