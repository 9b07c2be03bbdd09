/*
 * Maps one saved group from the server's JSON. Gson fills the fields and renames snake_case keys
 * through @SerializedName. The group id can arrive under either of two keys. Every accessor reads
 * or writes one field and does no checks.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A group the user saved to the contacts (favourite group).
 */
public class FavGroupInfo {
    /**
     * Gson accepts either id or group_id as the key for this field, so answers that use either
     * spelling fill the same id.
     */
    @SerializedName(value = "id", alternate = {"group_id"})
    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    /**
     * The server's member_count lands in count, so callers read it through getCount rather than
     * under the key's name.
     */
    @SerializedName("member_count")
    private int count;
    /**
     * Kept as a raw int. Unlike CompanyInfo, this class maps the type to no enum.
     */
    private int type;
    private int version;
    /**
     * create_dt and update_dt are kept as the longs received, with no unit fixed here.
     */
    @SerializedName("create_dt")
    private long createDt;
    @SerializedName("update_dt")
    private long updateDt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }
}
