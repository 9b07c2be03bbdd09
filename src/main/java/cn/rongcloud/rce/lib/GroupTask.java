package cn.rongcloud.rce.lib;

import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.model.UserType;
import io.rong.imkit.widget.cache.RongCache;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupTask extends ITask {

    /**
     * Callback for group actions; every method here must be implemented by each observer.
     */
    public interface GroupActionObserver {
        /**
         * 群解散时回调
         */
        void onDismissed(GroupNotifyMessage message);

    }

    /**
     * Initialization-on-demand holder: the JVM creates sIns only when getInstance first touches
     * this class, and class initialization makes that creation thread-safe without locking.
     */
    private static class SingleTonHolder {
        private static GroupTask sIns = new GroupTask();
    }

    /**
     * Private so that getInstance is the only way to reach the single shared instance.
     */
    private GroupTask() {
    }

    public static GroupTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private static final int GROUP_PORTRAIT_SIZE = 75;
    private static final int GROUP_PORTRAIT_COMPOSITE_MAX_NUMBER = 9;

    /**
     * Format arguments are offset, limit and type, in that order; for example offset 0, limit 20
     * and type "1" give "/groups/mine?offset=0&limit=20&type=1".
     */
    private static final String GROUP_LIST = "/groups/mine?offset=%d&limit=%d&type=%s";
    private static final String GROUP_GK_MEETING_STATUS = "/conventionInfo/getConventionStatus/%s";
    private static final String GROUP_GK_MEETING_NOTIFICATION = "/groups/%s/notice/list";
    private static final String GROUP_SEARCH = "/groups/search";
    private static final String GROUP_CREATE = "/groups";
    private static final String GROUP_INFO = "/groups/%s";
    private static final String GROUP_DELETE = "/groups/%s";
    private static final String GROUP_INVITE = "/groups/%s/invite";
    private static final String GROUP_REMOVE_MEMBER = "/groups/%s/remove";
    private static final String GROUP_QUIT = "/groups/%s/quit";
    private static final String GROUP_TRANSFER_OWNER = "/groups/%s/transfer_manager";
    private static final String GROUP_UPDATE_NAME = "/groups/%s/name";
    /**
     * Takes two values: the group id first, then the member id whose alias is changed.
     */
    private static final String GROUP_UPDATE_ALIAS = "/groups/%s/members/%s/alias";
    private static final String GROUP_JOIN = "/groups/%s/join";
    private static final String GROUP_JOIN_STATUS = "/groups/%s/receiver";
    private static final String GROUP_JOIN_RECEIVER_UNREAD_COUNT = "/groups/receiver_unread";
    /**
     * Takes two values: the group id first, then the id of the receiver being approved.
     */
    private static final String GROUP_PASS_APPROVAL = "/groups/%s/approve_receiver/%s";
    private static final String GROUP_CLEAR_APPROVE_UNREAD_COUNT = "/groups/clear_receiver_unread";
    private static final String GROUP_CLEAR_APPROVAL_LIST = "/groups/clear_receiver";
    private static final String GROUP_GET_RECEIVERS = "/groups/receivers";
    private static final String GROUP_NOTICE_PUBLISH = "/groups/%s/notice/publish";
    private static final String GROUP_GET_NOTICE = "/groups/%s/notice";
    private static final String GROUP_CLEAR_NOTICE = "/groups/%s/notice/delete";
    private static final String GROUP_MEMBER = "/groups/%s/members/%s";
    private static final String GROUP_MEMBER_LIST = "/groups/%s/members";
    private static final String GROUP_SET_MEMBER_MUTE_STATUS = "/groups/%s/gag/set_member_mute";
    private static final String GROUP_SET_ALL_MUTE_STATUS = "/groups/%s/gag/set_all_mute";
    private static final String GROUP_UPDATE_PERMISSION = "/groups/%s/permission";
    /**
     * The list, add and delete paths share one URL, so the HTTP method is what tells the requests
     * apart.
     */
    private static final String FAV_GROUP_LIST = "/favgroups";
    private static final String FAV_GROUP_ADD = "/favgroups";
    private static final String FAV_GROUP_DELETE = "/favgroups";
    private static final String GROUP_UPDATE_PORTRAIT = "/groups/%s/portrait";
    private static final String generateGroupPortrait = "generateGroupPortrait";
    private static final String updateGroupInfo = "updateAndPostGroupInfo";
    private static final String BE_KICKED_FROM_GROUP = "be_kicked_from_group";


    private long connectedTime = 0;

    private Map<String, Integer> groupTypeMap = new HashMap<>();
    private Map<Integer, String> groupLabelMap = new HashMap<>();
    /**
     * Holds at most 20 entries; keys and values are both strings.
     */
    private RongCache<String, String> groupRequestCache = new RongCache<>(20);
    private List<String> removedGroupIdArray = new ArrayList<>();
    private List<GroupActionObserver> observerList;

    private long favGroupVersion;

    private UserType curUserType;
}
