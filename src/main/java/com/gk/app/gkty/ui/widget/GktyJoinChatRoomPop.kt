/*
 * Centre dialog asking whether to join the chat room named by moduleName. Confirm runs function
 * and then dismisses; cancel only dismisses.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import com.gk.app.gkty.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.gkty_pop_join_chat_room.view.*

class GktyJoinChatRoomPop(
    val activity: Context,
    val moduleName: String,
    val function: () -> Unit
) :
    CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_join_chat_room
    }

    override fun onCreate() {
        super.onCreate()
        tv_title.text = "是否加入“${moduleName}”聊天室？"
        tv_cancel.click {
            dismiss()
        }
        tv_confirm.click {
            // function is invoked before dismiss is requested.
            function()
            dismiss()
        }

    }
}
