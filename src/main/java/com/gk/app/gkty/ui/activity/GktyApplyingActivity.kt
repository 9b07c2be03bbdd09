/*
 * Lets a user fill in and submit an application form through GktyApplyingPresenter. The phone
 * field is pre-filled from the MMKV "gkfwtc" store, and tapping the address row opens
 * GkAddressSelectActivity. The picker's answer comes back in onActivityResult, which shows the
 * region and stores the comma-joined ids and names in cityId and cityName. Tapping the submit row
 * runs isCheck, which stops at the first empty required field, fills the shared bean and calls
 * mPresenter.apply. The presenter's answer arrives in applying, which posts a bus event, opens the
 * success screen and closes this one.
 */
package com.gk.app.gkty.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyApplyingBean
import com.gk.app.gkty.mvp.contract.GktyApplyingContract.IApplyingView
import com.gk.app.gkty.mvp.presenter.GktyApplyingPresenter
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkAddressSelectActivity
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.bean.AddressResultBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.gkty_activity_settle_in.*

class GktyApplyingActivity : BaseMvpActivity<IApplyingView, GktyApplyingPresenter>(),IApplyingView{
    // Request code passed to the address picker and matched again in onActivityResult.
    private val SELECT_CITY_CODE = 3001
    private var phone = ""
    // Stays empty until an address result with all four ids non-zero arrives; it then holds the
    // comma-joined ids.
    private var cityId = ""
    private var cityName = ""
    // One bean serves the whole screen and is reused on each submit, so a second tap overwrites
    // the same fields.
    private var bean = GktyApplyingBean()

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_settle_in

    override fun getBundleExtras(extras: Bundle) {
        mPresenter.handleExtras(extras)
    }

    override fun getTitleId(): Int = 0

    override fun getTitleString(): String = "申请入驻"

    override fun initView() {
        // An empty or blank stored number leaves the field empty and shows a hint instead.
        phone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        if (phone.isNullOrBlank()) {
            phone_ev.setText(Editable.Factory.getInstance().newEditable(""))
            phone_ev.hint = getString(R.string.gkty_project_settle_qsrlxdh)
        } else {
            phone_ev.setText(Editable.Factory.getInstance().newEditable(phone))
        }
        address_rl.click {
            GkAddressSelectActivity.launchCityOrStreet(this@GktyApplyingActivity,SELECT_CITY_CODE)
        }
        invite_user_rl.click {
            isCheck()
        }
    }

    override fun initData() {
    }

    // Checks region text, project name, applicant name and phone in that order; the first blank
    // one shows a toast and returns without submitting. Post and email are optional and are sent
    // as typed.
    private fun isCheck(){
        // This local shadows the field of the same name, which is why the bean below reads
        // this.cityName.
        val cityName = address_tv.text.toString()
        if(cityName.isNullOrBlank()){
            MyToastUtil.show("请选择地区")
            return
        }
        val name = name_ev.text.toString()
        if(name.isNullOrBlank()){
            MyToastUtil.show("请输入社区名称")
            return
        }
        val username = username_ev.text.toString()
        if(username.isNullOrBlank()){
            MyToastUtil.show("请输入姓名")
            return
        }
        val phone = phone_ev.text.toString()
        if(phone.isNullOrBlank()){
            MyToastUtil.show("请输入联系电话")
            return
        }
        bean.projectType = mPresenter.projectType
        bean.projectName = name
        bean.applyName  = username
        bean.applyPhone = phone
        // Read from the same MMKV store as the phone number, and empty if nothing is saved there.
        bean.applyGkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        bean.position = post_ev.text.toString()
        bean.email = email_ev.text.toString()
        // If the picked address had a zero id, cityId and cityName keep their earlier values,
        // which may still be empty.
        bean.cityCode = cityId
        bean.cityName = this.cityName
        mPresenter.apply(bean)
}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a cancelled picker, leave the form unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                SELECT_CITY_CODE -> {

                    var addressResult = data?.getSerializableExtra("address") as? AddressResultBean


                    // The label joins all four names with no separator, and it is set even when
                    // the id check below fails.
                    address_tv.text = "${addressResult?.provinceName}${addressResult?.cityName}${addressResult?.countryName}${addressResult?.streetName}"
                    if(addressResult?.provinceId !=0&&addressResult?.cityId !=0&&addressResult?.countryId !=0&&addressResult?.streetId!=0){
                        // For example, province 11, city 22, county 33 and street 44 give
                        // "11,22,33,44"; a street id of -1 drops the last part and gives
                        // "11,22,33".
                        cityId = if(addressResult?.streetId !=0&&addressResult?.streetId !=-1){
                            "${addressResult?.provinceId},${addressResult?.cityId},${addressResult?.countryId},${addressResult?.streetId}"
                        }else{
                            "${addressResult!!.provinceId},${addressResult.cityId},${addressResult.countryId}"
                        }
                        // Names follow the same rule: a blank street name or "-1" drops the
                        // street, leaving three comma-joined names.
                        cityName = if(addressResult?.streetName?.isNullOrBlank()==false && addressResult?.streetName!="-1"){
                            ("${addressResult?.provinceName},${addressResult?.cityName},${addressResult?.countryName},${addressResult?.streetName}")
                        }else{
                            ("${addressResult?.provinceName},${addressResult?.cityName},${addressResult?.countryName}")
                        }
                    }
                }
            }
        }
    }


    override fun createPresenter(): GktyApplyingPresenter =GktyApplyingPresenter()

    override fun applying() {
        // Posts RxEventEntity with code 25 so that bus subscribers can react before this screen
        // finishes.
        RxBus.getDefault()?.post(RxEventEntity(25))
        GktySuccessActivity.launchSuccess(this)
        finish()
    }

    override fun showCommonTitleLayout(): Boolean = true

}
