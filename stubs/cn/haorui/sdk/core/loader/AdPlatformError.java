// Stand-in for the HaoRui (Meishu) ad SDK (cn.haorui.sdk), written from the app's calls: an error reported by an ad platform.
package cn.haorui.sdk.core.loader;

public class AdPlatformError {
    private final String msg;
    private final Integer code;

    public AdPlatformError(String msg, Integer code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() { return msg; }
    public Integer getCode() { return code; }

    @Override
    public String toString() {
        return "AdPlatformError{msg='" + msg + "', code=" + code + '}';
    }
}
