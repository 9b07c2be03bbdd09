/*
 * Callback that passes a clicked game level's id and an end flag.
 */
package com.pridalio.android.gyxx.app.ui.game.back;

public interface OnGameItemClickListener {
    void onGameItemClick(int levelId, boolean isEnd);
}
