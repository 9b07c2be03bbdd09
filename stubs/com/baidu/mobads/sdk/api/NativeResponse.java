// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), written from the app's calls: one loaded feed ad. The stand-in never loads one,
// so this type only carries the accessors the app reads.
package com.baidu.mobads.sdk.api;

import java.util.List;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    int getMainPicWidth();

    int getMainPicHeight();

    List<String> getMultiPicUrls();

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    boolean isNeedDownloadApp();

    String getBrandName();

    String getAppPackage();

    long getAppSize();

    String getPublisher();

    String getAppVersion();

    String getAppPrivacyLink();

    String getAppPermissionLink();

    String getAppFunctionLink();
}
