package com.pridalio.android.gyxx.app.ui.record;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

// SKELETON
public class UERecordDetailViewModel extends BaseViewModel {
    public UERecordDetailViewModel(Application application) {
        super(application);
    }
}
