package cn.rongcloud.rce.lib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A group found by the server's keyword search, with the keyword that matched.
 */
public class SearchGroupKeywordRepo {
    /**
     * These fields have no setters. Gson fills them through reflection, and portrait_url is mapped
     * by the annotation below.
     */
    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    private String keyword;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getKeyword() {
        return keyword;
    }
}
