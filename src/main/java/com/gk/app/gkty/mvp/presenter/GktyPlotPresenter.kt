/*
 * Loads, updates and deletes a project's plot entries through GktyPlotModel. Each method opens the
 * loading dialog, and both callbacks close it. Results go to the view, and failures are toasted
 * with showNetWorkDefaultMsg. No state is kept between calls, so the methods can run in any order.
 */
package com.gk.app.gkty.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.mvp.bean.GktyPlotListUpdateBean
import com.gk.app.gkty.mvp.contract.GktyPlotContract
import com.gk.app.gkty.mvp.model.GktyPlotModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class GktyPlotPresenter  : BaseLifecycleMvpPresenter<GktyPlotContract.IGktyPlotView>(){
    val mModel = GktyPlotModel()

    /**
     * The second model argument is always "0". A null list closes the dialog without calling
     * getPlotListSuccess.
     */
    fun getPlotList(projectUid:String){
        mView?.showLoading()
        addDispose(
            mModel.getPlotList(
                projectUid,"0", OnSuccessAndFaultObserver(object :
                    OnLoadDataListener<ArrayList<GktyPlotListBean>>{
                override fun onSuccess(data: ArrayList<GktyPlotListBean>?) {
                    mView?.cancelLoadDialog()
                    data?.let { mView.getPlotListSuccess(it) }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
            )
        )
    }

    fun getPlotListUpdate(bean:GktyPlotListUpdateBean){
        mView?.showLoading()
        addDispose(
            mModel.getPlotListUpdate(
                bean, OnSuccessAndFaultObserver(object :
                    OnLoadDataListener<Any>{
                    override fun onSuccess(data: Any?) {
                        mView?.cancelLoadDialog()
                        // Success reports the name from the request bean, not from the response.
                        // If updateBranch or its name is null, the view gets no success call.
                        bean.updateBranch?.name?.let { mView.getPlotListUpdateSuccess(it) }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }
    /**
     * position is never sent to the model; it is returned unchanged on success so the view can
     * remove that row. Nullable uids are forwarded as they are.
     */
    fun setPlotDelete(projectUid:String?,branchUid:String?,branchType:String,position:Int){
        mView?.showLoading()
        addDispose(
            mModel.setPlotDelete(
                projectUid,branchUid,branchType, OnSuccessAndFaultObserver(object :
                    OnLoadDataListener<Any>{
                    override fun onSuccess(data: Any?) {
                        mView?.cancelLoadDialog()
                        mView?.setPlotDeleteSuccess(position)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }



}
