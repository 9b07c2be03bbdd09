package cn.rongcloud.sealmeeting.util;

// SKELETON
public class ScreenUtil {
}
