package cn.rongcloud.sealmeeting.ui.activity.login;

// SKELETON
public class LoginViewModel {
}
