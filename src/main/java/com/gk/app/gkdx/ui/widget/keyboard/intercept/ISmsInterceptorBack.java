/*
 * Callbacks the SMS interceptors use to show toasts and hints, or to start loading the SMS
 * settings.
 */
package com.gk.app.gkdx.ui.widget.keyboard.intercept;

public interface ISmsInterceptorBack {

    void showToast(String msg);

    void showFamilyAuthHint();

    void showServiceOpenHint(String hint, String btnTxt);

    void initSetting();

}
