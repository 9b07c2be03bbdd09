package com.pridalio.android.gyxx.app.ui.autonomously;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

/**
 * Choice of the question library for a self test; the chosen library (1 to 3) is kept here.
 */
public class SelectLibTypeViewModel extends BaseViewModel {

    /**
     * Starts at 1 to match the first page and the radio button checked in onCreate.
     */
    private int flag = 1;

    public SelectLibTypeViewModel(Application application) {
        super(application);
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
