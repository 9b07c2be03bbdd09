/*
 * Keeps one shared set of the four network model objects, each wrapping a Retrofit service.
 * Callers get the singleton, call init once, then read models through the getters.
 */
package cn.rongcloud.sealmeeting.net.client;

import cn.rongcloud.sealmeeting.net.model.ControlModel;
import cn.rongcloud.sealmeeting.net.model.MeetingModel;
import cn.rongcloud.sealmeeting.net.model.UserModel;
import cn.rongcloud.sealmeeting.net.model.VersionModel;

public class ModelClient {

    private UserModel userModel;
    private MeetingModel meetingModel;
    private ControlModel controlModel;
    private VersionModel versionModel;

    /**
     * The JVM creates INSTANCE only when getInstance first touches this holder class, and class
     * initialization runs once even across threads, so there is no explicit locking.
     */
    private static class ModelClientHelper {
        private static final ModelClient INSTANCE = new ModelClient();
    }

    private ModelClient() {
    }

    public static ModelClient getInstance() {
        return ModelClientHelper.INSTANCE;
    }

    /**
     * Each call builds fresh models and overwrites the fields. Getters return null until the first
     * call, and callers holding earlier models keep the old objects.
     */
    public void init() {
        userModel = new UserModel();
        meetingModel = new MeetingModel();
        controlModel = new ControlModel();
        versionModel = new VersionModel();

    }

    public UserModel getUserModel() {
        return userModel;
    }

    public MeetingModel getMeetingModel() {
        return meetingModel;
    }

    public ControlModel getControlModel() {
        return controlModel;
    }

    public VersionModel getVersionModel() {
        return versionModel;
    }
}
