/*
 * Runs the server calls for a channel list screen. Each public method passes its arguments to a
 * MineChannelModel request and registers the returned subscription through addDispose. Every reply
 * reaches an OnLoadDataListener: code 200 hands the payload or a plain success callback to the
 * view, any other code shows the server message or a fixed fallback text, and a transport failure
 * goes to MyToastUtil. Most methods bracket the request with showLoading and cancelLoadDialog.
 * getChannelList ends with hideRefresh instead, and moveChannel shows no progress at all.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.MineChannelData
import com.gk.app.mine.mvp.contract.MineChannelContract
import com.gk.app.mine.mvp.model.MineChannelModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import java.util.ArrayList

class MineChannelPresenter :
    BaseLifecycleMvpPresenter<MineChannelContract.IMineChannelView>() {

    /**
     * This is the only model instance the presenter uses, and every method below issues its
     * request through it.
     */
    private val mModel = MineChannelModel()

    
    /**
     * cardId defaults to an empty string and is forwarded unchanged. On code 200, response.model
     * is passed on as it is, so the view may receive a null list.
     */
    fun getChannelList(cardId: String? = "") {
        addDispose(mModel.getChannelList(cardId, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<ArrayList<MineChannelData>>> {
            override fun onSuccess(response: BaseGkfwtcResponse<ArrayList<MineChannelData>>?) {
                mView?.hideRefresh()
                // A null response has a null code, so it takes the else branch and shows the
                // fallback text.
                if (response?.code == 200) {
                    mView?.handleChannelList(response.model)
                } else {
                    mView?.showToastMsg(response?.message ?: "操作失败，请重试")
                }

            }

            // A failed list load calls hideRefresh too, so the refresh indicator is cleared on
            // either path.
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.hideRefresh()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    
    /**
     * On success the view gets the MineChannelData the server returns, not one built from these
     * arguments.
     */
    fun saveChannel(cardId: String, channelName: String, sortNum: Int) {
        mView?.showLoading()
        addDispose(mModel.saveChannel(cardId, channelName, sortNum, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<MineChannelData>> {
            override fun onSuccess(response: BaseGkfwtcResponse<MineChannelData>?) {
                mView?.cancelLoadDialog()
                if (response?.code == 200) {
                    mView?.saveChannelSuccess(response.model)
                } else {
                    mView?.showToastMsg(response?.message ?: "操作失败，请重试")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    
    /**
     * hidden defaults to 0. The view's hideChannel callback carries no arguments, so the view must
     * track which channel it asked about.
     */
    fun hideChannel(channelId: String? = "", hidden: Int? = 0) {
        mView?.showLoading()
        addDispose(mModel.hideChannel(channelId, hidden, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onSuccess(response: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (response?.code == 200) {
                    mView?.hideChannel()
                } else {
                    mView?.showToastMsg(response?.message ?: "操作失败，请重试")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    
    /**
     * moveChannel never calls showLoading, so neither callback calls cancelLoadDialog. On failure
     * the user sees only the toast.
     */
    fun moveChannel(idA: String? = "", idB: String? = "") {
        addDispose(mModel.moveChannel(idA, idB, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onSuccess(response: BaseGkfwtcResponse<Any>?) {
                if (response?.code == 200) {
                    mView?.moveChannel()
                } else {
                    mView?.showToastMsg(response?.message ?: "操作失败，请重试")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    
    /**
     * position is never sent to the server. It is echoed back with channelName to
     * renameChannelSuccess after a 200 reply, so the index must still be valid when the reply
     * arrives.
     */
    fun renameChannel(channelId: String, channelName: String, position: Int) {
        mView?.showLoading()
        addDispose(mModel.renameChannel(channelId, channelName, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onSuccess(response: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (response?.code == 200) {
                    mView?.renameChannelSuccess(channelName, position)
                } else {
                    mView?.showToastMsg(response?.message ?: "操作失败，请重试")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }


    
    /**
     * id defaults to an empty string. As with hideChannel, the success callback carries no data
     * identifying the deleted channel.
     */
    fun deleteChannel(id: String? = "") {
        mView?.showLoading()
        addDispose(mModel.deleteChannel(id, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onSuccess(response: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (response?.code == 200) {
                    mView?.deleteChannel()
                } else {
                    mView?.showToastMsg(response?.message ?: "操作失败，请重试")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

}
