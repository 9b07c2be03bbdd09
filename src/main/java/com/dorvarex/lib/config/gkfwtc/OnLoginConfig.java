/*
 * A login app ID and a log tag, both fixed string constants.
 */
package com.dorvarex.lib.config.gkfwtc;

public interface OnLoginConfig {

    /**
     * 登录标识 APP ID
     */
    String APP_ID_OL = "YOUR_APP_ID";

    String TAG = "OnLoginConfig";


}
