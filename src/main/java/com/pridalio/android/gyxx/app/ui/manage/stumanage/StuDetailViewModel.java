package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

/**
 * Details of a student; the details come with the screen, nothing is loaded.
 */
public class StuDetailViewModel extends BaseViewModel {

    /**
     * Holds no state. The screen fills its views from the extra it was opened with.
     */
    public StuDetailViewModel(Application application) {
        super(application);
    }
}
