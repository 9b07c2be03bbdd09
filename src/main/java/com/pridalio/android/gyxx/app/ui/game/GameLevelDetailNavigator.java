/*
 * Callbacks GameLevelDetailViewModel uses to report level loading and result submission;
 * initError's flag is true when a server refusal was already toasted.
 */
package com.pridalio.android.gyxx.app.ui.game;

import com.pridalio.android.gyxx.app.data.entity.GameLevelDetailEntity;
import com.pridalio.android.gyxx.app.data.entity.GameLevelResultEntity;

public interface GameLevelDetailNavigator {

    void initSuccess(GameLevelDetailEntity result);

    void initError(boolean isWait);

    void submitSuccess(GameLevelResultEntity result);

    void submitError();
}
