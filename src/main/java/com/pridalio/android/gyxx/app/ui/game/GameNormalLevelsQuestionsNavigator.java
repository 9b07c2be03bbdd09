/*
 * Callback through which the question view model delivers level content to its screen.
 */
package com.pridalio.android.gyxx.app.ui.game;

import com.pridalio.android.gyxx.app.data.entity.GameLevelLearnEntity;

public interface GameNormalLevelsQuestionsNavigator {

    public void onNormalLevelsQuestionsData(GameLevelLearnEntity result);
}
