package cn.rongcloud.sealmeetinglib.bean.req;

/**
 * Request body of the meeting service: extra.
 */
public class ShareResourceReq {
    private String extra;

    /**
     * The extra is stored as given; null or empty is not checked.
     */
    public ShareResourceReq(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

}
