/*
 * These are the callbacks NotifyViewModel uses to hand announcement results or failures back to
 * NotifyActivity.
 */
package com.pridalio.android.gyxx.app.ui.notify;

import com.pridalio.android.gyxx.app.data.entity.NotifyEntity;

public interface NotifyActivityNavigator {
    void initViewData(NotifyEntity result);

    void onError();
}
