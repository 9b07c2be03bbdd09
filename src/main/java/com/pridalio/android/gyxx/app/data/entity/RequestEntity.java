package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

/**
 * Answer of the module's api: a result code, its message and the data.
 */
public class RequestEntity<T> implements Serializable {

    private int code;
    private String msg;
    /**
     * Serializing this object serializes data too, so the actual T must be Serializable at
     * runtime. The type parameter does not enforce it.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
