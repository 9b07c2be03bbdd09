package cn.rongcloud.sealmeeting.ui.widget.screen_cast;

// SKELETON
public class RongRTCScreenCastHelper {
}
