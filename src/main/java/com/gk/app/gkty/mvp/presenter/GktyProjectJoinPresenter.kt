/*
 * Fetches a list of GktyProjectBean for a project uid and gives it to the view, ending both the
 * refresh indicator and the load dialog on every outcome. The project type read from the launch
 * Bundle defaults to -1 and is used only to fill the TRAN_TXT_TAG placeholder in getTranStr. The
 * request handle is registered with addDispose.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import cn.rongcloud.common.agk.GkTyUitls

import com.gk.app.gkty.bean.GktyProjectBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyProjectJoinContract
import com.gk.app.gkty.mvp.model.GktyProjectJoinModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyProjectJoinPresenter : BaseLifecycleMvpPresenter<GktyProjectJoinContract.GktyProjectJoinView>() {

    private val mModel: GktyProjectJoinModel = GktyProjectJoinModel()

    private var mProjectType: Int = -1

    fun handleBundleExtras(extras:Bundle){
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
    }

    fun getTranStr(source:String):String{
        return source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType))
    }

    fun getProjectType():Int{
        return mProjectType
    }

    /**
     * 获取项目列表
     */
    fun getList(projectUid: String) {
        mView?.showLoading()
        // Uses OnGkfwtcWithResponseObserver, where the details presenter uses the raw-response
        // variant.
        addDispose(mModel.getList(projectUid,
            OnGkfwtcWithResponseObserver<BaseRceResponse<ArrayList<GktyProjectBean>>>(object :
                OnLoadDataListener<BaseRceResponse<ArrayList<GktyProjectBean>>> {
                override fun onSuccess(t: BaseRceResponse<ArrayList<GktyProjectBean>>?) {
                    mView?.hideRefresh()
                    mView?.cancelLoadDialog()
                    // A null response, or isSuccess false, falls to a toast with the server
                    // message, or a fixed text when that message is null.
                    if (t?.isSuccess == true)
                        // A null model becomes an empty mutable list, so setData always gets a
                        // list; toMutableList passes a new list rather than the response's
                        // ArrayList.
                        mView?.setData(t.getModel()?.toMutableList() ?: mutableListOf<GktyProjectBean>())
                    else
                        MyToastUtil.show(t?.message ?: "数据获取失败")
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })))
    }

}
