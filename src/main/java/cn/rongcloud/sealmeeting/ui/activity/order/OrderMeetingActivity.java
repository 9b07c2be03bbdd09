package cn.rongcloud.sealmeeting.ui.activity.order;

// SKELETON
public class OrderMeetingActivity {
}
