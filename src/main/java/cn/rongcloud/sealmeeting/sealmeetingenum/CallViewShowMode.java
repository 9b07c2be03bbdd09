package cn.rongcloud.sealmeeting.sealmeetingenum;

// SKELETON
public enum CallViewShowMode {
}
