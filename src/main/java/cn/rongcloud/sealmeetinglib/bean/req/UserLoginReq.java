package cn.rongcloud.sealmeetinglib.bean.req;

import java.io.Serializable;

// SKELETON
public class UserLoginReq implements Serializable {
}
