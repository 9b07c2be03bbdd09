/*
 * Lets a user edit a project's enrollment-field settings: ten fields each have an on/off checkbox,
 * nine of them also have a required/optional radio group, and four have a second radio group for
 * content display. launch puts the project id into the intent, getBundleExtras stores it, and
 * initData asks the presenter to load the current settings. The presenter hands them back through
 * getRegistrationSettingSuccess, which fills the widgets by column code. Tapping the right-hand
 * title text runs save, which reads every widget into a GktyEnrollInfoBean and passes it to the
 * presenter; registrationSettingSuccess then closes the screen.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyEnrollInfoBean
import com.gk.app.gkty.bean.GktyRoleJoinCfgsBean
import com.gk.app.gkty.mvp.contract.GktyEnrollInfoContract
import com.gk.app.gkty.mvp.presenter.GktyEncollInfoPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showMessageDialog

/**
 * Acts as its own MVP view, so the presenter built by createPresenter calls back into the two
 * success methods below.
 */
class GktyEnrollInfoActivity: BaseMvpActivity<GktyEnrollInfoContract.GktyEnrollInfoView,GktyEncollInfoPresenter>(),GktyEnrollInfoContract.GktyEnrollInfoView {

    companion object{
        /**
         * 启动
         *@param activity Activity
         *@param projectUid 项目id
         */
        fun launch(activity: Activity,projectUid: String) {
            // The extra key "projectUid" must match the key read in getBundleExtras, or the id
            // arrives as null or empty and nothing is loaded or saved for the project.
            val intent = Intent(activity, GktyEnrollInfoActivity::class.java)
            intent.putExtra("projectUid",projectUid)
            activity.startActivity(intent)
        }
    }
    /**
     * 项目id
     */
    private var projectUid:String? = null

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_enroll_info

    /**
     * This text becomes the save button, because initView attaches save() to the right title view.
     */
    override fun getRightTitleString(): String = getString(R.string.gkty_sure)

    override fun getBundleExtras(extras: Bundle?) {
        // If extras is null the field stays null, and initData then skips loading. If the key is
        // missing, the "" default gives an empty id, which is still sent to the presenter.
        projectUid = extras?.getString("projectUid","")
    }

    override fun getTitleId(): Int = R.string.gkty_enroll_info_set

    override fun showCommonTitleLayout(): Boolean = true

    override fun initView() {
        // Registers the presenter as a lifecycle observer so it receives this activity's lifecycle
        // events. This must happen before initData uses mPresenter.
        lifecycle.addObserver(mPresenter)
        StatusBarCompat.setStatusBarColor(this@GktyEnrollInfoActivity, ContextCompat.getColor(
            this@GktyEnrollInfoActivity, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this@GktyEnrollInfoActivity, R.color.common_color_FFFFFFFF))
        // The only path to saving. Nothing is checked before the request is built, so every
        // field's current widget state is sent as is.
        getTitleRightTextView().setOnClickListener {
            save()
        }
        // Each checkbox listener returns early unless the box is being pressed. When
        // getRegistrationSettingSuccess sets isChecked in code, these listeners therefore do
        // nothing, which is why that method sets the required-row visibility itself. On a real
        // tap, the field's required row is shown or hidden to match the box.
        findViewById<AppCompatCheckBox>(R.id.cbName).setOnCheckedChangeListener { buttonView, isChecked ->
            if(!buttonView.isPressed){ return@setOnCheckedChangeListener }
            requiredShow(isChecked, findViewById(R.id.cltNameRequired))
        }
        findViewById<AppCompatCheckBox>(R.id.cbNickName).setOnCheckedChangeListener { buttonView, isChecked ->
            if(!buttonView.isPressed){ return@setOnCheckedChangeListener }
            requiredShow(isChecked, findViewById(R.id.cltNickNameRequired))
        }
        findViewById<AppCompatCheckBox>(R.id.cbSex).setOnCheckedChangeListener { buttonView, isChecked ->
            if(!buttonView.isPressed){ return@setOnCheckedChangeListener }
            requiredShow(isChecked, findViewById(R.id.cltSexRequired))
        }
        findViewById<AppCompatCheckBox>(R.id.cbIdCard).setOnCheckedChangeListener { buttonView, isChecked ->
            if(!buttonView.isPressed){ return@setOnCheckedChangeListener }
            requiredShow(isChecked, findViewById(R.id.cltIdCardRequired))
        }
        findViewById<AppCompatCheckBox>(R.id.cbAddress).setOnCheckedChangeListener { buttonView, isChecked ->
            if(!buttonView.isPressed){ return@setOnCheckedChangeListener }
            requiredShow(isChecked, findViewById(R.id.cltAddressRequired))
        }
        findViewById<AppCompatCheckBox>(R.id.cbFace).setOnCheckedChangeListener { buttonView, isChecked ->
            if(!buttonView.isPressed){ return@setOnCheckedChangeListener }
            if(!isChecked){
                // The face box has no required row, so it only reacts when it is being unchecked.
                // The warning dialog appears only while the top activity's class name contains
                // this class's simple name. Of the two dialog callbacks, one does nothing and the
                // other re-checks the box, turning face collection back on.
                if (ActivityUtils.getTopActivity().componentName.className.contains(this::class.simpleName.toString())) {
                    //如果从打开到关闭，则提示用户
                    showMessageDialog("取消收集人脸选项后，将自动关闭需人脸识别的场景（如签到、打卡），请谨慎操作",
                        "是",
                        "否", {}) {
                        // Setting isChecked here is not a press, so the listener above returns at
                        // once and the dialog does not open again.
                        findViewById<AppCompatCheckBox>(R.id.cbFace).isChecked=true
                    }
                }
            }
        }
        findViewById<AppCompatCheckBox>(R.id.cbArea).setOnCheckedChangeListener { buttonView, isChecked ->
            if(!buttonView.isPressed){ return@setOnCheckedChangeListener }
            requiredShow(isChecked, findViewById(R.id.cltAreaRequired))
        }
        findViewById<AppCompatCheckBox>(R.id.cbUnit).setOnCheckedChangeListener { buttonView, isChecked ->
            if(!buttonView.isPressed){ return@setOnCheckedChangeListener }
            requiredShow(isChecked, findViewById(R.id.cltUnitRequired))
        }
        findViewById<AppCompatCheckBox>(R.id.cbJobTitle).setOnCheckedChangeListener { buttonView, isChecked ->
            if(!buttonView.isPressed){ return@setOnCheckedChangeListener }
            requiredShow(isChecked, findViewById(R.id.cltJobTitleRequired))
        }
        findViewById<AppCompatCheckBox>(R.id.cbBuildingNo).setOnCheckedChangeListener { buttonView, isChecked ->
            if(!buttonView.isPressed){ return@setOnCheckedChangeListener }
            requiredShow(isChecked, findViewById(R.id.cltBuildingNoRequired))
        }

    }

    /**
     * 保存
     */
    private fun save() {
        // Builds one RoleJoinCfgsData per field in a fixed order: NAME, NICKNAME, GENDER,
        // IDNUMBER, NUIT, POSITION, BUILDNO, AREA, ADDRESS, COLLECTFACES. Each entry gets a fresh
        // object, so earlier entries in the list are not changed when the variable is reassigned.
        val gktyEnrollInfoBean = GktyEnrollInfoBean()
        gktyEnrollInfoBean.projectUid = projectUid
        val fields = arrayListOf<GktyRoleJoinCfgsBean.RoleJoinCfgsData>()
        var itemRoleJoinCfgsData = GktyRoleJoinCfgsBean.RoleJoinCfgsData()
        // fieldSwitch is written as 1 for a checked box and 0 otherwise. It is saved even when the
        // field is off, so the hidden required choice is sent too.
        itemRoleJoinCfgsData.fieldSwitch = if (findViewById<AppCompatCheckBox>(R.id.cbName).isChecked) 1 else 0
        itemRoleJoinCfgsData.columnCode = "NAME"
        itemRoleJoinCfgsData.columnName = "姓名"
        // requiredState is 1 only when the first radio button is selected. The second button, or
        // no selection at all (checkedRadioButtonId is -1), gives 0.
        itemRoleJoinCfgsData.requiredState = if (findViewById<RadioGroup>(R.id.rgNameRequired).checkedRadioButtonId == R.id.rbNameRequired1) 1 else 0
        // Fields without a content-list radio group always send contentDisplay 2. Only Unit,
        // JobTitle, BuildingNo and Area send 0 or 1.
        itemRoleJoinCfgsData.contentDisplay = 2
        fields.add(itemRoleJoinCfgsData)

        itemRoleJoinCfgsData = GktyRoleJoinCfgsBean.RoleJoinCfgsData()
        itemRoleJoinCfgsData.fieldSwitch = if (findViewById<AppCompatCheckBox>(R.id.cbNickName).isChecked) 1 else 0
        itemRoleJoinCfgsData.columnCode = "NICKNAME"
        itemRoleJoinCfgsData.columnName = "昵称"
        itemRoleJoinCfgsData.requiredState = if (findViewById<RadioGroup>(R.id.rgNickNameRequired).checkedRadioButtonId == R.id.rbNickNameRequired1) 1 else 0
        itemRoleJoinCfgsData.contentDisplay = 2
        fields.add(itemRoleJoinCfgsData)

        itemRoleJoinCfgsData = GktyRoleJoinCfgsBean.RoleJoinCfgsData()
        itemRoleJoinCfgsData.fieldSwitch = if (findViewById<AppCompatCheckBox>(R.id.cbSex).isChecked) 1 else 0
        itemRoleJoinCfgsData.columnCode = "GENDER"
        itemRoleJoinCfgsData.columnName = "性别"
        itemRoleJoinCfgsData.requiredState = if (findViewById<RadioGroup>(R.id.rgSexRequired).checkedRadioButtonId == R.id.rbSexRequired1) 1 else 0
        itemRoleJoinCfgsData.contentDisplay = 2
        fields.add(itemRoleJoinCfgsData)

        itemRoleJoinCfgsData = GktyRoleJoinCfgsBean.RoleJoinCfgsData()
        itemRoleJoinCfgsData.fieldSwitch = if (findViewById<AppCompatCheckBox>(R.id.cbIdCard).isChecked) 1 else 0
        itemRoleJoinCfgsData.columnCode = "IDNUMBER"
        itemRoleJoinCfgsData.columnName = "身份证号"
        itemRoleJoinCfgsData.requiredState = if (findViewById<RadioGroup>(R.id.rgIdCardRequired).checkedRadioButtonId == R.id.rbIdCardRequired1) 1 else 0
        itemRoleJoinCfgsData.contentDisplay = 2
        fields.add(itemRoleJoinCfgsData)

        itemRoleJoinCfgsData = GktyRoleJoinCfgsBean.RoleJoinCfgsData()
        itemRoleJoinCfgsData.fieldSwitch = if (findViewById<AppCompatCheckBox>(R.id.cbUnit).isChecked) 1 else 0
        // The code "NUIT" must stay identical to the "NUIT" branch in
        // getRegistrationSettingSuccess, otherwise a saved Unit setting would not be shown again
        // on load.
        itemRoleJoinCfgsData.columnCode = "NUIT"
        itemRoleJoinCfgsData.columnName = "单位"
        itemRoleJoinCfgsData.requiredState = if (findViewById<RadioGroup>(R.id.rgUnitRequired).checkedRadioButtonId == R.id.rbUnitRequired1) 1 else 0
        // Round trip: choosing rbContentListUnit2 saves 0, and on reload any value other than 1
        // selects rbContentListUnit2 again, so the screen shows the same choice.
        itemRoleJoinCfgsData.contentDisplay = if (findViewById<RadioGroup>(R.id.rgContentListUnit).checkedRadioButtonId == R.id.rbContentListUnit1) 1 else 0
        fields.add(itemRoleJoinCfgsData)

        itemRoleJoinCfgsData = GktyRoleJoinCfgsBean.RoleJoinCfgsData()
        itemRoleJoinCfgsData.fieldSwitch = if (findViewById<AppCompatCheckBox>(R.id.cbJobTitle).isChecked) 1 else 0
        itemRoleJoinCfgsData.columnCode = "POSITION"
        itemRoleJoinCfgsData.columnName = "职务"
        itemRoleJoinCfgsData.requiredState = if (findViewById<RadioGroup>(R.id.rgJobTitleRequired).checkedRadioButtonId == R.id.rbJobTitleRequired1) 1 else 0
        itemRoleJoinCfgsData.contentDisplay = if (findViewById<RadioGroup>(R.id.rgContentListJobTitle).checkedRadioButtonId == R.id.rbContentListJobTitle1) 1 else 0
        fields.add(itemRoleJoinCfgsData)

        itemRoleJoinCfgsData = GktyRoleJoinCfgsBean.RoleJoinCfgsData()
        itemRoleJoinCfgsData.fieldSwitch = if (findViewById<AppCompatCheckBox>(R.id.cbBuildingNo).isChecked) 1 else 0
        itemRoleJoinCfgsData.columnCode = "BUILDNO"
        itemRoleJoinCfgsData.columnName = "楼号"
        itemRoleJoinCfgsData.requiredState = if (findViewById<RadioGroup>(R.id.rgBuildingNoRequired).checkedRadioButtonId == R.id.rbBuildingNoRequired1) 1 else 0
        itemRoleJoinCfgsData.contentDisplay = if (findViewById<RadioGroup>(R.id.rgContentListBuildingNo).checkedRadioButtonId == R.id.rbContentListBuildingNo1) 1 else 0
        fields.add(itemRoleJoinCfgsData)

        itemRoleJoinCfgsData = GktyRoleJoinCfgsBean.RoleJoinCfgsData()
        itemRoleJoinCfgsData.fieldSwitch = if (findViewById<AppCompatCheckBox>(R.id.cbArea).isChecked) 1 else 0
        itemRoleJoinCfgsData.columnCode = "AREA"
        itemRoleJoinCfgsData.columnName = "地区"
        itemRoleJoinCfgsData.requiredState = if (findViewById<RadioGroup>(R.id.rgAreaRequired).checkedRadioButtonId == R.id.rbAreaRequired1) 1 else 0
        itemRoleJoinCfgsData.contentDisplay = if (findViewById<RadioGroup>(R.id.rgContentListArea).checkedRadioButtonId == R.id.rbContentListArea1) 1 else 0
        fields.add(itemRoleJoinCfgsData)

        itemRoleJoinCfgsData = GktyRoleJoinCfgsBean.RoleJoinCfgsData()
        itemRoleJoinCfgsData.fieldSwitch = if (findViewById<AppCompatCheckBox>(R.id.cbAddress).isChecked) 1 else 0
        itemRoleJoinCfgsData.columnCode = "ADDRESS"
        itemRoleJoinCfgsData.columnName = "地址"
        itemRoleJoinCfgsData.requiredState = if (findViewById<RadioGroup>(R.id.rgAddressRequired).checkedRadioButtonId == R.id.rbAddressRequired1) 1 else 0
        itemRoleJoinCfgsData.contentDisplay = 2
        fields.add(itemRoleJoinCfgsData)

        itemRoleJoinCfgsData = GktyRoleJoinCfgsBean.RoleJoinCfgsData()
        // The face entry takes its switch from cbFace. That box may have been re-checked through
        // the dialog in initView.
        itemRoleJoinCfgsData.fieldSwitch = if (findViewById<AppCompatCheckBox>(R.id.cbFace).isChecked) 1 else 0
        itemRoleJoinCfgsData.columnCode = "COLLECTFACES"
        itemRoleJoinCfgsData.columnName = "收集人脸"
        // Face collection has no required or display options in the layout, so both values are
        // fixed at 2 rather than read from widgets.
        itemRoleJoinCfgsData.requiredState = 2
        itemRoleJoinCfgsData.contentDisplay = 2
        fields.add(itemRoleJoinCfgsData)

        gktyEnrollInfoBean.fields = fields

        // The screen stays open until the presenter reports success through
        // registrationSettingSuccess. No handler for a failed save is defined here.
        mPresenter.registrationSetting(gktyEnrollInfoBean)
    }

    /**
     * 是否必填显示控制
     * @param show
     * @param view
     */
    private fun requiredShow(show: Boolean, view: View?) {
        view?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The load is skipped only when projectUid is null. An empty string from a missing extra is
     * still sent.
     */
    override fun initData() {
        projectUid?.let {
            mPresenter.getRegistrationSetting(it)
        }

    }

    override fun createPresenter(): GktyEncollInfoPresenter = GktyEncollInfoPresenter()

    /**
     * Closing on success returns to the caller. No result is set, so the caller is not told the
     * settings changed.
     */
    override fun registrationSettingSuccess() {
        finish()
    }

    /**
     * Entries are matched by columnCode. Unknown codes are ignored, and fields missing from the
     * list keep their layout defaults. When a code appears twice, the later entry wins because the
     * widgets are simply overwritten in list order.
     */
    override fun getRegistrationSettingSuccess(list: ArrayList<GktyEnrollInfoBean.EnrollInfoData>) {
        list.forEach {
            when(it.columnCode){
                "NAME" ->{
                    // A null fieldSwitch counts as off. For example, fieldSwitch 1 checks the box,
                    // while 0, 2 or null leaves it unchecked.
                    findViewById<AppCompatCheckBox>(R.id.cbName).isChecked = it.fieldSwitch?.let { fieldSwitch->
                        fieldSwitch == 1
                    }?:false
                    // Visibility has to be set here because the checkbox listener ignores changes
                    // made in code. This line reads the box just set above, so the two lines must
                    // stay in this order.
                    findViewById<ConstraintLayout>(R.id.cltNameRequired).visibility = if (findViewById<AppCompatCheckBox>(R.id.cbName).isChecked) View.VISIBLE else View.GONE
                    // requiredState 1 selects the first "required" button. Null or any other value
                    // selects the second, which save later writes back as 0.
                    findViewById<RadioGroup>(R.id.rgNameRequired).check(if (it.requiredState?.let { requiredState -> requiredState == 1 }?:false) R.id.rbNameRequired1 else R.id.rbNameRequired2)
                }
                "NICKNAME" ->{
                    findViewById<AppCompatCheckBox>(R.id.cbNickName).isChecked = it.fieldSwitch?.let { fieldSwitch->
                        fieldSwitch == 1
                    }?:false
                    findViewById<ConstraintLayout>(R.id.cltNickNameRequired).visibility = if (findViewById<AppCompatCheckBox>(R.id.cbNickName).isChecked) View.VISIBLE else View.GONE
                    findViewById<RadioGroup>(R.id.rgNickNameRequired).check(if (it.requiredState?.let { requiredState -> requiredState == 1 }?:false) R.id.rbNickNameRequired1 else R.id.rbNickNameRequired2)
                }
                "GENDER" ->{
                    findViewById<AppCompatCheckBox>(R.id.cbSex).isChecked = it.fieldSwitch?.let { fieldSwitch->
                        fieldSwitch == 1
                    }?:false
                    findViewById<ConstraintLayout>(R.id.cltSexRequired).visibility = if (findViewById<AppCompatCheckBox>(R.id.cbSex).isChecked) View.VISIBLE else View.GONE
                    findViewById<RadioGroup>(R.id.rgSexRequired).check(if (it.requiredState?.let { requiredState -> requiredState == 1 }?:false) R.id.rbSexRequired1 else R.id.rbSexRequired2)
                }
                "IDNUMBER" ->{
                    findViewById<AppCompatCheckBox>(R.id.cbIdCard).isChecked = it.fieldSwitch?.let { fieldSwitch->
                        fieldSwitch == 1
                    }?:false
                    findViewById<ConstraintLayout>(R.id.cltIdCardRequired).visibility = if (findViewById<AppCompatCheckBox>(R.id.cbIdCard).isChecked) View.VISIBLE else View.GONE
                    findViewById<RadioGroup>(R.id.rgIdCardRequired).check(if (it.requiredState?.let { requiredState -> requiredState == 1 }?:false) R.id.rbIdCardRequired1 else R.id.rbIdCardRequired2)
                }
                "ADDRESS" ->{
                    findViewById<AppCompatCheckBox>(R.id.cbAddress).isChecked = it.fieldSwitch?.let { fieldSwitch->
                        fieldSwitch == 1
                    }?:false
                    findViewById<ConstraintLayout>(R.id.cltAddressRequired).visibility = if (findViewById<AppCompatCheckBox>(R.id.cbAddress).isChecked) View.VISIBLE else View.GONE
                    findViewById<RadioGroup>(R.id.rgAddressRequired).check(if (it.requiredState?.let { requiredState -> requiredState == 1 }?:false) R.id.rbAddressRequired1 else R.id.rbAddressRequired2)
                }
                "COLLECTFACES" ->{
                    // Only the switch is restored for face collection. Because the box is not
                    // pressed, setting it here never opens the warning dialog.
                    findViewById<AppCompatCheckBox>(R.id.cbFace).isChecked = it.fieldSwitch?.let { fieldSwitch->
                        fieldSwitch == 1
                    }?:false
                }
                "AREA" ->{
                    findViewById<AppCompatCheckBox>(R.id.cbArea).isChecked = it.fieldSwitch?.let { fieldSwitch->
                        fieldSwitch == 1
                    }?:false
                    findViewById<ConstraintLayout>(R.id.cltAreaRequired).visibility = if (findViewById<AppCompatCheckBox>(R.id.cbArea).isChecked) View.VISIBLE else View.GONE
                    findViewById<RadioGroup>(R.id.rgAreaRequired).check(if (it.requiredState?.let { requiredState -> requiredState == 1 }?:false) R.id.rbAreaRequired1 else R.id.rbAreaRequired2)
                    // contentDisplay 1 selects the first content-list button. Anything else,
                    // including the 2 that save never writes for this field, selects the second
                    // button.
                    findViewById<RadioGroup>(R.id.rgContentListArea).check(if (it.contentDisplay?.let { contentDisplay -> contentDisplay == 1 }?:false) R.id.rbContentListArea1 else R.id.rbContentListArea2)
                }
                "NUIT" ->{
                    findViewById<AppCompatCheckBox>(R.id.cbUnit).isChecked = it.fieldSwitch?.let { fieldSwitch->
                        fieldSwitch == 1
                    }?:false
                    findViewById<ConstraintLayout>(R.id.cltUnitRequired).visibility = if (findViewById<AppCompatCheckBox>(R.id.cbUnit).isChecked) View.VISIBLE else View.GONE
                    findViewById<RadioGroup>(R.id.rgUnitRequired).check(if (it.requiredState?.let { requiredState -> requiredState == 1 }?:false) R.id.rbUnitRequired1 else R.id.rbUnitRequired2)
                    // As with Area, a Unit contentDisplay other than 1 selects rbContentListUnit2,
                    // matching the 0 that save writes for that button.
                    findViewById<RadioGroup>(R.id.rgContentListUnit).check(if (it.contentDisplay?.let { contentDisplay -> contentDisplay == 1 }?:false) R.id.rbContentListUnit1 else R.id.rbContentListUnit2)
                }
                "POSITION" ->{
                    findViewById<AppCompatCheckBox>(R.id.cbJobTitle).isChecked = it.fieldSwitch?.let { fieldSwitch->
                        fieldSwitch == 1
                    }?:false
                    findViewById<ConstraintLayout>(R.id.cltJobTitleRequired).visibility = if (findViewById<AppCompatCheckBox>(R.id.cbJobTitle).isChecked) View.VISIBLE else View.GONE
                    findViewById<RadioGroup>(R.id.rgJobTitleRequired).check(if (it.requiredState?.let { requiredState -> requiredState == 1 }?:false) R.id.rbJobTitleRequired1 else R.id.rbJobTitleRequired2)
                    findViewById<RadioGroup>(R.id.rgContentListJobTitle).check(if (it.contentDisplay?.let { contentDisplay -> contentDisplay == 1 }?:false) R.id.rbContentListJobTitle1 else R.id.rbContentListJobTitle2)
                }
                "BUILDNO" ->{
                    findViewById<AppCompatCheckBox>(R.id.cbBuildingNo).isChecked = it.fieldSwitch?.let { fieldSwitch->
                        fieldSwitch == 1
                    }?:false
                    // As in the other branches, the BuildingNo required row's visibility follows
                    // the box that was just set, because its listener stays silent for changes
                    // made in code.
                    findViewById<ConstraintLayout>(R.id.cltBuildingNoRequired).visibility = if (findViewById<AppCompatCheckBox>(R.id.cbBuildingNo).isChecked) View.VISIBLE else View.GONE
                    findViewById<RadioGroup>(R.id.rgBuildingNoRequired).check(if (it.requiredState?.let { requiredState -> requiredState == 1 }?:false) R.id.rbBuildingNoRequired1 else R.id.rbBuildingNoRequired2)
                    findViewById<RadioGroup>(R.id.rgContentListBuildingNo).check(if (it.contentDisplay?.let { contentDisplay -> contentDisplay == 1 }?:false) R.id.rbContentListBuildingNo1 else R.id.rbContentListBuildingNo2)
                }
            }
        }
    }

}
