/*
 * Holds no state and makes no requests; NotifyDetailActivity uses it only to fill BaseActivity's
 * view-model type.
 */
package com.pridalio.android.gyxx.app.ui.notify;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

public class NotifyDetailViewModel extends BaseViewModel {

    public NotifyDetailViewModel(@NonNull Application application) {
        super(application);
    }
}
