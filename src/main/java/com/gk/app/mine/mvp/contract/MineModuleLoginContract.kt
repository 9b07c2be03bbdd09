/*
 * Login view contract: fetching the ticket either succeeds with a ticket that may be null or
 * fails, and a separate callback reports that login was permitted.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineModuleLoginContract{
    interface IMineModuleLoginView: IMvpView{
        fun initTicketSuccess(ticket: String?)

        fun initTicketError()

        fun permitLoginSuccess()
    }
}
