/*
 * Fund-account contract. The model requests identity info and account balance through raw-response
 * observers and returns nothing. The view shows the balance, identity, authorization and
 * commission data, or navigates on.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.IdentityInfo
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AccountBalance
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MineUserCommissionData
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class MineFundAccountContract{
    interface IMineFundAccountView: IMvpView{
        /**
         * The balance arrives as a string along with a Boolean flag that the implementing view
         * reads.
         */
        fun setBalance(balance: String,flag: Boolean)

        fun setIdentityInfo(name : String,idNumber : String)

        fun setAuthInfo(logonId : String,custName : String)

        /**
         * Despite the get prefix, this hands commission data to the view.
         */
        fun getUserCommission(bean: MineUserCommissionData)

        fun goMyData()
    }

    interface IMineFundAccountModel{
        fun getIdentityInfo(onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>)

        fun getAccountBalance(onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>)
    }
}
