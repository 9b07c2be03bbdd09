/*
 * Saves the user's privacy "add way" settings. settings forwards an id and eight Int flags to
 * mModel. On a successful reply it hands the returned UserPrivacySettingsDetailBean to the view.
 * No loading dialog is shown, and a failure only produces a toast.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserPrivacySettingsDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterPrivateManagerAddWayContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.PersonalCenterPrivateManagerAddWayModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class PersonalCenterPrivateManagerAddWayPresenter : BaseLifecycleMvpPresenter<PersonalCenterPrivateManagerAddWayContract.IPersonalCenterPrivateManagerAddWayView>() {
    var mModel = PersonalCenterPrivateManagerAddWayModel()

    /**
     * 保存用户隐私设置
     */
    fun settings(
        id: String?,
        allowSearchByGkNumber: Int,
        allowSearchByPhone: Int,
        hidePaperCard: Int,
        hideElectronicCard: Int,
        hideFansNum: Int,
        hideFollowNum: Int,
        hideCollectNum: Int,
        hideLikeNum: Int,
    ) {
        // Every flag is an Int, so swapping two arguments still compiles; the order here must
        // match the model's parameter order.
        mModel.settings(id, allowSearchByGkNumber, allowSearchByPhone, hidePaperCard, hideElectronicCard, hideFansNum, hideFollowNum, hideCollectNum, hideLikeNum,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<UserPrivacySettingsDetailBean>> {
                override fun onSuccess(t: BaseGkfwtcResponse<UserPrivacySettingsDetailBean>?) {
                    // A null response, a failed isSuccess() or a null model ends silently, with no
                    // toast and no view callback.
                    if (t != null && t.isSuccess()) {
                        t.model?.let {
                            mView?.settingsSuccess(it)
                        }
                    }
                }

                // The view is not told about a failure; the user only sees the toast.
                override fun onFailure(error: String, isNetWork: Boolean) {
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))

    }
}
