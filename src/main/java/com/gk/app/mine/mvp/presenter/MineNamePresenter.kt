/*
 * Changes the user's nickname on the server and, once that succeeds, spreads the new name to local
 * storage, the user task cache, the RongIM user cache and an RxBus event before the view is told.
 * The loading dialog spans the whole request.
 */
package com.gk.app.mine.mvp.presenter

import android.net.Uri

import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.UserTask
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate

import com.gk.app.mine.mvp.contract.MineNameContract
import com.gk.app.mine.mvp.model.MineNameModel
import com.gk.app.mine.utils.handleMineErrorMsg
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity

import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo

class MineNamePresenter : BaseMvpPresenter<MineNameContract.IMineNameView>() {
    private var mineDetailModel = MineNameModel()

    fun modifyNickName(nickName: String) {
        mView?.showLoading()
        mineDetailModel.modifyNickName(nickName, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<Void> {
            override fun onSuccess(t: Void?) {
                // Local values are written only after the server accepts the name, so a failed
                // request leaves every cache unchanged.
                MmkvUtil.putString("gkfwtc", "user_nick_name", nickName)
                // 获取并更新个人信息
                UserTask.getInstance().updateCurrentVisitorName(nickName)
                // Refreshes the chat SDK's cached user info for the current userId with the new
                // name. The portrait URI is whatever generateDefaultAvatar returns for
                // myStaffInfo.
                RongIM.getInstance().refreshUserInfoCache(UserInfo(CacheTask.getInstance().userId, nickName, Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(CacheTask.getInstance().myStaffInfo))))
                RxBus.getDefault()?.post(RxEventEntity(8))
                mView?.cancelLoadDialog()
                mView?.modifySuc(nickName)
            }

            // On failure the dialog is closed and the error text goes to handleMineErrorMsg.
            // modifySuc is not called.
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                handleMineErrorMsg(error)
            }

        }))
    }
}
