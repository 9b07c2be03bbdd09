/*
 * Presenter for the simple user view that loads home page info for a username and the IP info,
 * both through PersonalCenterModel. Home page info reaches the view only on a successful response
 * with a non-null model, while the IP address is forwarded to GkLoginUtils instead of the view.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkIpInfo
import com.dorvarex.lib.config.gkfwtc.mvp.bean.HomePageInfoBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TableSimpleUserContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.PersonalCenterModel
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class TableSimpleUserPresenter : BaseMvpPresenter<TableSimpleUserContract.TableSimpleUserView>() {
    /**
     * Public and mutable, so each request uses whatever instance is assigned when it is called.
     */
    var model: PersonalCenterModel = PersonalCenterModel()

    fun homePageInfo(username: String?) {
        model.homePageInfo(username, "", OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<HomePageInfoBean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(listData: BaseGkfwtcResponse<HomePageInfoBean>?) {
                // Requires a non-null response with isSuccess true; a null model is skipped
                // silently, and failures only produce a toast.
                if (listData != null && listData.isSuccess) {
                    listData.model?.let { mView?.getInfoSuccess(it) }
                }
            }
        }))
    }

    fun getIpInfo() {
        // Uses OnSuccessAndFaultObserver instead of the raw-response observer, so the listener
        // receives GkIpInfo directly rather than a BaseGkfwtcResponse wrapper.
        model.getIpInfo(OnSuccessAndFaultObserver(object : OnLoadDataListener<GkIpInfo> {
            override fun onSuccess(entity: GkIpInfo?) {
                if (entity == null) return
                // The address goes to GkLoginUtils, so this request never calls back into the
                // view.
                GkLoginUtils.updateIpAddress(entity.address)
            }

            // Failures are ignored without any toast.
            override fun onFailure(error: String?, isNetWork: Boolean) {
            }
        }))
    }

}
