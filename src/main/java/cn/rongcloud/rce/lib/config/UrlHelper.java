/*
 * Chooses one base URL from a server-supplied list, preferring an entry whose scheme matches that
 * of the app server in TaskManager's configuration. The chosen entry is returned with a single
 * trailing slash trimmed.
 */
package cn.rongcloud.rce.lib.config;

import android.text.TextUtils;

import cn.rongcloud.rce.lib.TaskManager;

import java.util.List;

public class UrlHelper {

    public static String getConfigUrl(List<String> urls) {

        // A null or empty list yields an empty string.
        if (urls == null || urls.size() == 0) {
            return "";
        }


        String appServer = TaskManager.getInstance().getEabConfig().getAppServer();


        if (!TextUtils.isEmpty(appServer) && appServer.toLowerCase().startsWith("http://")) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http://")) {
                    return "/".equals(url.substring(url.length() - 1)) ? url.substring(0, url.length() - 1) : url;
                }
            }
        }


        if (!TextUtils.isEmpty(appServer) && appServer.toLowerCase().startsWith("https://")) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("https://")) {
                    return "/".equals(url.substring(url.length() - 1)) ? url.substring(0, url.length() - 1) : url;
                }
            }
        }


        // In this fallback, empty or null entries are skipped and the first usable entry is returned.
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                return "/".equals(url.substring(url.length() - 1)) ? url.substring(0, url.length() - 1) : url;
            }
        }
        return "";
    }
}
