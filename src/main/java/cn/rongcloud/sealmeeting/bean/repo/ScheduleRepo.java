package cn.rongcloud.sealmeeting.bean.repo;

import java.io.Serializable;

/**
 * Answer of the meeting service: a scheduled meeting (no caller reads its fields).
 */
public class ScheduleRepo implements Serializable {
}
