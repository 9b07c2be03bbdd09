package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

// SKELETON
public class StuDetailViewModel extends BaseViewModel {
    public StuDetailViewModel(Application application) {
        super(application);
    }
}
