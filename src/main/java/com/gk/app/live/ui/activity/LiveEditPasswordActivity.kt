/*
 * Shows a centered password popup for a live room. The room's detail object comes in through the
 * extras, and initView builds the popup from its id. The popup's callback calls skipPrivateLive
 * and finishes this activity once that completes. Back presses are ignored, so leaving goes
 * through the popup. onDestroy hides the keyboard and dismisses the popup.
 */
package com.gk.app.live.ui.activity

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import cn.rongcloud.rce.kit.ui.util.SystemUtil
import cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject
import cn.rongcloud.rce.lib.skipPrivateLive
import cn.rongcloud.rce.lib.utils.GkhwLivePasswordPop

import com.gk.app.live.R
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

class LiveEditPasswordActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView{
    private var mPreviousActivity: Activity? = null
    private var passwordPop:GkhwLivePasswordPop? = null

    private var mAllBean: GkRTCLiveDetailProject? = null

    /**
     * The detail object is read from the extras under "GkRTCLiveDetailProject".
     */
    override fun getBundleExtras(extras: Bundle?) {
        mAllBean =
            extras?.getSerializable("GkRTCLiveDetailProject") as GkRTCLiveDetailProject
    }

    override fun getContentLayoutId(): Int =  R.layout.live_activity_edit_password

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    override fun showCommonTitleLayout() :Boolean{ return false}

    override fun getTitleId() = 0

    override fun initData() {

    }

    override fun initView() {
        passwordPop = GkhwLivePasswordPop(
            this@LiveEditPasswordActivity,
            this@LiveEditPasswordActivity.mAllBean?.gkzbLiveDetail?.id.toString()
        ) {
            skipPrivateLive(this, this.mAllBean) { finish() }
        }
        // The popup was assigned just above, so the non-null assertion holds here.
        CommonPopUtil.showCommonCenterPop1(this, this.passwordPop!!)
    }

    override fun onDestroy() {
        hideSoftInputFromWindow(this)
        // Dismissing here keeps the popup window from outliving its activity.
        this.passwordPop?.dismiss()
        super.onDestroy()
    }
    private fun buildBlurryScreenshot() {

        val activityScreenshot = SystemUtil.getActivityScreenshot(mPreviousActivity)
        if (activityScreenshot == null) {
            return
        }
        val bitmap = SystemUtil.getBlurryBitmap(mPreviousActivity, activityScreenshot, 5f, 0.125f)
        findViewById<View>(android.R.id.content).background = BitmapDrawable(resources, bitmap)
    }

    private val mOnDrawListener =
        ViewTreeObserver.OnDrawListener { buildBlurryScreenshot() }


    /**
     * Leaving super out disables the default back navigation.
     */
    override fun onBackPressed() {
    }
}
