/*
 * Fetches a project's stage list of a given type and hands the result to the view. Unlike the
 * other list loads, it shows no loading dialog. Both callbacks first end the view's refresh
 * indicator. Then they deliver the model on success or toast the server or network message.
 */
package com.gk.app.xmgl.mvp.presenter

import com.gk.app.xmgl.mvp.bean.GetStageListBean
import com.gk.app.xmgl.mvp.contract.XmglProjectStagesContract
import com.gk.app.xmgl.mvp.model.XmglProjectStagesModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

/**
 * 描述：阶段
 */
class XmglProjectStagesPresenter : BaseLifecycleMvpPresenter<XmglProjectStagesContract.IXmglProjectStagesView>() {
    var mModel:XmglProjectStagesModel = XmglProjectStagesModel()
    fun getStageList(projectUid: String, type: Int) {
        addDispose(mModel.getStageList(projectUid,type,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GetStageListBean>?> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView.hideRefresh()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseRceResponse<GetStageListBean>?) {
                mView.hideRefresh()
                if(t?.isSuccess == true){
                    // t.model goes to the view without a null check, so a successful response with
                    // no model is delivered as null.
                    mView.getStageListSuccess(t.model)
                }else{
                    MyToastUtil.show(t?.message)
                }
            }
        })))
    }
}
