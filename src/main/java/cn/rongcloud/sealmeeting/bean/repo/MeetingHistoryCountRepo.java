package cn.rongcloud.sealmeeting.bean.repo;

import java.io.Serializable;

/**
 * Answer of the meeting service: the number of past meetings (no caller reads its fields).
 */
public class MeetingHistoryCountRepo implements Serializable {
}
