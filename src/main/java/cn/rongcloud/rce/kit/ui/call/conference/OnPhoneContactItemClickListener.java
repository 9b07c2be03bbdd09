package cn.rongcloud.rce.kit.ui.call.conference;

/**
 * Told when the "phone contacts" entry of the call contact picker is tapped (the picker then shows the phone's
 * contacts to invite).
 */
public interface OnPhoneContactItemClickListener {
    void onPhoneContactItemClick();
}
