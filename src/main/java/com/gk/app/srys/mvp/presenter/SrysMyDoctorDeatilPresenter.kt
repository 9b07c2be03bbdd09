/*
 * Backs the doctor detail screen with paging state and a removal action. mForm is a page counter:
 * getLsPjList resets it to 1, clears mData and re-enables load more, and loanMoreData raises it by
 * one. deleteUserMyLs sends the removal through the model with a listener-based observer and
 * passes the outcome to the view.
 */
package com.gk.app.srys.mvp.presenter

import com.gk.app.srys.bean.SrysUserMyDoctorPjData
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srys.mvp.contract.SrysMyDoctorDeatilContract
import com.gk.app.srys.mvp.model.SrrsMyDoctorDeatilModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import java.util.ArrayList

class SrysMyDoctorDeatilPresenter : BaseLifecycleMvpPresenter<SrysMyDoctorDeatilContract.ISrysMyDoctorDeatilView>() {

    private var mModel = SrrsMyDoctorDeatilModel()

    /**
     * Page number, starting at 1.
     */
    private var mForm: Int = 1
    private var mData: ArrayList<SrysUserMyDoctorPjData> = ArrayList()


    /**
     * 获取评价列表
     */
    fun getLsPjList(uid: String?, mSize: Int) {
        mForm = 1
        mData?.clear()
        mView?.showLoading()
        mView?.setLoadMoreEnable(true)
    }


    /**
     * 默认加载更多
     */
    fun loanMoreData(userId: String?, mSize: Int) {
        mForm += 1
        mView?.showLoading()
    }


    /**
     * 律师详情
     */
    fun getLs(uid: String?) {
        mView?.showLoading()
    }


    fun deleteUserMyLs(lawyer_uid: String?) {
        mView?.showLoading()

        addDispose(
            lawyer_uid?.let {
                mModel.deleteUserMyLs(
                    it,
                    OnGkfwtcWithRawResponseObserver(object :
                        OnLoadDataListener<BaseRceResponse<String>> {
                        override fun onSuccess(t: BaseRceResponse<String>?) {
                            mView?.cancelLoadDialog()
                            // A null response only dismisses the loader and shows nothing.
                            if (null == t) {
                                return
                            }
                            // On success the server's model string is shown as a toast and also
                            // handed to the view's deleteUserMyLs.
                            if (t.code == 10000) {
                                mView?.showToastMsg(t.model)
                                mView?.deleteUserMyLs(t.model)
                            } else {
                                mView?.showToastMsg("取消失败！请联系管理员")
                            }
                        }

                        // Both network and other failures show the same short message.
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            mView?.showToastMsg("取消失败")
                        }
                    })
                )
            }
        )
    }

}
