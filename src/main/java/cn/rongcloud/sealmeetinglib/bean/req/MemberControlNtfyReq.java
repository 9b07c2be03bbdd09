package cn.rongcloud.sealmeetinglib.bean.req;

/**
 * Request body of the meeting service: userId.
 */
public class MemberControlNtfyReq {
    private String userId;

    /**
     * The id is stored as given; null or empty is not checked.
     */
    public MemberControlNtfyReq(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

}
