/*
 * Loads the rich-text introduction for an office by uid and type through SrlsLawOfficeDetailsModel
 * and passes its list to the introduce view. An empty uid goes straight to the error state without
 * a request. For any non-null response, loading is cancelled and hideRefresh is called with true.
 * A thrown error calls hideRefresh with false.
 */
package com.gk.app.srls.mvp.presenter

import android.text.TextUtils

import com.gk.app.srls.bean.SrlsRichRemoteBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsLawOfficeDetailsContract
import com.gk.app.srls.mvp.model.SrlsLawOfficeDetailsModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.functions.Consumer

/**
 * 基本信息数据
 */
class SrlsLawOfficeIntroducePresenter
    : BaseLifecycleMvpPresenter<SrlsLawOfficeDetailsContract.SrlsLawOfficeIntroduceView>(){

    private var mModel= SrlsLawOfficeDetailsModel()

    fun queryRemoteRich(mUid: String,mType: String){
        if (TextUtils.isEmpty(mUid)){
            mView?.loadDataError()
            return
        }
        mView.showLoading()
        val sss = mModel.queryRich(mUid, mType)?.subscribe(
            Consumer<BaseRceResponse<*>> { t ->
                if (null != t) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh(true)
                    // Code 10000 passes the list, possibly null, to loadDataSuccess. Code 10008 is
                    // the no-data case and shows the error state. Other codes only toast the
                    // server message, falling back to a retry text.
                    if (t.code == 10000) {
                        val bean: SrlsRichRemoteBean? = t.model as SrlsRichRemoteBean?
                        mView?.loadDataSuccess(bean?.list)
                    } else if(t.code ==10008) {
                        // 没有数据
                        mView?.loadDataError()
                    } else {
                        val message: String? = t.message
                        MyToastUtil.show(message ?: "初始化失败，请重试")
                    }
                }

            },
            Consumer<Throwable> {
                // A thrown error both shows a toast and switches the view to its error state.
                mView?.cancelLoadDialog()
                MyToastUtil.show("初始化失败，请重试")
                mView?.hideRefresh(false)
                mView?.loadDataError()
            }
        )
        addDispose(sss)
    }


}
