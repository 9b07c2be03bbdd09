package com.norrinix.bullseye.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a report response; an empty body gives an empty object.
 */
public class ResponseParser {

    /**
     * A body that is null, empty or only whitespace gives an empty object rather than an error.
     * Any other body must be one JSON object, or JSONException is thrown.
     */
    public static JSONObject parse(String body) throws JSONException {
        if (body == null || body.trim().isEmpty()) {
            return new JSONObject();
        }
        return new JSONObject(body);
    }
}
