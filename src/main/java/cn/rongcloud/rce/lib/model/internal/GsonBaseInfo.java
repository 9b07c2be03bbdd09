package cn.rongcloud.rce.lib.model.internal;

import com.google.gson.JsonElement;

/**
 * The envelope every app-server answer comes in: {"code": 10000, "message": "...", "result": ...}.
 * Requests that need no result data take it as their result type.
 */
public class GsonBaseInfo {
    /**
     * Stays 0 when the answer has no code. 0 is not the success value 10000, although
     * HttpClientHelper counts a missing code as success.
     */
    private int code;
    private String message;
    /**
     * Kept as raw JSON so any result shape fits. It is null, or JsonNull, when there is no result.
     */
    private JsonElement result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonElement getResult() {
        return result;
    }

    public void setResult(JsonElement result) {
        this.result = result;
    }
}
