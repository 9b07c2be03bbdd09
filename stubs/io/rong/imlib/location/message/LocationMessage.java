// Stand-in for the IM SDK (io.rong.imlib.location.message.LocationMessage), written from the app's calls.
package io.rong.imlib.location.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** A place: latitude, longitude, name and a map picture. */
@MessageTag(value = "RC:LBSMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class LocationMessage extends MessageContent {
    private double lat;
    private double lng;
    private String poi;
    private Uri imgUri;
    private String base64;

    public LocationMessage() {}

    public LocationMessage(byte[] data) {
        if (data == null) return;
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            parseBaseJsonObject(o);
            this.lat = o.optDouble("latitude");
            this.lng = o.optDouble("longitude");
            if (o.has("poi")) this.poi = o.optString("poi");
            if (!TextUtils.isEmpty(o.optString("imgUri"))) this.imgUri = Uri.parse(o.optString("imgUri"));
            if (o.has("content")) base64 = o.optString("content");
        } catch (JSONException e) {
            io.rong.common.RLog.e("LocationMessage", "bad json: " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.put("latitude", lat);
            o.put("longitude", lng);
            o.putOpt("poi", poi);
            if (imgUri != null) o.put("imgUri", imgUri.toString());
            o.putOpt("content", base64);
        } catch (JSONException ignored) {
        }
        putBaseJsonObject(o);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public double getLat() { return lat; }

    public void setLat(double lat) { this.lat = lat; }

    public double getLng() { return lng; }

    public void setLng(double lng) { this.lng = lng; }

    public String getPoi() { return poi; }

    public void setPoi(String poi) { this.poi = poi; }

    public Uri getImgUri() { return imgUri; }

    public void setImgUri(Uri imgUri) { this.imgUri = imgUri; }

    public String getBase64() { return base64; }

    public void setBase64(String base64) { this.base64 = base64; }

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        LocationMessage m = new LocationMessage();
        m.lat = lat;
        m.lng = lng;
        m.poi = poi;
        m.imgUri = imgUri;
        return m;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel source) { return new LocationMessage(source.createByteArray()); }

        @Override
        public LocationMessage[] newArray(int size) { return new LocationMessage[size]; }
    };
}
