package cn.rongcloud.sealmeeting.bean.repo;

import java.io.Serializable;

/**
 * Answer of the meeting service: the login of the meeting app (no caller reads its fields).
 */
public class LoginRepo implements Serializable {
}
