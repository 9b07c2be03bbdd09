/*
 * Publishes a notice for a convention and reacts to the server's reply on the screen. addNotice
 * passes the convention id and text to GkhwNoticeModel with a listener wrapped in
 * OnGkfwtcWithResponseObserver. A reply with code 200 shows a toast, stores the text and closes
 * GkhwNoticeActivity; any other reply shows its message. Request failures go to GkhwErrorHandler.
 */
package com.gk.app.gkhw.mvp.presenter

import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwBaseObject
import com.gk.app.gkhw.mvp.contract.GkhwNoticeContract
import com.gk.app.gkhw.mvp.model.GkhwNoticeModel
import com.gk.app.gkhw.ui.activity.GkhwNoticeActivity
import com.gk.app.gkhw.utils.GkhwErrorHandler
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.sdk.base.app.BaseApplication

class GkhwNoticePresenter : BaseMvpPresenter<GkhwNoticeContract.IGkhwNoticeView>() {
    private val mModel = GkhwNoticeModel()

    fun addNotice(conventionId: String, content: String) {
        mModel.addNotification(conventionId, content, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkhwBaseObject> {
            override fun onSuccess(t: GkhwBaseObject?) {
                // A null reply also takes the else branch, because t?.code is then null rather
                // than 200.
                if (t?.code == 200) {
                    MyToastUtil.show("发布成功")

                    // Keeps the published text under these two keys before the screen closes,
                    // replacing what an earlier notice stored there.
                    MmkvUtil.putString("gkfwtc_gkhw", "gkhw_notice", content)

                    (mView as GkhwNoticeActivity).finish()
                } else {
                    // Falls back to the net_server_broken string when the reply or its msg is
                    // null.
                    MyToastUtil.show(t?.msg ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                GkhwErrorHandler.handleGkhwErrorMsg(error)
            }
        }))
    }

}
