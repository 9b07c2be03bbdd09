package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

/**
 * View model of the StuInfoConfirm screen; the screen works on the data it was opened with.
 */
public class StuInfoConfirmViewModel extends BaseViewModel {

    /**
     * Holds no state. The screen works only from its intent extras.
     */
    public StuInfoConfirmViewModel(Application application) {
        super(application);
    }
}
