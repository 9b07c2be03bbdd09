/*
 * Builds web page URLs for a prison introduction and an article detail by adding a hash-route path
 * to the shared web base URL.
 */
package com.gk.app.ygjy.ui.utils;

import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig;

/**
 * 跳转的相关工具类
 */
public class WebUrlUtils {

    // 监狱简介
    public static String getJyjjUrl() {
        return GkfwtcCommonConfig.URL_GKWEB_BASE + "/h5/#/prison/detail/";
    }

    // 信息详情
    public static String getArticleUrl() {
        return GkfwtcCommonConfig.URL_GKWEB_BASE + "/h5/#/affairs/detail/";
    }


}
