package io.rongcloud.moment.lib.model.internal;

/**
 * The envelope of a moments server answer with data in "result".
 */
public class GsonInfoResult<T> extends GsonBaseResult {
    /**
     * Filled by Gson from "result"; null when the answer has none.
     */
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
