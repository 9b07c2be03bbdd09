package com.pridalio.android.gyxx.app.ui.learn;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

// SKELETON
public class LearnCharViewModel extends BaseViewModel {
    public LearnCharViewModel(Application application) {
        super(application);
    }
}
