/*
 * Collects the fields for publishing a feed: a type code, a content string, a searchable key, a
 * location, a visibility scope and three id lists. The fields carry snake_case names and no
 * @SerializedName, so a mapper that reads field names would use those names as keys, while the
 * getters and setters use camelCase. writeToParcel and the Parcel constructor move the same eight
 * fields in one shared order, so changing one without the other breaks unparcelling.
 */
package io.rongcloud.moment.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PublishFeedData implements Parcelable {

    /**
     * Type and visible_scope are plain ints here, unlike FeedBean, whose type getter converts the
     * code to a FeedType.
     */
    private int type;
    private String content;
    /**
     * Renaming any of these snake_case fields would change the key a name-based JSON mapper writes
     * for it.
     */
    private String searchable_key;
    private String poi;
    private int visible_scope;
    private List<String> scope_ids;
    private List<String> org_ids;
    private List<String> mention_ids;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSearchableKey() {
        return searchable_key;
    }

    public void setSearchableKey(String searchable_key) {
        this.searchable_key = searchable_key;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public int getVisibleScope() {
        return visible_scope;
    }

    public void setVisibleScope(int visible_scope) {
        this.visible_scope = visible_scope;
    }

    public List<String> getScopeIds() {
        return scope_ids;
    }

    public void setScopeIds(List<String> scope_ids) {
        this.scope_ids = scope_ids;
    }

    public List<String> getOrgIds() {
        return org_ids;
    }

    public void setOrgIds(List<String> org_ids) {
        this.org_ids = org_ids;
    }

    public List<String> getMentionIds() {
        return mention_ids;
    }

    public void setMentionIds(List<String> mention_ids) {
        this.mention_ids = mention_ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: two ints bracket three strings, then three string lists; the Parcel
        // constructor reads in this same sequence.
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeString(this.searchable_key);
        dest.writeString(this.poi);
        dest.writeInt(this.visible_scope);
        // Null id lists can be written; the create calls in the Parcel constructor give null back
        // for them.
        dest.writeStringList(this.scope_ids);
        dest.writeStringList(this.org_ids);
        dest.writeStringList(this.mention_ids);
    }

    public PublishFeedData() {
    }

    /**
     * Must read each field in the order writeToParcel wrote it, or later values shift into the
     * wrong fields.
     */
    protected PublishFeedData(Parcel in) {
        this.type = in.readInt();
        this.content = in.readString();
        this.searchable_key = in.readString();
        this.poi = in.readString();
        this.visible_scope = in.readInt();
        this.scope_ids = in.createStringArrayList();
        this.org_ids = in.createStringArrayList();
        this.mention_ids = in.createStringArrayList();
    }

    public static final Creator<PublishFeedData> CREATOR = new Creator<PublishFeedData>() {
        @Override
        public PublishFeedData createFromParcel(Parcel source) {
            return new PublishFeedData(source);
        }

        @Override
        public PublishFeedData[] newArray(int size) {
            return new PublishFeedData[size];
        }
    };
}
