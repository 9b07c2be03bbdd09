/*
 * Enumerates the three meeting roles, each pairing an integer code (host 0, speaker 1, audience 2)
 * with a Chinese display label that the getters return.
 */
package cn.rongcloud.sealmeeting.sealmeetingenum;

/**
 * @类名：身份类型
 */
public enum IdentityType {
    /**
     * 主持人（0）
     */
    MEETING_HOST(0,"主持人"),
    /**
     * 主讲人（1）
     */
    MEETING_SPEAKER(1,"主讲人"),
    /**
     * 观众（2）
     */
    MEETING_AUDIENCE(2,"观众")
    ;
    private int identity;
    private String message;
    IdentityType(int identity, String message) {
        this.identity = identity;
        this.message = message;
    }

    public int getIdentity() {
        return identity;
    }

    public String getMessage() {
        return message;
    }
}
