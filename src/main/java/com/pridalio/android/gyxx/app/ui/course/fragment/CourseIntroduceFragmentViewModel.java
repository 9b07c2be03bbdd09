/*
 * Empty view model for the course introduction screen; it only passes the Application to
 * BaseViewModel.
 */
package com.pridalio.android.gyxx.app.ui.course.fragment;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

public class CourseIntroduceFragmentViewModel extends BaseViewModel {

    public CourseIntroduceFragmentViewModel(Application application) {
        super(application);
    }
}
