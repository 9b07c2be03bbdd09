/*
 * Holds a single-shot event that LearnTypeActivity observes. nextActivity puts a value into it,
 * and the activity passes that value on as the level for LearnActivity.
 */
package com.pridalio.android.gyxx.app.ui.learntype;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.pridalio.android.gyxx.app.event.SingleLiveEvent;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

public class LearnTypeViewModel extends BaseViewModel {

    public final ObservableBoolean mShowLoadingUI = new ObservableBoolean();
    /**
     * Kept private and handed out through getOpenNextActivity. Its value is named type here but is
     * read as a level by the activity.
     */
    private final SingleLiveEvent<Integer> mOpenNextActivity = new SingleLiveEvent<>();

    public LearnTypeViewModel(Application application) {
        super(application);
    }

    public SingleLiveEvent<Integer> getOpenNextActivity() {
        return mOpenNextActivity;
    }

    public void nextActivity(int type) {
        mOpenNextActivity.setValue(type);
    }
}
