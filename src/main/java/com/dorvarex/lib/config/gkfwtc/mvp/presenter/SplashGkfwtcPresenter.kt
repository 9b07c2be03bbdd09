/*
 * Runs the splash screen's startup in two phases. An ad request and a token refresh run together,
 * and the presenter decides what comes next only after both have answered, whether they succeeded
 * or failed. Each callback bumps a shared counter and then calls a check that acts only once the
 * counter reaches the expected number. A successful refresh marks the user as logged in and starts
 * a second phase that loads the user list. Either path ends by closing the loading dialog and
 * calling initOver on the view.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import cn.rongcloud.rce.kit.agk.bean.OauthTokenBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsInfoBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.SplashGkfwtcContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.SplashGkfwtcModel
import com.dorvarex.lib.config.gkfwtc.utils.updateAuthToken
import com.dorvarex.lib.config.gkfwtc.utils.updateLoginUser
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.config.gkfwtc.utils.INPUT_NET_NUM_GET_USER_INFO
import com.dorvarex.lib.config.gkfwtc.utils.SPLASH_NET_NUM_GET_AD
import com.dorvarex.lib.config.gkfwtc.utils.SPLASH_NET_NUM_REFRESH_TOKEN

class SplashGkfwtcPresenter : BaseMvpPresenter<SplashGkfwtcContract.ISplashView>() {

    private val TAG = SplashGkfwtcPresenter::class.java.name

    private val iSplashModel: SplashGkfwtcContract.ISplashModel

    //是否登录
    private var isLogin: Boolean = false

    /**登录之前需要调用的次数*/
    private var initLoginBeforeCount = 2
    /**
     * Counts finished pre-login steps; handleLoginBeforeOk acts only once this equals
     * initLoginBeforeCount, meaning the ad request and the token refresh have both reported back.
     */
    private var initLoginBeforeCountTemp = 0

    /**登录之后需要调用的次数*/
    private var initLoginAfterCount = 1
    /**
     * Reset at the start of each login phase, so a second phase can reach initLoginAfterCount (1)
     * and call initOver again.
     */
    private var initLoginAfterCountTemp = 0

    init {
        iSplashModel = SplashGkfwtcModel()
    }

    /**
     * 登录之前的初始化
     */
    fun initLoginBefore() {
        // Reset before either request starts, so a count left from an earlier run cannot make the
        // check fire early; note that the refresh branch can increment synchronously when no token
        // is stored.
        initLoginBeforeCountTemp = 0
        mView?.showLoading()
        //獲取廣告信息
        getAdInfo(SPLASH_NET_NUM_GET_AD)
        //刷新token
        refreshToken(SPLASH_NET_NUM_REFRESH_TOKEN)
    }

    /**
     * 登录之后的初始化
     */
    private fun initLoginAfter() {
        initLoginAfterCountTemp = 0
        //获取用户信息
        getUserInfo(INPUT_NET_NUM_GET_USER_INFO)
    }

    /**
     * 获取广告信息
     */
    private fun getAdInfo(netNum: Int) {
        iSplashModel.getAdInfo("069dc5ea-faf0-11e9-8ab9-0242aaaa0001", OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkfwtcAdsInfoBean> {
            override fun onSuccess(listData: GkfwtcAdsInfoBean) {
                getView()?.adsInfoSuccess(listData)

                // Counted on success and on failure alike, so a failed ad request does not hold up
                // startup.
                initLoginBeforeCountTemp++
                handleLoginBeforeOk()
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                getView()?.httpFail(netNum)

                initLoginBeforeCountTemp++
                handleLoginBeforeOk()
            }
        }))
    }

    /**
     * 刷新token
     */
    private fun refreshToken(netNum: Int) {
        // Read from the gkfwtc store with an empty default; when no token is stored, the code
        // skips the network call and goes straight to the logged-out branch.
        val refreshToken: String = MmkvUtil.getString("gkfwtc", "auth_refresh_token", "")
        if (!refreshToken.isNullOrEmpty()) {
            iSplashModel.refreshToken(refreshToken, "refresh_token",OnGkfwtcWithResponseObserver(object : OnLoadDataListener<OauthTokenBean> {
                override fun onSuccess(t: OauthTokenBean) {
                    //更新token相关信息
                    updateAuthToken(t)

                    // Set before counting, so the value is settled by the time handleLoginBeforeOk
                    // sees the count reach 2, whichever request answers last.
                    isLogin = true
                    initLoginBeforeCountTemp++
                    handleLoginBeforeOk()
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    isLogin = false
                    initLoginBeforeCountTemp++
                    handleLoginBeforeOk()
                }
            }))
        } else {
            isLogin = false
            initLoginBeforeCountTemp++
            handleLoginBeforeOk()
        }
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo(netNum: Int) {
        iSplashModel.getUsersAll(OnSuccessAndFaultObserver(object : OnLoadDataListener<ArrayList<GkfwtcUserBean>> {
            override fun onSuccess(list: ArrayList<GkfwtcUserBean>) {
                //更新用户信息
                updateLoginUser(list)

                // Failure counts too, so initOver is reached whether or not the user list loads.
                initLoginAfterCountTemp++
                handleLoginAfterOk()
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                initLoginAfterCountTemp++
                handleLoginAfterOk()
            }
        }))
    }

    private fun handleLoginBeforeOk() {
        // Example: the ad answers first, so the count is 1 and nothing happens; then the refresh
        // answers, the count becomes 2, and the branch on isLogin runs.
        if (initLoginBeforeCount == initLoginBeforeCountTemp) {
            if (isLogin) {
                initLoginAfter()
            } else {
                //关闭加载框
                getView()?.cancelLoadDialog()
                //初始化结束
                getView()?.initOver()
            }
        }
    }

    private fun handleLoginAfterOk() {
        // initLoginAfterCount is 1, so the single user-list callback ends startup here, just as
        // the logged-out path in handleLoginBeforeOk does.
        if (initLoginAfterCount == initLoginAfterCountTemp) {
            //关闭加载框
            getView()?.cancelLoadDialog()
            //初始化结束
            getView()?.initOver()
        }
    }
}
