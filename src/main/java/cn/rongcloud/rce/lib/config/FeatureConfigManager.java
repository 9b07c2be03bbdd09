/*
 * Holds the server-delivered feature configuration as a process-wide singleton and answers
 * feature-flag and setting queries from it. init builds the instance, which at once restores the
 * last configuration saved as JSON in the default shared preferences, or an empty ConfigInfo if
 * none is usable; getInstance only works after init. syncConfigFromServer fetches the full
 * configuration over HTTP and swaps it into mConfig. It then pushes the derived moment,
 * whiteboard, recording, media and upload-type settings to CacheManager, notifies the
 * TaskDispatcher and the caller, and saves the JSON for the next launch. Every query method reads
 * mConfig as it stands, so answers come from the restored copy until a sync succeeds.
 */
package cn.rongcloud.rce.lib.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskDispatcher;
import cn.rongcloud.rce.lib.config.model.ConversationSetting;
import cn.rongcloud.rce.lib.config.model.Gkyf;
import cn.rongcloud.rce.lib.config.model.MediaServer;
import cn.rongcloud.rce.lib.config.model.Moment;
import cn.rongcloud.rce.lib.config.model.Password;
import cn.rongcloud.rce.lib.config.model.RongIMInfo;
import cn.rongcloud.rce.lib.config.model.RtcInfo;
import cn.rongcloud.rce.lib.config.model.Security;
import cn.rongcloud.rce.lib.config.model.WhiteBoard;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import com.google.gson.Gson;
import com.dorvarex.lib.sdk.base.app.BaseApplication;
import com.dorvarex.lib.sdk.base.entity.SrSettingEntity;

import io.rong.common.RLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeatureConfigManager {

    public static final String CONFIG_NET_TYPE = "";
    public static final String TAG = FeatureConfigManager.class.getSimpleName();


    /**
     * Name of a separate private preferences file; here it only receives the whiteboard base URL,
     * while the full configuration JSON goes to the default preferences under CONFIG_SERVER_SP.
     */
    private static final String RCE_SP = "RceSp";
    private static final String CONFIG_SERVER_SP = "SERVER_CONFIG";
    private static final String CONFIG_SERVER_WHITE_BOARD_SP = "SERVER_CONFIG_WHITE_BOARD";
    private static final String CONFIG_SERVER_URL = "/configuration/all";
    private static FeatureConfigManager mInstance = null;

    /**
     * True once a configuration has been restored from storage or received from the server; false
     * only after loadConfig found nothing usable.
     */
    private boolean isExistCache = false;

    /**
     * Default shared preferences, holding the serialized ConfigInfo read by loadConfig and written
     * after each successful sync.
     */
    private SharedPreferences mSharedPre;
    private Gson mGson;

    /**
     * Current configuration; replaced wholesale on a successful sync and never merged field by
     * field.
     */
    private ConfigInfo mConfig;
    private HttpClientHelper mHttpClient;
    private TaskDispatcher dispatcher;
    /**
     * The RceSp preferences file, written only with the whiteboard base URL.
     */
    private SharedPreferences preferences;


    /**
     * Construction reads the stored configuration synchronously, so the getters have data as soon
     * as init returns.
     */
    private FeatureConfigManager(Context context, HttpClientHelper httpClientHelper, TaskDispatcher dispatcher) {
        this.mHttpClient = httpClientHelper;
        mSharedPre = PreferenceManager.getDefaultSharedPreferences(context);
        mGson = new Gson();
        this.dispatcher = dispatcher;
        preferences = context.getSharedPreferences(RCE_SP, Context.MODE_PRIVATE);
        loadConfig();

    }

    public static FeatureConfigManager getInstance() {
        if (mInstance == null) {
            // Any call before init throws, so init must run first.
            throw new IllegalArgumentException("Feature config manager not initial yet!");
        }
        return mInstance;
    }

    public static void init(Context context, HttpClientHelper httpClientHelper, TaskDispatcher dispatcher) {
        // Each call builds a fresh instance and rereads storage, replacing any earlier singleton
        // and its in-memory config.
        mInstance = new FeatureConfigManager(context, httpClientHelper, dispatcher);

    }

    /**
     * 判断是否启用朋友圈功能
     */
    public boolean momentEnable() {
        return mConfig.getFeatures().getMoment().isEnable();
    }

    /**
     * 获取指定功能是否开启
     */
    public boolean getFeature(ConfigType type) {

        // Stays false only for a type without a case; at present each of the 23 ConfigType
        // constants has one.
        boolean isEnable = false;

        switch (type) {
            case CONFIG_REDPACKET:
                isEnable = mConfig.getFeatures().getRedPacket().getEnable();
                break;
            case CONFIG_VOIP:
                isEnable = mConfig.getFeatures().getVoip().getEnable();
                break;
            case CONFIG_PIN:
                isEnable = mConfig.getFeatures().getPin().getEnable();
                break;
            case CONFIG_MOMENT:
                isEnable = mConfig.getFeatures().getMoment().isEnable();
                break;
            case CONFIG_FRIEND:
                isEnable = mConfig.getFeatures().getFriend().getEnable();
                break;
            case CONFIG_ORG_STRUCTURE:
                isEnable = mConfig.getFeatures().getOrganization().getEnable();
                break;
            case CONFIG_REGISTRATION:
                isEnable = mConfig.getFeatures().getRegistration().getEnable();
                break;
            case CONFIG_VOICE_INPUT:
                isEnable = mConfig.getFeatures().getVoiceInput().getEnable();
                break;
            case CONFIG_LOCATION:
                isEnable = mConfig.getFeatures().getLocation().getEnable();
                break;
            case CONFIG_WORK:
                isEnable = mConfig.getFeatures().getWork().getEnable();
                break;
            case CONFIG_EMOTICON:
                isEnable = mConfig.getFeatures().getEmoticon().getEnable();
                break;
            case CONFIG_CONF_CALL:
                // The conference call flag reads the staff switch; CONFIG_CONF_CALL_VISITOR_ENABLE
                // reads the visitor switch of the same call section.
                isEnable = mConfig.getFeatures().getCall().getStaffEnable();
                break;
            case CONFIG_CONF_CALL_VISITOR_ENABLE:
                isEnable = mConfig.getFeatures().getCall().getVisitorEnable();
                break;
            case CONFIG_SMS_ENABLE:
                isEnable = mConfig.getFeatures().getSms().getEnable();
                break;
            case CONFIG_PRIVACY:
                // The privacy type reports whether the mobile number may be displayed.
                isEnable = mConfig.getFeatures().getPrivacy().isDisplayMobile();
                break;
            case CONFIG_WATER_MARK_ENABLE:
                isEnable = mConfig.getFeatures().getWaterMark().getEnable();
                break;
            case CONFIG_PUSH:
                isEnable = mConfig.getFeatures().getPush().isEnable();
                break;
            case CONFIG_QR_CODE:
                // The QR code type reports the login switch, not the share URL used by
                // getQRCodeUrl.
                isEnable = mConfig.getFeatures().getQrCode().isLoginEnable();
                break;
            case CONFIG_REMOTE_CONTROL:
                isEnable = mConfig.getFeatures().getRemoteControl().getEnable();
                break;

            case CONFIG_AUDIO:
                // Audio and video are separate sub-flags of the voip section and are read without
                // consulting the voip enable switch.
                isEnable = mConfig.getFeatures().getVoip().isAudioEnable();
                break;
            case CONFIG_VIDEO:
                isEnable = mConfig.getFeatures().getVoip().isVideoEnable();
                break;

            case CONFIG_LOCK_ACCOUNT:
                isEnable = mConfig.getFeatures().getLockAccount().isEnable();
                break;
            case CONFIG_MEETING:
                // The meeting type is answered from the RTC section's enable flag.
                isEnable = mConfig.getFeatures().getRtc().isEnable();
                break;
        }
        return isEnable;
    }

    public RongIMInfo getRongIMInfo() {
        return mConfig.getFeatures().getRongIMInfo();
    }

    public ConversationSetting getConversationSetting() {
        ConversationSetting conversationSetting = mConfig.getFeatures().getConversationSetting();
        if (conversationSetting == null) {
            // A default setting is built when the server sends no conversation section, so callers
            // never receive null here.
            conversationSetting = new ConversationSetting(true);
        }
        return conversationSetting;
    }

    public MediaServer getMediaServerInfo() {
        return mConfig.getFeatures().getMediaServer();
    }

    public String getWorkUrl() {
        String url = "";
        // Returns an empty string when the work feature is off, even if a URL is configured.
        if (mConfig.getFeatures().getWork().getEnable()) {
            url = mConfig.getFeatures().getWork().getUrl();
        }
        return url;
    }


    public String getMomentUrl() {
        String url = "";
        // Same rule as getWorkUrl: the moments server address is exposed only while the moment
        // feature is enabled.
        if (mConfig.getFeatures().getMoment().isEnable()) {
            url = mConfig.getFeatures().getMoment().getServerAddress();
        }
        return url;
    }

    public String getQRCodeUrl() {
        String url = "";

        // This and the following null-guarded getters fall back to an empty string, 0 or false
        // when their section is absent from the configuration.
        if (mConfig.getFeatures().getQrCode() != null) {
            url = mConfig.getFeatures().getQrCode().getShareUrl();
        }

        return url;
    }

    public String getApprovalRobotId() {
        String approvalRobotId = "";
        if (mConfig.getFeatures().getGroup() != null) {
            approvalRobotId = mConfig.getFeatures().getGroup().getApprovalRobotId();
        }
        return approvalRobotId;
    }

    public String getFileTransferRobotId() {
        String fileTransferRobotId = "";
        if (mConfig.getFeatures().getFileTransferHelper() != null) {
            fileTransferRobotId = mConfig.getFeatures().getFileTransferHelper().getRobotId();
        }
        return fileTransferRobotId;
    }


    public boolean conferenceCallEnableAsStaff() {
        return getFeature(ConfigType.CONFIG_CONF_CALL);
    }

    public boolean conferenceCallEnableAsVisitor() {
        return getFeature(ConfigType.CONFIG_CONF_CALL_VISITOR_ENABLE);
    }

    public int getPinMaxReceiverCount() {
        int maxReceiverCount = 0;
        if (mConfig.getFeatures().getPin() != null) {
            maxReceiverCount = mConfig.getFeatures().getPin().getMaxReceiverCount();
        }

        return maxReceiverCount;
    }

    public int getPasswordSecurityLevel() {

        int level = 0;
        Password password = mConfig.getFeatures().getPassword();
        if (password != null) {
            level = password.getDefaultPasswordSecurityLevel();
        }

        return level;
    }

    public Password getPassword() {
        return mConfig.getFeatures().getPassword();
    }

    /**
     * Public RSA key used for passwords, read from the security section.
     */
    public String getPublicKey() {
        String passwordPublicKeyRsa = "";
        Security security = mConfig.getFeatures().getSecurity();
        if (security != null) {
            passwordPublicKeyRsa = security.getPasswordPublicKeyRsa();
        }
        return passwordPublicKeyRsa;
    }

    public boolean getFileIsolationEnable() {
        boolean fileIsolationEnable = false;
        Security security = mConfig.getFeatures().getSecurity();
        if (security != null) {
            fileIsolationEnable = security.isFileIsolationEnable();
        }
        return fileIsolationEnable;
    }

    public boolean getFileIsVisible() {
        boolean fileIsolationEnable = false;
        Security security = mConfig.getFeatures().getSecurity();
        if (security != null) {
            // Returns the security section's file-visibility flag.
            fileIsolationEnable = security.fileIsVisible();
        }
        return fileIsolationEnable;
    }

    public boolean isExistCache() {
        return isExistCache;
    }

    public void syncConfigFromServer(final Callback<ConfigInfo> callback) {
        RceLog.i(TAG, "Configuration features do the sync.");
        android.util.Log.i(TAG, "Configuration features do the sync.");
        android.util.Log.d(TAG, "CONFIG_SERVER_URL=" + CONFIG_SERVER_URL);
        // The request carries no query parameters.
        HashMap<String, String> params = new HashMap<>();

        mHttpClient.get(CONFIG_SERVER_URL, params, new HttpClientHelper.Callback<ConfigInfo>() {
            @Override
            public void onSuccess(ConfigInfo config) {
                // A null body counts as a failure: mConfig and the stored JSON are left untouched
                // and the callback gets onFail with a null code.
                if (config != null) {
                    isExistCache = true;
                    mConfig = config;
                    // Cached before the tasks hear of the config: MomentTask applies the moments
                    // address only once it is cached (MomentNetClient.setMomentBaseUrl).
                    Moment moment = config.getFeatures().getMoment();
                    if (moment != null) {
                        String baseUrl = moment.getServerAddress();
                        RLog.d("moment base url: ", baseUrl);
                        CacheManager.getInstance().cacheMomentBaseUrl(baseUrl);
                    }
                    // The dispatcher and the callback run before the JSON is saved and before the
                    // whiteboard, recording and media addresses below reach CacheManager, so code
                    // reading those caches inside these notifications still sees the previous
                    // values.
                    dispatcher.refreshFeatureConfig(config);
                    if (callback != null) {
                        callback.onSuccess(config);
                    }
                    String s = mGson.toJson(config);
                    RLog.d("CONFIG_SERVER_URL: ConfigInfo", s);
                    // apply writes in the background; on the next launch loadConfig accepts this
                    // JSON only if it contains "navi_urls".
                    mSharedPre.edit().putString(CONFIG_SERVER_SP, s).apply();
                    WhiteBoard whiteBoard = config.getFeatures().getWhiteBoard();
                    if (whiteBoard != null) {
                        List<String> serverUrls = whiteBoard.getServerUrls();
                        // Picks the listed URL whose scheme matches the app server, with one
                        // trailing slash removed.
                        String baseUrl = UrlHelper.getConfigUrl(serverUrls);
                        RLog.d("whiteboard baseUrl config", baseUrl);
                        // The whiteboard URL is both persisted in RceSp and handed to
                        // CacheManager.
                        preferences.edit().putString(CONFIG_SERVER_WHITE_BOARD_SP, baseUrl).apply();
                        CacheManager.getInstance().cacheWhiteBoardServerApi(baseUrl);
                    }

                    RtcInfo rtcInfo = config.getFeatures().getRtc();
                    if (rtcInfo != null) {
                        List<String> recordingFileDownloadUrls = rtcInfo.getRecordFileUrls();
                        String rtcRecordFileDownloadUrl = UrlHelper.getConfigUrl(recordingFileDownloadUrls);
                        RLog.d("rtcInfo baseUrl config", rtcRecordFileDownloadUrl);
                        CacheManager.getInstance().cacheRecordDownloadServerApi(rtcRecordFileDownloadUrl);
                    }

                    MediaServer mediaServer = config.getFeatures().getMediaServer();
                    if (mediaServer != null) {
                        String downloadUrl = mediaServer.getDownloadUrls();
                        RLog.d("downloadUrl config", downloadUrl);
                        CacheManager.getInstance().cacheMediaDownloadServerApi(downloadUrl);
                        String uploadUrl = mediaServer.getUploadUrls();
                        RLog.d("uploadUrl config", uploadUrl);
                        CacheManager.getInstance().cacheMediaUploadServerApi(uploadUrl);
                        // The server type's numeric code is what gets cached as the upload image
                        // type.
                        MediaServer.ServerType serverType = mediaServer.getType();
                        RLog.d("serverType config", serverType.getType() + "");
                        CacheManager.getInstance().cacheMediaUploadImgType(serverType.getType());
                    }

                    // The six fields are parallel comma-separated lists, one entry per item; for
                    // example "a,b" in each field (with numeric group and project types) yields
                    // two SrSettingEntity objects. A non-numeric group or project type throws
                    // inside the loop, the catch swallows it, and updateSrSetting is not called.
                    try {
                        Gkyf gkyf = config.getFeatures().getGkyf();
                        if (gkyf != null && !TextUtils.isEmpty(gkyf.getIcon_url())
                                && !TextUtils.isEmpty(gkyf.getGroupType())
                                && !TextUtils.isEmpty(gkyf.getName())
                                && !TextUtils.isEmpty(gkyf.getProjectType())
                                && !TextUtils.isEmpty(gkyf.getKeyword())
                                && !TextUtils.isEmpty(gkyf.getSlogan())) {
                            String[] icon_url = gkyf.getIcon_url().split(",");
                            String[] groupType = gkyf.getGroupType().split(",");
                            String[] name = gkyf.getName().split(",");
                            String[] projectType = gkyf.getProjectType().split(",");
                            String[] keyword = gkyf.getKeyword().split(",");
                            String[] slogan = gkyf.getSlogan().split(",");
                            // len may be 0 even for a non-empty string, since "," split on commas
                            // gives an empty array, hence the len > 0 check.
                            int len = icon_url.length;
                            // Lists of unequal length are ignored entirely rather than truncated.
                            if (len > 0 && len == groupType.length
                                    && len == name.length
                                    && len == projectType.length
                                    && len == keyword.length
                                    && len == slogan.length) {

                                ArrayList<SrSettingEntity> entities = new ArrayList<SrSettingEntity>();
                                for (int i = 0; i < len; i++) {
                                    SrSettingEntity entity = new SrSettingEntity();
                                    entity.setIcon_url(icon_url[i]);
                                    entity.setGroupType(Integer.parseInt(groupType[i]));
                                    entity.setName(name[i]);
                                    entity.setProjectType(Integer.parseInt(projectType[i]));
                                    entity.setKeyword(keyword[i]);
                                    entity.setSlogan(slogan[i]);
                                    entities.add(entity);
                                }
                                BaseApplication.updateSrSetting(entities);
                            }
                        }
                    } catch (Exception e) {
                    }

                } else {
                    RceLog.e(TAG, "sync feature error, use default.");
                    android.util.Log.e(TAG, "sync feature error, use default.");
                    if (callback != null) {
                        callback.onFail(null);
                    }
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                // Without a callback a transport failure is silent; in both cases mConfig keeps
                // its previous value.
                if (callback != null) {
                    callback.onFail(errorCode);
                    android.util.Log.e(TAG, "sync feature failed with errorCode:" + errorCode);
                }
            }

        });
    }

    private void loadConfig() {

        String content = mSharedPre.getString(CONFIG_SERVER_SP, "");

        // Stored text counts as a configuration only if it contains "navi_urls"; otherwise an
        // empty ConfigInfo is used and isExistCache is false.
        if (!TextUtils.isEmpty(content) && content.contains("navi_urls")) {
            isExistCache = true;
            mConfig = mGson.fromJson(content, ConfigInfo.class);
        } else {
            isExistCache = false;
            mConfig = new ConfigInfo();
        }

    }


    /**
     * Feature keys for getFeature; the switch there matches constants, so the numeric values only
     * serve getValue.
     */
    public enum ConfigType {
        /**
         * 功能总开关
         **/
        CONFIG_REDPACKET(0),
        CONFIG_VOIP(1),
        CONFIG_CONF_CALL(2),
        CONFIG_PIN(3),
        CONFIG_FRIEND(4),
        CONFIG_ORG_STRUCTURE(5),
        CONFIG_REGISTRATION(6),
        CONFIG_VOICE_INPUT(7),
        CONFIG_LOCATION(8),
        CONFIG_WORK(9),
        CONFIG_EMOTICON(10),
        CONFIG_CONF_CALL_VISITOR_ENABLE(11),
        CONFIG_SMS_ENABLE(12),
        CONFIG_PRIVACY(13),
        CONFIG_WATER_MARK_ENABLE(14),


        /**
         * 朋友圈功能开关
         **/
        CONFIG_MOMENT(15),
        /**
         * 推送功能开关
         **/
        CONFIG_PUSH(16),
        /**
         * 二维码功能开关
         **/
        CONFIG_QR_CODE(17),

        CONFIG_REMOTE_CONTROL(18),
        CONFIG_AUDIO(19),
        CONFIG_VIDEO(20),
        CONFIG_LOCK_ACCOUNT(21),

        CONFIG_MEETING(22);


        int value;

        ConfigType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
