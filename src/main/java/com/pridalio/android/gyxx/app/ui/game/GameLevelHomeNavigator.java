/*
 * Receives level-list results from GameLevelHomeViewModel; result is null when the request fails.
 */
package com.pridalio.android.gyxx.app.ui.game;

import com.pridalio.android.gyxx.app.data.entity.GameLevelHomeEntity;

public interface GameLevelHomeNavigator {
    void onGameLevelData(GameLevelHomeEntity result,boolean needScroll);
}
