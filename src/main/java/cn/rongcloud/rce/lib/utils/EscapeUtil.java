package cn.rongcloud.rce.lib.utils;

/**
 * Escapes a search keyword for SQL LIKE clauses that declare '/' as their escape character.
 */
public class EscapeUtil {
    public static String escapeChar(String keyword) {
        if (keyword == null) {
            return "";
        }
        // '/' must be doubled first. Done later, it would double the escapes just added: "%"
        // becomes "/%", then "//%".
        return keyword.replace("/", "//")
                .replace("%", "/%")
                .replace("_", "/_")
                .replace("[", "/[")
                .replace("]", "/]");
    }
}
