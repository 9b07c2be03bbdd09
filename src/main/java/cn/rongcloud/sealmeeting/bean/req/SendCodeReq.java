package cn.rongcloud.sealmeeting.bean.req;

/**
 * Request body of the meeting service: mobile.
 */
public class SendCodeReq {
    private String mobile;

    /**
     * The number is stored as given, with no format check.
     */
    public SendCodeReq(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

}
