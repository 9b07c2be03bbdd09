/*
 * Holds one meeting participant's profile, role, publish and subscribe flags, and video views in
 * volatile fields, so each single read or write is seen across threads. For the local user, whose
 * id matches the cached user id in CacheManager, the audio and video status getters return
 * CacheManager's meeting status instead of the stored flags. The two-argument setSpeaker also
 * records the speaker id in CacheManager, which ResourceBean falls back to when a creator id is
 * missing. Remote user objects are looked up from the RTC engine's current room on each call
 * rather than kept.
 */
package cn.rongcloud.sealmeeting.bean.custom;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCLocalUser;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.stream.RCRTCVideoView;
import cn.rongcloud.rtc.base.RCRTCStreamType;
import cn.rongcloud.sealmeeting.sealmeetingenum.ActionType;
import cn.rongcloud.sealmeeting.sealmeetingenum.IdentityType;

import java.io.Serializable;

public class MeetingRoomUserInfo implements Serializable {

    //用户id
    private volatile String userId;
    //用户名
    private volatile String name;
    //用户头像
    private volatile String portrait;
    //是否被置顶
    private volatile boolean isStick;
    //是否是自己
    private volatile boolean isSelf;
    //是否是主讲人
    private volatile boolean isSpeaker;
    //视频发布状态
    private volatile boolean videoStatus;
    //音频发布状态
    private volatile boolean audioStatus;
    //是否订阅了视频
    private volatile boolean isSubscribeVideo;
    //是否订阅了自定义视频
    private volatile boolean isSubscribeCustomVideo;
    //用户的身份
    private volatile IdentityType identityType;
    //标志该成员的一种状态
    private volatile ActionType actionType;
    //用户的视频View
    private volatile RCRTCVideoView rcrtcVideoView;
    //屏幕流的视频View
    private volatile RCRTCVideoView screenVideoView;
    //当前用户在房间里的资源流
    private volatile RCRTCStreamType streamType;
    //远端参会者对象
    private volatile RCRTCRemoteUser rcrtcRemoteUser;
    //自己的本地用户对象
    private volatile RCRTCLocalUser localUser;

    public MeetingRoomUserInfo() {

    }

    /**
     * Sets only the id, name, action type and the two publish flags; every other field keeps its
     * default. The name is stored without the null-to-empty change that setName applies.
     */
    private MeetingRoomUserInfo(String userId, ActionType actionType, String name, RCRTCRemoteUser rcrtcUser, boolean videoStatus, boolean audioStatus) {
        this.userId = userId;
        this.name = name;
        this.actionType = actionType;
        this.videoStatus = videoStatus;
        this.audioStatus = audioStatus;
    }

    /**
     * Copies another info through the setters, so a null name or portrait becomes empty, a null
     * video view is logged, and the single-argument setSpeaker leaves CacheManager alone. Publish
     * flags are copied through isVideoStatus and isAudioStatus, so for the local user the cached
     * status is copied, not the stored flag. The remote user field is not copied.
     */
    private void setThis(MeetingRoomUserInfo newInfo) {
        setUserId(newInfo.getUserId());
        setName(newInfo.getName());
        setPortrait(newInfo.getPortrait());
        setStick(newInfo.isStick());
        setSelf(newInfo.isSelf());
        setSpeaker(newInfo.isSpeaker());
        setVideoStatus(newInfo.isVideoStatus());
        setAudioStatus(newInfo.isAudioStatus());
        setSubscribeVideo(newInfo.isSubscribeVideo());
        setSubscribeCustomVideo(newInfo.isSubscribeCustomVideo());
        setStreamType(newInfo.getStreamType());
        setActionType(newInfo.getActionType());
        setRcrtcVideoView(newInfo.getRcrtcVideoView());
        setScreenVideoView(newInfo.getScreenVideoView());
        setLocalUser(newInfo.getLocalUser());
        setIdentityType(newInfo.getIdentityType());
    }

    private IdentityType getIdentityType() {
        return identityType;
    }

    private void setIdentityType(IdentityType identityType) {
        this.identityType = identityType;
    }

    public RCRTCStreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(RCRTCStreamType streamType) {
        this.streamType = streamType;
    }

    public boolean isSpeaker() {
        return isSpeaker;
    }

    /**
     * Updates the flag and the shared speaker id in CacheManager. Passing false writes an empty id
     * whatever id is given, so clearing any member as speaker clears the cached speaker.
     */
    public void setSpeaker(boolean speaker, String id) {
        isSpeaker = speaker;
        if (speaker) {
            CacheManager.getInstance().cacheMeetingSpeakerId(id);
        } else {
            CacheManager.getInstance().cacheMeetingSpeakerId("");
        }
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait == null ? "" : portrait;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }


    /**
     * Changes only this object's flag; CacheManager's speaker id stays as it was.
     */
    public void setSpeaker(boolean speaker) {
        isSpeaker = speaker;
    }

    public boolean isSubscribeCustomVideo() {
        return isSubscribeCustomVideo;
    }

    public void setSubscribeCustomVideo(boolean subscribeCustomVideo) {
        isSubscribeCustomVideo = subscribeCustomVideo;
    }

    public boolean isSubscribeVideo() {
        return isSubscribeVideo;
    }

    public void setSubscribeVideo(boolean subscribeVideo) {
        isSubscribeVideo = subscribeVideo;
    }

    public RCRTCLocalUser getLocalUser() {
        return localUser;
    }

    public void setLocalUser(RCRTCLocalUser localUser) {
        this.localUser = localUser;
    }

    public RCRTCVideoView getRcrtcVideoView() {
        return rcrtcVideoView;
    }

    public void setRcrtcVideoView(RCRTCVideoView rcrtcVideoView) {
        // A null view is logged with the member name but still stored.
        if (rcrtcVideoView == null) {
            SLog.i("SealMeeting", "setRcrtcVideoView value is null by name:" + name);
        }
        this.rcrtcVideoView = rcrtcVideoView;
    }

    public RCRTCVideoView getScreenVideoView() {
        return screenVideoView;
    }

    public void setScreenVideoView(RCRTCVideoView screenVideoView) {
        this.screenVideoView = screenVideoView;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public String getName() {
        // Null is turned into empty here as well, since the private constructor can store a null
        // name.
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public boolean isStick() {
        return isStick;
    }

    public void setStick(boolean stick) {
        isStick = stick;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isVideoStatus() {
        // Example: with cached user id u1, a member with id u1 reports CacheManager's meeting
        // video status even if its own flag is false, while a member with id u2 reports its own
        // flag. userId must be set, because equals is called on it.
        return userId.equals(CacheManager.getInstance().getUserId()) ? CacheManager.getInstance().getMeetingVideoStatus() : videoStatus;
    }

    public void setVideoStatus(boolean videoStatus) {
        this.videoStatus = videoStatus;
    }

    public boolean isAudioStatus() {
        return userId.equals(CacheManager.getInstance().getUserId()) ? CacheManager.getInstance().getMeetingAudioStatus() : audioStatus;
    }

    public void setAudioStatus(boolean audioStatus) {
        this.audioStatus = audioStatus;
    }

    /**
     * Looks the user up in the engine's current room by this userId on each call instead of
     * reading the field. Any exception on the way is swallowed and null is returned.
     */
    public RCRTCRemoteUser getRcrtcRemoteUser() {
        RCRTCRemoteUser rcrtcRemoteUser = null;
        try {
            rcrtcRemoteUser = RCRTCEngine.getInstance().getRoom().getRemoteUser(this.userId);
        } catch (Exception e) {
        }
        return rcrtcRemoteUser;
    }

    /**
     * Same lookup for any id; a null or empty uid returns null without touching the engine.
     */
    public RCRTCRemoteUser getRcrtcRemoteUserByEngine(String uid) {
        RCRTCRemoteUser rcrtcRemoteUser = null;
        try {
            if (uid != null && !uid.isEmpty()) {
                rcrtcRemoteUser = RCRTCEngine.getInstance().getRoom().getRemoteUser(uid);
            }
        } catch (Exception e) {

        }
        return rcrtcRemoteUser;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so the publish flags shown are the stored ones even for the local
        // user, and rcrtcRemoteUser is the field, not the engine lookup.
        final StringBuffer sb = new StringBuffer("MeetingRoomUserInfo{");
        sb.append("userId='").append(userId).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", portrait='").append(portrait).append('\'');
        sb.append(", isStick=").append(isStick);
        sb.append(", isSelf=").append(isSelf);
        sb.append(", isSpeaker=").append(isSpeaker);
        sb.append(", videoStatus=").append(videoStatus);
        sb.append(", audioStatus=").append(audioStatus);
        sb.append(", isSubscribeVideo=").append(isSubscribeVideo);
        sb.append(", isSubscribeCustomVideo=").append(isSubscribeCustomVideo);
        sb.append(", identityType=").append(identityType);
        sb.append(", actionType=").append(actionType);
        sb.append(", rcrtcVideoView=").append(rcrtcVideoView);
        sb.append(", screenVideoView=").append(screenVideoView);
        sb.append(", streamType=").append(streamType);
        sb.append(", rcrtcRemoteUser=").append(rcrtcRemoteUser);
        sb.append(", localUser=").append(localUser);
        sb.append('}');
        return sb.toString();
    }
}
