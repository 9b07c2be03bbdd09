/*
 * Runs the institution certification form: the user picks an institution type, a region, an
 * optional community, enters a name plus a license number or organization code, and uploads a
 * license image. Which input sections are shown depends on the chosen type, and those shown
 * sections set what must be filled. Each edit, pick or upload calls changeState, which marks the
 * submit view selected only when every required field is filled. submitCheck then builds a
 * parameter map and hands it to the presenter to create or update, depending on the isCreate
 * extra. On success the screen opens the success page, returns RESULT_OK and finishes.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import cn.rongcloud.rce.kit.agk.util.GkMediaCore

import com.blankj.utilcode.util.SizeUtils
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineInstitutionData
import com.gk.app.mine.bean.MineInstitutionTypeData
import com.gk.app.mine.mvp.contract.MineInstitutionEnterContract
import com.gk.app.mine.mvp.presenter.MineInstitutionEnterPresenter
import com.gk.app.mine.utils.BottomSheetPop
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkCitySelectActivity
import com.dorvarex.lib.config.gkfwtc.widget.rich.loadRichWithCorner
import com.dorvarex.lib.config.gkfwtc.widget.rich.pop.RichMediaBottomPop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.bean.AddressResultBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import kotlinx.android.synthetic.main.mine_activity_institution_enter.*

/**
 * Describe:企业或机构认证
 */
class MineInstitutionEnterActivity : BaseMvpActivity<MineInstitutionEnterContract.IMineInstitutionEnterView, MineInstitutionEnterPresenter>(), MineInstitutionEnterContract.IMineInstitutionEnterView, OnResultCallbackListener<LocalMedia> {
    // These two request codes tell apart the region picker result and the community picker result
    // in onActivityResult.
    private val REQUEST_SELECT_ADDRESS = 1002
    private val REQUEST_SELECT_COMMUNITYID = 1003
    // Built on the first call to showMediaSelectPop and reused on every later call.
    private var mMediaPopView: BasePopupView? = null
    // Null until a type is picked or a detail is loaded; changeState and submitCheck both treat
    // null as incomplete.
    private var selectData: MineInstitutionTypeData? = null
    // Holds the region as joined "province-city-country" text; empty means no region yet, which
    // blocks submit.
    private var cityNmae = ""
    // Remote URL of the license image, set by imgSuccess or from a loaded detail; empty fails the
    // image requirement.
    private var imageUrl = ""
    // Optional; it is put into the submit map only when not empty.
    private var communityId = ""

    companion object {
        /**
         * The mid and isCreate extras reach the presenter through getBundleExtras; the caller gets
         * RESULT_OK under its requestCode once a save succeeds.
         */
        fun launch(activity: Activity, mid: String, isCreate: Boolean, requestCode: Int) {
            val intent = Intent(activity, MineInstitutionEnterActivity::class.java)
            intent.putExtra("mid", mid)
            intent.putExtra("isCreate", isCreate)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_institution_enter
    }

    override fun getBundleExtras(extras: Bundle?) {
        // Hands the extras to the presenter; getIsCreate and getId are read back from the
        // presenter later.
        extras?.let { mPresenter.handleBundleExtras(it) }
    }

    override fun initView() {
        titleCenterTextView.text = "机构认证"
        iv_image.click {
            showMediaSelectPop()
        }
        // The type list is fetched lazily on the first tap; getInstitutionTypeListSuccess caches
        // it and opens the picker, so later taps reuse the cache.
        con_type.click {
            if (typeList.isEmpty()) {
                (mPresenter as MineInstitutionEnterPresenter?)!!.getInstitutionTypeList()
            } else {
                showSelectTypePop()
            }
        }
        con_address.click {
            GkCitySelectActivity.navigator(
                this@MineInstitutionEnterActivity,
                REQUEST_SELECT_ADDRESS
            )
        }
        // Each of the three text watchers reruns changeState after every edit, so the submit state
        // follows what is typed.
        tv_name_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                changeState()
            }
        })

        tv_num_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                changeState()
            }
        })
        tv_code_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                changeState()
            }
        })
        // isSelected serves as the enabled flag; taps while it is unselected do nothing.
        tv_submit.click {
            if (tv_submit.isSelected) {
                submitCheck()
            }
        }


        // Opens the community selector through a router path; the pick comes back under
        // REQUEST_SELECT_COMMUNITYID with projectUid and projectName extras.
        con_community.click {

            var bundle = Bundle()
            bundle.putInt("type", 1)
            bundle.putInt("param_project_type", 312)
            bundle.putInt("isShowStreet", 1)
            SkipRouterUtil.skip("/gkty/community_select",bundle,this, REQUEST_SELECT_COMMUNITYID)
        }

        // In edit mode the existing record is requested, and getInstitutionDetailSuccess fills the
        // form.
        if (!mPresenter!!.getIsCreate()) {
            (mPresenter as MineInstitutionEnterPresenter?)!!.getInstitutionDetail()
        }
        // Caps each field and shows its hint on overflow, e.g. the name at 30 characters.
        setLengthListener(tv_name_content, "请输入不多于30个字的机构名称", 30)
        setLengthListener(tv_num_content, "请输入不多于20个字的执照号", 20)
        setLengthListener(tv_code_content, "请输入不多于18个字的组织机构代码", 18)


    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun initData() {

    }

    override fun createPresenter(): MineInstitutionEnterPresenter {
        return MineInstitutionEnterPresenter()
    }

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    // Checks fields in this order: type, name, region, then each visible section. It stops at the
    // first gap with a toast, so at most one message shows per tap.
    private fun submitCheck() {
        var map = HashMap<String, Any>()
        map.clear()
        if (selectData == null) {
            showToast("请选择机构类型")
            return
        }
        // The type code is sent only when non-empty.
        if (!selectData!!.code.isNullOrEmpty()) {
            map["type"] = selectData!!.code.toString()!!
        }

        var name = tv_name_content.text
        if (name.isNullOrEmpty()) {
            showToast("请输入机构名称")
            return
        } else {
            map["name"] = name.toString()
        }

        if (cityNmae.isEmpty()) {
            showToast("请选择地区")
            return
        } else {
            map["address"] = cityNmae
        }
        if (communityId.isNotEmpty()){
            map["community"] = communityId
        }
        // Section visibility, set by the chosen type, decides whether the license number is
        // required.
        if (con_num.visibility == View.VISIBLE) {
            var num = tv_num_content.text
            if (num.isNullOrEmpty()) {
                showToast("请输入执照号")
                return
            } else {
                map["licenseNo"] = num.toString()
            }
        }

        // The organization code is also sent under licenseNo. Both type choices show only one of
        // con_num and con_code, so the two never both apply.
        if (con_code.visibility == View.VISIBLE) {
            var code = tv_code_content.text
            if (code.isNullOrEmpty()) {
                showToast("请输入组织机构代码")
                return
            } else {
                map["licenseNo"] = code.toString()
            }
        }
        if (con_img.visibility == View.VISIBLE) {
            if (imageUrl.isEmpty()) {
                showToast("请选择营业执照")
                return
            } else {
                map["licenseImg"] = imageUrl
            }
        }
        // Create posts the map as it is; update first adds the record id from the presenter.
        if (mPresenter!!.getIsCreate())
            (mPresenter as MineInstitutionEnterPresenter?)!!.postInstitution(map)
        else {
            map["id"] = mPresenter!!.getId()
            (mPresenter as MineInstitutionEnterPresenter?)!!.updateInstitution(map)
        }

    }

    // Cache filled by getInstitutionTypeListSuccess; an empty list means it has not been loaded.
    private var typeList = arrayListOf<MineInstitutionTypeData>()
    private fun showSelectTypePop() {
        if (typeList.isEmpty()) {
            showToast("数据异常请重试")
            return
        }


        var bottomSheetPop =
            BottomSheetPop(
                this,
                "选择机构类型",
                typeList,
                selectData?.name
            ) {
                // All optional sections are hidden first, so switching types never leaves another
                // type's fields visible. "社会团体" then shows only con_code; a name not matched shows
                // none, so only name, type and region are needed.
                con_img.visibility = View.GONE
                con_num.visibility = View.GONE
                view5.visibility = View.GONE
                con_code.visibility = View.GONE
                when (it.name) {
                    "企业/个体户", "事业单位" -> {
                        con_img.visibility = View.VISIBLE
                        con_num.visibility = View.VISIBLE
                        view5.visibility = View.VISIBLE
                    }
                    "社会团体" -> {
                        con_code.visibility = View.VISIBLE
                    }
                }
                selectData = it
                tv_type_content.text = it.name
                tv_type_content.setTextColor(
                    resources.getColor(
                        R.color.common_color_FF3F4755
                    )
                )
                changeState()
            }
        CommonPopUtil.showCommonBottomPop(this, bottomSheetPop)
    }

    // Starts from unselected and sets selected only on a path where every shown requirement holds.
    // A tap during any early return therefore submits nothing.
    private fun changeState() {
        tv_submit.isSelected = false
        var name = tv_name_content.text
        var num = tv_num_content.text
        var code = tv_code_content.text
        //1，机构名称，2，类型，3，地址
        if (selectData == null || name.isNullOrEmpty() || cityNmae.isNullOrEmpty()) return
        // If the type shows no optional section, the base three fields are enough.
        if (con_num.visibility == View.GONE && con_img.visibility == View.GONE && con_code.visibility == View.GONE) {
            tv_submit.isSelected = true
            return
        }
        //4，执照号
        val licenseFilled = con_num.visibility == View.VISIBLE && con_img.visibility == View.VISIBLE &&
                !num.isNullOrEmpty() && !imageUrl.isNullOrEmpty()
        // With the code section shown, a non-empty code is enough; e.g. type "社会团体" and code "A1"
        // gives selected.
        if (con_code.visibility == View.VISIBLE) {
            tv_submit.isSelected = !code.isNullOrEmpty() || licenseFilled
            return
        }

        tv_submit.isSelected = licenseFilled
    }

    // Shows the uploaded image with 10dp rounded corners and saves its remote URL, which the
    // license path of changeState needs.
    override fun imgSuccess(width: Int, height: Int, localUrl: String?, remoteUrl: String) {
        iv_image.loadRichWithCorner(remoteUrl, R.drawable.mine_add_pic1, SizeUtils.dp2px(10f))
        imageUrl = remoteUrl
        changeState()
    }

    // Appends the fetched types and opens the picker right away, finishing the tap that triggered
    // the fetch.
    override fun getInstitutionTypeListSuccess(data: MutableList<MineInstitutionTypeData>) {
        typeList.addAll(data)
        showSelectTypePop()
    }

    // Create and update success act the same: open the success page, report RESULT_OK to the
    // caller, close this form.
    override fun postInstitutionSuccess() {
        MineInstitutionSuccessActivity.launch(this)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun updateInstitutionSuccess() {
        MineInstitutionSuccessActivity.launch(this)
        setResult(Activity.RESULT_OK)
        finish()
    }

    // Rebuilds the same visibility as showSelectTypePop from the stored type name and fills the
    // matching licenseNo field. selectData is recreated from the type name alone.
    override fun getInstitutionDetailSuccess(bean: MineInstitutionData) {
        con_img.visibility = View.GONE
        con_num.visibility = View.GONE
        view5.visibility = View.GONE
        con_code.visibility = View.GONE
        when (bean.type) {
            "企业/个体户", "事业单位" -> {
                tv_num_content.setText(bean.licenseNo ?: "")
                tv_num_content.setTextColor(
                    resources.getColor(
                        R.color.common_color_FF3F4755
                    )
                )
                con_img.visibility = View.VISIBLE
                con_num.visibility = View.VISIBLE
                view5.visibility = View.VISIBLE
            }
            "社会团体" -> {
                tv_code_content.setText(bean.licenseNo ?: "")
                tv_code_content.setTextColor(
                    resources.getColor(
                        R.color.common_color_FF3F4755
                    )
                )
                con_code.visibility = View.VISIBLE
            }
        }
        selectData = MineInstitutionTypeData("", bean.type)
        tv_type_content.text = bean.type
        tv_type_content.setTextColor(
            resources.getColor(
                R.color.common_color_FF3F4755
            )
        )

        // setText fires the text watchers, so changeState may run before cityNmae and imageUrl are
        // restored below; the final call settles the state.
        tv_name_content.setText(bean.name ?: "")

        // An empty address keeps the current cityNmae rather than clearing it; community is
        // handled the same way.
        if (!bean.address.isNullOrEmpty()){
            cityNmae = bean.address
        }
        tv_address_content.text = bean.address
        tv_address_content.setTextColor(
            resources.getColor(
                R.color.common_color_FF3F4755
            )
        )

        if (!bean.community.isNullOrEmpty()){
            communityId = bean.community
        }
        tv_community_content.text = bean.communityName
        tv_community_content.setTextColor(
            resources.getColor(
                R.color.common_color_FF3F4755
            )
        )

        if (!bean.licenseImg.isNullOrEmpty()) {
            imageUrl = bean.licenseImg
            iv_image.loadRichWithCorner(
                bean.licenseImg,
                R.drawable.mine_add_pic1,
                SizeUtils.dp2px(10f)
            )
        }


        // Runs after every field, including imageUrl, is restored, so the loaded record shows the
        // right submit state.
        changeState()
    }

    // The custom filter computes room from the whole current text length. E.g. a limit of 30 with
    // 28 chars and a 5-char paste gives keep 2: a toast shows and only the first 2 chars go in.
    // LengthFilter then enforces the limit as well.
    private fun setLengthListener(editView: EditText, msg: String, length: Int) {
        editView.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            var destLength = editView.length()
            var keep: Int = length - destLength
            if (keep <= 0) {
                showToast(msg)
                return@InputFilter ""
            } else if (keep >= source.length) {
                return@InputFilter source
            } else {
                showToast(msg)
                return@InputFilter source.subSequence(0, keep).toString()
            }
        }, InputFilter.LengthFilter(length))
    }

    // Only the first picked item is used; the presenter uploads it with its size and resolved
    // path, and imgSuccess is the callback that stores the result.
    override fun onResult(result: MutableList<LocalMedia>?) {
        if (result != null && result.size > 0) {
            var localMedia = result[0]
            mPresenter!!.uploadImg(
                localMedia.width,
                localMedia.height,
                localMedia.path,
                MyMediaSelector.getInstance().getImagePath(localMedia),
            )
        }
    }

    // Cancelling the picker leaves the current image unchanged.
    override fun onCancel() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other result code, such as a cancelled picker, are ignored, so earlier
        // choices stay.
        if (resultCode === Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_ADDRESS) {
                var addressResultBean: AddressResultBean? =
                    data?.getSerializableExtra("address") as? AddressResultBean
                // String concatenation turns a missing part into the text null, so even a null
                // bean gives non-empty text.
                tv_address_content.text =
                    addressResultBean?.provinceName + "-" + addressResultBean?.cityName + "-" + addressResultBean?.countryName
                tv_address_content.setTextColor(
                    resources.getColor(
                        R.color.common_color_FF3F4755
                    )
                )

                cityNmae =
                    addressResultBean?.provinceName + "-" + addressResultBean?.cityName + "-" + addressResultBean?.countryName
                changeState()
            } else if (requestCode == REQUEST_SELECT_COMMUNITYID) {
                // A missing projectUid clears communityId, so community is then left out of the
                // submit map. changeState is not rerun because community is optional.
                var project_Id = data?.getStringExtra("projectUid")?:""
                var project_Name = data?.getStringExtra("projectName")
                communityId = project_Id
                tv_community_content.text = project_Name
                tv_community_content.setTextColor(
                        resources.getColor(
                                R.color.common_color_FF3F4755
                        )
                )
            }
        }
    }

    private fun showMediaSelectPop() {
        // Option 2 opens the camera and option 3 the album limited to one item; both pass this
        // activity as the result listener, so picks arrive in onResult.
        var pop = RichMediaBottomPop(this@MineInstitutionEnterActivity, 1) { index ->
            //2 拍摄 3手机相册
            when (index) {
                2 -> {
                    GkMediaCore.doPhotoCamera(this@MineInstitutionEnterActivity, this)
                }
                3 -> {
                    GkMediaCore.doAlbumSelect(this@MineInstitutionEnterActivity, 1, 0, this)
                }
            }
        }
        // Only the first RichMediaBottomPop is wrapped; later calls show that same popup.
        if (mMediaPopView == null) {
            mMediaPopView = XPopup.Builder(this@MineInstitutionEnterActivity)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onShow(popupView: BasePopupView?) {

                    }
                })
                .asCustom(pop)
        }
        mMediaPopView?.show()
    }

    override fun onDestroy() {
        // The presenter releases its subscriptions before the activity is torn down.
        mPresenter!!.releaseDispose()
        super.onDestroy();
    }
}
