/*
 * Forwards live room messages from the RongIM SDK to a single listener held on the companion
 * object. getInstance creates one manager per process, and init registers its receive listener
 * with RongIM, so nothing is forwarded before init is called. Online GkLiveRoomMessage content is
 * parsed into a bean and passed to onLiveMessage, while GkLiveNtyMessage goes to onLiveNtyMessage
 * unchanged. Whoever sets mLiveMessageListener receives these events, and while it is null the
 * messages are dropped.
 */
package com.gk.app.live.mvp.base

import android.text.TextUtils
import android.content.Context
import cn.rongcloud.rce.lib.message.GkLiveNtyMessage
import cn.rongcloud.rce.lib.message.GkLiveRoomMessage
import com.gk.app.live.ui.widget.player.ILiveMessageListener
import io.rong.imkit.RongIM
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent

/**
 * 融云消息管理类
 */
class GkLiveRongManager private constructor(private val context: Context) {
    companion object {
        @Volatile
        private var instance: GkLiveRongManager? = null

        /**
         * 单例模式
         * @param context
         * @return
         */
        fun getInstance(context: Context): GkLiveRongManager =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads from both constructing a
                // manager. The first caller's context is kept, and contexts passed in later calls
                // are ignored.
                instance ?: GkLiveRongManager(context).also { instance = it }
            }

        /**
         * 直播事件监听
         */
        var mLiveMessageListener: ILiveMessageListener? = null

    }

    // 接收到消息的时候处理
    private val onReceiveMessageListener = object : RongIM.IMessageReceiveListener {

        // Returns true for any online message that has content, even when its type is unhandled or
        // no listener is set. Returns false for offline messages and for messages without content.
        override fun onMessageReceive(message: Message, left: Int, hasPackage: Boolean, offline: Boolean): Boolean {
            val messageContent: MessageContent? = message.content
            if (messageContent == null) {
                return false
            }
            //处理消息
            if (!offline) {
                when (messageContent) {
                    is GkLiveRoomMessage -> {
                        //互动消息
                        val contentData = messageContent
                        //聊天消息
                        if (mLiveMessageListener != null) {
                            if (!TextUtils.isEmpty(contentData.msgType)) {
                                // An empty msgType is skipped before this parse, and a null parse
                                // result is not forwarded.
                                val boil: GkLiveRoomMessage.GkLiveRoomMessageBean? = GkLiveRoomMessage.parseJsonToLiveRoomBean(contentData.msgType, contentData.content)
                                if (boil != null) {
                                    mLiveMessageListener!!.onLiveMessage(boil)
                                }
                            }
                        }
                    }
                    is GkLiveNtyMessage -> {
                        //直播间通知信息
                        val contentData = messageContent
                        if (mLiveMessageListener != null) {
                            mLiveMessageListener!!.onLiveNtyMessage(contentData)
                        }
                    }
                }
                return true
            }

            return false
        }
    }


    fun init() {
        subscribeNimCustomNotification()
    }

    fun subscribeNimCustomNotification() {
        //注册消息接收监听
        RongIM.getInstance().registerRcMessageListener(onReceiveMessageListener)
    }
}
