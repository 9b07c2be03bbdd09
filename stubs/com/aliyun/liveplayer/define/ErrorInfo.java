// Stand-in for the Aliyun live player wrapper (com.aliyun.liveplayer), written from the app's calls: a live player error.
package com.aliyun.liveplayer.define;

public class ErrorInfo {
    private int code;
    private String msg;
    private String extra;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + ", msg='" + msg + "', extra='" + extra + "'}";
    }
}
