package cn.rongcloud.sealmeeting.bean.req;

import java.io.Serializable;

// SKELETON
public class QuitMeetingReq implements Serializable {
}
