/*
 * Shows one institution's details and lets the user open its license image or go on to edit it.
 * The launch helper puts the institution id into the "id" extra, and getBundleExtras hands the
 * whole bundle to the presenter's handleDate. initData asks the presenter to fetch, and the
 * presenter answers through setData or showDataErrorDialog. setData fills each row, hides rows
 * whose value is empty and sets the status label and edit button from the audit status. It also
 * stores the license image address in url, which the image's click handler reads later. A
 * successful edit returns RESULT_OK and triggers the same fetch again.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineInstitutionData
import com.gk.app.mine.mvp.contract.MineInstitutionDetailsContract
import com.gk.app.mine.mvp.presenter.MineInstitutionDetailsPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click

/**
@desc：机构详情
 */
class MineInstitutionDetailsActivity : BaseMvpActivity<MineInstitutionDetailsContract.IMineInstitutionDetailsView,
        MineInstitutionDetailsPresenter>(),
    MineInstitutionDetailsContract.IMineInstitutionDetailsView{

    /**
     * Request code for the edit screen, and onActivityResult checks it before reloading.
     */
    private var REQUEST_EDIT_INSTITUTION = 101010

    companion object {
        /**
         * The caller gets requestCode back in its own onActivityResult, because this helper uses
         * startActivityForResult.
         */
        fun launch(context: Activity, id: String, requestCode: Int){
            context.startActivityForResult(Intent(context, MineInstitutionDetailsActivity::class.java)
                .putExtra("id", id), requestCode)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_institution_details
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun createPresenter(): MineInstitutionDetailsPresenter {
        return MineInstitutionDetailsPresenter()
    }

    /**
     * When extras are null, handleDate is never called.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleDate(it)
        }
    }

    override fun initView() {
        findViewById<AppCompatImageView>(R.id.close_image).click{
            onBackPressed()
        }
        // The id passed here is the presenter's mId, and false is passed where the list screen
        // passes true with an empty id to add an institution.
        findViewById<TextView>(R.id.edit_tv).click{
            MineInstitutionEnterActivity.launch(this, mPresenter.mId, false, REQUEST_EDIT_INSTITUTION)
        }
        // url is read when the tap happens, so the viewer gets the address that setData last
        // stored, or the field's initial value if no license image has arrived yet.
        findViewById<ImageView>(R.id.businessLicenseIv).click {
            startActivity(Intent(this, GkImgDetailActivity::class.java).apply {
                putExtra("imgUrl",url)
                putExtra("tag", 1)
            })
        }

    }
    /**
     * Written only in setData, and only when licenseImg is non-empty.
     */
    private var url : String? =""

    override fun initData() {
        mPresenter.get()
    }

    override fun setData(data: MineInstitutionData) {
        findViewById<LinearLayout>(R.id.deatils_ll).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_tv).text = data.name
        findViewById<TextView>(R.id.organizationType).text = data.type

        // Each optional row is shown only when its field is neither null nor empty. Otherwise the
        // row is set to GONE, so a reload after an edit also hides rows that have since become
        // empty.
        if (!data.address.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.address_ll).visibility = View.VISIBLE
            findViewById<TextView>(R.id.areaTv).text = data.address
        }else{
            findViewById<LinearLayout>(R.id.address_ll).visibility = View.GONE
        }

        if (!data.communityName.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.community_ll).visibility = View.VISIBLE
            findViewById<TextView>(R.id.communityTv).text = data.communityName
        }else{
            findViewById<LinearLayout>(R.id.community_ll).visibility = View.GONE
        }

        if (!data.licenseNo.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.licenseNumber_ll).visibility = View.VISIBLE
            findViewById<TextView>(R.id.licenseNumberTv).text = data.licenseNo
        }else{
            findViewById<LinearLayout>(R.id.licenseNumber_ll).visibility = View.GONE
        }

       // Only the type "社会团体" gets the mine_institution_code label, and every other type,
       // including null, gets mine_institution_details_zzh.
       findViewById<TextView>(R.id.tv_zzh).text =  if (data.type == "社会团体"){
            resources.getString(R.string.mine_institution_code)
        }else{
            resources.getString(R.string.mine_institution_details_zzh)
        }

        // "0" (under review) shows the status label and hides both the reject reason and the edit
        // button. "1" hides the label and the reason and shows edit. "2" (rejected) shows the
        // label, the reason text and edit. Any other value, null included, matches no branch and
        // leaves these views as they were.
        when(data.auditStatus){
            "0" -> {

                findViewById<TextView>(R.id.status_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.status_tv).text = "审核中"
                findViewById<TextView>(R.id.status_tv).setTextColor(Color.parseColor("#FFFC9D20"))
                findViewById<LinearLayout>(R.id.rejectReason_ll).visibility = View.GONE
                findViewById<TextView>(R.id.edit_tv).visibility = View.GONE
            }
            "1"-> {
                findViewById<TextView>(R.id.status_tv).visibility = View.GONE
                findViewById<LinearLayout>(R.id.rejectReason_ll).visibility = View.GONE
                findViewById<TextView>(R.id.edit_tv).visibility = View.VISIBLE
            }
            "2"-> {
                findViewById<TextView>(R.id.status_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.status_tv).setTextColor(Color.parseColor("#FFEF4D4D"))
                findViewById<TextView>(R.id.status_tv).text = "已拒绝"
                findViewById<LinearLayout>(R.id.rejectReason_ll).visibility = View.VISIBLE
                findViewById<TextView>(R.id.rejectReasonTv).text = data.reason
                findViewById<TextView>(R.id.edit_tv).visibility = View.VISIBLE
            }
        }

        // The image is center-cropped with 10dp rounded corners, converted to pixels by SizeUtils.
        // When licenseImg is empty, only the row is hidden and url keeps whatever it held before.
        if (!data.licenseImg.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.businessLicense_ll).visibility = View.VISIBLE
            val options = RequestOptions().apply {
                transforms(CenterCrop(), RoundedCorners(SizeUtils.dp2px(10f)))
            }
            url = data.licenseImg
            Glide.with(this).load(data.licenseImg).apply(options)
                .into(findViewById<ImageView>(R.id.businessLicenseIv))
        }else{
            findViewById<LinearLayout>(R.id.businessLicense_ll).visibility = View.GONE
        }

    }

    /**
     * Left empty because this screen has no refresh control to stop.
     */
    override fun hideRefresh() {
    }

    /**
     * When msg is null or empty, a fixed message asking the user to check the network is shown
     * instead.
     */
    override fun showDataErrorDialog(msg: String?) {
        val message = if (msg.isNullOrEmpty()) {
            "初始化数据失败，请检查网络后重试"
        } else {
            msg
        }
        // The dialog appears only while the top activity's class name contains this class's simple
        // name, so a late failure does not pop up over another screen. Retry calls get again, and
        // cancel leaves the screen.
        val className = ActivityUtils.getTopActivity().componentName.className
        if (className.contains(MineInstitutionDetailsActivity::class.simpleName.toString())) {
            showMessageDialog(message, "重试", "取消", { mPresenter.get() }) { onBackPressed() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit, or a result for any other request code, leaves the shown data as it
        // is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_EDIT_INSTITUTION){
            mPresenter.get()
        }
    }

}
