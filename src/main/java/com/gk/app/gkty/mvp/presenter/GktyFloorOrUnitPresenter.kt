/*
 * Loads the plot list for a project and parent and deletes a branch entry, passing outcomes to
 * IGktyFloorOrUnitView. Each request shows loading first, cancels it in both callbacks and is
 * registered with addDispose. Failures are toasted through MyToastUtil, while successes hand the
 * list or the deleted position to the view.
 */
package com.gk.app.gkty.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.mvp.contract.GktyFloorOrUnitContract
import com.gk.app.gkty.mvp.model.GktyFloorOrUnitModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class GktyFloorOrUnitPresenter : BaseLifecycleMvpPresenter<GktyFloorOrUnitContract.IGktyFloorOrUnitView>() {

    /**
     * A single model instance serves both requests.
     */
    val mModel = GktyFloorOrUnitModel()

    fun getPlotList(projectUid: String, parentUid: String) {
        mView?.showLoading()
        addDispose(
            mModel.getPlotList(
                projectUid, parentUid, OnSuccessAndFaultObserver(
                    object : OnLoadDataListener<ArrayList<GktyPlotListBean>> {
                        override fun onSuccess(t: ArrayList<GktyPlotListBean>?) {
                            mView?.cancelLoadDialog()
                            // A null list only dismisses the dialog, so the view gets neither a
                            // success nor an error call.
                            if (t != null) {
                                mView?.getPlotListSuccess(t)
                            }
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
     * position is never sent to the server. It is only echoed back to setPlotDeleteSuccess when
     * the delete succeeds.
     */
    fun setPlotDelete(projectUid: String?, branchUid: String?, branchType: String, position: Int) {

        mView?.showLoading()

        addDispose(
            mModel.setPlotDelete(
                projectUid,
                branchUid,
                branchType,
                OnSuccessAndFaultObserver(object : OnLoadDataListener<Any> {
                    // Any success counts as deleted, and the returned value t is ignored.
                    override fun onSuccess(t: Any?) {
                        mView?.cancelLoadDialog()
                        mView?.setPlotDeleteSuccess(position)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                }
                )
            )
        )
    }
}
