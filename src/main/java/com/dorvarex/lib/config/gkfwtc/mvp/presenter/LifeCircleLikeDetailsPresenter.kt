/*
 * Loads the list of liked works and adds or cancels a like on a single work, forwarding each
 * result to the view. Each method wraps a listener in OnGkfwtcWithRawResponseObserver and passes
 * it to the model. A failure shows the default network message, while a reply whose isSuccess is
 * not true toasts the server's message. The two like calls bracket the request with showLoading
 * and cancelLoadDialog. Both report through addWorksLikeSuccess, where the flag tells an added
 * like (true) from a cancelled one (false).
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.contract.LifeCircleLikeDetailsContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.LifeCircleLikeDetailsModel
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import java.util.ArrayList

class LifeCircleLikeDetailsPresenter : BaseMvpPresenter<LifeCircleLikeDetailsContract.LifeCircleLikeDetailsView>() {

    var model: LifeCircleLikeDetailsModel = LifeCircleLikeDetailsModel();

    /**
     * type is passed to the model unchanged; the refresh indicator is ended on every outcome
     * before anything else is shown.
     */
    fun likeList(type: Int) {
        model.likeList(type,OnGkfwtcWithRawResponseObserver(
            object : OnLoadDataListener<BaseGkfwtcResponse<ArrayList<PersonalCenterWorkListRecord>>> {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.finishRefresh()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: BaseGkfwtcResponse<ArrayList<PersonalCenterWorkListRecord>>?) {
                    mView?.finishRefresh()
                    // isSuccess == true is false for a null body too, so a null reply falls to the
                    // toast with a null message.
                    if (t?.isSuccess == true) {
                        t?.let {
                            println("ffffffffffffffff>"+it.model.size)
                            mView?.getListSuccess(it.model)
                        }
                    } else {
                        MyToastUtil.show( t?.message)
                    }
                }
            }))
    }

    /**
     * id may be null; it goes to the model and is echoed back to the view with the result.
     */
    fun addWorksLike(id: String?) {
        mView?.showLoading()
        model.addWorksLike(id,OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    mView?.addWorksLikeSuccess(true,id)
                } else {
                    MyToastUtil.show( t?.message)
                }
            }
        }))
    }

    /**
     * Same flow as addWorksLike, but calls cancelWorksLike on the model and sends false to
     * addWorksLikeSuccess.
     */
    fun cancelWorksLike(id: String?) {
        mView?.showLoading()
        model.cancelWorksLike(id,OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    mView?.addWorksLikeSuccess(false,id)
                } else {
                    MyToastUtil.show( t?.message)
                }
            }
        }))
    }


}
