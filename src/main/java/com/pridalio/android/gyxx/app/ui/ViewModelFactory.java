/*
 * Builds the two screen view models that take an Application, through one shared factory instance.
 * Callers get the factory from getInstance and hand it to a ViewModelProvider, which calls create
 * with the requested class.
 */
package com.pridalio.android.gyxx.app.ui;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnViewModel;
import com.pridalio.android.gyxx.app.ui.learn.LearnViewModel;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static volatile ViewModelFactory INSATANCE;

    private Application application;

    private ViewModelFactory(Application application) {
        this.application = application;
    }

    /**
     * Once an instance exists it is returned as is, so the application passed on any later call is
     * not used.
     */
    public static ViewModelFactory getInstance(Application application) {
        if (INSATANCE == null) {
            synchronized (ViewModelFactory.class) {
                INSATANCE = new ViewModelFactory(application);
            }
        }
        return INSATANCE;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        // isAssignableFrom is true when the requested class is LearnViewModel or one of its
        // supertypes, so the first matching check wins, and any other class throws.
        if (modelClass.isAssignableFrom(LearnViewModel.class)) {
            return (T) new LearnViewModel(application);
        }
        if (modelClass.isAssignableFrom(DailyLearnViewModel.class)) {
            return (T) new DailyLearnViewModel(application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: "
                + modelClass.getName());
    }
}
