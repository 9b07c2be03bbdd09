/*
 * Drives the agent home screen with four separate requests: the agent config, order counts, an H5
 * token and a paged merchant list. Config, counts and token each show the loading dialog and close
 * it in every callback, while the merchant list uses the view's refresh indicator instead. The
 * token call uses a plain success/fault observer and stores its result in MMKV before telling the
 * view, so the view can read the stored values in its callback. Merchant paging follows the same
 * from-counter scheme as the other list presenters.
 */
package com.gk.app.gkty.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GetAgentConfigBean
import com.gk.app.gkty.mvp.bean.GetAgentorderCountBean
import com.gk.app.gkty.mvp.bean.GetMerchantListBean
import com.gk.app.gkty.mvp.contract.GktyAgentMainContract
import com.gk.app.gkty.mvp.model.GktyAgentMainModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyAgentMainPresenter : BaseLifecycleMvpPresenter<GktyAgentMainContract.IGktyAgentMainView>() {

    var mModel: GktyAgentMainModel = GktyAgentMainModel()
    /**
     * Page counter for getMerchantList: the page the next load-more will request.
     */
    var from = 1

    fun getAgentConfig() {
        mView?.showLoading()
        addDispose(mModel.getAgentConfig(OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GetAgentConfigBean>> {
            override fun onSuccess(t: BaseGkfwtcResponse<GetAgentConfigBean>?) {
                mView.cancelLoadDialog()
                // A non-success response only closes the dialog; no toast or view callback
                // follows.
                if (t?.isSuccess == true) {
                    mView.getAgentConfigSuccess(t.model)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        })))
    }

    fun getAgentorderCount() {
        mView?.showLoading()
        addDispose(mModel.getAgentorderCount(OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GetAgentorderCountBean>> {
            override fun onSuccess(t: BaseGkfwtcResponse<GetAgentorderCountBean>?) {
                mView.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    mView.getAgentorderCountSuccess(t.model as GetAgentorderCountBean)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        })))
    }

    fun getH5Token() {
        mView?.showLoading()
        // With this observer, the listener receives the bean itself rather than a wrapped
        // response.
        addDispose(mModel.getH5Token(OnSuccessAndFaultObserver(object : OnLoadDataListener<H5AccoutInfoBean> {
            override fun onSuccess(t: H5AccoutInfoBean?) {
                mView?.cancelLoadDialog()
                // Both values go into the gkfwtc store; a null bean passes null for both token and
                // id.
                MmkvUtil.putString("gkfwtc", "h5_token", t?.token)
                MmkvUtil.putString("gkfwtc", "h5_id", t?.id)
                mView?.h5GetTokenSuccess()
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // Unlike the other calls, this one toasts the error string directly instead of the
                // default network message.
                MyToastUtil.show(error)
            }
        })))
    }


    /**
     * No loading dialog here; the refresh flag picks page 1 or the current from, with 10 items per
     * page.
     */
    fun getMerchantList(refresh: Boolean, projectUid: String?) {
        addDispose(mModel.getMerchantList(projectUid, if (refresh) 1 else from, 10,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GetMerchantListBean>> {
                    override fun onSuccess(t: BaseRceResponse<GetMerchantListBean>?) {
                        mView.hideRefresh(refresh)
                        if (t?.isSuccess == true) {
                            // Example: after a refresh, from becomes 2; two load-mores then
                            // request pages 2 and 3, leaving from at 4.
                            if (refresh) {
                                from = 1
                            }
                            from ++

                            mView.getMerchantListSuccess(refresh, t.model as GetMerchantListBean)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        mView.hideRefresh(refresh)
                    }


                })))
    }
}
