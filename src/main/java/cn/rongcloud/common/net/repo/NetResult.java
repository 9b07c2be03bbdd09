package cn.rongcloud.common.net.repo;

/**
 * The envelope of the meeting server's answers: code (10000 is success), message and data.
 */
public class NetResult<T> {
    /**
     * Stays 0 when Gson finds no code field, and 0 is not success.
     */
    private int code;
    private String msg;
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
