package cn.rongcloud.sealmeeting.base;

import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of the meeting in progress, shared by the call screen and its pages: init when the
 * call screen opens, unInit when it closes. Callers change the list they get in place.
 */
public class MeetingRoomMemberManager {

    /**
     * Created eagerly when the class loads; there is only one instance per process.
     */
    private static final MeetingRoomMemberManager INSTANCE = new MeetingRoomMemberManager();

    /**
     * A plain ArrayList with no locking of its own, shared by every caller. Access from more than
     * one thread needs outside synchronization.
     */
    private final List<MeetingRoomUserInfo> userInfoList = new ArrayList<>();

    private MeetingRoomMemberManager() {
    }

    public static MeetingRoomMemberManager getInstance() {
        return INSTANCE;
    }

    /** Starts a meeting with no members. */
    public void init() {
        userInfoList.clear();
    }

    public void unInit() {
        // The list object itself is kept, so pages still holding it see it empty rather than
        // stale.
        userInfoList.clear();
    }

    public List<MeetingRoomUserInfo> getUserInfoList() {
        // Returns the live list, not a copy; changes made by callers are seen by everyone.
        return userInfoList;
    }
}
