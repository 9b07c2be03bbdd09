/*
 * Drives the home screen with two separate requests to HomeModel. cooperative() fetches an Amount
 * for the view's amount display, and getTerminal() fetches one page of terminal entries for a
 * date. A failure in either only goes to handleCollaborateErrorMsg and leaves the view as it was.
 */
package com.gk.app.collaborate.mvp.presenter

import com.gk.app.collaborate.bean.Amount
import com.gk.app.collaborate.bean.HomeEntity
import com.gk.app.collaborate.bean.HomeTerminalEntity
import com.gk.app.collaborate.mvp.contract.HomeContract
import com.gk.app.collaborate.mvp.model.HomeModel
import com.gk.app.collaborate.utils.handleCollaborateErrorMsg
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener

class HomePresenter : BaseMvpPresenter<HomeContract.View>() {

    var model = HomeModel()


    //设置金额
    fun cooperative() {
        model.cooperative(OnGkfwtcWithResponseObserver(object : OnLoadDataListener<Amount> {
            override fun onSuccess(t: Amount?) {
                // t may be null here and is passed to setAmount unchanged.
                mView?.setAmount(t)
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                handleCollaborateErrorMsg(error)
            }
        }))
    }

    //设置数据
    fun getTerminal(dateStr:String,page:Int) {
        model.getTerminal(dateStr,page,OnGkfwtcWithResponseObserver(object : OnLoadDataListener<HomeTerminalEntity> {
            override fun onSuccess(t: HomeTerminalEntity?) {
                t?.run {
                    // Only non-null content reaches the view, cast to MutableList<HomeEntity>
                    // first. The page number is not checked here, so every page goes through the
                    // same setRecyData call.
                    content?.let {
                        mView?.setRecyData(it as MutableList<HomeEntity>)
                    }
                }

            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                handleCollaborateErrorMsg(error)
            }
        }))
    }

}
