/*
 * Backs the law office details screen: it loads the office info by uid, reads and toggles whether
 * the current user follows an account, and builds the popup menu entries. The three network calls
 * share one SrlsLawOfficeDetailsModel and follow one pattern. Each shows loading, then hands the
 * model an OnSuccessAndFaultObserver that wraps a listener, together with the request argument,
 * and cancels loading in both onSuccess and onFailure. Failures are reported through MyToastUtil,
 * not through the view.
 */
package com.gk.app.srls.mvp.presenter

import android.text.TextUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsLawOfficeInfoBean
import com.gk.app.srls.bean.SrlsLawyerFollowInfoBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsLawOfficeDetailsContract
import com.gk.app.srls.mvp.model.SrlsLawOfficeDetailsModel
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.base.entity.BasePopEntity

import java.util.ArrayList
import java.util.HashMap

class SrlsLawOfficeDetailsPresenter :
    BaseLifecycleMvpPresenter<SrlsLawOfficeDetailsContract.SrlsLawOfficeDetailsView>() {

    private var mModel = SrlsLawOfficeDetailsModel()

    fun getLawOfficeDetails(uid: String) {
        mView?.showLoading()
        addDispose(
            mModel.getLawOfficeDetails(OnSuccessAndFaultObserver(object :
                OnCommonLoadDataListener<SrlsLawOfficeInfoBean>() {
                override fun onSuccess(t: SrlsLawOfficeInfoBean?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // A success callback with a null body is treated as no data. The server
                    // message, or an empty string when it is null, is passed along with a fixed
                    // no-data text.
                    if (t != null) {
                        mView?.lawOfficeDetailsSuccess(t)
                    } else {
                        MyToastUtil.showNetWorkMsg(msg ?: "", "暂无数据！", false)
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }

            }), uid)
        )
    }

    fun getFollowed(applyUserUid:String) {
        val map = HashMap<String, Any>()
        map.clear()
        // An empty uid reports not-followed to the view at once. The request below still goes out,
        // with no username key in the map.
        if (TextUtils.isEmpty(applyUserUid)) {
            mView?.getFollowedSuccess(false)
        } else {
            map["username"] = applyUserUid
        }
        mView?.showLoading()
        addDispose(
            mModel.getFollowed(OnSuccessAndFaultObserver(
                object : OnCommonLoadDataListener<SrlsLawyerFollowInfoBean>() {
                    override fun onSuccess(t: SrlsLawyerFollowInfoBean?, msg: String?) {
                        mView?.cancelLoadDialog()
                        if (t != null) {
                            // Only status 1 counts as followed; any other value, including 0,
                            // gives false.
                            mView?.getFollowedSuccess(t.status == 1)
                        } else {
                            MyToastUtil.show("请求失败")
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkMsg(error, isNetWork)
                    }
                }), map)
        )
    }

    /**
     * followed, followedGkNumber and followedNickname describe the other account. username,
     * gkNumber and nickname describe the current user and are read from MMKV under gkfwtc, each
     * defaulting to an empty string.
     */
    fun postFollowSaveOrDel(applyUserUid:String,applyGkh:String,applyName:String,delAttention:Boolean) {
        val map = HashMap<String, Any>()
        map.clear()
        map["followed"] = applyUserUid
        val userName = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        map["username"] = userName
        map["followedGkNumber"] = applyGkh
        map["followedNickname"] = applyName
        //当前用户的昵称
        val user_nick_name = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        //当前用户的公考号
        val user_gkh_number = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        map["gkNumber"] = user_gkh_number
        map["nickname"] = user_nick_name
        // delAttention true sends status 1 and false sends 0. The same flag is echoed to
        // postFollowSaveOrDelSuccess, because the response body is never read.
        if (delAttention) {
            map["status"] = 1
        } else {
            map["status"] = 0
        }
        mView?.showLoading()
        addDispose(
            mModel.postFollowSaveOrDel(OnSuccessAndFaultObserver(
                object : OnCommonLoadDataListener<Any>() {
                    // Any success, even one with a null body, is reported as done.
                    override fun onSuccess(t: Any?, msg: String?) {
                        mView?.cancelLoadDialog()
                        mView?.postFollowSaveOrDelSuccess(delAttention)
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkMsg(error, isNetWork)
                    }

                }), map)
        )
    }
    /**
     * Builds one entry per title in listText, each with res set to null. The list holds only the
     * delegate editor string resource, so the result has one entry; adding a title adds an entry.
     */
    fun getPopListData(): List<BasePopEntity> {
        val popListEntity: MutableList<BasePopEntity> =
            ArrayList()
        val listText: MutableList<String> = java.util.ArrayList()
        listText.add(BaseApplication.getContext().getString(R.string.srls_main_pop_delegate_editor))
        for (title in listText) {
            val basePopEntity = BasePopEntity()
            basePopEntity.res = null
            basePopEntity.title = title
            popListEntity.add(basePopEntity)
        }

        return popListEntity
    }
}
