// Stand-in for the IM SDK (io.rong.message.MediaMessageContent), written from the app's calls.
package io.rong.message;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

/** A message with a file: where it is on this device (localPath) and where it was uploaded (mediaUrl). */
public abstract class MediaMessageContent extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;
    private String name;

    public Uri getLocalPath() { return localPath; }

    public void setLocalPath(Uri localPath) { this.localPath = localPath; }

    public Uri getMediaUrl() { return mediaUrl; }

    public void setMediaUrl(Uri mediaUrl) { this.mediaUrl = mediaUrl; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    protected void parseMediaJson(JSONObject o) {
        if (!TextUtils.isEmpty(o.optString("localPath"))) localPath = Uri.parse(o.optString("localPath"));
        if (!TextUtils.isEmpty(o.optString("remoteUrl"))) mediaUrl = Uri.parse(o.optString("remoteUrl"));
        if (o.has("name")) name = o.optString("name");
    }

    protected void putMediaJson(JSONObject o) {
        try {
            if (localPath != null) o.put("localPath", localPath.toString());
            if (mediaUrl != null) o.put("remoteUrl", mediaUrl.toString());
            o.putOpt("name", name);
        } catch (JSONException ignored) {
        }
    }
}
