package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

/**
 * View model of the StuEdit screen; the screen works on the data it was opened with.
 */
public class StuEditViewModel extends BaseViewModel {

    /**
     * Holds no state. The screen works only from its intent extras.
     */
    public StuEditViewModel(Application application) {
        super(application);
    }
}
