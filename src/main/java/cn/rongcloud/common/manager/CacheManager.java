/*
 * Keeps login, user and per-meeting state in a key-value store reached through SPUtil, behind one
 * process-wide instance. Each value has a private key constant, usually with a cacheX writer and a
 * getX reader that pass the same key and the shared context to SPUtil. The context is null until
 * init runs, so init must be called before any other method. Typed getters supply defaults (false,
 * 0, 0L or "") and cast SPUtil's result back, while some string getters use the two-argument
 * SPUtil.get and rely on its default. clearMeetingInfo resets meeting entries in place, while
 * quitLogin leaves the whole wipe to SPUtil.clear.
 */
package cn.rongcloud.common.manager;

import android.content.Context;
import android.net.Uri;

import cn.rongcloud.common.util.SPUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * @des 管理登陆后的用户信息
 */

public class CacheManager {

    /**
     * Shared by every accessor; it holds whatever Context init last received for as long as the
     * singleton lives.
     */
    private Context context = null;
    /**
     * The key strings are what gets persisted: changing a literal orphans the values saved under
     * the old one, and a literal need not match its constant's name.
     */
    private static final String IM_TOKEN = "im_token";
    private static final String COOKIE = "cookie";
    private static final String MEETING_RESOLUTION = "meeting_resolution";
    private static final String MEETING_RESOURCE_EXTRA = "meeting_resource_extra";
    private static final String MEETING_USER_NAME = "meeting_user_name";
    private static final String MEETING_START_TIME = "meeting_start_time";
    private static final String MEETING_END_TIME = "meeting_end_time";
    private static final String MEETING_VIEWPAGER_COUNT = "meeting_viewPager_count";
    private static final String MEETING_VIEWPAGER_CURRENT_COUNT = "meeting_viewPager_current_count";
    private static final String LARGE_URI = "large_uri";
    private static final String OFFLINE_URI = "offline_uri";
    private static final String RCMT_TOKEN = "rcmt_token";
    private static final String DEVICE_TYPE = "device_type";
    private static final String STATUS = "status";
    private static final String SHARE_LINK = "share_link";
    private static final String SHARE_BASE_URL = "share_base_url";
    private static final String MOMENT_BASE_URL = "moment_base_url";
    private static final String USER_ID = "user_id";
    private static final String HOST_ID = "host_id";
    private static final String SESSION_ID = "session_id";
    private static final String SPEAKER_ID = "speaker_id";
    private static final String USER_NAME = "user_name";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_PORTRAIT = "user_portrait";
    private static final String USER_TYPE = "user_type";
    private static final String USER_MEETING_CODE = "user_meeting_code";
    private static final String USER_IS_NEW_USER = "user_is_new_user";
    private static final String IS_LOGIN = "is_login";
    private static final String IS_OPEN_DEBUG = "is_open_debug";
    private static final String SET_TOP_ID = "set_top_id";
    private static final String DEVICE_ID = "device_id";
    private static final String MEETING_CALL_CODE = "meeting_call_code";
    private static final String MEETING_HOST_STREAM_ID = "meeting_host_stream_id";
    private static final String USER_MEETING_PASSWORD = "user_meeting_password";
    private static final String WHITE_BOARD_SERVER_API = "whiteBoardServerApi";
    private static final String RECORD_DOWNLOAD_SERVER_API = "recordDownloadServerApi";
    private static final String MEDIA_UPLOAD_IMG_TYPE = "mediaUploadImgType";
    private static final String MEDIA_DOWNLOAD_SERVER_API = "mediaDownloadServerApi";
    private static final String MEDIA_UPLOAD_SERVER_API = "mediaUploadServerApi";
    private static final String AUTH = "auth";
    /**
     * For example, this constant stores under "enabledJoinMeetingPwd" and EXCLUSIVE_PWD under
     * "userExclusiveMeetingPwd", so match stored data by the literal, not by the constant.
     */
    private static final String EXCLUSIVE_ENABLED_PWD = "enabledJoinMeetingPwd";
    private static final String EXCLUSIVE_PWD = "userExclusiveMeetingPwd";
    private static final String MEETING_IS_CALL = "meeting_is_call";
    private static final String WHITE_IS_CALL = "white_is_call";
    private static final String MEETING_ID = "meeting_id";
    private static final String MEETING_SCREEN_USER = "meeting_screen_userId";
    private static final String MEETING_SWITCH_SCREEN_USER = "meeting_switch_screen_user";
    private static final String MEETING_LIB_SERVER_API = "meetingLibServerApi";
    private static final String MEETING_SETTING_LOCK_STATUS = "meeting_setting_lock_status";
    private static final String MEETING_SETTING_USER_JOIN_MIC_STATUS = "meeting_setting_user_join_mic_status";
    private static final String MEETING_SETTING_USER_JOIN_VIDEO_STATUS = "meeting_setting_user_join_video_status";
    private static final String MEETING_SAVE_PUBLISH_STATUS = "meeting_save_publish_def_status";
    private static final String MEETING_SHARE_EMAIL_TIME = "meeting_share_email";
    private static final String MEETING_RECORD_STATUS = "meeting_record_status";
    /**
     * These two stored literals carry no meeting prefix, unlike their constant names.
     */
    private static final String MEETING_AUDIO_STATUS = "audio_status";
    private static final String MEETING_VIDEO_STATUS = "video_status";
    private static final String TBS_INIT_FINISH = "tbs_init_finish";


    /**
     * Private, so the only instance is the one that CacheManagerHelper creates.
     */
    private CacheManager() {
    }

    /**
     * Must come before any cache or get call; a second call replaces the context for all callers,
     * because the instance is shared.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * The JVM initialises CacheManagerHelper on its first access here, so the instance is created
     * lazily, exactly once, without explicit locking.
     */
    public static CacheManager getInstance() {
        return CacheManager.CacheManagerHelper.INSTANCE;
    }

    /**
     * Stored under "im_token"; getToken reads it back with SPUtil's own default, not with an
     * explicit "".
     */
    public void cacheToken(String token) {
        SPUtil.put(context, IM_TOKEN, token);
    }

    public void cacheCookie(HashSet<String> cookie) {
        SPUtil.put(context, COOKIE, cookie);
    }

    /**
     * Passes a new empty HashSet as the default and casts the result back to HashSet, so when
     * SPUtil returns the default, absent cookies read as an empty set rather than as null.
     */
    public HashSet<String> getCookie() {
        return (HashSet<String>) SPUtil.get(context, COOKIE, new HashSet<String>());
    }


    /**
     * 会议锁定状态
     */
    public void cacheMeetingStatusIsLock(boolean statusIsLock) {
        SPUtil.put(context, MEETING_SETTING_LOCK_STATUS, statusIsLock);
    }

    /**
     * 获取 会议 锁定 状态
     */
    public boolean getMeetingLockStatus() {
        // The Object from SPUtil is cast to boolean, which unboxes it; with the false default, a
        // flag that was never written reads as unlocked. The other boolean getters follow the same
        // pattern.
        return (boolean) SPUtil.get(context, MEETING_SETTING_LOCK_STATUS, false);

    }


    /**
     * 缓存 会议 加入时麦克风状态
     */
    public void cacheMeetingJoinIsCloseMic(boolean statusJoinIsCloseMic) {
        SPUtil.put(context, MEETING_SETTING_USER_JOIN_MIC_STATUS, statusJoinIsCloseMic);
    }

    /**
     * 获取 会议中 加入 基本设置 中麦克风 状态
     */
    public boolean getMeetingJoinIsCloseMic() {
        return (boolean) SPUtil.get(context, MEETING_SETTING_USER_JOIN_MIC_STATUS, false);
    }

    /**
     * 缓存 会议中 音频状态
     */
    public void cacheMeetingAudioStatus(boolean audioStatus) {
        SPUtil.put(context, MEETING_AUDIO_STATUS, audioStatus);
    }

    /**
     * 获取 会议 中 音频状态
     */
    public boolean getMeetingAudioStatus() {
        return (boolean) SPUtil.get(context, MEETING_AUDIO_STATUS, false);
    }

    /**
     * 缓存 会议中 视频状态
     */
    public void cacheMeetingVideoStatus(boolean videoStatus) {
        SPUtil.put(context, MEETING_VIDEO_STATUS, videoStatus);
    }

    /**
     * 获取会议中 视频状态
     */
    public boolean getMeetingVideoStatus() {
        return (boolean) SPUtil.get(context, MEETING_VIDEO_STATUS, false);
    }

    /**
     * 缓存 会议 加入时 摄像头状态
     */
    public void cacheMeetingJoinIsCloseCamera(boolean statusJoinIsCloseCamera) {
        SPUtil.put(context, MEETING_SETTING_USER_JOIN_VIDEO_STATUS, statusJoinIsCloseCamera);
    }

    /**
     * 获取 会议中 加入 基本设置 中 摄像头 状态
     */
    public boolean getMeetingJoinIsCloseCamera() {
        return (boolean) SPUtil.get(context, MEETING_SETTING_USER_JOIN_VIDEO_STATUS, false);
    }

    /**
     * 缓存 会议中 录制状态
     */
    public void cacheMeetingRecordStatus(boolean recordStatus) {
        SPUtil.put(context, MEETING_RECORD_STATUS, recordStatus);
    }

    /**
     * 获取 会议中 录制状态
     */
    public boolean getMeetingRecordStatus() {
        return (boolean) SPUtil.get(context, MEETING_RECORD_STATUS, false);
    }


    /**
     * 缓存 设置中 开关状态
     */
    public void cacheUserMeetingPwdStatus(boolean enabledPwdStatus) {
        SPUtil.put(context, EXCLUSIVE_ENABLED_PWD, enabledPwdStatus);
    }

    /**
     * 获取 开关状态 进行 查询
     */
    public boolean getUserMeetingPwdStatus() {
        return (boolean) SPUtil.get(context, EXCLUSIVE_ENABLED_PWD, false);
    }

    /**
     * 缓存 设置中 专属密码
     */
    public void cacheUserMeetingExclusivePwd(String userExclusiveMeetingPwd) {
        // A null password is stored as ""; the reader below uses the two-argument SPUtil.get, so
        // an absent entry returns whatever default SPUtil applies.
        SPUtil.put(context, EXCLUSIVE_PWD, userExclusiveMeetingPwd == null ? "" : userExclusiveMeetingPwd);
    }

    public String getUserMeetingExclusivePwd() {
        return SPUtil.get(context, EXCLUSIVE_PWD);
    }


    public void cachePhone(String phone) {
        SPUtil.put(context, USER_PHONE, phone);
    }

    public void cacheUserName(String userNmae) {
        SPUtil.put(context, USER_NAME, userNmae);
    }

    public String getUserName() {
        return SPUtil.get(context, USER_NAME);
    }

    public void cacheShareLink(String shareLink) {
        SPUtil.put(context, SHARE_LINK, shareLink);
    }

    public String getShareLink() {
        return SPUtil.get(context, SHARE_LINK);
    }

    /**
     * The argument is stored under SHARE_BASE_URL and read back by getShareBaseUrl.
     */
    public void cacheShareBaseUrl(String MeetingId) {
        SPUtil.put(context, SHARE_BASE_URL, MeetingId);
    }

    public String getShareBaseUrl() {
        return SPUtil.get(context, SHARE_BASE_URL);
    }

    public void cacheMeetingHostStreamUserId(String hostStreamUserId) {
        SPUtil.put(context, MEETING_HOST_STREAM_ID, hostStreamUserId);
    }

    public String getMeetingHostStreamUserId() {
        return SPUtil.get(context, MEETING_HOST_STREAM_ID);
    }

    public void cacheMeetingCallCode(String meetingCallCode) {
        SPUtil.put(context, MEETING_CALL_CODE, meetingCallCode);
    }

    public String getMeetingCallCode() {
        return SPUtil.get(context, MEETING_CALL_CODE);
    }

    /**
     * This is the call flag that both clearMeetingInfo and clearMeetingPart reset to false.
     */
    public void cacheMeetingCallStatus(boolean cacheMeetingCallStatus) {
        SPUtil.put(context, MEETING_IS_CALL, cacheMeetingCallStatus);
    }

    public boolean getMeetingCallStatus() {
        return (boolean) SPUtil.get(context, MEETING_IS_CALL, false);
    }

    /**
     * 白板 标识
     */
    public void cacheWhiteCallStatus(boolean cacheMeetingCallStatus) {
        // A separate whiteboard flag under its own key; clearMeetingInfo resets it but
        // clearMeetingPart does not.
        SPUtil.put(context, WHITE_IS_CALL, cacheMeetingCallStatus);
    }

    public boolean getWhiteCallStatus() {
        return (boolean) SPUtil.get(context, WHITE_IS_CALL, false);
    }


    public void cacheMeetingPublishDefStatus(boolean meetingPublishDefStatus) {
        SPUtil.put(context, MEETING_SAVE_PUBLISH_STATUS, meetingPublishDefStatus);
    }

    public boolean getMeetingPublishDefStatus() {
        return (boolean) SPUtil.get(context, MEETING_SAVE_PUBLISH_STATUS, false);
    }


    //缓存分辨率
    public void cacheMeetingResolution(String meetingResolution) {
        SPUtil.put(context, MEETING_RESOLUTION, meetingResolution);
    }

    //全局获取分辨率
    public String getMeetingResolution() {
        // Reads through the two-argument SPUtil.get; after clearMeetingInfo it returns "".
        return SPUtil.get(context, MEETING_RESOLUTION);
    }


    //缓存会议资源信息
    public void cacheMeetingResource(String meetingResource) {
        // Null becomes "" here, as it does in cacheMeetingUserName, in both screen-user writers
        // and in four of the server-API writers, so those getters see an empty string after a null
        // write.
        SPUtil.put(context, MEETING_RESOURCE_EXTRA, meetingResource == null ? "" : meetingResource);
    }

    //全局获取会议资源信息
    public String getMeetingResource() {
        return SPUtil.get(context, MEETING_RESOURCE_EXTRA);
    }


    /**
     * 缓存会议中用户名称
     */
    public void cacheMeetingUserName(String userName) {
        SPUtil.put(context, MEETING_USER_NAME, userName == null ? "" : userName);
    }

    public String getMeetingUserName() {
        return SPUtil.get(context, MEETING_USER_NAME);
    }

    /**
     * 缓存屏幕共享用户userId
     */
    public void cacheMeetingScreenUserId(String userId) {
        // Both screen-user ids are reset to "" by clearMeetingInfo.
        SPUtil.put(context, MEETING_SCREEN_USER, userId == null ? "" : userId);
    }

    public String getMeetingScreenUserId() {
        return SPUtil.get(context, MEETING_SCREEN_USER);
    }



    /**
     * 缓存切换屏幕共享的用户userId
     */
    public void cacheMeetingSwitchScreenUserId(String userId) {
        SPUtil.put(context, MEETING_SWITCH_SCREEN_USER, userId == null ? "" : userId);
    }

    public String getMeetingSwitchScreenUserId() {
        return SPUtil.get(context, MEETING_SWITCH_SCREEN_USER);
    }

    /**
     * 缓存会议开始时间
     */
    public void cacheMeetingStartTime(Long meetingStartTime) {
        SPUtil.put(context, MEETING_START_TIME, meetingStartTime);
    }

    public Long getMeetingStartTime() {
        // Long.parseLong("0") is simply 0L, so an unset start time reads as 0; the end-time and
        // page-count getters use the same default.
        return (Long) SPUtil.get(context, MEETING_START_TIME, Long.parseLong("0"));

    }


    /**
     * 缓存会议页面数量
     */
    public void cacheMeetingViewPagerCount(Long meetingViewPagerCount) {
        SPUtil.put(context, MEETING_VIEWPAGER_COUNT, meetingViewPagerCount);
    }

    public Long getMeetingViewPagerCount() {
        // The page count keeps its value across clearMeetingInfo, unlike the current-page index.
        return (Long) SPUtil.get(context, MEETING_VIEWPAGER_COUNT, Long.parseLong("0"));

    }

    /**
     * 缓存会议当前页面数
     */
    public void cacheMeetingViewPagerCurrentCount(int meetingViewPagerCount) {
        // The current page is stored as an int while the page count is a Long, so each must be
        // read with its own getter; clearMeetingInfo resets this one to 0 but leaves the count
        // alone.
        SPUtil.put(context, MEETING_VIEWPAGER_CURRENT_COUNT, meetingViewPagerCount);
    }

    public int getMeetingViewPagerCurrentCount() {
        return (int) SPUtil.get(context, MEETING_VIEWPAGER_CURRENT_COUNT, 0);

    }




    /**
     * 缓存会议结束时间
     */
    public void cacheMeetingEndTime(Long meetingEndTime) {
        SPUtil.put(context, MEETING_END_TIME, meetingEndTime);
    }

    public Long getMeetingEndTime() {
        return (Long) SPUtil.get(context, MEETING_END_TIME, Long.parseLong("0"));

    }

    /**
     * 缓存分享邮件时间
     */
    public void cacheMeetingShareEmailTime(String shareEmailTime) {
        // Stored as a String, not as a Long like the start and end times.
        SPUtil.put(context, MEETING_SHARE_EMAIL_TIME, shareEmailTime);
    }

    public String getMeetingShareEmailTime() {
        return SPUtil.get(context, MEETING_SHARE_EMAIL_TIME);
    }

    public String getUserPhone() {
        return SPUtil.get(context, USER_PHONE);
    }


    public void cacheUserPortrait(String protrait) {
        SPUtil.put(context, USER_PORTRAIT, protrait);
    }

    public String getUserPortrait() {
        return SPUtil.get(context, USER_PORTRAIT);
    }


    public void cacheUserPersonalMeetingNumber(String userPersonalMeetingNumber) {
        // Stored under "user_meeting_code"; clearMeetingInfo does not touch it.
        SPUtil.put(context, USER_MEETING_CODE, userPersonalMeetingNumber);
    }

    public String getUserPersonalMeetingNumber() {
        return SPUtil.get(context, USER_MEETING_CODE);
    }

    public void cacheMeetingId(String meetingId) {
        SPUtil.put(context, MEETING_ID, meetingId);
    }

    public String getMeetingId() {
        return SPUtil.get(context, MEETING_ID);
    }


    /**
     * An absent value reads as false in isNewUser.
     */
    public void cacheIsNewUser(boolean isNewUser) {
        SPUtil.put(context, USER_IS_NEW_USER, isNewUser);
    }

    public boolean isNewUser() {
        return (boolean) SPUtil.get(context, USER_IS_NEW_USER, false);
    }

    /**
     * Read back by getUserId; neither clearMeetingInfo nor clearMeetingPart resets it.
     */
    public void cacheUserId(String userId) {
        SPUtil.put(context, USER_ID, userId);
    }


    /**
     * 缓存 auth 状态
     *
     * @param auth auth 状态
     */
    public void cacheAuth(String auth) {
        SPUtil.put(context, AUTH, auth);
    }


    public void cacheDeviceId(String deviceId) {
        SPUtil.put(context, DEVICE_ID, deviceId);
    }

    public String getDeviceId() {
        // Unlike getToken or getUserId, this passes an explicit "" default.
        return (String) SPUtil.get(context, DEVICE_ID, "");
    }

    public String getToken() {
        return SPUtil.get(context, IM_TOKEN);
    }

    public String getUserId() {
        return SPUtil.get(context, USER_ID);
    }

    /**
     * 根据key，缓存是否登录成功
     */
    public void cacheIsLogin(Boolean isLogin) {
        // Takes a boxed Boolean; getIsLogin returns a Boolean that is false when nothing has been
        // stored.
        SPUtil.put(context, IS_LOGIN, isLogin);
    }

    /**
     * 读取key,登录成功状态
     */
    public Boolean getIsLogin() {
        return (Boolean) SPUtil.get(context, IS_LOGIN, false);
    }

    /**
     * 是否开启调试模式
     */
    public void cacheIsOpenDebug(boolean isOpenDebug) {
        SPUtil.put(context, IS_OPEN_DEBUG, isOpenDebug);
    }

    public boolean getIsOpenDebug() {
        return (boolean) SPUtil.get(context, IS_OPEN_DEBUG, false);
    }


    /**
     * Logout does not reset keys one by one as clearMeetingInfo does; what survives depends
     * entirely on SPUtil.clear for this context.
     */
    public void quitLogin() {
        SPUtil.clear(context);
    }

    /**
     * Overwrites meeting entries with "", false or 0 instead of removing them, so later getters
     * read these values, not their absence defaults. Start and end time, page count, share email
     * time, and user and login data are left untouched. Example: after this call
     * getMeetingHostId() is "", so isHost("u1") is false.
     */
    public void clearMeetingInfo() {
        cacheMeetingId("");
        cacheMeetingHostId("");
        cacheMeetingUserName("");
        cacheMeetingSpeakerId("");
        cacheMeetingCallCode("");
        cacheShareLink("");
        cacheMeetingSessionId("");
        cacheMeetingHostStreamUserId("");
        cacheMeetingResource("");
        cacheMeetingResolution("");
        cacheMeetingScreenUserId("");
        cacheMeetingSwitchScreenUserId("");
        cacheMeetingCallStatus(false);
        cacheMeetingAudioStatus(false);
        cacheMeetingVideoStatus(false);
        cacheMeetingJoinIsCloseMic(false);
        cacheMeetingJoinIsCloseCamera(false);
        cacheMeetingStatusIsLock(false);
        cacheMeetingPublishDefStatus(false);
        cacheWhiteCallStatus(false);
        cacheMeetingRecordStatus(false);
        cacheMeetingViewPagerCurrentCount(0);
    }

    /**
     * A lighter reset that clears only the call flag and keeps every other meeting entry.
     */
    public void clearMeetingPart() {
        cacheMeetingCallStatus(false);
    }


    //会议的主持人
    public void cacheMeetingHostId(String hostUserId) {
        // isHost reads this value, so whatever is written here becomes the comparison target for
        // every later host check.
        SPUtil.put(context, HOST_ID, hostUserId);
    }

    public String getMeetingHostId() {
        return SPUtil.get(context, HOST_ID);
    }


    public void cacheMeetingSessionId(String sessionId) {
        SPUtil.put(context, SESSION_ID, sessionId);
    }


    public String getMeetingSessionId() {
        return SPUtil.get(context, SESSION_ID);
    }

    /**
     * 缓存 会议 主讲人
     */
    public void cacheMeetingSpeakerId(String speakerId) {
        SPUtil.put(context, SPEAKER_ID, speakerId);
    }

    public String getMeetingSpeakerId() {
        return SPUtil.get(context, SPEAKER_ID);
    }


    /**
     * Uses SPUtil.putSet and getSet under SET_TOP_ID, a different path from the cookie set, which
     * goes through put and get.
     */
    public void cacheStringSet(Set<String> setTop) {
        SPUtil.putSet(context, SET_TOP_ID, setTop);
    }

    public Set<String> getStringSet() {
        return SPUtil.getSet(context, SET_TOP_ID);

    }

    /**
     * Calls equals on the stored host id, so a null userId just gives false; a host id must have
     * been cached, or reset to "" by clearMeetingInfo, for a stored value to exist. Example: with
     * host "a", isHost("a") is true and isHost("b") is false.
     */
    public boolean isHost(String userId) {
        String hostUserId = getMeetingHostId();
        return hostUserId.equals(userId);
    }

    /**
     * Same comparison as isHost, made against the speaker id, which clearMeetingInfo sets to "".
     */
    public boolean isSpeaker(String userId) {
        String speakerId = getMeetingSpeakerId();
        return speakerId.equals(userId);
    }

    /**
     * Only the Uri's string form is kept. A null Uri throws NullPointerException before anything
     * is written, and getOffLineUri returns a String that the caller must parse back;
     * cacheLargeUri works the same way.
     */
    public void cacheOffLineUri(Uri offLineUri) {
        SPUtil.put(context, OFFLINE_URI, offLineUri.toString());
    }

    public void cacheLargeUri(Uri largeUri) {
        SPUtil.put(context, LARGE_URI, largeUri.toString());
    }

    public String getOffLineUri() {
        return (String) SPUtil.get(context, OFFLINE_URI, "");

    }

    public String getLargeUri() {
        return (String) SPUtil.get(context, LARGE_URI, "");

    }

    /**
     * getRcmtToken defaults to "", unlike getToken, which uses the two-argument form.
     */
    public void cacheRcmtToken(String rcmtToken) {
        SPUtil.put(context, RCMT_TOKEN, rcmtToken);
    }

    public String getRcmtToken() {
        return (String) SPUtil.get(context, RCMT_TOKEN, "");

    }


    public void cacheDeviceType(String deviceType) {
        SPUtil.put(context, DEVICE_TYPE, deviceType);
    }

    public String getDeviceType() {
        return (String) SPUtil.get(context, DEVICE_TYPE, "");

    }


    public void cacheStatus(String status) {
        SPUtil.put(context, STATUS, status);
    }

    public String getStatus() {
        return (String) SPUtil.get(context, STATUS, "");

    }


    /**
     * Null becomes "", and getWhiteBoardServerApi also defaults to "", so an unset API and a
     * null-written one read the same.
     */
    public void cacheWhiteBoardServerApi(String proxyApi) {
        SPUtil.put(context, WHITE_BOARD_SERVER_API, proxyApi == null ? "" : proxyApi);
    }

    public void cacheRecordDownloadServerApi(String proxyApi) {
        SPUtil.put(context, RECORD_DOWNLOAD_SERVER_API, proxyApi == null ? "" : proxyApi);
    }

    /**
     * Stores an int; getMediaUploadImgType reads it back as 0 when it is unset.
     */
    public void cacheMediaUploadImgType(int proxyApi) {
        SPUtil.put(context, MEDIA_UPLOAD_IMG_TYPE, proxyApi);
    }


    public void cacheMediaDownloadServerApi(String mediaDownloadServerApi) {
        SPUtil.put(context, MEDIA_DOWNLOAD_SERVER_API, mediaDownloadServerApi == null ? "" : mediaDownloadServerApi);
    }

    public void cacheMediaUploadServerApi(String mediaUploadServerApi) {
        SPUtil.put(context, MEDIA_UPLOAD_SERVER_API, mediaUploadServerApi == null ? "" : mediaUploadServerApi);
    }


    /**
     * This writer has no null-to-"" step; getMeetingLibServerApi returns "" only when the key is
     * absent.
     */
    public void cacheMeetingLibServerApi(String meetingLibServerApi) {
        SPUtil.put(context, MEETING_LIB_SERVER_API, meetingLibServerApi);
    }

    public String getMeetingLibServerApi() {
        return (String) SPUtil.get(context, MEETING_LIB_SERVER_API, "");
    }

    public String getWhiteBoardServerApi() {
        return (String) SPUtil.get(context, WHITE_BOARD_SERVER_API, "");
    }

    public String getRecordDownloadServerApi() {
        return (String) SPUtil.get(context, RECORD_DOWNLOAD_SERVER_API, "");
    }

    public int getMediaUploadImgType() {
        return (int) SPUtil.get(context, MEDIA_UPLOAD_IMG_TYPE, 0);
    }

    public String getMediaDownloadServerApi() {
        return (String) SPUtil.get(context, MEDIA_DOWNLOAD_SERVER_API, "");
    }

    public String getMediaUploadServerApi() {
        return (String) SPUtil.get(context, MEDIA_UPLOAD_SERVER_API, "");
    }


    public void cacheMomentBaseUrl(String momentBaseUrl) {
        SPUtil.put(context, MOMENT_BASE_URL, momentBaseUrl);
    }

    public String getMomentBaseUrl() {
        return (String) SPUtil.get(context, MOMENT_BASE_URL, "");
    }


    public void cacheTbsInitFinish(boolean tbsInitFinish) {
        SPUtil.put(context, TBS_INIT_FINISH, tbsInitFinish);
    }

    public boolean getTbsInitFinish() {
        return (boolean) SPUtil.get(context, TBS_INIT_FINISH, false);
    }

    /**
     * Holder class: its static field is built when the class is first initialised, and only
     * getInstance triggers that.
     */
    private static class CacheManagerHelper {
        private static final CacheManager INSTANCE = new CacheManager();
    }
}
