package cn.rongcloud.sealmeeting.sealmeetingenum;

/**
 * Kind of the resource shared in the meeting; the type number is the one the server and the
 * ResourceBean use.
 */
public enum ResourceType {
    /** 无共享 */
    RESOURCE_TYPE_NULL(0),
    /** 白板 */
    RESOURCE_TYPE_WHITE_BROAD(1),
    /** 屏幕共享 */
    RESOURCE_TYPE_SHARE_SCREEN(2),
    /** 媒体文件 */
    RESOURCE_TYPE_MEDIA_FILE(3);

    /**
     * Compare by this number, not ordinal(). The two match only because the entries run 0 to 3 in
     * order.
     */
    private final int type;

    ResourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
