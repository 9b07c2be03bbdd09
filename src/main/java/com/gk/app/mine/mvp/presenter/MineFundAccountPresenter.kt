/*
 * Fetches fund-account data for the view: the balance with authentication details, identity info,
 * an H5 token that is stored before navigation, and user commission. All four requests go through
 * one MineFundAccountModel. The raw-response observer passes the BaseGkfwtcResponse wrapper to the
 * listener, while OnSuccessAndFaultObserver passes the payload directly. No disposable is kept,
 * and the class-level CheckResult suppression silences lint warnings about call results that are
 * not used.
 */
package com.gk.app.mine.mvp.presenter

import android.annotation.SuppressLint
import com.gk.app.mine.bean.IdentityInfo
import com.gk.app.mine.mvp.contract.MineFundAccountContract
import com.gk.app.mine.mvp.model.MineFundAccountModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AccountBalance
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MineUserCommissionData
import com.dorvarex.lib.config.platform.extension.dot2
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

@SuppressLint("CheckResult")
class MineFundAccountPresenter : BaseMvpPresenter<MineFundAccountContract.IMineFundAccountView>() {

    private var mineFundAccountModel = MineFundAccountModel()

    /**
     * 获取账户余额
     */
    fun getAccountBalance() {
        // Runs without a loading dialog, so nothing has to be dismissed on either path.
        mineFundAccountModel.getAccountBalance(OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<AccountBalance>?> {
            override fun onFailure(error: String, isNetWork: Boolean) {
            }

            override fun onSuccess(t: BaseGkfwtcResponse<AccountBalance>?) {
                val model = t?.model
                // The view receives the dot2 form of the balance and whether it is strictly above
                // zero, so 0.0 gives false and 12.5 gives true.
                model?.balance?.also {
                    mView?.setBalance(it.dot2(), it > 0.0)
                }
                model?.run {
                    // return@run leaves only this block, so setAuthInfo is called only when both
                    // values are non-empty, and the !! below depends on this check.
                    if (logonId.isNullOrEmpty() || custName.isNullOrEmpty()) return@run
                    mView?.setAuthInfo(logonId!!, custName!!)
                }

            }

        }))
    }

    /**
     * 获取认证信息
     */
    fun getIdentityInfo() {
        mView?.showLoading()
        mineFundAccountModel.getIdentityInfo(OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<IdentityInfo>> {
            // The wrapper arrives here even when the server reports failure, so isSuccess
            // separates the two cases. A missing name or idNumber becomes an empty string, and a
            // missing message falls back to a default toast.
            override fun onSuccess(t: BaseGkfwtcResponse<IdentityInfo>) {
                mView?.cancelLoadDialog()
                if (t.isSuccess()) {
                    mView?.setIdentityInfo(t.model?.name ?: "", t.model?.idNumber ?: "")
                } else {
                    MyToastUtil.show(t.message ?: "获取实名信息失败")
                }
            }

            // Transport-level failures hand the error text and network flag to the shared default
            // message helper.
            override fun onFailure(error: String, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                mView?.cancelLoadDialog()
            }
        }))
    }

    /**
     * The token and id are stored before goMyData is called, so the next screen can read them.
     */
    fun getMyData() {
        mView?.showLoading()
        mineFundAccountModel.getH5Token(OnSuccessAndFaultObserver(object :
            OnLoadDataListener<GkfwtcLoginMallData?> {
            override fun onSuccess(t: GkfwtcLoginMallData?) {
                
                mView?.cancelLoadDialog()
                MmkvUtil.putString("gkfwtc", "h5_token", t?.token)
                // If t or its id is null, toString() stores the text "null" rather than leaving
                // the key empty.
                MmkvUtil.putString("gkfwtc", "h5_id", t?.id.toString())
                mView?.goMyData()
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.show(error)
            }
        }))

    }

    /**
     * A null payload only dismisses the loading dialog and never reaches the view, while a failure
     * shows the raw error text.
     */
    fun getUserCommission() {
        mView?.showLoading()
        mineFundAccountModel.getUserCommission(OnSuccessAndFaultObserver(object :
            OnLoadDataListener<MineUserCommissionData?> {
            override fun onSuccess(t: MineUserCommissionData?) {
                mView?.cancelLoadDialog()
                if (t != null) {
                    mView?.getUserCommission(t)
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.show(error)
            }
        }))
    }

}
