package cn.rongcloud.sealmeeting.ui.widget;

// SKELETON
public interface GestureOnTouchListener {
}
