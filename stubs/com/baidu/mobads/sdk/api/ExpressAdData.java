// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), written from the app's calls: the material of an express ad.
package com.baidu.mobads.sdk.api;

import java.util.Collections;
import java.util.List;

public class ExpressAdData {
    /**
     * Every getter gives null or an empty list here, unlike a real loaded ad.
     */
    public String getTitle() { return null; }
    public String getDesc() { return null; }
    public String getIconUrl() { return null; }
    public String getImageUrl() { return null; }
    public List<String> getMultiPicUrls() { return Collections.emptyList(); }
    public String getVideoUrl() { return null; }
    public String getAppPackage() { return null; }
}
