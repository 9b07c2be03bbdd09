/*
 * Nickname change contract. The model sends the new name through the observer passed in, and the
 * view receives that name on success.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineNameContract{
    interface IMineNameView: IMvpView{
        fun modifySuc(nickName : String)
    }

    interface IMineNameModel{
        fun modifyNickName(nickName : String,onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)
    }
}
