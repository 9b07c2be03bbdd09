/*
 * Models the live room details answer in two layers. The outer bean holds facts about the asking
 * user and the like count, and it holds one nested GkzbLiveDetail with the room's own data. Both
 * classes implement Serializable and hold only primitives, Strings, an Integer and the nested
 * bean, so the whole tree goes through Java serialization. No accessor converts, validates or
 * derives anything; each one reads or writes one field.
 */
package cn.rongcloud.rce.lib.model;

import java.io.Serializable;

/**
 * The answer of the live room details request (GkfwtcTask.gkzbDetail): the room ({@link GkzbLiveDetail}) and the
 * asking user's relation to it: whether they stream it, follow it, whether a password guards it, and the likes.
 * Passed between screens as a Serializable extra.
 */
public class GkRTCLiveDetailProject implements Serializable {
    /**
     * May be null when the answer carries no room, so callers must check it before reading the
     * room's fields. Its class is Serializable and static, which lets the outer object serialize
     * with it and without a hidden outer reference.
     */
    private GkzbLiveDetail gkzbLiveDetail;
    /**
     * An int that is kept as received. It starts at 0 when absent and is not updated here when
     * likes change.
     */
    private int likeNum;
    /**
     * The field names keep their is prefix, so the accessors become isIsStreamer and
     * setIsStreamer, and isIsFans and setIsFans. A mapper that goes by field name sees isStreamer
     * and isFans.
     */
    private boolean isStreamer;
    private boolean isFans;
    private boolean passwordStatus;

    /**
     * Returns the stored reference itself, so a change made to the returned object shows in this
     * bean.
     */
    public GkzbLiveDetail getGkzbLiveDetail() {
        return gkzbLiveDetail;
    }

    public void setGkzbLiveDetail(GkzbLiveDetail gkzbLiveDetail) {
        this.gkzbLiveDetail = gkzbLiveDetail;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    /** Whether the asking user streams this room. */
    public boolean isIsStreamer() {
        return isStreamer;
    }

    public void setIsStreamer(boolean isStreamer) {
        this.isStreamer = isStreamer;
    }

    /** Whether the asking user follows the streamer. */
    public boolean isIsFans() {
        return isFans;
    }

    public void setIsFans(boolean isFans) {
        this.isFans = isFans;
    }

    /** Whether the room asks for a password. */
    public boolean isPasswordStatus() {
        return passwordStatus;
    }

    public void setPasswordStatus(boolean passwordStatus) {
        this.passwordStatus = passwordStatus;
    }

    /**
     * The room: its streams, owner, switches (comment/record: 1 on), liveType (1 meeting live, 2 plain live),
     * liveWay, liveStatus (1 live, 2 paused, 3 not started, 5 gone), audit and the owner's user data.
     */
    public static class GkzbLiveDetail implements Serializable {
        /**
         * Every identifier of the room, including roomid and conventionId, is a String. The owner
         * is known both by userId, an int, and by userRceUid, a String.
         */
        private String id;
        /**
         * Both stream paths are stored exactly as received. This class neither builds nor checks
         * either of them.
         */
        private String pushStreamPath;
        private String pullStreamPath;
        private String username;
        private String upUsername;
        private String roomid;
        private String gkh;
        private String title;
        /**
         * Kept as received. This class never compares it with passwordStatus or with any input.
         */
        private String livePassword;
        /**
         * All times, and liveLength, are Strings, so this class fixes no format or time zone. Code
         * that sorts, compares or shows them has to parse them first.
         */
        private String startTime;
        private String trailerTime;
        private String endTime;
        private String liveLength;
        private String liveCover;
        private String appName;
        private String createBy;
        private String createTime;
        private String updateBy;
        private String updateTime;
        private String userNickname;
        private String userRceUid;
        private String userGkh;
        private String portraitUrl;
        private String portraitBigUrl;
        private String conventionId;
        private String notice;
        private String mobile;
        /**
         * These codes are raw ints. Values outside the ones listed for the class pass through
         * unchanged, because no getter maps them to an enum or checks a range.
         */
        private int commentSwitch;
        private int recordSwitch;
        private int liveType;
        private int liveWay;
        private int liveStatus;
        private int audit;
        /**
         * Stored as received. Nothing here keeps it current after the answer is read.
         */
        private int onlineNum;
        private int userId;
        private int userStatus;
        private int isPublic;
        private int isRecommend;
        /**
         * The only boxed flag of the room, so it can be null while the other flags default to 0.
         * Unboxing it without a null check throws a NullPointerException.
         */
        private Integer isTrailer;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPushStreamPath() {
            return pushStreamPath;
        }

        public void setPushStreamPath(String pushStreamPath) {
            this.pushStreamPath = pushStreamPath;
        }

        public String getPullStreamPath() {
            return pullStreamPath;
        }

        public void setPullStreamPath(String pullStreamPath) {
            this.pullStreamPath = pullStreamPath;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUpUsername() {
            return upUsername;
        }

        public void setUpUsername(String upUsername) {
            this.upUsername = upUsername;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getGkh() {
            return gkh;
        }

        public void setGkh(String gkh) {
            this.gkh = gkh;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLivePassword() {
            return livePassword;
        }

        public void setLivePassword(String livePassword) {
            this.livePassword = livePassword;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTrailerTime() {
            return trailerTime;
        }

        public void setTrailerTime(String trailerTime) {
            this.trailerTime = trailerTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getLiveLength() {
            return liveLength;
        }

        public void setLiveLength(String liveLength) {
            this.liveLength = liveLength;
        }

        public String getLiveCover() {
            return liveCover;
        }

        public void setLiveCover(String liveCover) {
            this.liveCover = liveCover;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getUserRceUid() {
            return userRceUid;
        }

        public void setUserRceUid(String userRceUid) {
            this.userRceUid = userRceUid;
        }

        public String getUserGkh() {
            return userGkh;
        }

        public void setUserGkh(String userGkh) {
            this.userGkh = userGkh;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public String getPortraitBigUrl() {
            return portraitBigUrl;
        }

        public void setPortraitBigUrl(String portraitBigUrl) {
            this.portraitBigUrl = portraitBigUrl;
        }

        public String getConventionId() {
            return conventionId;
        }

        public void setConventionId(String conventionId) {
            this.conventionId = conventionId;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getCommentSwitch() {
            return commentSwitch;
        }

        public void setCommentSwitch(int commentSwitch) {
            this.commentSwitch = commentSwitch;
        }

        public int getRecordSwitch() {
            return recordSwitch;
        }

        public void setRecordSwitch(int recordSwitch) {
            this.recordSwitch = recordSwitch;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }

        public int getLiveWay() {
            return liveWay;
        }

        public void setLiveWay(int liveWay) {
            this.liveWay = liveWay;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public int getAudit() {
            return audit;
        }

        public void setAudit(int audit) {
            this.audit = audit;
        }

        public int getOnlineNum() {
            return onlineNum;
        }

        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public int getIsPublic() {
            return isPublic;
        }

        public void setIsPublic(int isPublic) {
            this.isPublic = isPublic;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        /**
         * Returns the Integer as stored, possibly null. A caller testing it with == against an int
         * unboxes it first and fails on null.
         */
        public Integer getIsTrailer() {
            return isTrailer;
        }

        public void setIsTrailer(Integer isTrailer) {
            this.isTrailer = isTrailer;
        }
    }
}
