package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.config.SplashGkfwtcConfig
import com.dorvarex.lib.config.gkfwtc.config.splashSkip
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsInfoBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.SplashGkfwtcContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.SplashGkfwtcPresenter
import com.dorvarex.lib.config.gkfwtc.utils.SplashCountDownTimerUtils
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.GlideUtils

/**
 * The launcher ("/gkfwtc/splash"). The presenter loads the start-up data (ads, token refresh,
 * user); when it reports initOver the screen shows the start ad, if the server sent one with a
 * picture, for its few seconds (skippable), and then goes on to the main screen through the login
 * check (SplashGkfwtcConfig.splashSkip).
 */
class SplashGkfwtcActivity : BaseMvpActivity<SplashGkfwtcContract.ISplashView, SplashGkfwtcPresenter>(),
    SplashGkfwtcContract.ISplashView {

    private var adImageUrl: String? = null
    private var adSeconds = DEFAULT_AD_SECONDS
    private var timer: SplashCountDownTimerUtils? = null
    private var leaving = false

    override fun createPresenter() = SplashGkfwtcPresenter()

    override fun getContentLayoutId(): Int = R.layout.gkfwtc_activity_splash

    override fun showCommonTitleLayout() = false

    override fun getTitleId() = 0

    override fun getBundleExtras(extras: Bundle?) = Unit

    override fun initBeforeAddContent(): Boolean {
        // The theme has to be in place before the content view is added, so it is set before the
        // base class goes on.
        setTheme(R.style.gkfwtc_SplashTheme_content)
        return super.initBeforeAddContent()
    }

    override fun initView() {
        requireViewById<TextView>(R.id.gkfwtc_splash_skip).apply {
            // The skip button stays hidden until initOver shows an ad, because with no ad the
            // screen leaves straight away.
            visibility = View.GONE
            setOnClickListener { goOn() }
        }
    }

    override fun initData() {
        mPresenter.initLoginBefore()
    }

    override fun adsInfoSuccess(gkfwtcAdsInfoBean: GkfwtcAdsInfoBean?) {
        // Ads without a picture are passed over. Only the first ad that has one is shown.
        val ad = gkfwtcAdsInfoBean?.data?.advertisementsList?.firstOrNull { !it.imgUrl.isNullOrEmpty() }
        adImageUrl = ad?.imgUrl
        // A missing, zero or negative duration keeps the default of 3 seconds.
        ad?.duration?.takeIf { it > 0 }?.let { adSeconds = it }
    }

    override fun httpFail(what: Int) {
        // A failed start-up request only means less data: the flow goes on to initOver.
    }

    override fun initOver() {
        val url = adImageUrl
        // If there is no ad picture, or the activity is already finishing, the screen goes on
        // without starting a countdown.
        if (url.isNullOrEmpty() || isFinishing) {
            goOn()
            return
        }
        val adView = requireViewById<ImageView>(R.id.gkfwtc_splash_ad)
        GlideUtils.instance.picShow(this, url, 0, 0, adView)
        adView.visibility = View.VISIBLE
        val skip = requireViewById<TextView>(R.id.gkfwtc_splash_skip)
        skip.visibility = View.VISIBLE
        // For example, 3 seconds gives 3 * 1000 + 500 = 3500 ms, with a tick every 1000 ms.
        timer = SplashCountDownTimerUtils(this, skip, adSeconds * 1000L + 500L, 1000L).also { it.start() }
    }

    /**
     * Leaves the splash once (the countdown and the skip button both end here).
     */
    private fun goOn() {
        // The skip tap and the end of the countdown can both arrive here. This guard makes sure
        // the next screen opens only once.
        if (leaving) return
        leaving = true
        timer?.cancel()
        // The splash's launch extras are handed on to the next screen. An empty bundle is used
        // when there are none.
        SplashGkfwtcConfig(this).splashSkip("/gkfwtc/splash", intent?.extras ?: Bundle())
        finish()
    }

    override fun onDestroy() {
        // The countdown is cancelled here too, so it cannot tick on a destroyed screen if the
        // activity ends without going through goOn.
        timer?.cancel()
        super.onDestroy()
    }

    companion object {
        private const val DEFAULT_AD_SECONDS = 3
    }
}
