/*
 * Holds the main screen's certification state and turns it into UI: the background, the popup menu
 * entries and where the certification entry leads. loadRole fetches the role and fills mLawRole
 * and mAuthProgress. upDataLawRole and upDataAuthProgress can also set them directly.
 * getPopListData and jumpLawAuthFlow read these fields, so they see the defaults until one of
 * those paths has run. Nothing in this class sets mLawRole back to false once it is true.
 */
package com.gk.app.srys.mvp.presenter

import android.content.Context
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.srys.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srys.mvp.contract.SrysMainContract
import com.gk.app.srys.mvp.model.SrysCommonModel
import com.gk.app.srys.ui.activity.SrysEnterThreeActivity
import com.gk.app.srys.ui.activity.SrysEnterTwoActivity
import com.gk.app.srys.utils.skipToEnterGuide
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.base.entity.BasePopEntity
import io.reactivex.functions.Consumer

class SrysMainPresenter : BaseLifecycleMvpPresenter<SrysMainContract.ISrysMainView>() {

    // 当前身份，true：已认证
    private var mLawRole = false
    private var mModel = SrysCommonModel()
    // 待认证进度标记；0、1 跳转入驻引导，2 入驻第二步，3 入驻第三步
    private var mAuthProgress = -1

    fun getCurRole(): Boolean = mLawRole

    /**
     * 认证通过后，更新认证状态
     */
    fun upDataLawRole() {
        this.mLawRole = true
        // Redraws at once so the background matches the new certified state.
        mView?.drawMainBg(mLawRole)
    }

    /**
     * 更新待认证进度
     */
    fun upDataAuthProgress(progress: Int) {
        this.mAuthProgress = progress
    }

    /**
     * 跳转到认证流程
     */
    fun jumpLawAuthFlow(context: Context) {
        // A certified user has no flow to enter, so the call returns without navigating.
        if (mLawRole) {
            return
        }

        // Any value outside 0 to 3, including the initial -1, falls through without launching
        // anything.
        when (mAuthProgress) {
            1, 0 -> skipToEnterGuide(context)

            2 -> SrysEnterTwoActivity.launch(context)

            3 -> SrysEnterThreeActivity.launch(context)
        }
    }

    /**
     * 读取身份信息
     */
    fun loadRole() {
        mView?.showLoading()
        addDispose(
            mModel.getRoleState()
                .subscribe(Consumer { response ->
                    mView?.cancelLoadDialog()
                    when (response.code) {
                        // 10000 means the user is certified.
                        10000 -> {
                            mLawRole = true
                            mView?.drawMainBg(mLawRole)
                        }
                        // 15350 means not yet certified. The model carries the pending step in
                        // doctorOrder and a uid, which is passed on only when it is not blank. The
                        // background is redrawn even when the model is missing, using the
                        // unchanged mLawRole.
                        15350 -> {
                            if (response.model != null) {
                                response.model!!.apply {
                                    mAuthProgress = this.doctorOrder
                                    if (!this.uid.isNullOrBlank()) {
                                        GkLoginUtils.upDateUserUid(this.uid)
                                    }
                                }
                            } else {
                                mView?.showDataErrorDialog()
                            }
                            mView?.drawMainBg(mLawRole)
                        }
                        else -> {
                            mView?.showDataErrorDialog()
                        }
                    }
                }, Consumer { e ->
                    mView?.cancelLoadDialog()
                    mView?.showDataErrorDialog()
                })
        )
    }

    /**
     * 弹出菜单数据
     */
    fun getPopListData(): MutableList<BasePopEntity> {
        val list = mutableListOf<BasePopEntity>()
        val popTitle = mutableListOf<String>()
        val popIcons = mutableListOf<Int>()

        // Certified users get three entries. Everyone else gets five, including the certification
        // entry.
        if (mLawRole) {
            popTitle.add(BaseApplication.getContext().getString(R.string.srys_main_pop_consulting_mine))
            popIcons.add(R.drawable.srys_icon_consulting_mine)

            popTitle.add(BaseApplication.getContext().getString(R.string.srys_main_pop_data_mine))
            popIcons.add(R.drawable.srys_icon_doctor_mine)

            popTitle.add(BaseApplication.getContext().getString(R.string.srys_main_pop_guide))
            popIcons.add(R.drawable.srys_icon_guide)
        } else {
            popTitle.add(BaseApplication.getContext().getString(R.string.srys_main_pop_doctor_mine))
            popIcons.add(R.drawable.srys_icon_doctor_mine)

            popTitle.add(BaseApplication.getContext().getString(R.string.srys_main_pop_doctor_jcd))
            popIcons.add(R.drawable.srys_icon_my_jcbg)

            popTitle.add(BaseApplication.getContext().getString(R.string.srys_main_pop_consulting_mine))
            popIcons.add(R.drawable.srys_icon_consulting_mine)

            popTitle.add(BaseApplication.getContext().getString(R.string.srys_main_pop_doctor_auth))
            popIcons.add(R.drawable.srys_icon_auth)

            popTitle.add(BaseApplication.getContext().getString(R.string.srys_main_pop_guide))
            popIcons.add(R.drawable.srys_icon_guide)
        }

        // Titles and icons are added in pairs, so both lists have the same length and index i
        // joins title i with icon i. For example, the uncertified branch yields entries 0 to 4.
        for (index in 0 until popTitle.size) {
            val popEntity = BasePopEntity()
            popEntity.res = popIcons[index]
            popEntity.title = popTitle[index]
            list.add(popEntity)
        }
        return list
    }
}
