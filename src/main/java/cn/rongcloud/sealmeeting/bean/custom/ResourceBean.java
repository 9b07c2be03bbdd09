/*
 * Holds a resource's creator id, integer type and nested content, read and written through plain
 * getters and setters. The content has its own type, a url and two hw-prefixed strings.
 */
package cn.rongcloud.sealmeeting.bean.custom;

import cn.rongcloud.common.manager.CacheManager;

public class ResourceBean {

    private String creatorId;
    private int resourceType;
    private ResourceContent resourceContent;

    public String getCreatorId() {
        // A missing creator id falls back to the meeting speaker id cached in CacheManager, which
        // MeetingRoomUserInfo's two-argument setSpeaker writes.
        return creatorId == null ? CacheManager.getInstance().getMeetingSpeakerId() : creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public ResourceContent getResourceContent() {
        return resourceContent;
    }

    public void setResourceContent(ResourceContent resourceContent) {
        this.resourceContent = resourceContent;
    }

    /**
     * Carries the same four values as WhiteInfoBean (type, rcUrl, hwUuid and hwRoomToken) as plain
     * mutable fields.
     */
    public static class ResourceContent {

        private int type;
        private String rcUrl;
        private String hwUuid;
        private String hwRoomToken;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getRcUrl() {
            return rcUrl;
        }

        public void setRcUrl(String rcUrl) {
            this.rcUrl = rcUrl;
        }

        public String getHwUuid() {
            return hwUuid;
        }

        public void setHwUuid(String hwUuid) {
            this.hwUuid = hwUuid;
        }

        public String getHwRoomToken() {
            return hwRoomToken;
        }

        public void setHwRoomToken(String hwRoomToken) {
            this.hwRoomToken = hwRoomToken;
        }
    }
}
