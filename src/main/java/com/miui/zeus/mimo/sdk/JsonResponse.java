/*
 * Abstract base for server responses that parses a JSON string in its constructor. It reads the
 * common code (default -1, NO_CODE), message (default empty) and status (default 0), then passes
 * the whole object to the subclass's parseExtra. Because parseExtra runs inside this constructor,
 * it runs before the subclass's own field initializers, which then overwrite whatever parseExtra
 * assigned to those fields.
 */
package com.miui.zeus.mimo.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponse {
    private static final String KEY_FIRST = mimo_1011.s.s.s.d(new byte[]{}, "");
    public static final int NO_CODE = -1;
    private static final String KEY_SECOND = mimo_1011.s.s.s.d(new byte[]{}, "");
    private static final String KEY_THIRD = mimo_1011.s.s.s.d(new byte[]{}, "");
    public static final int SUCCESS_CODE = 0;
    private int code = -1;
    private String message;
    private int status = 0;

    public abstract void parseExtra(JSONObject jSONObject);

    public abstract boolean isValid();

    /**
     * Malformed JSON throws JSONException from the JSONObject constructor, and no response object
     * is created.
     */
    public JsonResponse(String str) throws JSONException {
        JSONObject jSONObject = new JSONObject(str);
        this.code = jSONObject.optInt(mimo_1011.s.s.s.d(new byte[]{}, ""), -1);
        this.message = jSONObject.optString(mimo_1011.s.s.s.d(new byte[]{}, ""), "");
        this.status = jSONObject.optInt(mimo_1011.s.s.s.d(new byte[]{}, ""), 0);
        parseExtra(jSONObject);
    }

    public final int getStatus() {
        return this.status;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getCode() {
        return this.code;
    }

    /**
     * A missing code field defaults to -1, so a response without a code counts as not successful.
     */
    public final boolean isSuccess() {
        return this.code == 0;
    }
}
