package cn.rongcloud.sealmeeting.ui.widget;

// SKELETON
public class PromptDialog {
}
