/*
 * Hosts the private-doctor home screen, showing either a doctor fragment or a user fragment
 * depending on the role the presenter reports from getCurRole. initData asks the presenter to load
 * the role, drawMainBg places the matching fragment, and showDataErrorDialog lets the user retry
 * that load. The top-right popup sends the user to other screens by matching the tapped entry's
 * title. onNewIntent and onActivityResult pass results from authentication and hospital selection
 * back into the presenter or the user fragment.
 */
package com.gk.app.srys.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysHospitalDetailBean
import com.gk.app.srys.constant.SrysResultCode
import com.gk.app.srys.mvp.contract.SrysMainContract
import com.gk.app.srys.mvp.presenter.SrysMainPresenter
import com.gk.app.srys.ui.fragment.SrysDoctorFragment
import com.gk.app.srys.ui.fragment.SrysUserFragment
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.base.entity.BasePopEntity
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import cn.rongcloud.rce.lib.CacheTask

class SrysMainActivity : BaseMvpActivity<SrysMainContract.ISrysMainView, SrysMainPresenter>(),
    SrysMainContract.ISrysMainView {


    /**
     * Typed as SrysUserFragment so refreshFragment and setHospital can be called on it; it stays
     * null until drawMainBg creates it, so those calls are skipped before then.
     */
    var userFragment: SrysUserFragment? = null
    var doctorFragment: Fragment? = null
    /**
     * Assigned on each tap of the more button before the popup opens, because the selection
     * callback indexes into it; reading it before the first tap throws.
     */
    lateinit var mPopListData: List<BasePopEntity>


    override fun getContentLayoutId(): Int {
        return R.layout.srys_activity_main
    }

    override fun getBundleExtras(extras: Bundle) {

    }

    override fun createPresenter(): SrysMainPresenter {
        return SrysMainPresenter()
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    /**
     * setIntent keeps getIntent in step with the latest launch. With isAuthentication true,
     * progress (default 0) is sent to the presenter, and authState true also updates the role.
     * Otherwise the user fragment is refreshed only when getCurRole is false.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            setIntent(it)
            var isAuth=it.getBooleanExtra("isAuthentication",false)
            if (isAuth){
                var authState=it.getBooleanExtra("authState",false)
                var progress=it.getIntExtra("progress",0)
                mPresenter.upDataAuthProgress(progress)
                if (authState){//认证完成
                    mPresenter.upDataLawRole()
                }
            }else{
                if (!mPresenter.getCurRole()){
                    userFragment?.refreshFragment()
                }
            }
        }
    }

    override fun initView() {
        // The title is replaced only when childAppName is present and non-empty; otherwise the
        // layout's own text stays.
        intent?.let {
            var title = it.getStringExtra("childAppName")
            title?.let { t ->
                if (t.isNotEmpty()) {
                    findViewById<TextView>(R.id.srys_main_title).text = t
                }
            }

        }
        findViewById<AppCompatImageView>(R.id.srys_close_image).click {
            finish()
        }
        findViewById<AppCompatImageView>(R.id.srys__more_image).click {
            mPopListData = mPresenter.getPopListData()
            CommonPopUtil.showListPop(
                this,
                findViewById<AppCompatImageView>(R.id.srys__more_image),
                mPopListData
            ) { idx ->
                var title=mPopListData[idx].title
                if (title == getString(R.string.srys_main_pop_doctor_mine)){
                    SkipRouterUtil.skip("/srys/user_my_doctor", Bundle())
                }else if (title == getString(R.string.srys_main_pop_consulting_mine)){
                    if (mPresenter.getCurRole()){
                        SrysDoctorConsultationActivity.launch(this)
                    }else{
                        SrysDoctorConsultationActivity.launch(this)
                    }
                }else if (title == getString(R.string.srys_main_pop_doctor_auth)){
                    mPresenter.jumpLawAuthFlow(this)
                }else if (title == getString(R.string.srys_main_pop_guide)){
                    var bundle=Bundle()
                    bundle.putString("web_title", "操作指南")
                    // A true role opens guide page 2 and a false role opens page 1, both under the
                    // same web title.
                    if (mPresenter.getCurRole()){
                        bundle.putString("web_url", "https://www.guide-host.example/h5/#/private-doctor-guide/2")
                    }else{
                        bundle.putString("web_url", "https://www.guide-host.example/h5/#/private-doctor-guide/1")
                    }
                    SkipRouterUtil.skipGreen(
                        "/common_web/browser/main",
                        bundle
                    )
                }else if (title == getString(R.string.srys_main_pop_data_mine)){
                    // Opens the detail screen for the signed-in user, taking the id from CacheTask
                    // and setting isLsOrUser to true.
                    var cacheTask = CacheTask.getInstance()
                    var userId = cacheTask.userId
                    val bundle3 = Bundle()
                    bundle3.putBoolean("isLsOrUser", true)
                    bundle3.putString("lsUid", userId)
                    SkipRouterUtil.skip("/srys/user_my_doctor_deatil", bundle3)
                }else if (title == getString(R.string.srys_main_pop_doctor_jcd)){

                }
            }
        }
    }

    override fun initData() {
        mPresenter.loadRole()
        // The flag is stored under the gkfwtc namespace with false as its default, and it is set
        // to true the first time this runs.
        var guideShow= MmkvUtil.getBoolean("gkfwtc", "guide_srys_show",false)
        if (!guideShow){
            MmkvUtil.putBoolean("gkfwtc","guide_srys_show",true)
        }
    }

    override fun onDestroy() {
        // The presenter is released before super.onDestroy so its work stops while the activity
        // still exists.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    override fun showDataErrorDialog() {
        // The dialog appears only while the top activity's class name contains this class's simple
        // name. Retry reloads the role and cancel acts as a back press.
        var top=ActivityUtils.getTopActivity()
        var topActName=top.componentName.className
        if(topActName.contains(SrysMainActivity::class.java.simpleName)){
            showMessageDialog("初始化数据失败，请重试","重试","取消",{
                mPresenter.loadRole()
            }){
                onBackPressed()
            }
        }
    }

    /**
     * The law argument is not read; getCurRole decides the fragment. An existing instance is
     * reused and added into fragment_fl with add.
     */
    override fun drawMainBg(law: Boolean) {
        if (mPresenter.getCurRole()){
            if (doctorFragment == null) {
                doctorFragment = SrysDoctorFragment()
            }
            supportFragmentManager.beginTransaction().add(R.id.fragment_fl, doctorFragment!!).commit()
        }else{
            if (userFragment == null) {
                userFragment = SrysUserFragment()
            }
            supportFragmentManager.beginTransaction().add(R.id.fragment_fl, userFragment!!).commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored. An OK result with any request code other than
        // DETAILED_HOSPITAL shows a toast, and so does a hospital result whose data is null.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SrysResultCode.DETAILED_HOSPITAL) {
                if (data != null) {
                    // The hospital's uid and name are passed to the user fragment as strings.
                    var bean = data.getSerializableExtra("result") as SrysHospitalDetailBean
                    userFragment?.setHospital(bean.uid.toString(), bean.name.toString())
                }else{
                    MyToastUtil.show("医院信息获取失败，请重试")
                }
            }else{
                MyToastUtil.show("数据错误")
            }
        }
    }
}
