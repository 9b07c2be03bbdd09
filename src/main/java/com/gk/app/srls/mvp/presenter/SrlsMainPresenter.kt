/*
 * Drives the main screen of the lawyer-service module. loadRole asks the model for the user's role
 * state, and the reply sets the lawyer flag, the firm-entry flag, the firm uid and the
 * authorization progress. The other methods read those fields: jumpLawAuthFlow routes by progress,
 * getPopListData builds the popup menu from role and firm state, and the getters expose role and
 * firm uid to the view. upDataLawRole and upDataAuthProgress overwrite that state without a
 * request, so menu and routing follow whichever wrote last. View calls go through the nullable
 * mView and are skipped while it is null.
 */
package com.gk.app.srls.mvp.presenter

import android.content.Context
import android.os.Bundle

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.lib.CacheTask

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsMainContract
import com.gk.app.srls.mvp.model.SrlsMainModel
import com.gk.app.srls.utils.skipToEnterGuide
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.base.entity.BasePopEntity

/**
 * 律师服务主页面逻辑层
 */
class SrlsMainPresenter : BaseLifecycleMvpPresenter<SrlsMainContract.ISrlsMainView>() {

    private var mModel = SrlsMainModel()

    /**
     * Becomes true when the server answers with code 10000 or when upDataLawRole is called; no
     * shown code sets it back to false.
     */
    private var mLawRole = false

    /**
     * Set in loadRole as firm_status != 1, so it is also true when the model or its firm_status is
     * missing; when true, the lawyer menu leaves out the firm-data entry.
     */
    private var mIsFirmEnter = false

    /**
     * Stays -1 until loadRole or upDataAuthProgress sets it; no branch of jumpLawAuthFlow matches
     * -1, so a jump before then does nothing.
     */
    private var mAuthProgress = -1

    private var mFirmUid = ""

    fun getCurRole() = mLawRole

    fun getFirmUid() = mFirmUid

    /**
     * Marks the user as a lawyer locally and redraws the background, without a request and without
     * the stored state updates that loadRole makes.
     */
    fun upDataLawRole() {
        mLawRole = true
        mView?.drawMainBg(mLawRole)
    }

    fun upDataAuthProgress(progress: Int) {
        mAuthProgress = progress
    }

    /**
     * Routes only users who are not yet lawyers: progress 0 or 1 opens the entry guide, 2 and 3
     * open the second and third entry steps, and any other value does nothing.
     */
    fun jumpLawAuthFlow(context: Context) {
        if (mLawRole) {
            return
        }
        when (mAuthProgress) {
            0, 1 -> {
                skipToEnterGuide(context)
            }
            2 -> {
                SkipRouterUtil.skip("/srls/enter_two")
            }
            3 -> {
                SkipRouterUtil.skip("/srls/enter_three")
            }
        }
    }

    /**
     * Gathers identity fields from the cache and key-value storage, where missing values become
     * empty strings, sends them to the model, and applies the reply to presenter state and view.
     */
    fun loadRole() {
        mView?.showLoading()
        val userId = CacheTask.getInstance().userId
        val userName = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        val phone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        val id = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        val myInfo = CacheTask.getInstance().myStaffInfo
        // Stays empty when no staff info is cached.
        var headUrl = ""
        if (myInfo != null) {
            headUrl = myInfo.portraitUrl
        }
        addDispose(
            mModel.postRoleState(userId, userName, phone, id, headUrl)
                .subscribe(
                    { rceResult ->
                        mView?.cancelLoadDialog()
                        // These two run before the code switch, so they update for every
                        // successful reply, including error codes.
                        mIsFirmEnter = rceResult?.model?.firm_status != 1
                        mFirmUid = rceResult?.model?.firm_uid.toString()
                        when(rceResult.code){
                            // On a lawyer reply, stores the role, marks the user's service state
                            // true, and saves gender (0 when absent) and the real name only if it
                            // is non-empty.
                            10000 ->{
                                //是律师
                                mLawRole = true
                                mView?.drawMainBg(mLawRole)
                                GkLoginUtils.upDateUserSrlsState(true)
                                if (rceResult.model != null){
                                    GkLoginUtils.upDateUserSex(rceResult.model?.gender ?: 0)
                                    if (rceResult.model?.name.isNullOrEmpty().not()){
                                        MmkvUtil.putString(
                                            "gkfwtc", "user_user_realName",
                                            rceResult.model?.name
                                        )
                                    }
                                }
                            }
                            // On this code, progress comes from lawyer_order and the role is not
                            // set to true; a missing model shows the error dialog instead.
                            15300 ->{
                                if (rceResult.model !=null){
                                    mAuthProgress = rceResult.model?.lawyer_order!!
                                    mView?.drawMainBg(mLawRole)
                                    GkLoginUtils.upDateUserSrlsState(false)
                                    // The flag is written before navigating, so the agreement web
                                    // page opens only on the first such load per stored state,
                                    // even if the user closes it at once.
                                    if (!MmkvUtil.getBoolean("gkfwtc", "guide_srls_show", false)) {
                                        //判断首次弹出服务发布协议，判断条件为判断首次进入服务模块
                                        MmkvUtil.putBoolean("gkfwtc", "guide_srls_show", true)
                                        val b = Bundle()
                                        b.putString("web_url", GkfwtcCommonConfig.URL_SRLS_LAWYER_LOAD)
                                        b.putInt("web_title", R.string.gkfwtc_service_ad_title)
                                        SkipRouterUtil.skipGreen("/mine/web/main", b)
                                    }
                                }else{
                                    mView?.showDataErrorDialog("初始化数据失败，请重试")
                                }
                            }
                            else ->{
                                // Any other code shows the server's own message.
                                mView?.showDataErrorDialog(rceResult.message)
                            }
                        }
                    },
                    {
                       // Request errors dismiss the loading dialog and show a generic retry
                       // message; presenter state is left unchanged.
                       mView?.cancelLoadDialog()
                       mView?.showDataErrorDialog("初始化数据失败，请重试")
                    }
                )
        )
    }

    /**
     * Pairs titles and images by index, so each title add must have a matching image add. Example:
     * a lawyer with firm_status 1 gets three entries (profile, firm data, guide), a lawyer with
     * another status gets two, and a non-lawyer always gets five.
     */
    fun getPopListData(): List<BasePopEntity> {
        val list = arrayListOf<BasePopEntity>()
        val titles = arrayListOf<String>()
        val images = arrayListOf<Int>()
        if (mLawRole) {
            titles.add(BaseApplication.getContext().getString(com.gk.app.srls.R.string.srls_main_pop_data_lszy))
            images.add(com.gk.app.srls.R.drawable.srls_icon_lawyer_mine)
            if (!mIsFirmEnter) {
                titles.add(BaseApplication.getContext().getString(com.gk.app.srls.R.string.srls_main_pop_firm_data))
                images.add(com.gk.app.srls.R.drawable.srls_icon_firm_data)
            }
            titles.add(BaseApplication.getContext().getString(com.gk.app.srls.R.string.srls_main_pop_guide))
            images.add(com.gk.app.srls.R.drawable.srls_icon_guide)
        } else {
            titles.add(BaseApplication.getContext().getString(com.gk.app.srls.R.string.srls_main_pop_frim_enter))
            images.add(com.gk.app.srls.R.drawable.srls_icon_frim_enter)
            titles.add(BaseApplication.getContext().getString(com.gk.app.srls.R.string.srls_main_pop_law_auth))
            images.add(com.gk.app.srls.R.drawable.srls_icon_auth)
            titles.add(BaseApplication.getContext().getString(com.gk.app.srls.R.string.srls_main_pop_database_mine))
            images.add(com.gk.app.srls.R.drawable.srls_icon_lawyer_mine)
            titles.add(BaseApplication.getContext().getString(com.gk.app.srls.R.string.srls_main_pop_product_value))
            images.add(com.gk.app.srls.R.drawable.srls_icon_product_value)
            titles.add(BaseApplication.getContext().getString(com.gk.app.srls.R.string.srls_main_pop_guide))
            images.add(com.gk.app.srls.R.drawable.srls_icon_guide)
        }
        for (i in titles.indices) {
            val entity = BasePopEntity()
            entity.res = images[i]
            entity.title = titles[i]
            list.add(entity)
        }
        return list
    }

}
