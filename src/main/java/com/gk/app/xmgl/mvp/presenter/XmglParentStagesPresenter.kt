/*
 * Fetches a project's stage list, filtered by type and keyword, and hands the model object to the
 * view. Unlike the other presenters it shows no loading dialog: both outcomes end the view's
 * refresh state instead. mView is called directly here, without the safe calls used elsewhere.
 */
package com.gk.app.xmgl.mvp.presenter

import com.gk.app.xmgl.mvp.bean.GetStageListBean
import com.gk.app.xmgl.mvp.model.XmglParentStagesModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.gk.app.xmgl.mvp.contract.XmglParentStagesContract.IXmglParentStagesView

class XmglParentStagesPresenter : BaseLifecycleMvpPresenter<IXmglParentStagesView>(){
    var mModel:XmglParentStagesModel = XmglParentStagesModel()
    /**
     * projectUid and keyword may be null and are passed to the model unchanged.
     */
    fun getStageList(projectUid:String?,type:Int,keyword:String?){
        addDispose(
            mModel.getStageList(projectUid,type,keyword,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GetStageListBean>>{
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView.hideRefresh()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: BaseRceResponse<GetStageListBean>?) {
                    mView.hideRefresh()
                    // The comparison with true makes a null response count as failure. Such a
                    // response, or isSuccess false, shows the server's message as a toast.
                    if (t?.isSuccess == true){
                        mView.getStageListSuccess(t.model)
                    }else{
                        MyToastUtil.show(t?.message)
                    }
                }
            }))
        )
    }
}
