/*
 * View model for the level result screen; it adds nothing to BaseViewModel beyond taking the
 * application.
 */
package com.pridalio.android.gyxx.app.ui.game;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

/**
 * 闯关结果
 */
public class GameLevelResultViewModel extends BaseViewModel<GameLevelResultNavigator> {

    public GameLevelResultViewModel(Application application) {
        super(application);
    }
}
