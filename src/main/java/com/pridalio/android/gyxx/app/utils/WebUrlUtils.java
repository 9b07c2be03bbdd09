package com.pridalio.android.gyxx.app.utils;

import com.pridalio.android.gyxx.app.ui.constant.Config;

/**
 * Addresses of the module's web pages.
 */
public class WebUrlUtils {

    /** Page of one news item. */
    public static String getNewsUrl(String newsId) {
        // The id is appended as given, without URL encoding. A null id gives "id=null".
        return Config.BASE_URL + "/h5/news/detail?id=" + newsId;
    }

    /** User guide for the given user type (1 student, 2 manager, 3 both). */
    public static String getGuideUrl(int userType) {
        // The number is passed through as it is, including -1.
        return Config.BASE_URL + "/h5/guide?userType=" + userType;
    }
}
