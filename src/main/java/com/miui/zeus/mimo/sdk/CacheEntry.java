package com.miui.zeus.mimo.sdk;

/**
 * One stored record of three values. The url source code reads it as (url, length, mime), the database code
 * as (key, time, value): both views are the same three values.
 */
public class CacheEntry {
    public final String url;
    public final long length;
    public final String mime;
    public final String key;
    public final long time;
    public final String value;

    /**
     * Each argument feeds two fields: url and key, length and time, mime and value; reordering the
     * arguments changes both views.
     */
    public CacheEntry(String first, long second, String third) {
        this.url = first;
        this.length = second;
        this.mime = third;
        this.key = first;
        this.time = second;
        this.value = third;
    }

    @Override
    public String toString() {
        // Prints the url view only.
        return "CacheEntry{" + url + ", " + length + ", " + mime + "}";
    }
}
