/*
 * Gives one shared entry point whose init creates a fresh MeetingLibModel on every call; the
 * client itself holds no state.
 */
package cn.rongcloud.sealmeetinglib.client;

import cn.rongcloud.sealmeetinglib.lib.MeetingLibModel;

public class MeetingLibClient {

    public static MeetingLibClient getInstance() {
        return MeetingLibClientHelper.MEETING_LIB_CLIENT;
    }

    private MeetingLibClient() {
    }

    public MeetingLibModel init() {
        return new MeetingLibModel();
    }

    public static class MeetingLibClientHelper {
        private static final MeetingLibClient MEETING_LIB_CLIENT = new MeetingLibClient();
    }
}
