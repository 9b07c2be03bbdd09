package io.rongcloud.moment.lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON of the moments models (Gson).
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String objectToString(Object object) {
        // A null object gives the text "null".
        return GSON.toJson(object);
    }

    /**
     * Null when the text is not JSON of that class.
     */
    public static <T> T stringToObject(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            // Only syntax errors become null; other exceptions still reach the caller.
            return null;
        }
    }
}
