/*
 * Request body that pairs a new name with a meeting id. Both fields are set only in the
 * constructor, and the class has no getters.
 */
package cn.rongcloud.sealmeeting.bean.req;

public class UpdateNameReq {

    private String name;
    private String meetingId;

    public UpdateNameReq(String name, String meetingId) {
        this.name = name;
        this.meetingId = meetingId;
    }
}
