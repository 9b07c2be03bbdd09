/*
 * Callbacks that report each player's preparation, info, errors and play state, tagged with that
 * player's id.
 */
package com.dorvarex.lib.config.gkfwtc.utils.player;

import com.aliyun.player.bean.InfoBean;

/**
 * 所有Player的结果回调
 */

public interface PlayerListener {

    void onPrepared(int mPlayerId);

    void onInfo(int mPlayerId, InfoBean infoBean);

    void onPlayError(int mPlayerId, String errorMsg);

    void onPlayStateChanged(int mPlayerId, boolean mIsPlaying);

}
