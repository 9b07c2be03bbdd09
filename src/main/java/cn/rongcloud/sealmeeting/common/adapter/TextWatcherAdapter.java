package cn.rongcloud.sealmeeting.common.adapter;

// SKELETON
public class TextWatcherAdapter {
}
