package com.pridalio.android.gyxx.app.ui.autonomously;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

// SKELETON
public class SelectLibTypeViewModel extends BaseViewModel {
    public SelectLibTypeViewModel(Application application) {
        super(application);
    }
}
