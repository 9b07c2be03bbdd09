/*
 * Holds what a click on an ad led to: the deeplink and click url it opened, the kind of area
 * clicked, and the ClickAreaInfo with the touch's geometry and timing. Every field is final and
 * stored as given, null included.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

/**
 * What a click opened (deeplink or click url) and where on the ad it happened.
 */
public class ClickConfig {

    private final String deeplink;
    private final String clickUrl;
    private final ClickAreaType clickAreaType;
    private final ClickAreaInfo areaInfo;

    public ClickConfig(String deeplink, String clickUrl, ClickAreaType clickAreaType, ClickAreaInfo areaInfo) {
        this.deeplink = deeplink;
        this.clickUrl = clickUrl;
        this.clickAreaType = clickAreaType;
        this.areaInfo = areaInfo;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public ClickAreaType getClickAreaType() {
        return clickAreaType;
    }

    public ClickAreaInfo getAreaInfo() {
        return areaInfo;
    }
}
