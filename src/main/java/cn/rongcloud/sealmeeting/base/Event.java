/*
 * Defines a set of event types, one nested static class per kind of change, so that a sender
 * builds an instance and any subscriber picks it up by its class. The outer class holds no state
 * and serves only as a namespace. Each event takes its data in the constructor and offers only
 * getters, so its fields do not change after it is built. Lists, maps and objects are stored by
 * reference, so sender and receiver see the same instance. Several types have more than one
 * constructor, and any field a shorter constructor skips keeps its Java default: null, 0 or false.
 */
package cn.rongcloud.sealmeeting.base;

import android.net.Uri;

import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;
import cn.rongcloud.sealmeeting.bean.message.MeetingMemberMessage;
import cn.rongcloud.sealmeeting.bean.message.MeetingRecordStatusMessage;
import cn.rongcloud.sealmeeting.bean.repo.JoinMeetingRepo;
import cn.rongcloud.sealmeeting.sealmeetingenum.ActionType;
import cn.rongcloud.sealmeetinglib.common.DeviceType;

import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.List;

/**
 * Events of the meeting module, sent on the EventBus; each class carries its data.
 */
public class Event {

    /** The video resolution chosen in the settings. */
    public static class ChangeResolutionEvent {
        /**
         * Stored exactly as passed, with no null check, so a receiver may get null from the
         * getter.
         */
        private RCRTCParamsType.RCRTCVideoResolution rcrtcVideoResolution;

        public ChangeResolutionEvent(RCRTCParamsType.RCRTCVideoResolution rcrtcVideoResolution) {
            this.rcrtcVideoResolution = rcrtcVideoResolution;
        }

        public RCRTCParamsType.RCRTCVideoResolution getRcrtcVideoResolution() {
            return rcrtcVideoResolution;
        }

    }

    /** A tap on the video area: show or hide the call's top and bottom bars. */
    public static class ControlNavigationEvent {
        /**
         * No fields: the class itself is the whole message, so a subscriber reacts to receiving it
         * and reads nothing from it.
         */
        public ControlNavigationEvent() {
        }
    }

    /** A meeting was deleted from the list of the main screen. */
    public static class DeleteMeetingMainListEvent {
        /**
         * Kept as the raw string passed in; it is not checked for null or empty.
         */
        private String meetingId;

        public DeleteMeetingMainListEvent(String meetingId) {
            this.meetingId = meetingId;
        }

        public String getMeetingId() {
            return meetingId;
        }

    }

    /** Double tap on a member's video: show it big (targetShow) or back in the list. */
    public static class DoubleClickVideoEvent {
        /**
         * Shared reference to the member, not a copy; changes a receiver makes through it show in
         * the sender's object too.
         */
        private MeetingRoomUserInfo meetingRoomUserInfo;
        private boolean targetShow;
        /**
         * Plain page indexes with no range check; currentPage and targetPage may be equal or
         * differ, and the constructor accepts any int, including negatives.
         */
        private int currentPage;
        private int targetPage;
        /**
         * An index chosen by the sender and not bounded here, so a receiver has to check it
         * against its own list before using it.
         */
        private int position;

        /**
         * Argument order matters: targetPage comes before position here, the reverse of
         * VideoSendToListFragmentEvent, and all three ints share one type, so a swapped pair still
         * compiles.
         */
        public DoubleClickVideoEvent(MeetingRoomUserInfo meetingRoomUserInfo, boolean targetShow, int currentPage, int targetPage, int position) {
            this.meetingRoomUserInfo = meetingRoomUserInfo;
            this.targetShow = targetShow;
            this.currentPage = currentPage;
            this.targetPage = targetPage;
            this.position = position;
        }

        public MeetingRoomUserInfo getMeetingRoomUserInfo() {
            return meetingRoomUserInfo;
        }

        public boolean isTargetShow() {
            return targetShow;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTargetPage() {
            return targetPage;
        }

        public int getPosition() {
            return position;
        }

    }

    /** The meeting was ended (by the host or by leaving). */
    public static class EndMeetingEvent {
        /**
         * Like the other field-less events, it is told apart only by its type; no detail of how
         * the meeting ended travels with it.
         */
        public EndMeetingEvent() {
        }
    }

    /** Joining needs the meeting password. */
    public static class JoinMeetingNeedPasswordEvent {
        /**
         * Carries nothing; no password or meeting id is part of this event.
         */
        public JoinMeetingNeedPasswordEvent() {
        }
    }

    /** The meeting password was wrong. */
    public static class JoinMeetingPasswordErrorEvent {
        public JoinMeetingPasswordErrorEvent() {
        }
    }

    /** The current user became the host. */
    public static class MeetingHostChangeToSelfEvent {
        /**
         * No user id is carried, unlike MeetingIdentityChangeEvent, so the receiver acts on the
         * current user alone.
         */
        public MeetingHostChangeToSelfEvent() {
        }
    }

    /** A member's identity (host, speaker) changed. */
    public static class MeetingIdentityChangeEvent {
        /**
         * Id of the member whose identity changed, passed through without checks.
         */
        private String userId;
        /**
         * true marks a host change; when it is false, no other flag says which identity changed.
         */
        private boolean hostChange;

        public MeetingIdentityChangeEvent(String userId, boolean hostChange) {
            this.userId = userId;
            this.hostChange = hostChange;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isHostChange() {
            return hostChange;
        }

    }

    /** The members of a page are to be sorted again. */
    public static class MeetingReOrderMemberAndOperatorEvent {
        /**
         * Page index the reorder applies to; the constructor accepts any int.
         */
        private int pageLocation;
        /**
         * The five flags here are independent: each is stored as given, and nothing in this class
         * rules out any combination.
         */
        private boolean delete;
        private boolean reOrder;
        private boolean filterIdentity;
        private boolean containScreenFragment;
        private boolean updateLocalList;

        /**
         * The five booleans are positional and share one type, so a swapped pair still compiles;
         * pass them in the order delete, reOrder, filterIdentity, containScreenFragment,
         * updateLocalList.
         */
        public MeetingReOrderMemberAndOperatorEvent(int pageLocation, boolean delete, boolean reOrder, boolean filterIdentity, boolean containScreenFragment, boolean updateLocalList) {
            this.pageLocation = pageLocation;
            this.delete = delete;
            this.reOrder = reOrder;
            this.filterIdentity = filterIdentity;
            this.containScreenFragment = containScreenFragment;
            this.updateLocalList = updateLocalList;
        }

        public int getPageLocation() {
            return pageLocation;
        }

        public boolean isDelete() {
            return delete;
        }

        public boolean isReOrder() {
            return reOrder;
        }

        public boolean isFilterIdentity() {
            return filterIdentity;
        }

        public boolean isContainScreenFragment() {
            return containScreenFragment;
        }

        public boolean isUpdateLocalList() {
            return updateLocalList;
        }

    }

    /** The recording reached its longest time. */
    public static class MeetingRecordMostTimeEvent {
        public MeetingRecordMostTimeEvent() {
        }
    }

    /** A member was pinned to the top of the list (or unpinned). */
    public static class MeetingSetTopEvent {
        private String userId;
        /**
         * One event type serves both directions, so a receiver has to branch on this flag.
         */
        private boolean top;

        public MeetingSetTopEvent(String userId, boolean top) {
            this.userId = userId;
            this.top = top;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isTop() {
            return top;
        }

    }

    /** The page of the member pager shown now. */
    public static class MeetingViewPagerCurrentPageEvent {
        /**
         * Index of the page now shown, as the sender reports it; it is not checked against the
         * page count.
         */
        private int currentPage;

        public MeetingViewPagerCurrentPageEvent(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }

    }

    /** The member pager is to go to a page. */
    public static class MeetingViewPagerLocatePageEvent {
        /**
         * Target page index; it is not checked here, so a receiver should bound it by its own page
         * count before moving.
         */
        private int locate;

        public MeetingViewPagerLocatePageEvent(int locate) {
            this.locate = locate;
        }

        public int getLocate() {
            return locate;
        }

    }

    /** Scroll state of the member pager and its page. */
    public static class MeetingViewPagerStateChangeEvent {
        /**
         * Scroll state passed through as a plain int; its values come from the sender and are not
         * checked here.
         */
        private int state;
        private int currentPagePosition;

        public MeetingViewPagerStateChangeEvent(int state, int currentPagePosition) {
            this.state = state;
            this.currentPagePosition = currentPagePosition;
        }

        public int getState() {
            return state;
        }

        public int getCurrentPagePosition() {
            return currentPagePosition;
        }

    }

    /** The members of the meeting room for the member list. */
    public static class MemberListUserInfoEvent {
        /**
         * The room, the member list and the join answer are all kept by reference; none is copied
         * or checked for null.
         */
        private RCRTCRoom rcrtcRoom;
        private List<MeetingRoomUserInfo> userInfoList;
        private JoinMeetingRepo joinMeetingRepo;

        public MemberListUserInfoEvent(RCRTCRoom rcrtcRoom, List<MeetingRoomUserInfo> userInfoList, JoinMeetingRepo joinMeetingRepo) {
            this.rcrtcRoom = rcrtcRoom;
            this.userInfoList = userInfoList;
            this.joinMeetingRepo = joinMeetingRepo;
        }

        public RCRTCRoom getRcrtcRoom() {
            return rcrtcRoom;
        }

        /**
         * Returns the same list the sender passed in, so editing it also edits the sender's list.
         */
        public List<MeetingRoomUserInfo> getUserInfoList() {
            return userInfoList;
        }

        public JoinMeetingRepo getJoinMeetingRepo() {
            return joinMeetingRepo;
        }

    }

    /** The shared whiteboard to show (its resource extra). */
    public static class NotifyScreenJoinHereWhiteEvent {
        /**
         * Free-form text passed through untouched; this class does not parse it.
         */
        private String extra;

        public NotifyScreenJoinHereWhiteEvent(String extra) {
            this.extra = extra;
        }

        public String getExtra() {
            return extra;
        }

    }

    /** A meeting member message arrived. */
    public static class OnReceiveMeetingMemberEvent {
        /**
         * The received message is wrapped as is; this event adds nothing to it.
         */
        private MeetingMemberMessage meetingMemberMessage;

        public OnReceiveMeetingMemberEvent(MeetingMemberMessage meetingMemberMessage) {
            this.meetingMemberMessage = meetingMemberMessage;
        }

        public MeetingMemberMessage getMeetingMemberMessage() {
            return meetingMemberMessage;
        }

    }

    /** A recording status message arrived. */
    public static class OnReceiveMeetingRecordStatusChangeEvent {
        private MeetingRecordStatusMessage meetingRecordStatusMessage;

        public OnReceiveMeetingRecordStatusChangeEvent(MeetingRecordStatusMessage meetingRecordStatusMessage) {
            this.meetingRecordStatusMessage = meetingRecordStatusMessage;
        }

        public MeetingRecordStatusMessage getMeetingRecordStatusMessage() {
            return meetingRecordStatusMessage;
        }

    }

    /** A chat message of the meeting arrived. */
    public static class OnReceiverMessageEvent {
        /**
         * Wraps the library Message object without copying, so receivers read the very instance
         * that was received.
         */
        private Message message;

        public OnReceiverMessageEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }

    }

    /** The host asked to switch a device (microphone or camera). */
    public static class OperatorDeviceEvent {
        /**
         * Only the device type is carried; the receiver decides what switching it means.
         */
        private DeviceType deviceType;

        public OperatorDeviceEvent(DeviceType deviceType) {
            this.deviceType = deviceType;
        }

        public DeviceType getDeviceType() {
            return deviceType;
        }

    }

    /** A meeting was scheduled. */
    public static class OrderSuccessEvent {
        public OrderSuccessEvent() {
        }
    }

    /** The screen orientation changed. */
    public static class OrientationChangeEvent {
        public OrientationChangeEvent() {
        }
    }

    /** The call screen opens another screen (back to portrait). */
    public static class CallMeetingJumpOtherEvent {
        public CallMeetingJumpOtherEvent() {
        }
    }

    /** The whiteboard room is to be left. */
    public static class WhiteBroadRoomEvent {
        public WhiteBroadRoomEvent() {
        }
    }

    /** A result code of the meeting service (errors shown once). */
    public static class ResultCodeSendEvent {
        /**
         * A raw int code; this class maps no codes to meanings, so receivers decide which ones to
         * show.
         */
        private int code;

        public ResultCodeSendEvent(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

    }

    /** A member joined or left. */
    public static class RoomMemberChangeEvent {
        private MeetingRoomUserInfo meetingRoomUserInfo;
        /**
         * Whether the member joined or left is told by this value, not by separate event types.
         */
        private ActionType actionType;
        private int position;

        /**
         * Full form, for when the member's place in the list is known.
         */
        public RoomMemberChangeEvent(MeetingRoomUserInfo meetingRoomUserInfo, ActionType actionType, int position) {
            this.meetingRoomUserInfo = meetingRoomUserInfo;
            this.actionType = actionType;
            this.position = position;
        }

        /**
         * Leaves position at 0, which is also the first list index, so a receiver cannot tell an
         * unset position from index 0.
         */
        public RoomMemberChangeEvent(MeetingRoomUserInfo meetingRoomUserInfo, ActionType actionType) {
            this.meetingRoomUserInfo = meetingRoomUserInfo;
            this.actionType = actionType;
        }

        public MeetingRoomUserInfo getMeetingRoomUserInfo() {
            return meetingRoomUserInfo;
        }

        public ActionType getActionType() {
            return actionType;
        }

        /**
         * Returns 0 when the two-argument constructor was used.
         */
        public int getPosition() {
            return position;
        }

    }

    /** A member's audio/video resources changed; refresh tells to redraw the member's view. */
    public static class RoomResourceChangeEvent {
        private MeetingRoomUserInfo meetingRoomUserInfo;
        private ActionType actionType;
        private boolean refresh;
        /**
         * Input streams for the change; null when the three-argument constructor is used.
         */
        private List<RCRTCInputStream> list;

        public RoomResourceChangeEvent(MeetingRoomUserInfo meetingRoomUserInfo, ActionType actionType, boolean refresh, List<RCRTCInputStream> list) {
            this.meetingRoomUserInfo = meetingRoomUserInfo;
            this.actionType = actionType;
            this.refresh = refresh;
            this.list = list;
        }

        /**
         * Leaves list null, so getRcrtcInputStreams returns null and a receiver must check before
         * iterating.
         */
        public RoomResourceChangeEvent(MeetingRoomUserInfo meetingRoomUserInfo, ActionType actionType, boolean refresh) {
            this.meetingRoomUserInfo = meetingRoomUserInfo;
            this.actionType = actionType;
            this.refresh = refresh;
        }

        public MeetingRoomUserInfo getMeetingRoomUserInfo() {
            return meetingRoomUserInfo;
        }

        public ActionType getActionType() {
            return actionType;
        }

        public boolean isRefresh() {
            return refresh;
        }

        /**
         * Returns the list field under a different name; it may be null, as with the shorter
         * constructor.
         */
        public List<RCRTCInputStream> getRcrtcInputStreams() {
            return list;
        }

    }

    /** The number of members. */
    public static class SendAllMemberNumEvent {
        /**
         * Member count as the sender computed it; it is not checked for negative values.
         */
        private int num;

        public SendAllMemberNumEvent(int num) {
            this.num = num;
        }

        public int getNum() {
            return num;
        }

    }

    /** Whether the meeting is locked. */
    public static class SendJoinMeetingLockStatusEvent {
        private boolean lockStatus;

        public SendJoinMeetingLockStatusEvent(boolean lockStatus) {
            this.lockStatus = lockStatus;
        }

        /**
         * The only constructor sets this flag, so false here is always a value the caller chose,
         * never an unset default.
         */
        public boolean isLockStatus() {
            return lockStatus;
        }

    }

    /** Whether microphone and camera are off when joining. */
    public static class SendJoinMeetingMicAndCameraStatusEvent {
        private boolean micStatus;
        private boolean cameraStatus;

        /**
         * Positional pair: the microphone flag comes first and the camera flag second; both are
         * booleans, so a swap compiles.
         */
        public SendJoinMeetingMicAndCameraStatusEvent(boolean micStatus, boolean cameraStatus) {
            this.micStatus = micStatus;
            this.cameraStatus = cameraStatus;
        }

        public boolean isMicStatus() {
            return micStatus;
        }

        public boolean isCameraStatus() {
            return cameraStatus;
        }

    }

    /** The RTC room that was joined (sticky). */
    public static class SendRCRTCRoomEvent {
        /**
         * The joined room, kept by reference with no null check.
         */
        private RCRTCRoom rcrtcRoom;

        public SendRCRTCRoomEvent(RCRTCRoom rcrtcRoom) {
            this.rcrtcRoom = rcrtcRoom;
        }

        public RCRTCRoom getRcrtcRoom() {
            return rcrtcRoom;
        }

    }

    /** The member sharing the screen. */
    public static class SendScreenShareResourceEvent {
        /**
         * Member whose screen is shared, held by reference.
         */
        private MeetingRoomUserInfo meetingRoomUserInfo;

        public SendScreenShareResourceEvent(MeetingRoomUserInfo meetingRoomUserInfo) {
            this.meetingRoomUserInfo = meetingRoomUserInfo;
        }

        public MeetingRoomUserInfo getMeetingRoomUserInfo() {
            return meetingRoomUserInfo;
        }

    }

    /** The members for the shared-screen page. */
    public static class SendUserToScreenFragmentEvent {
        /**
         * List kept by reference, so the receiver sees any later changes the sender makes to it.
         */
        private List<MeetingRoomUserInfo> meetingRoomUserInfos;

        public SendUserToScreenFragmentEvent(List<MeetingRoomUserInfo> meetingRoomUserInfos) {
            this.meetingRoomUserInfos = meetingRoomUserInfos;
        }

        public List<MeetingRoomUserInfo> getMeetingRoomUserInfos() {
            return meetingRoomUserInfos;
        }

    }

    /** The members of a page, or of all pages by page number. */
    public static class SendUserToTargetFragmentEvent {
        /**
         * Filled by the list forms of the constructor; null when only a map is given.
         */
        private List<MeetingRoomUserInfo> meetingRoomUserInfos;
        /**
         * Page index for meetingRoomUserInfos; 0 when only a map is given.
         */
        private int targetPage;
        /**
         * Maps a page number to that page's members; null unless the three-argument or the
         * map-only constructor is used.
         */
        private HashMap<Integer, List<MeetingRoomUserInfo>> targetMap;

        /**
         * Sets all three fields, so one page and the whole map travel together.
         */
        public SendUserToTargetFragmentEvent(List<MeetingRoomUserInfo> meetingRoomUserInfos, int targetPage, HashMap<Integer, List<MeetingRoomUserInfo>> targetMap) {
            this.meetingRoomUserInfos = meetingRoomUserInfos;
            this.targetPage = targetPage;
            this.targetMap = targetMap;
        }

        /**
         * Single-page form: targetMap stays null.
         */
        public SendUserToTargetFragmentEvent(List<MeetingRoomUserInfo> meetingRoomUserInfos, int targetPage) {
            this.meetingRoomUserInfos = meetingRoomUserInfos;
            this.targetPage = targetPage;
        }

        /**
         * All-pages form. For example, new SendUserToTargetFragmentEvent(map) gives
         * getMeetingRoomUserInfos() null and getTargetPage() 0, so receivers should check which
         * fields are set rather than trust targetPage.
         */
        public SendUserToTargetFragmentEvent(HashMap<Integer, List<MeetingRoomUserInfo>> targetMap) {
            this.targetMap = targetMap;
        }

        public List<MeetingRoomUserInfo> getMeetingRoomUserInfos() {
            return meetingRoomUserInfos;
        }

        public int getTargetPage() {
            return targetPage;
        }

        public HashMap<Integer, List<MeetingRoomUserInfo>> getTargetMap() {
            return targetMap;
        }

    }

    /** A member page is to be added or removed. */
    public static class SetFragmentEvent {
        private boolean add;
        /**
         * The same position field serves both adding and removing, and no range check is made.
         */
        private int position;

        public SetFragmentEvent(boolean add, int position) {
            this.add = add;
            this.position = position;
        }

        public boolean isAdd() {
            return add;
        }

        public int getPosition() {
            return position;
        }

    }

    /** The new portrait of the user. */
    public static class ThumbUriEvent {
        /**
         * New image location, kept as given; it may be null, as it is not checked.
         */
        private Uri uri;

        public ThumbUriEvent(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

    }

    /** The member whose video replaces the one of a member who left. */
    public static class UserQuitSendVideoToScreenEvent {
        /**
         * Member whose video takes the place on screen, held by reference.
         */
        private MeetingRoomUserInfo meetingRoomUserInfo;

        public UserQuitSendVideoToScreenEvent(MeetingRoomUserInfo meetingRoomUserInfo) {
            this.meetingRoomUserInfo = meetingRoomUserInfo;
        }

        public MeetingRoomUserInfo getMeetingRoomUserInfo() {
            return meetingRoomUserInfo;
        }

    }

    /** A member's video goes back to a list page. */
    public static class VideoSendToListFragmentEvent {
        private MeetingRoomUserInfo meetingRoomUserInfo;
        private int position;
        private int targetPage;

        /**
         * Here position comes before targetPage, the opposite of DoubleClickVideoEvent, so copying
         * arguments between the two constructors needs care.
         */
        public VideoSendToListFragmentEvent(MeetingRoomUserInfo meetingRoomUserInfo, int position, int targetPage) {
            this.meetingRoomUserInfo = meetingRoomUserInfo;
            this.position = position;
            this.targetPage = targetPage;
        }

        public MeetingRoomUserInfo getMeetingRoomUserInfo() {
            return meetingRoomUserInfo;
        }

        public int getPosition() {
            return position;
        }

        public int getTargetPage() {
            return targetPage;
        }

    }

    /** The recording of the meeting started or ended. */
    public static class MeetingRecordStatusChangeEvent {
        /**
         * Only two states, so a receiver switching on it has no third case to handle.
         */
        public enum RecordStatus {
            RECORD_STATUS_START,
            RECORD_STATUS_END
        }

        /**
         * The only final field among these events; it cannot be reassigned, even inside the class.
         */
        private final RecordStatus status;

        /**
         * A null status is accepted and stored, and a receiver switching on it would then throw a
         * NullPointerException.
         */
        public MeetingRecordStatusChangeEvent(RecordStatus status) {
            this.status = status;
        }

        public RecordStatus getStatus() {
            return status;
        }
    }
}
