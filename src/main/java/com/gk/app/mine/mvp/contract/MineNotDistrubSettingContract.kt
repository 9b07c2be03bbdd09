/*
 * Two do-not-disturb views. One reads the active status and changes time settings, and the other
 * adds and deletes ignore-time entries. Both report int states and toast messages.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MineActiveTimeResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineNotDistrubSettingContract {
    interface IMineNotDisturbSettingView: IMvpView{
        fun showToastMsg(msg : String)

        fun getActiveStatusSuccess(bean: MineActiveTimeResult)

        fun changeTimeSuccess(state: Int)

        fun changeTimeListSuccess(state: Int)
    }

    interface IMineTimeSettingView: IMvpView{
        fun showToastMsg(msg : String)

        fun changeTimeSuccess(state: Int)

        fun addNewIgnoreTimeSuccess()

        fun deleteDataSuccess()
    }
}
