/*
 * Privacy management presenter. getUserPrivacySettings loads the current settings behind a loading
 * dialog and passes them to getDetailSuccess. settings saves the settings without a dialog and
 * passes the returned bean to settingsSuccess. It sends six Int flags, where the add-way presenter
 * sends eight, so it carries no card-hiding flags.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserPrivacySettingsDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterPrivateManagerContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.PersonalCenterPrivateManagerModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

/**
 * 隐私管理
 */
class PersonalCenterPrivateManagerPresenter : BaseLifecycleMvpPresenter<PersonalCenterPrivateManagerContract.IPersonalCenterPrivateManagerView>() {
    var mModel = PersonalCenterPrivateManagerModel()

    /**
     * GET 获取用户隐私设置详情
     */
    fun getUserPrivacySettings() {
        // The dialog opened here is closed in both callbacks.
        mView?.showLoading()
        mModel.getUserPrivacySettings(OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<UserPrivacySettingsDetailBean>> {
            override fun onSuccess(t: BaseGkfwtcResponse<UserPrivacySettingsDetailBean>?) {
                mView?.cancelLoadDialog()

                // A null response, a failed isSuccess() or a null model leaves the view without
                // detail data, and no toast is shown.
                if (t != null && t.isSuccess()) {
                    t.model?.let {
                        mView?.getDetailSuccess(it)
                    }
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                // On failure the toast is shown first and the dialog is closed after it, the
                // reverse of onSuccess.
                mView?.cancelLoadDialog()
            }
        }))
    }

    /**
     * 隐私管理 - 添加方式
     */
    fun settings(
        id: String?,
        allowSearchByGkNumber: Int,
        allowSearchByPhone: Int,
        hideFansNum: Int,
        hideFollowNum: Int,
        hideCollectNum: Int,
        hideLikeNum: Int
    ) {
        // The id and the six flags go to the model positionally; the flags are all Int, so their
        // order must match the model's parameters.
        mModel.settings(id, allowSearchByGkNumber, allowSearchByPhone, hideFansNum, hideFollowNum, hideCollectNum, hideLikeNum,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<UserPrivacySettingsDetailBean>> {
                override fun onSuccess(t: BaseGkfwtcResponse<UserPrivacySettingsDetailBean>?) {
                    if (t != null && t.isSuccess()) {
                        t.model?.let {
                            mView?.settingsSuccess(it)
                        }
                    }
                }

                // The failure only shows a toast; settingsSuccess is not called, so the view hears
                // nothing.
                override fun onFailure(error: String, isNetWork: Boolean) {
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
    }

}
