/*
 * Receives live-room traffic: chat messages as a decoded bean, system notices as the whole message
 * object.
 */
package com.gk.app.live.ui.widget.player;

import cn.rongcloud.rce.lib.message.GkLiveNtyMessage;
import cn.rongcloud.rce.lib.message.GkLiveRoomMessage;

public interface ILiveMessageListener {

    void onLiveMessage(GkLiveRoomMessage.GkLiveRoomMessageBean bean);

    //系统消息
    void onLiveNtyMessage(GkLiveNtyMessage bean);
}
