// Stand-in for the IM SDK (io.rong.imlib.model.MessageContent), written from the app's calls.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a message. Subclasses carry a {@link io.rong.imlib.MessageTag}, encode themselves to JSON bytes
 * with {@link #encode()} and are rebuilt from those bytes by their byte[] constructor.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;
    private boolean destruct;
    private long destructTime;
    private String extra;
    private byte[] rawJsonData;

    protected MessageContent() {}

    public MessageContent(byte[] data) {}

    public abstract byte[] encode();

    public UserInfo getUserInfo() { return userInfo; }

    public void setUserInfo(UserInfo info) { this.userInfo = info; }

    public MentionedInfo getMentionedInfo() { return mentionedInfo; }

    public void setMentionedInfo(MentionedInfo info) { this.mentionedInfo = info; }

    public boolean isDestruct() { return destruct; }

    public void setDestruct(boolean destruct) { this.destruct = destruct; }

    public long getDestructTime() { return destructTime; }

    public void setDestructTime(long destructTime) { this.destructTime = destructTime; }

    public String getExtra() { return extra; }

    public void setExtra(String extra) { this.extra = extra; }

    public byte[] getRawJsonData() { return rawJsonData; }

    public void setRawJsonData(byte[] data) { this.rawJsonData = data; }

    /** Words a search over this content matches; none by default. */
    public List<String> getSearchableWord() { return null; }

    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) return null;
        JSONObject o = new JSONObject();
        try {
            o.put("id", userInfo.getUserId());
            if (!TextUtils.isEmpty(userInfo.getName())) o.put("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) o.put("portrait", userInfo.getPortraitUri().toString());
            if (!TextUtils.isEmpty(userInfo.getExtra())) o.put("extra", userInfo.getExtra());
            if (!TextUtils.isEmpty(userInfo.getAlias())) o.put("alias", userInfo.getAlias());
        } catch (JSONException ignored) {
        }
        return o;
    }

    public UserInfo parseJsonToUserInfo(JSONObject o) {
        if (o == null) return null;
        String id = o.optString("id");
        if (TextUtils.isEmpty(id)) return null;
        String portrait = o.optString("portrait", o.optString("icon"));
        UserInfo info = new UserInfo(id, o.optString("name"), TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
        info.setExtra(o.optString("extra", null));
        info.setAlias(o.optString("alias", null));
        return info;
    }

    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null) return null;
        JSONObject o = new JSONObject();
        try {
            o.put("type", mentionedInfo.getType().getValue());
            JSONArray ids = new JSONArray();
            if (mentionedInfo.getMentionedUserIdList() != null) {
                for (String id : mentionedInfo.getMentionedUserIdList()) ids.put(id);
            }
            o.put("userIdList", ids);
            o.putOpt("mentionedContent", mentionedInfo.getMentionedContent());
        } catch (JSONException ignored) {
        }
        return o;
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject o) {
        if (o == null) return null;
        MentionedInfo.MentionedType type = MentionedInfo.MentionedType.valueOf(o.optInt("type"));
        List<String> ids = new ArrayList<>();
        JSONArray arr = o.optJSONArray("userIdList");
        if (arr != null) for (int i = 0; i < arr.length(); i++) ids.add(arr.optString(i));
        return new MentionedInfo(type, ids, o.optString("mentionedContent", null));
    }

    /** Reads the common keys (user, mentionedInfo, extra, burn) of an encoded body. */
    protected void parseBaseJsonObject(JSONObject o) {
        if (o == null) return;
        if (o.has("user")) setUserInfo(parseJsonToUserInfo(o.optJSONObject("user")));
        if (o.has("mentionedInfo")) setMentionedInfo(parseJsonToMentionInfo(o.optJSONObject("mentionedInfo")));
        if (o.has("extra")) setExtra(o.optString("extra"));
        if (o.has("burnDuration")) { setDestruct(true); setDestructTime(o.optLong("burnDuration")); }
    }

    /** Writes the common keys read by {@link #parseBaseJsonObject}. */
    protected void putBaseJsonObject(JSONObject o) {
        try {
            o.putOpt("user", getJSONUserInfo());
            o.putOpt("mentionedInfo", getJsonMentionInfo());
            o.putOpt("extra", extra);
            if (destruct) o.put("burnDuration", destructTime);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public int describeContents() { return 0; }
}
