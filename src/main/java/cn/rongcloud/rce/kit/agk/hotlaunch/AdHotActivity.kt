/*
 * Shows a full-screen splash ad on a hot launch and closes itself when the ad ends, fails or is
 * skipped. onCreate switches to immersive mode, inflates the layout and calls fetchAd. fetchAd
 * hands the ad space and the splash_layout container to the ad SDK, together with a MyListener
 * that reacts to the SDK callbacks. The listener and onDestroy together keep the shared
 * "hot_load_show" value in HotLaunchAdManager true only while the ad is presented or shown, and
 * set it back to false on dismiss, on failure and when the screen is destroyed.
 */
package cn.rongcloud.rce.kit.agk.hotlaunch

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import cn.rongcloud.rce.kit.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.norrinix.loader.ReaperAdSDK
import com.norrinix.loader.adspace.ReaperSplashAdSpace
import com.norrinix.loader.listener.SplashViewListener
import io.rong.imkit.agk.base.BaseGkRceActivity
import java.lang.ref.WeakReference
import org.json.JSONObject

class AdHotActivity : BaseGkRceActivity() {
    /**
     * Load timeout in milliseconds, 5 * 1000 = 5000, passed to the ad space alongside the skip
     * time, which is in seconds.
     */
    private val TIMEOUT = 5 * 1000L
    private val SKIP_SECOND = 5 //开屏广告自动关闭时间，单位秒

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getWindow().getDecorView().setSystemUiVisibility(
            (View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // hide navigation bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN  // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY))
        setContentView(R.layout.activity_hot_ad_splash)

        fetchAd()
    }

    fun fetchAd() {
        // Without an initialized SDK no ad can load, so the activity closes at once.
        if (!ReaperAdSDK.isInited()) {
            LogUtils.d("ReaperAdSDK is not init")
            finish()
            return
        }

        ReaperAdSDK.getLoadManager().reportPV("5156")
        val adSpace = ReaperSplashAdSpace("5156")
        // The ad is sized to the whole screen, which matches the immersive flags set in onCreate.
        adSpace.adViewHeight = ScreenUtils.getScreenHeight()
        adSpace.adViewWidth = ScreenUtils.getScreenWidth()
        adSpace.skipTime = SKIP_SECOND
        adSpace.timeout = TIMEOUT
        ReaperAdSDK.getLoadManager().loadSplashAd(adSpace, this, findViewById<FrameLayout>(R.id.splash_layout), MyListener(this))

    }

    override fun onDestroy() {
        HotLaunchAdManager.getInstance().setHotAdShowValue("hot_load_show", false)
        super.onDestroy()
    }

    /**
     * Nested rather than inner, so it holds no implicit reference to the activity; the
     * WeakReference lets the activity be collected even if the SDK keeps the listener after the
     * screen is destroyed.
     */
    class MyListener(activity: Activity) : SplashViewListener {
        private val mActivity: WeakReference<Activity>

        init {
            mActivity = WeakReference(activity)
        }


        override fun onSplashAdDismiss() {
            HotLaunchAdManager.getInstance().setHotAdShowValue("hot_load_show", false)
            val activity = mActivity.get()
            // The isFinishing check avoids a second finish when another callback has already
            // closed the activity.
            if (null == activity || activity!!.isFinishing) {
                return
            }

            activity!!.finish()

        }

        override fun onSplashAdFailed(str: String) {
            HotLaunchAdManager.getInstance().setHotAdShowValue("hot_load_show", false)
            val activity = mActivity.get()
            if (null == activity || activity!!.isFinishing) {
                return
            }

            activity!!.finish()
        }

        override fun onSplashAdPresent() {
            HotLaunchAdManager.getInstance().setHotAdShowValue("hot_load_show", true)
        }

        /**
         * Skipping closes the activity without touching the show flag; onDestroy resets the flag
         * afterwards.
         */
        override fun onJumpClicked() {
            val activity = mActivity.get()
            if (null == activity || activity!!.isFinishing) {
                return
            }

            activity!!.finish()
        }


        override fun onSplashAdClick() {

        }

        override fun onAdInfo(adInfo: JSONObject) {

        }

        override fun onSplashAdShow() {
            HotLaunchAdManager.getInstance().setHotAdShowValue("hot_load_show", true)
        }

    }

}
