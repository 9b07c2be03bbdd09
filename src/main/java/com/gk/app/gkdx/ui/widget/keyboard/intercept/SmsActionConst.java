package com.gk.app.gkdx.ui.widget.keyboard.intercept;

/**
 * Action keys for keyboard actions that the interceptors check alongside the plugin action keys.
 */
public interface SmsActionConst {
    String ACTION_MORE = "action_more";

    //文字转语音
    String ACTION_CHANGE_T2V = "action_change_t2v";
    //语音转文字
    String ACTION_CHANGE_V2T = "action_change_v2t";
    String ACTION_MANTEL = "action_mantel";
}
