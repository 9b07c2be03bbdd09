package cn.rongcloud.sealmeeting.ui.dialog.factory;

// SKELETON
public class AlertDialogFactory {
}
