/*
 * Drives the main user screen through one SrysUserMainModel: it loads region and case-area
 * options, fetches balance and time for a chosen dictionary id, creates and posts consultations,
 * and closes orders. Every method opens the view's loading indicator, and every callback dismisses
 * it before reporting a result. Subscriptions are registered with addDispose. getCityInfo reads a
 * raw response and checks its code itself, while the other methods rely on
 * OnSuccessAndFaultObserver to separate success from failure.
 */
package com.gk.app.srys.mvp.presenter

import com.gk.app.srys.bean.SrysBalanceResult
import com.gk.app.srys.bean.SrysCaseAreaResult
import com.gk.app.srys.bean.SrysCreateNewOrderResult
import com.gk.app.srys.bean.SrysCustomerConsultResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srys.mvp.contract.SrysUserMainContract
import com.gk.app.srys.mvp.model.SrysUserMainModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

import io.reactivex.functions.Consumer

import java.util.HashMap

class SrysUserMainPresenter : BaseLifecycleMvpPresenter<SrysUserMainContract.ISrysUserMainView>() {

    private var mModel = SrysUserMainModel()


    /**
     * Success requires both code 10000 and a non-null model. Any other code, or a missing model,
     * gets the same region failure toast, and a thrown error gets a separate network toast.
     */
    fun getCityInfo() {

        mView?.showLoading()
        addDispose(mModel.getDoctorCity()
                .subscribe(Consumer {
                    mView?.cancelLoadDialog()
                    if (it.code == 10000) {
                        if (it.model != null) {
                            mView?.loadAddressSuccess(it.model!!)
                        } else {
                            mView?.showToastMsg("地区信息获取失败")
                        }
                    } else {
                        mView?.showToastMsg("地区信息获取失败")
                    }
                }, Consumer {
                    mView?.cancelLoadDialog()
                    mView?.showToastMsg("网络异常，请重试")
                })
        )
    }


    /**
     * parentId is passed back to loadCaseAreaSuccess with the list, so children fetched for parent
     * 3 arrive paired with 3. A null list only closes the loading indicator.
     */
    fun getCaseAreaInfo(parentId: Int) {

        mView?.showLoading()
        addDispose(mModel.getDoctorCaseArea(parentId, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<List<SrysCaseAreaResult>>() {

            override fun onSuccess(t: List<SrysCaseAreaResult>?, msg: String) {
                mView?.cancelLoadDialog()

                if (t != null) {
                    mView?.loadCaseAreaSuccess(t, parentId)
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

        })))
    }


    /**
     * Unlike the case-area and balance calls, a null result here is reported with a retry toast
     * rather than dropped.
     */
    fun geNewConsult(map: HashMap<String, Any>) {
        mView?.showLoading()

        addDispose(mModel.getNewConsult(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrysCreateNewOrderResult>() {
            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: SrysCreateNewOrderResult?, msg: String) {
                mView?.cancelLoadDialog()
                if (t != null) {
                    mView?.newConsultSuccess(t)
                } else {
                    mView?.showToastMsg("数据异常，请重试")
                }
            }
        })))
    }


    /**
     * A null balance result only dismisses the loader, and the view gets no callback.
     */
    fun getBalanceAndTime(dictId: Int) {

        mView?.showLoading()

        addDispose(mModel.getBalanceAndTime(dictId, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrysBalanceResult>() {

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: SrysBalanceResult?, msg: String) {
                mView?.cancelLoadDialog()
                if (t != null) {
                    mView?.getBalanceAndTimeSuccess(t)
                }
            }
        })))
    }


    /**
     * This is the same request as in the order-grabbing presenter, but here a null result is
     * silently ignored.
     */
    fun postCustomerConsult() {

        mView?.showLoading()
        addDispose(mModel.postCustomerConsult(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrysCustomerConsultResult>() {
            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: SrysCustomerConsultResult?, msg: String) {
                mView?.cancelLoadDialog()
                if (t != null) {
                    mView?.getCustomerConsultSuccess(t)
                }
            }
        })))
    }

    fun closeDd(map: HashMap<String, Any>) {

        mView?.showLoading()

        addDispose(mModel.closeDd(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()

                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: String?, msg: String) {
                mView?.cancelLoadDialog()
                // The t?.run { } ?: run { } pair acts as an if/else on t: a non-null string goes
                // to closeOrderSuccess, and a null one goes to the retry toast.
                t?.run {
                    mView?.closeOrderSuccess(this)
                } ?: kotlin.run {
                    mView?.showToastMsg("数据异常，请重试")
                }
            }
        })))
    }

}
