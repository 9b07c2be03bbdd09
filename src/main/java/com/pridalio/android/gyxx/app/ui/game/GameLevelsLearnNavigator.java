/*
 * Callbacks to the learning screen: loaded level data, or a failed initialization.
 */
package com.pridalio.android.gyxx.app.ui.game;

import com.pridalio.android.gyxx.app.data.entity.GameLevelLearnEntity;

/**
 * 闯关-学一学
 */
public interface GameLevelsLearnNavigator {

    void onGameLevelsLearnData(GameLevelLearnEntity data);

    void initError();
}
