/*
 * Splits an ad slot string into a slot id and optional app parameters, parsing the part after '?'
 * as a URI query.
 */
package com.miui.zeus.mimo.sdk.server.http;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Splits an ad slot string: the slot id and, after '?', the parameters of the app the ad runs in
 * (packageName, versionCode, versionName).
 */
public class URLParser {

    public static class ParsedUrl {
        public String adSlotId;
        public String packageName;
        public long versionCode;
        public String versionName;
    }

    /**
     * For example, "123?packageName=a.b&versionCode=7" gives slot id "123", package "a.b", code 7
     * and a null versionName. A null or empty input gives null, and input with no '?' sets only
     * the slot id.
     */
    public static ParsedUrl parse(String slot) {
        if (TextUtils.isEmpty(slot)) {
            return null;
        }
        ParsedUrl parsed = new ParsedUrl();
        int q = slot.indexOf('?');
        parsed.adSlotId = q >= 0 ? slot.substring(0, q) : slot;
        if (q >= 0) {
            // The fixed scheme and host give Uri a hierarchical URI, so getQueryParameter can read
            // the query.
            Uri uri = Uri.parse("mimo://slot" + slot.substring(q));
            parsed.packageName = uri.getQueryParameter("packageName");
            parsed.versionName = uri.getQueryParameter("versionName");
            try {
                String code = uri.getQueryParameter("versionCode");
                parsed.versionCode = code == null ? 0 : Long.parseLong(code);
            } catch (NumberFormatException e) {
                // A versionCode that is not a number is treated the same as a missing one.
                parsed.versionCode = 0;
            }
        }
        return parsed;
    }
}
