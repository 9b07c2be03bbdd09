/*
 * Shows and edits a user's extra profile details: city, birthday, gender, height, weight and
 * signature. On start it reads the stored user name from MmkvUtil and asks the presenter for the
 * profile, whose byUsername callback fills the fields and keeps the record id. The city picker is
 * built the first time address data arrives, and later loads only feed district data into it. The
 * birthday comes from a time popup, and the signature is edited on a separate screen opened with
 * request code 101, whose result is written back in onActivityResult. Saving sends the fields with
 * the stored id; the presenter's userInfoMore callback posts event 3 on RxBus and closes the page.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.githang.statusbar.StatusBarCompat
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ByUsernameBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterPersonaliseMoreContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalCenterPersonaliseMorePresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.config.platform.utils.CommonCityPop
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.widgets.CommonTimePop
import kotlinx.android.synthetic.main.gkfwtc_personal_center_personalise_more_activity.*

/**
 * 个性化-更多页面
 */
class PersonalCenterPersonaliseMoreActivity :
    BaseMvpActivity<PersonalCenterPersonaliseMoreContract.IPersonalCenterPersonaliseMoreView, PersonalCenterPersonaliseMorePresenter>(),
    PersonalCenterPersonaliseMoreContract.IPersonalCenterPersonaliseMoreView, View.OnClickListener {
    // Shown popup that wraps cityPop; it stays null until the first address load returns, so a tap
    // on the city row requests data instead of reopening a popup.
    private var mCityPop: BasePopupView? = null
    private var cityPop: CommonCityPop? = null
    // Record id taken from the profile load; save sends it as it is, so saving before byUsername
    // arrives passes null.
    var id: String? = null

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_personal_center_personalise_more_activity
    }

    override fun getTitleId(): Int {
        return R.string.gkfwtc_personal_center_more

    }

    override fun getRightTitleString(): String {
        return resources.getString(R.string.gkfwtc_personal_center_save)
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initView() {
        val color = R.color.common_color_FFFFFFFF
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, color))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.common_color_FFFFFFFF))
        titleRightTextView.setTextColor(resources.getColor(R.color.common_colorAccent_gkfwtc))
        titleRightTextView.setOnClickListener(this)
        tvCity.setOnClickListener(this)
        tvBirthday.setOnClickListener(this)
        tvSign.setOnClickListener(this)
    }

    override fun initData() {
        // An empty string is the default when no user name is stored, and it is passed to the
        // presenter unchanged.
        val userName = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        mPresenter.byUsername(userName)
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun createPresenter(): PersonalCenterPersonaliseMorePresenter {
        return PersonalCenterPersonaliseMorePresenter()
    }

    override fun onClick(v: View?) {
        if (v == tvCity) {
            if (mCityPop == null) {
                // On the first tap, a null parent with type 0 requests the top-level list, and
                // loadAddressSuccelss then builds and shows the popup; taps made before that reply
                // arrives each send another request.
                mPresenter.getCityInfo(null,0)
            } else if (mCityPop != null) {
                mCityPop!!.show()
            }
        } else if (v == tvBirthday) {
            val commonTimePop = CommonTimePop(this, true, true) { time, year, month, day ->
                println("ffffffffaaa>" + time + "  >" + year + "   " + month + "   " + day)
                tvBirthday.setDetail(time)
            }
            commonTimePop.initMixValue(1991, 8, 13)
            XPopup.Builder(this).asCustom(commonTimePop).show()
        } else if (v == tvSign) {
            val bundle = Bundle()
            bundle.putString("sign",tvSign.getDetail())
            // Request code 101 must match the check in onActivityResult for the edited signature
            // to come back into tvSign.
            SkipRouterUtil.skip("/gkfwtc/personal_center/personalise_more_sign", bundle,this@PersonalCenterPersonaliseMoreActivity,101)

        } else if (v == titleRightTextView) {
            save();
        }
    }

    private fun save() {
        // Each optional field becomes null when it is blank, so an empty height box, for example,
        // sends null rather than an empty string.
        val city = if(tvCity.getDetail().isNullOrBlank()) null else tvCity.getDetail()
        val birthday = if(tvBirthday.getDetail().isNullOrBlank()) null else tvBirthday.getDetail()
        // Gender is 0 when rb1 is checked, 1 when rb2 is checked, and null when neither is
        // checked.
        val gender = if(rg.checkedRadioButtonId==rb1.id) 0 else if(rg.checkedRadioButtonId==rb2.id) 1 else null
        val height = if(editHeight.text.toString().isBlank()) null else editHeight.text.toString()
        val weight = if(editWeight.text.toString().isBlank()) null else editWeight.text.toString()
        val sign =  if(tvSign.getDetail().isNullOrBlank()) null else tvSign.getDetail()
        mPresenter.userInfoMore(id, city, birthday, gender, height, weight, sign)

    }

    // Type 0 is the first load: it builds the popup, whose selection callback requests type 1 data
    // for the chosen city id, and whose result callback writes the province name followed by the
    // city name into the city row. Any other type only passes the district data into the existing
    // popup.
    override fun loadAddressSuccelss(addressSelect: AddressSelectBean, type: Int) {
        if (type == 0) {
            // 第一次加载
            cityPop = CommonCityPop(
                this@PersonalCenterPersonaliseMoreActivity,
                addressSelect,
                { city ->
                    run {
                        mPresenter.getCityInfo(city.id, 1)
                    }
                },
                { addressResultBean ->
                    run {
                        tvCity.setDetail(addressResultBean.provinceName + addressResultBean.cityName)
                    }
                },1
            )
            mCityPop=
                XPopup.Builder(this@PersonalCenterPersonaliseMoreActivity).enableDrag(false).asCustom(cityPop!!)
                    .show()
        } else {
            // 第二次以上，只负责加载区县数据
            cityPop?.countryData(addressSelect)
        }
    }

    override fun byUsername(bean: ByUsernameBean) {
        id = bean.id
        tvCity.setDetail(bean.address?:"")
        tvBirthday.setDetail(bean.birthday?:"")
        // A gender other than 0 or 1, or null, leaves both radio buttons unchanged.
        if(bean.gender==0){
            rb1.isChecked = true
        }else if (bean.gender == 1) {
            rb2.isChecked = true
        }
        if (bean!!.height != null) {
            editHeight.setText(bean!!.height.toString())
        }
        if (bean!!.weight != null) {
            editWeight.setText(bean!!.weight.toString())
        }
        tvSign.setDetail(bean!!.signature)
    }

    override fun userInfoMore() {
        // Event code 3 tells RxBus listeners that the profile was saved; it is posted before the
        // page closes.
        RxBus.getDefault()?.post(RxEventEntity(3))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            tvSign.setDetail(data.getStringExtra("sign"))
        }
    }
}
