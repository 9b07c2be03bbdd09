/*
 * Callbacks through which the login view models report a failed or successful request to their
 * screen.
 */
package com.pridalio.android.gyxx.app.ui.login;

import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.zhouyou.http.exception.ApiException;

public interface LoginNavigator {

    void handleError(ApiException exc);

    void openMainActivity(LoginUser account);
}
