/*
 * Keeps one process-wide map from user id to meeting member info, reached through getInstance.
 * Adds put entries by user id, so a later entry with the same id replaces an earlier one, and
 * removals and lookups also go by id. Most methods create the map lazily. getMeetingMemberMap
 * hands out the live map, so callers share and can change the same state.
 */
package cn.rongcloud.sealmeeting.base;

import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomFragmentMemberManager {

    private RoomFragmentMemberManager() {
    }

    private static final int MEETING_LIST_SIZE = 30;

    private Map<String, MeetingRoomUserInfo> meetingMemberMap = null;

    /**
     * Creates the map if needed, then empties it, so each call starts with an empty member set.
     */
    public void init() {
        if (meetingMemberMap == null) {
            meetingMemberMap = new HashMap<>(MEETING_LIST_SIZE);
        }
        meetingMemberMap.clear();
    }

    public void unInit() {
        if (meetingMemberMap != null) {
            meetingMemberMap.clear();
        }
    }

    /**
     * Example: adding members with ids a, b, a leaves two entries, with a mapped to the last one
     * added.
     */
    public void addUserInfoListToMap(List<MeetingRoomUserInfo> memberList) {
        if (meetingMemberMap == null) {
            meetingMemberMap = new HashMap<>(MEETING_LIST_SIZE);
        }
        for (MeetingRoomUserInfo meetingRoomUserInfo : memberList) {
            meetingMemberMap.put(meetingRoomUserInfo.getUserId(), meetingRoomUserInfo);
        }
    }

    public void addUserInfoToMap(MeetingRoomUserInfo meetingRoomUserInfo) {
        if (meetingMemberMap == null) {
            meetingMemberMap = new HashMap<>(MEETING_LIST_SIZE);
        }
        meetingMemberMap.put(meetingRoomUserInfo.getUserId(), meetingRoomUserInfo);
    }

    public boolean containsTargetUser(MeetingRoomUserInfo meetingRoomUserInfo) {
        if (meetingMemberMap == null) {
            meetingMemberMap = new HashMap<>(MEETING_LIST_SIZE);
        }
        return meetingMemberMap.containsKey(meetingRoomUserInfo.getUserId());
    }

    public boolean containsTargetUser(String uid) {
        if (meetingMemberMap == null) {
            meetingMemberMap = new HashMap<>(MEETING_LIST_SIZE);
        }
        return meetingMemberMap.containsKey(uid);
    }

    /**
     * The map is not created here, so init, an add or a lookup must have run first; an empty list
     * or an empty map skips the loop.
     */
    public void clearMeetingList(List<MeetingRoomUserInfo> oldMeetingList) {
        if (oldMeetingList.size() > 0 && meetingMemberMap.size() > 0) {
            for (MeetingRoomUserInfo meetingRoomUserInfo : oldMeetingList) {
                meetingMemberMap.remove(meetingRoomUserInfo.getUserId());
            }
        }
    }

    public void clearMeetingUser(MeetingRoomUserInfo leftUserInfo) {
        if (leftUserInfo != null && meetingMemberMap.size() > 0) {
            meetingMemberMap.remove(leftUserInfo.getUserId());
        }
    }

    public static RoomFragmentMemberManager getInstance() {
        return RoomFragmentMemberManager.CacheManagerHelper.INSTANCE;
    }

    public Map<String, MeetingRoomUserInfo> getMeetingMemberMap() {
        if (meetingMemberMap == null) {
            meetingMemberMap = new HashMap<>(MEETING_LIST_SIZE);
        }
        return meetingMemberMap;
    }

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and class initialization
     * makes that happen once.
     */
    private static class CacheManagerHelper {
        private static final RoomFragmentMemberManager INSTANCE = new RoomFragmentMemberManager();
    }
}
