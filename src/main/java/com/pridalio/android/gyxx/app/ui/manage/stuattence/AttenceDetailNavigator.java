/*
 * Callback through which the clock-in view model reports the new status to its screen.
 */
package com.pridalio.android.gyxx.app.ui.manage.stuattence;

public interface AttenceDetailNavigator {

    void signSuccess(String status);
}
