package com.pridalio.android.gyxx.app.ui.learn;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

// SKELETON
public class LearnViewModel extends BaseViewModel {
    public LearnViewModel(Application application) {
        super(application);
    }
}
