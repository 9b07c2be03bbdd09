package com.dorvarex.lib.config.gkfwtc.core

import android.util.Log
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * The app's small additions to the chat (IM) layer: whether the meeting set-up of this sign-in
 * has run (configInit; reset at start-up and at sign-out), and sending a command message to a
 * meeting terminal.
 */
object RcExt {

    /**
     * Log tag for the send outcome.
     */
    private const val TAG = "RcExt"

    /** True once initConfig has run for the signed-in user. */
    @JvmStatic
    @set:JvmName("configInitValue")
    var configInit: Boolean = false

    /**
     * Called when the application starts: nothing is set up for a user yet.
     */
    @JvmStatic
    fun init() {
        // Every start begins with the set-up not done, even if the flag was left true before.
        configInit = false
    }

    /**
     * Marks the meeting set-up of the signed-in user as done (meeting screens call this as they
     * open); later calls do nothing until setConfigInit(false).
     */
    @JvmStatic
    fun initConfig() {
        // Repeated calls from meeting screens leave the flag as it is; only setConfigInit(false)
        // or init() clears it.
        if (configInit) return
        configInit = true
    }

    @JvmStatic
    fun setConfigInit(value: Boolean) {
        configInit = value
    }

    /**
     * Sends [message] to [targetId] (a meeting terminal) through the IM client; the outcome is
     * only logged.
     */
    @JvmStatic
    fun senRongMessage(message: Message, targetId: String) {
        // The two nulls are the push content and push data, so no push text is given. The receiver
        // is the one set in message; targetId only appears in the logs.
        RongIMClient.getInstance().sendMessage(message, null, null, object : IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message) {}

            override fun onSuccess(message: Message) {
                Log.i(TAG, "sent to $targetId")
            }

            // A failure is only logged; the caller is not told and nothing retries.
            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                Log.e(TAG, "send to $targetId failed: $errorCode")
            }
        })
    }
}
