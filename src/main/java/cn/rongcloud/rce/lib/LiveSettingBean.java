/*
 * Plain data holder: 45 private fields with initial values, a getter and setter for each, a few
 * alias accessors that read or write the same field under a second name, and a toString that
 * prints every field. No method checks or converts anything; setters store exactly what they are
 * given, including null. Because of the aliases, a write through one name is seen by the other,
 * e.g. setRecommend(1) makes getIsRecommend() return 1.
 */
package cn.rongcloud.rce.lib;

import java.io.Serializable;

/**
 * The settings of a live room as the live screens pass them around (a Serializable extra "live_setting") and send
 * them to the server (Gson, by field name): streams, owner, title, password, times, switches (comment/record: 1 on),
 * liveType (1 meeting live, 2 plain live), liveWay, liveStatus, audit, recommend, the owner's user data, likes,
 * whether the viewer streams it or follows it, and isTrailer (1: no preview).
 * <p>
 * String fields start as "" (mobile as null). Written in Java so Kotlin callers get both spellings of the flag
 * accessors: {@code isRecommend}/{@code recommend}, {@code isStreamer}/{@code streamer}, {@code isFans}/{@code fans},
 * {@code isTrailer}/{@code trailerWay}, and the plain setters (setLikeNum, setOnlineNum, ...).
 */
public class LiveSettingBean implements Serializable {
    /**
     * Every String field except mobile starts as "", so its getter returns non-null until a setter
     * or a parser stores null in it.
     */
    private String look = "";
    private String rceUid = "";
    private String pushStreamPath = "";
    private String pullStreamPath = "";
    /**
     * The room id is kept as a String, not a number.
     */
    private String id = "";
    private String upUsername = "";
    private String roomid = "";
    private String gkh = "";
    private String title = "";
    private String livePassword = "";
    private String startTime = "";
    /**
     * endTime is typed Object but starts as a String ""; after a setter or parser runs it may hold
     * another type, so callers must check it before casting.
     */
    private Object endTime = "";
    /**
     * Same as endTime: an Object that begins as "" and may later hold any type.
     */
    private Object liveLength = "";
    private String liveCover = "";
    /**
     * Both switches start at 0, so comments and recording are off until a caller or the server
     * sets 1.
     */
    private int commentSwitch;
    private int recordSwitch;
    /**
     * Defaults to 1 rather than 0, unlike most int fields here.
     */
    private int liveType = 1;
    /**
     * liveWay, liveStatus and audit start at 0; the class gives no meaning to 0 itself.
     */
    private int liveWay;
    private int liveStatus;
    private int audit;
    /**
     * One int backs getIsRecommend/setIsRecommend and getRecommend/setRecommend alike.
     */
    private int isRecommend;
    private String appName = "";
    /**
     * Another Object field initialised to "", like endTime.
     */
    private Object sn = "";
    /**
     * Starts at 1, one of the few int fields not starting at 0.
     */
    private int isPublic = 1;
    private int onlineNum;
    private String createBy = "";
    private String createTime = "";
    private String updateBy = "";
    private String updateTime = "";
    private String delFlag = "";
    private String username = "";
    private String userNickname = "";
    /**
     * userId is a numeric int held apart from the String userRceUid; the two are never compared or
     * synced by this class.
     */
    private int userId;
    private String userRceUid = "";
    /**
     * Object typed, starting as "", so its runtime type depends on what was last stored.
     */
    private Object userGkh = "";
    private String portraitUrl = "";
    private String portraitBigUrl = "";
    private String conventionId = "";
    private String notice = "";
    private int likeNum;
    /**
     * The field name carries the "is" prefix; both booleans start false.
     */
    private boolean isStreamer;
    private boolean isFans;
    /**
     * Starts at 1, like isPublic and isTrailer.
     */
    private int userStatus = 1;
    /**
     * The only field that starts as null instead of "".
     */
    private String mobile = null;
    /**
     * A boxed Integer starting at 1; once set to null, getIsTrailer and getTrailerWay return null
     * and unboxing it into an int throws NullPointerException.
     */
    private Integer isTrailer = 1;

    /**
     * Gson uses this no-arg constructor when present, so field initialisers run and keys missing
     * from the JSON keep their defaults. Java deserialization of the Serializable extra does not
     * call it; every field comes back from the stream as written.
     */
    public LiveSettingBean() {
    }

    public String getLook() {
        return look;
    }

    public void setLook(String look) {
        this.look = look;
    }

    public String getRceUid() {
        return rceUid;
    }

    public void setRceUid(String rceUid) {
        this.rceUid = rceUid;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public Object getLiveLength() {
        return liveLength;
    }

    public void setLiveLength(Object liveLength) {
        this.liveLength = liveLength;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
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

    /**
     * getIsRecommend and getRecommend return the same field; neither changes the value.
     */
    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getRecommend() {
        return isRecommend;
    }

    public void setRecommend(int recommend) {
        this.isRecommend = recommend;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Object getSn() {
        return sn;
    }

    public void setSn(Object sn) {
        this.sn = sn;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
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

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserRceUid() {
        return userRceUid;
    }

    public void setUserRceUid(String userRceUid) {
        this.userRceUid = userRceUid;
    }

    public Object getUserGkh() {
        return userGkh;
    }

    public void setUserGkh(Object userGkh) {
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

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * isStreamer() and getStreamer() are two names for one read of the same field.
     */
    public boolean isStreamer() {
        return isStreamer;
    }

    public boolean getStreamer() {
        return isStreamer;
    }

    public void setStreamer(boolean value) {
        this.isStreamer = value;
    }

    /**
     * isFans(), getFans(), setFans and setFansState all share the isFans field.
     */
    public boolean isFans() {
        return isFans;
    }

    public boolean getFans() {
        return isFans;
    }

    public void setFans(boolean value) {
        this.isFans = value;
    }

    /** Same as setFans. */
    public void setFansState(boolean fansState) {
        this.isFans = fansState;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * May return null if a caller stored null through either trailer setter.
     */
    public Integer getIsTrailer() {
        return isTrailer;
    }

    public void setIsTrailer(Integer isTrailer) {
        this.isTrailer = isTrailer;
    }

    /** The preview way (the same value as isTrailer). */
    public Integer getTrailerWay() {
        return isTrailer;
    }

    /**
     * Writes the same field as setIsTrailer, so the last call through either name wins.
     */
    public void setTrailerWay(Integer trailer) {
        this.isTrailer = trailer;
    }

    @Override
    public String toString() {
        // Concatenates all 45 fields in declaration order; null values print as "null" and Object
        // fields print through their own toString. A new field is not printed unless it is added
        // to this string as well.
        return "LiveSettingBean(look=" + look + ", rceUid=" + rceUid + ", pushStreamPath=" + pushStreamPath + ", pullStreamPath=" + pullStreamPath + ", id=" + id + ", upUsername=" + upUsername + ", roomid=" + roomid + ", gkh=" + gkh + ", title=" + title + ", livePassword=" + livePassword + ", startTime=" + startTime + ", endTime=" + endTime + ", liveLength=" + liveLength + ", liveCover=" + liveCover + ", commentSwitch=" + commentSwitch + ", recordSwitch=" + recordSwitch + ", liveType=" + liveType + ", liveWay=" + liveWay + ", liveStatus=" + liveStatus + ", audit=" + audit + ", isRecommend=" + isRecommend + ", appName=" + appName + ", sn=" + sn + ", isPublic=" + isPublic + ", onlineNum=" + onlineNum + ", createBy=" + createBy + ", createTime=" + createTime + ", updateBy=" + updateBy + ", updateTime=" + updateTime + ", delFlag=" + delFlag + ", username=" + username + ", userNickname=" + userNickname + ", userId=" + userId + ", userRceUid=" + userRceUid + ", userGkh=" + userGkh + ", portraitUrl=" + portraitUrl + ", portraitBigUrl=" + portraitBigUrl + ", conventionId=" + conventionId + ", notice=" + notice + ", likeNum=" + likeNum + ", isStreamer=" + isStreamer + ", isFans=" + isFans + ", userStatus=" + userStatus + ", mobile=" + mobile + ", isTrailer=" + isTrailer + ")";
    }
}
