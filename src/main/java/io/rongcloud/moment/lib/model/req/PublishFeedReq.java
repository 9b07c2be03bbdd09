package io.rongcloud.moment.lib.model.req;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of publishing a feed: its type, content JSON and the organizations that may see it.
 */
public class PublishFeedReq {
    /**
     * Boxed, so an unset type is left out of the JSON (Gson skips nulls) instead of going out as
     * 0.
     */
    private Integer type;
    private String content;
    /**
     * Sent as "org_ids"; a null list is left out, an empty one is sent as [].
     */
    @SerializedName("org_ids")
    private List<String> orgIds;

    public PublishFeedReq() {
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getOrgIds() {
        return orgIds;
    }

    public void setOrgIds(List<String> orgIds) {
        this.orgIds = orgIds;
    }

}
