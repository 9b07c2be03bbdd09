/*
 * Plain holder for one group notice, filled through its no-argument constructor and setters and
 * read back through the matching getters.
 */
package cn.rongcloud.rce.lib.model;

/**
 * A group's notice: its text, who published it and when.
 */
public class GroupNoticeInfo {
    private String content;
    private String creatorId;
    /**
     * Kept as a raw long with no unit set by this class; it reads 0 until its setter runs.
     */
    private long createTime;

    public GroupNoticeInfo() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
