package com.pridalio.android.gyxx.app.ui.game;

/**
 * @describe 闯关结果
 */
public interface GameLevelResultNavigator {

}
