package cn.rongcloud.sealmeeting.ui.activity.call;

// SKELETON
public interface OnItemClick {
}
