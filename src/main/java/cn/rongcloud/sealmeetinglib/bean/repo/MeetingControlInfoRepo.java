package cn.rongcloud.sealmeetinglib.bean.repo;

import java.io.Serializable;

// SKELETON
public class MeetingControlInfoRepo implements Serializable {
}
