/*
 * Serves the earnings detail screen with two independent requests to EarningsDetailModel. One
 * fetches a summary for a terminal and date; the other fetches a paged terminal detail list for a
 * date, transfer flag, terminal and page. Each success hands its data to the view, and each
 * failure only calls handleCollaborateErrorMsg. The two methods share no state in the presenter,
 * so they can be called in either order.
 */
package com.gk.app.collaborate.mvp.presenter

import com.gk.app.collaborate.bean.TerminalDetail
import com.gk.app.collaborate.bean.TerminalSum
import com.gk.app.collaborate.mvp.contract.EarningsDetailContract
import com.gk.app.collaborate.mvp.model.EarningsDetailModel
import com.gk.app.collaborate.utils.handleCollaborateErrorMsg
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener

class EarningsDetailPresenter : BaseMvpPresenter<EarningsDetailContract.View>(){

    var mModel: EarningsDetailModel = EarningsDetailModel()


    //汇总数据
    fun getTerminalSum(terminalId:String,dateStr:String){
        mModel.getTerminalSum(terminalId,dateStr,OnGkfwtcWithResponseObserver(object : OnLoadDataListener<TerminalSum> {
            override fun onSuccess(t: TerminalSum?) {
                mView.setTerminalSum(t)
                // This is an exact string comparison: only a todayAmount of "00.00" switches the
                // view through changeTabTwo(true). A null t or null todayAmount compares as false.
                // The summary has already been passed to the view before this check.
                if(t?.todayAmount == "00.00"){
                    mView.changeTabTwo(true)
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                handleCollaborateErrorMsg(error)
            }
        }))
    }

    //终端数据
    fun getTerminalDetail(dateStr:String,transferFlag:String,terminalId:String,page:String){
        mModel.getTerminalDetail(dateStr,transferFlag,terminalId,page,OnGkfwtcWithResponseObserver(object : OnLoadDataListener<TerminalDetail> {
            override fun onSuccess(t: TerminalDetail?) {
                // A null response or null content leaves the view untouched. Only non-null content
                // reaches setTerminalDetail.
                t?.run {
                    content?.let {
                        mView.setTerminalDetail(it)
                    }
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                handleCollaborateErrorMsg(error)
            }
        }))
    }
}
