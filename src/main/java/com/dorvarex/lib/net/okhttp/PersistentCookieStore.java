/*
 * Keeps cookies in memory keyed by host and mirrors each host's list into a private preferences
 * file as one string of header-like lines, which the constructor parses back. Every public method
 * is synchronized on the store. Each change to a host rewrites that host's entry through save, and
 * removeAll wipes the whole file.
 */
package com.dorvarex.lib.net.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Cookie store of CommonOkHttpClient kept per host and saved to the "cookieStore" preferences, so
 * a session cookie survives a restart. Expired cookies are dropped when read.
 */
public class PersistentCookieStore implements CookieStore {

    /**
     * Name of the preferences file; each key in it is a host, each value that host's cookies.
     */
    private static final String PREFS = "cookieStore";

    private final SharedPreferences prefs;
    /**
     * Keys come from hostOf, so cookies from URIs without a host share the "" entry.
     */
    private final Map<String, List<HttpCookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Each string entry becomes one host's list; entries of other types are skipped.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            if (!(value instanceof String)) {
                continue;
            }
            List<HttpCookie> list = new ArrayList<>();
            // Lines are split as save joins them; the empty piece after the trailing newline is
            // skipped.
            for (String header : ((String) value).split("\n")) {
                if (header.isEmpty()) {
                    continue;
                }
                try {
                    // HttpCookie.parse strips the prefix and reads the rest as one cookie, e.g.
                    // "sid=abc;Path=/;Max-Age=3600". The saved Max-Age counts again from the
                    // moment of loading.
                    list.addAll(HttpCookie.parse("set-cookie2:" + header));
                } catch (IllegalArgumentException ignored) {
                    // an unreadable saved cookie is skipped
                }
            }
            cookies.put(entry.getKey(), list);
        }
    }

    /**
     * A null URI and a URI without a host both map to "".
     */
    private static String hostOf(URI uri) {
        return uri == null || uri.getHost() == null ? "" : uri.getHost();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        String host = hostOf(uri);
        List<HttpCookie> list = cookies.get(host);
        if (list == null) {
            list = new ArrayList<>();
            cookies.put(host, list);
        }
        // Removing first replaces an equal cookie (same name, domain and path) with the new one.
        // An already expired cookie, such as one with Max-Age=0, only deletes the old one.
        list.remove(cookie);
        if (!cookie.hasExpired()) {
            list.add(cookie);
        }
        // Rewrites the host's whole saved string, not just this cookie.
        save(host);
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        List<HttpCookie> list = cookies.get(hostOf(uri));
        List<HttpCookie> result = new ArrayList<>();
        if (list != null) {
            for (Iterator<HttpCookie> it = list.iterator(); it.hasNext(); ) {
                HttpCookie cookie = it.next();
                if (cookie.hasExpired()) {
                    // Expired cookies leave memory here, but the saved string keeps them until the
                    // host is next saved.
                    it.remove();
                } else {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> result = new ArrayList<>();
        for (List<HttpCookie> list : cookies.values()) {
            for (HttpCookie cookie : list) {
                if (!cookie.hasExpired()) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> result = new ArrayList<>();
        for (String host : cookies.keySet()) {
            try {
                // Rebuilds an http URI with path "/" for each stored host.
                result.add(new URI("http", host, "/", null));
            } catch (Exception ignored) {
                // hosts come from URIs, so they always form one again
            }
        }
        return result;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        String host = hostOf(uri);
        List<HttpCookie> list = cookies.get(host);
        boolean removed = list != null && list.remove(cookie);
        if (removed) {
            save(host);
        }
        return removed;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean had = !cookies.isEmpty();
        cookies.clear();
        // Clears every key of the preferences file; apply writes it in the background.
        prefs.edit().clear().apply();
        return had;
    }

    private void save(String host) {
        StringBuilder sb = new StringBuilder();
        List<HttpCookie> list = cookies.get(host);
        if (list != null) {
            for (HttpCookie cookie : list) {
                // Each cookie is written as one line, e.g. "sid=abc;Path=/;Max-Age=3600"; only
                // name, value, path and max age are kept.
                sb.append(cookie.getName()).append('=').append(cookie.getValue());
                if (cookie.getPath() != null) {
                    sb.append(";Path=").append(cookie.getPath());
                }
                // A max age of -1 marks a session cookie; it is written without Max-Age, so it
                // loads back as a session cookie.
                if (cookie.getMaxAge() >= 0) {
                    sb.append(";Max-Age=").append(cookie.getMaxAge());
                }
                sb.append('\n');
            }
        }
        // A host with no cookies left is saved as an empty string; its key is not removed.
        prefs.edit().putString(host, sb.toString()).apply();
    }
}
