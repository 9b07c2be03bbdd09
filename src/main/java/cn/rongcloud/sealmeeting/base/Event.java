package cn.rongcloud.sealmeeting.base;

// SKELETON
public class Event {
}
