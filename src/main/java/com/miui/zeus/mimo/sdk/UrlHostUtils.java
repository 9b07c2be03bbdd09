/*
 * Checks a URL string against one fixed scheme and three host suffixes. A private helper can also
 * pull the host out of a URL, logging what it finds.
 */
package com.miui.zeus.mimo.sdk;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;

public class UrlHostUtils {
    private static final String logTag = mimo_1011.s.s.s.d(new byte[]{}, "");
    private static final String hostSuffix1 = mimo_1011.s.s.s.d(new byte[]{}, "");
    private static final String hostSuffix2 = mimo_1011.s.s.s.d(new byte[]{}, "");
    private static final String hostSuffix3 = mimo_1011.s.s.s.d(new byte[]{}, "");

    /**
     * 校验URL的协议以及host后缀是否可信
     */
    public static boolean isTrustedUrl(String url) {
        if (url == null){
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        // Returns true only when the parsed Uri has a non-empty host, a scheme exactly equal to
        // the fixed string, and a host ending with one of the three suffixes. A null URL returns
        // false.
        return !TextUtils.isEmpty(host)
                && mimo_1011.s.s.s.d(new byte[]{}, "").equals(scheme)
                && (host.endsWith(hostSuffix1) || host.endsWith(hostSuffix2) || host.endsWith(hostSuffix3));
    }

    private static String getHostFromUrl(String url) {
        String host = "";
        // A malformed URL is logged, and the method returns an empty host instead of throwing.
        try {
            host = new URL(url).getHost();
        } catch (Exception e) {
            Logger.error(logTag, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
        }
        Logger.debug(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + host);
        return host;
    }
}
