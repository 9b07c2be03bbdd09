package cn.rongcloud.sealmeeting.ui.adapter;

// SKELETON
public class WhiteBoardGridViewAdapter {
}
