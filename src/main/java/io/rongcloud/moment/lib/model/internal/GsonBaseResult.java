package io.rongcloud.moment.lib.model.internal;

/**
 * The envelope of a moments server answer without data: the code (20000 is success) and message.
 */
public class GsonBaseResult {
    /**
     * 20000 means success; any other value is a failure.
     */
    private int code;
    private String message;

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
}
