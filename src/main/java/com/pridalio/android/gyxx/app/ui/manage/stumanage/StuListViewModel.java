package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

// SKELETON
public class StuListViewModel extends BaseViewModel {
    public StuListViewModel(Application application) {
        super(application);
    }
}
