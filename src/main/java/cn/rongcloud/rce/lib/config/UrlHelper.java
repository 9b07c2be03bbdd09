package cn.rongcloud.rce.lib.config;

import android.text.TextUtils;

import cn.rongcloud.rce.lib.TaskManager;

import java.util.List;

public class UrlHelper {

    public static String getConfigUrl(List<String> urls) {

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


        // In this fallback, an empty first entry throws StringIndexOutOfBoundsException and a null
        // first entry throws NullPointerException.
        return "/".equals(urls.get(0).substring(urls.get(0).length() - 1)) ? urls.get(0).substring(0, urls.get(0).length() - 1) : urls.get(0);
    }
}
