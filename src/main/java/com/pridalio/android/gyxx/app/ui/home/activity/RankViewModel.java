/*
 * Adds nothing to BaseViewModel; RankActivity builds it from the application in createViewModel.
 */
package com.pridalio.android.gyxx.app.ui.home.activity;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

public class RankViewModel extends BaseViewModel {
    public RankViewModel(Application application) {
        super(application);
    }
}
