/*
 * Serializable bean of four Strings, each returned exactly as set. imgUrl and url are not checked
 * or resolved here, so a relative or empty value reaches whatever loads or opens it.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

/**
 * A banner of the home page: its picture, title and the page it opens.
 */
public class BannerEntity implements Serializable {

    private String id;
    private String imgUrl;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
