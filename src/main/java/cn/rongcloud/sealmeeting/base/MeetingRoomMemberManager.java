package cn.rongcloud.sealmeeting.base;

// SKELETON
public class MeetingRoomMemberManager {
}
