/*
 * Two playback layouts of the live player: small window or full screen.
 */
package com.gk.app.live.ui.widget.player;

public enum AliLiveScreenMode {
    Small,//小窗口播放模式
    Full//全屏播放模式
}
