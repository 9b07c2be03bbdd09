package com.dorvarex.lib.sdk.widgets.banner;

import java.io.Serializable;

/**
 * One page of a banner. A page with a picture returns its address from getImgUrl; a text notice
 * returns its line from getContent. Both are null here.
 */
public class BaseBannerBean implements Serializable {

    /**
     * Null here. The image banner shows its default picture for a null or empty address.
     */
    public String getImgUrl() {
        return null;
    }

    public String getContent() {
        return null;
    }
}
