package cn.rongcloud.sealmeeting.bean.repo;

import java.io.Serializable;

/**
 * Answer of the meeting service: the latest app version (no caller reads its fields).
 */
public class AppVersionRepo implements Serializable {
}
