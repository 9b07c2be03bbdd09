package cn.rongcloud.sealmeeting.bean.repo;

import java.io.Serializable;

// SKELETON
public class JoinMeetingRepo implements Serializable {
}
