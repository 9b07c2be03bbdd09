package cn.rongcloud.rce.lib.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Search helpers: the strings stored for keyword search and where a keyword matches a text.
 * fullSearchableString is the text in lower case without spaces; initialSearchableString keeps
 * the first letter of each Latin word and every other character (so Chinese names are searchable
 * by their characters).
 */
public class SearchUtils {

    /**
     * Where a keyword was found: start and end (inclusive) index in the text.
     */
    public static class Range {
        private final int start;
        private final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }

    /**
     * Null or empty text gives "". Whitespace is removed first, then the rest is lower-cased, so
     * "Ann Lee" gives "annlee".
     */
    public static String fullSearchableString(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c)) {
                sb.append(c);
            }
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * Keeps the first ASCII letter or digit of each word, plus every ASCII capital inside a word.
     * Every non-ASCII character is kept and starts a new word. So "John McDonald" gives "jmd", and
     * "张三 Li" gives "张三l".
     */
    public static String initialSearchableString(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean wordStart = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Space, '_', '-' and '.' only split words and are never copied, so "a_b.c" gives
            // "abc".
            if (Character.isWhitespace(c) || c == '_' || c == '-' || c == '.') {
                wordStart = true;
                continue;
            }
            // Digits count as Latin, so digits after the first character of a word are dropped:
            // "abc123" gives "a".
            boolean latin = c < 128 && Character.isLetterOrDigit(c);
            if (!latin) {
                sb.append(c);
                wordStart = true;
            } else if (wordStart || Character.isUpperCase(c)) {
                sb.append(c);
                wordStart = false;
            }
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * The first place keyword occurs in text, ignoring case; null when it does not.
     */
    public static Range rangeOfKeyword(String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return null;
        }
        // Locale.ROOT keeps the lower-casing the same whatever the device language is.
        int index = text.toLowerCase(Locale.ROOT).indexOf(keyword.toLowerCase(Locale.ROOT));
        if (index < 0) {
            return null;
        }
        // The end is inclusive: text "Hello" and keyword "LL" give index 2 and Range(2, 3).
        return new Range(index, index + keyword.length() - 1);
    }
}
