package cn.rongcloud.sealmeeting.ui.activity.manager;

// SKELETON
public class MemberManagerActivity {
}
