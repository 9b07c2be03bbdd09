/*
 * Hosts three bottom-navigation tabs (check-in, going out, statistics), each backed by its own
 * fragment. initView injects nothing itself but starts the presenter's configuration request,
 * builds the fragment list and selects a tab. Selecting a tab runs the navigation listener, which
 * adds the fragment if needed and shows it while hiding the other two. The shown fragment and its
 * index are saved across recreation, then looked up again by tag so a restored fragment is reused
 * rather than stacked on top of a new one.
 */
package com.wellenor.prison.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdObserver
import com.gk.lib.ad.zsly.core.InterstitialAdObserver
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.constant.SPKeyConstants
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.mvp.presenter.ComCorPresenter
import com.wellenor.prison.ui.fragment.ComCorCheckInFragment
import com.wellenor.prison.ui.fragment.GoOutFragment
import com.wellenor.prison.ui.fragment.StatisticsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.iflytek.cloud.SpeechUtility
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import kotlinx.android.synthetic.main.layout_com_cor.*
import javax.inject.Inject

class CommunityCorrectionActivity: BaseActivity() {

    /**
     * Fixed order matters: index 0 is check-in, 1 is going out, 2 is statistics, matching layoutId
     * and the listener's indexes.
     */
    private var mFragments: ArrayList<Fragment>? = null
    private var mLastFragment: Fragment? = null
    /**
     * Index of the shown tab; -1 means no tab has been selected yet, which falls to the check-in
     * branch when choosing a tab.
     */
    private var layoutId = -1
    /**
     * Set by setupComponent, so that must run before initView touches presenter.
     */
    @Inject lateinit var presenter: ComCorPresenter

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this))
            .inject(this)
    }

    override fun getStatusBar(): View = status_bar

    override fun initView() {
        setContentView(R.layout.layout_com_cor)
        LogUtils.e("dev", 111)

        // Attaches at most one ad observer to the lifecycle, chosen by the vendor code; any other
        // code attaches none.
        if (AdConstants.KEY_AD_TABLE_SCREEN_SQJZ){
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(
                    AdObserver(
                        this,
                        "YOUR_AD_APP_ID",
                        "YOUR_AD_SLOT_ID"
                    )
                )
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(
                    InterstitialAdObserver(this, "YOUR_INTERSTITIAL_AD_ID")
                )
            }
        }

        presenter.getJailConfiguration()
        initFragments()
        setGuide(SPKeyConstants.IS_FIRST_COR_TAB1)

        //请求开启位置服务
        requestLocationService()

        //请求相关权限
        checkAndRequestPermission({},
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO")

        //语音识别初始化
        if (!PrisonReleaseApplication.mSpeechInit) {
            // Flag lives on the application, so the speech utility is created at most once per
            // process even if this screen opens again.
            PrisonReleaseApplication.mSpeechInit = true
            SpeechUtility.createUtility(PrisonReleaseApplication.instance.getBaseApplication(), "appid=YOUR_IFLYTEK_APP_ID")
        }
    }

    private fun setGuide(tabStr:String) {
        // The flag defaults to true, so a guide image appears the first time per key and the flag
        // is then stored as false; later calls hide it.
        if(presenter.appModel.userSp.getBoolean(tabStr, true)){
            iv_cor_guide.visibility = View.VISIBLE
            presenter.appModel.putUserSp(tabStr, false)
        }else{
            iv_cor_guide.visibility = View.GONE
        }

        // Picks the image by key: the going-out tab passes TAB3 and gets guide 3, statistics
        // passes TAB2 and gets guide 2.
        if (tabStr == SPKeyConstants.IS_FIRST_COR_TAB1){
            iv_cor_guide.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cor_guide1))
        }else if (tabStr == SPKeyConstants.IS_FIRST_COR_TAB2){
            iv_cor_guide.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cor_guide2))
        }else if (tabStr == SPKeyConstants.IS_FIRST_COR_TAB3){
            iv_cor_guide.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_cor_guide3))
        }
        iv_cor_guide.setOnClickListener{iv_cor_guide.visibility = View.GONE}
    }

    private fun initFragments(){
        mFragments = arrayListOf()
        // A slot reuses mLastFragment only when layoutId points at it; otherwise a fresh fragment
        // fills it.
        mFragments!!.add(if (mLastFragment != null&&layoutId==0) mLastFragment as Fragment
        else ComCorCheckInFragment())
        mFragments!!.add(if (mLastFragment != null&&layoutId==1) mLastFragment as Fragment
        else GoOutFragment())
        mFragments!!.add(if (mLastFragment != null&&layoutId==2) mLastFragment as Fragment
        else StatisticsFragment())
        bottom_navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        bottom_navigation.itemIconTintList = null

        // Setting the selected item runs the listener, which adds and shows the fragment; for
        // example layoutId 2 selects statistics and shows slot 2.
        bottom_navigation.selectedItemId = when (layoutId) {
            1 -> R.id.navigation_go_out
            2 -> R.id.navigation_statistical
            else -> R.id.navigation_check_in
        }
    }

    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        val ft = supportFragmentManager.beginTransaction()
        when (item.itemId) {
            R.id.navigation_check_in -> {
                // Added with its class name as tag, the same tag getFragmentInstance searches for
                // after recreation.
                if (!mFragments!![0].isAdded) {
                    ft.add(R.id.fl_content, mFragments!![0], mFragments!![0].javaClass.name)
                }
                // Show and hide keep all added fragments alive; allowing state loss avoids an
                // exception if the state was already saved.
                ft.show(mFragments!![0]).hide(mFragments!![1]).hide(mFragments!![2]).commitAllowingStateLoss()
                mLastFragment = mFragments!![0]
                layoutId = 0
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_go_out -> {
                if (!mFragments!![1].isAdded) {
                    ft.add(R.id.fl_content, mFragments!![1], mFragments!![1].javaClass.name)
                }
                ft.show(mFragments!![1]).hide(mFragments!![0]).hide(mFragments!![2]).commitAllowingStateLoss()
                mLastFragment = mFragments!![1]
                layoutId = 1
                setGuide(SPKeyConstants.IS_FIRST_COR_TAB3)
                return@OnNavigationItemSelectedListener true
            }
            R.id.navigation_statistical -> {
                if (!mFragments!![2].isAdded) {
                    ft.add(R.id.fl_content, mFragments!![2], mFragments!![2].javaClass.name)
                }
                ft.show(mFragments!![2]).hide(mFragments!![1]).hide(mFragments!![0]).commitAllowingStateLoss()
                mLastFragment = mFragments!![2]
                layoutId = 2
                setGuide(SPKeyConstants.IS_FIRST_COR_TAB2)
                return@OnNavigationItemSelectedListener true
            }
        }
        // Unknown item ids return false, so the item is not marked as selected.
        false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved before any tab has been shown, so restoring then leaves fragmentCls
        // empty and only layoutId is read.
        if (mLastFragment != null) {
            val fragmentCls = mLastFragment?.javaClass?.name
            outState.putString("fragment", fragmentCls)
            outState.putInt("layoutId", layoutId)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val fragmentCls = savedInstanceState.getString("fragment")
        // A missing key reads as 0, which selects the check-in tab.
        layoutId = savedInstanceState.getInt("layoutId")
        if (!TextUtils.isEmpty(fragmentCls)) {
            try {
                val mClass = Class.forName(fragmentCls!!)
                mLastFragment = getFragmentInstance(mClass)
                if (mFragments != null && mLastFragment != null) {
                    // The size check guards the index; a saved index of 1 replaces slot 1 with the
                    // restored fragment.
                    if(mFragments!!.size > layoutId) {
                        mFragments!![layoutId] = mLastFragment!!
                    }
                }
                bottom_navigation.selectedItemId = when (layoutId) {
                    1 -> R.id.navigation_go_out
                    2 -> R.id.navigation_statistical
                    else -> R.id.navigation_check_in
                }
            } catch (e: ClassNotFoundException) {
                // An unknown class name is only logged; the tab is then not reselected.
                e.printStackTrace()
            }
        }
    }

    /**
     * 找到已经存在的Fragment，防止重叠
     */
    private fun getFragmentInstance(fragmentClass: Class<*>): Fragment? {
        // After recreation the fragment manager may already hold the old fragment under this tag;
        // returning it avoids two copies overlapping.
        var fragment = supportFragmentManager.findFragmentByTag(fragmentClass.name)
        if (fragment == null) {
            try {
                // Needs a public no-argument constructor; on failure the method returns null and
                // the existing list slot is kept.
                fragment = fragmentClass.newInstance() as Fragment
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return fragment
    }

    override fun setData(data: Any) {}

    companion object {
        fun launch(context: Context) {
            // Starts this screen from any context without extras.
            context.startActivity(Intent(context, CommunityCorrectionActivity::class.java))
        }
    }
}
