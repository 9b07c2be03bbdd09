package io.rongcloud.moment.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

/**
 * The app server's cookies (kept by the chat HTTP client in the "cookieStore" preferences) and
 * the token inside them, with which the moments server is signed in to.
 */
public class CookieUtil {
    private static final String COOKIE_PREFS = "cookieStore";

    /**
     * All stored cookies as one Cookie header value ("" when there are none).
     */
    public static String getCookie(Context context) {
        // A null context gives "", the same as no cookies.
        if (context == null) {
            return "";
        }
        Map<String, ?> all = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE).getAll();
        StringBuilder sb = new StringBuilder();
        // The map has no defined order, so the cookies are joined in whatever order it gives;
        // non-text and empty entries are skipped.
        for (Object value : all.values()) {
            if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

    /**
     * The token in a Cookie header value: the value of the first cookie whose name has "token" in
     * it, else of the first cookie; the text itself when it holds no name=value pair.
     */
    public static String cutCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            // Null stays null and "" stays "".
            return cookie;
        }
        String first = null;
        for (String part : cookie.split(";")) {
            String pair = part.trim();
            int eq = pair.indexOf('=');
            // Skips parts with no '=' and parts with an empty name such as "=x".
            if (eq <= 0) {
                continue;
            }
            String name = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            // "sid=1; auth_token=abc" gives "abc"; "sid=1; a=2" gives "1"; "abc" gives "abc". The
            // name match ignores case.
            if (name.toLowerCase(Locale.ROOT).contains("token")) {
                return value;
            }
            if (first == null) {
                first = value;
            }
        }
        return first != null ? first : cookie;
    }
}
