/*
 * Loads the list of projects a user can switch to, using a project type, jump type and project uid
 * taken from the screen's Bundle. handleBundleExtras should run before getChangeList, or the
 * request goes out with the defaults -1, "all" and an empty uid. Results go to the view through
 * GktyOpeModel, and both the refresh indicator and the loading dialog are closed on every outcome.
 * As a LifecycleObserver, the presenter releases its subscriptions on ON_DESTROY, but only if it
 * has been added to a lifecycle.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.rongcloud.common.agk.GkTyUitls

import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyProjectInfoBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyChangeCommunityContract
import com.gk.app.gkty.mvp.model.GktyOpeModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

import java.util.ArrayList

class GktyChangeCommunityPresenter :BaseLifecycleMvpPresenter<GktyChangeCommunityContract.GktyChangeCommunityView>(),
    LifecycleObserver{
    /**
     * -1 stands for "no type given" and is also the fallback when the Bundle lacks
     * PARAM_NAME_PROTYPE.
     */
    private var mProjectType = -1
    private val mModel = GktyOpeModel()
    private var projectUid = ""
    private var mJumpProjectType = "all"

    /**
     * Overwrites all three request parameters, so calling it again replaces the earlier values.
     */
    fun handleBundleExtras(extras: Bundle){
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        mJumpProjectType = extras.getString("jumpProjectType","all")
        // A missing uid becomes an empty string, so the model never receives null.
        projectUid = extras.getString("projectUid")?:""
    }


    /**
     * Replaces each TRAN_TXT_TAG in the source with the name that GkTyUitls gives for the current
     * project type.
     */
    fun getTranStr(source: String):String {
        return source.replace(GktyConstants.TRAN_TXT_TAG,GkTyUitls.getNameByPType(mProjectType))
    }


    fun getProjectType():Int{
        return mProjectType
    }



    fun getMJumpProjectType(): String {
        return mJumpProjectType
    }

    fun setMJumpProjectType(mJumpProjectType: String) {
        this.mJumpProjectType = mJumpProjectType
    }

    /**
     * The type is sent as text, so the default -1 goes out as "-1".
     */
    fun getChangeList(){
        mView?.showLoading()
        addDispose(mModel.getOpeGktyProjectInfo(projectUid,
            mProjectType.toString(),
            mJumpProjectType,OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyProjectInfoBean>>>(object : OnLoadDataListener<BaseRceResponse<ArrayList<GktyProjectInfoBean>>>{
            override fun onSuccess(t: BaseRceResponse<ArrayList<GktyProjectInfoBean>>?) {
                mView?.cancelLoadDialog()
                // The refresh indicator is stopped before the result is checked, so
                // pull-to-refresh ends even when the server reports an error.
                mView?.finshRefsh()
                if(t?.isSuccess() == true){
                    mView?.getChangeList(t.model)
                }else{
                    MyToastUtil.show(t?.message?:BaseApplication.getContext().getString(R.string.net_server_broken))
                }

            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.finshRefsh()
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }


        })))
    }

    /**
     * Releases the subscriptions collected through addDispose when the observed lifecycle is
     * destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        releaseDispose()
    }
}
