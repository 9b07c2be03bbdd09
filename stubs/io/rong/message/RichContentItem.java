// Stand-in for the IM SDK (io.rong.message.RichContentItem), written from the app's calls.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import io.rong.common.ParcelUtils;

/** One article of a public account's rich message: title, digest, picture, url. */
public class RichContentItem implements Parcelable {
    private String title;
    private String digest;
    private String imageUrl;
    private String url;
    private String extra;

    public RichContentItem() {}

    public RichContentItem(JSONObject o) {
        title = o.optString("title");
        digest = o.optString("digest");
        imageUrl = o.optString("picurl");
        url = o.optString("url");
        extra = o.optString("extra", null);
    }

    protected RichContentItem(Parcel in) {
        title = ParcelUtils.readFromParcel(in);
        digest = ParcelUtils.readFromParcel(in);
        imageUrl = ParcelUtils.readFromParcel(in);
        url = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("title", title);
            o.putOpt("digest", digest);
            o.putOpt("picurl", imageUrl);
            o.putOpt("url", url);
            o.putOpt("extra", extra);
        } catch (org.json.JSONException ignored) {
        }
        return o;
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDigest() { return digest; }

    public void setDigest(String digest) { this.digest = digest; }

    public String getImageUrl() { return imageUrl; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getExtra() { return extra; }

    public void setExtra(String extra) { this.extra = extra; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, digest);
        ParcelUtils.writeToParcel(dest, imageUrl);
        ParcelUtils.writeToParcel(dest, url);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public static final Creator<RichContentItem> CREATOR = new Creator<RichContentItem>() {
        @Override
        public RichContentItem createFromParcel(Parcel source) { return new RichContentItem(source); }

        @Override
        public RichContentItem[] newArray(int size) { return new RichContentItem[size]; }
    };
}
