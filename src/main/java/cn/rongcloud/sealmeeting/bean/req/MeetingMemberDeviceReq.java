package cn.rongcloud.sealmeeting.bean.req;

import java.io.Serializable;

// SKELETON
public class MeetingMemberDeviceReq implements Serializable {
}
