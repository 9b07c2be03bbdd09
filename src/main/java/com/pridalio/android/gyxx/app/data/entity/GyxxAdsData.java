package com.pridalio.android.gyxx.app.data.entity;

import com.dorvarex.lib.sdk.widgets.banner.BaseBannerBean;

/**
 * A banner of the home screen: its picture, title (content), the page it opens (reqUrl) and the
 * kind of page (status 2: a service page that gets the user's data).
 */
public class GyxxAdsData extends BaseBannerBean {

    /**
     * The id is a String and null until set. The getters return each field as is.
     */
    private String id;
    private String imgUrl;
    private String content;
    private String reqUrl;
    /**
     * An int, so a banner that never got a status reads 0. That is not the service-page value 2.
     */
    private int status;
    /**
     * Also 0 when never set. Nothing here checks it against a range.
     */
    private int duration;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
