/*
 * Builds a create or edit request for a project from its name, short name, logo, start and end
 * dates, a rich-text brief, a list of branch plots and answers to special options supplied by the
 * presenter. A GktyProjectDetailBean under the "data" extra puts the screen in edit mode, and
 * showView copies its values into the fields. The presenter returns the options through
 * getSpecialDesSuccess and the adapter shows them. Tapping an option stores its position in INDEX
 * and opens a picker, and onActivityResult writes the picked value into projectSpecialList and
 * into that option's nameDes. save gathers everything and calls the presenter, whose success
 * callbacks post event 25 on RxBus and close the screen.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.util.GkMediaCore
import com.blankj.utilcode.util.FileUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyCreateProjectBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.mvp.bean.GktyProjectDetailBean
import com.gk.app.gkty.mvp.bean.GktySpecialDesBean
import com.gk.app.gkty.mvp.contract.GktyCreateProjectContract
import com.gk.app.gkty.mvp.presenter.GktyCreateProjectPresenter
import com.gk.app.gkty.ui.adapter.GktyCreateProjectAdapter
import com.gk.app.gkty.ui.widget.GktyTimePop
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkAddressSelectActivity
import com.dorvarex.lib.config.gkfwtc.utils.RichBarManager
import com.dorvarex.lib.config.gkfwtc.utils.RichEditorManager
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichRemoteBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.bean.AddressResultBean
import com.dorvarex.lib.config.platform.ui.activity.CommonTxtInputActivity
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import kotlinx.android.synthetic.main.gkty_activity_create_project.*
import java.lang.ref.WeakReference

/**
 * 创建项目
 */
class GktyCreateProjectActivity : BaseMvpActivity<GktyCreateProjectContract.GktyCreateProjectView, GktyCreateProjectPresenter>(), GktyCreateProjectContract.GktyCreateProjectView, View.OnClickListener {
    override fun getContentLayoutId(): Int = R.layout.gkty_activity_create_project

    /**
     * Returns 0 because initView sets the title text directly, and that text depends on edit mode.
     */
    override fun getTitleId(): Int {
        return 0
    }

    /**
     * The right title text is the save button, since initView binds its click to save.
     */
    override fun getRightTitleString(): String {
        return getString(R.string.gkty_sure)
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }
    /**
     * Set only from projectDetailBean in showView. When it is non-null, save copies it into
     * body.uid and the plot screen receives it instead of the local branch list.
     */
    private var projectUid: String? = null  //点击编辑进来时有值
    /**
     * Holds the remote path from the latest logo upload, or the edited project's logo, and is sent
     * as body.logoUrl.
     */
    private var logoUrl:String? = null
    /**
     * Position of the last tapped option. onActivityResult uses it to find the mList entry a
     * result belongs to, so it must still point at that option when the result returns.
     */
    private var INDEX = 0;
    /**
     * A non-null value means edit mode. It decides the title, whether save calls createProject or
     * editProject, and whether the branch list is sent.
     */
    var projectDetailBean: GktyProjectDetailBean? = null
    var goCreateRequestCode = 10101
    /**
     * The presenter reads the extras first. The "data" extra is then cast to
     * GktyProjectDetailBean, so any other Serializable under that key throws ClassCastException.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null){
            mPresenter.handleBundleExtras(extras!!)
        }
        val serializable = extras?.getSerializable("data")
        if (serializable != null){
            projectDetailBean = serializable as GktyProjectDetailBean
        }
    }

    /**
     * The adapter shows mList, the option metadata. projectSpecialList holds the answers sent by
     * save, keyed by optionUid. projectBranchList holds the chosen plots.
     */
    private var adapter = GktyCreateProjectAdapter()
    private var mList = ArrayList<GktySpecialDesBean>()
    private var projectSpecialList = ArrayList<GktyCreateProjectBean.InputProjectSpecial>()
    private var projectBranchList = ArrayList<GktyPlotListBean>()
    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        if (projectDetailBean == null){
            titleCenterTextView?.text = mPresenter.getTranStr("创建"+GktyConstants.TRAN_TXT_TAG)
        }else{
            titleCenterTextView?.text = mPresenter.getTranStr("编辑"+GktyConstants.TRAN_TXT_TAG)
        }
        titleRightTextView.setOnClickListener(View.OnClickListener {
            save()
        })
        cltLogo.setOnClickListener(this)
        tvStartTime.setOnClickListener(this)
        tvEndTime.setOnClickListener(this)
        tvNameDes.setText(mPresenter.getTranStr(GktyConstants.TRAN_TXT_TAG+"名称"))
        editName.setHint(mPresenter.getTranStr("请输入"+GktyConstants.TRAN_TXT_TAG+"名称"))
        tvAbbreviationDes.setText(mPresenter.getTranStr(GktyConstants.TRAN_TXT_TAG+"简称"))
        tv_desc.setText(mPresenter.getTranStr(GktyConstants.TRAN_TXT_TAG+"介绍"))
        adapter?.addChildClickViewIds(R.id.cltItem)
        // Dispatches on optionType. Type 1 opens the street-level address picker with request
        // 10001, and type 2 opens text input with request 10002. Type 6 opens the plot screen with
        // request 10000, and other types start nothing.
        adapter?.setOnItemClickListener { _ , _, position ->
            INDEX = position
            when (mList[position].optionType) {
                1 -> {
                    // 地址
                    GkAddressSelectActivity.launchStreet(this, 10001)
                }
                2 -> {
                    // Passes the option name as title, its length as the input limit and its
                    // current nameDes as the prefilled text. A type 2 option with a null name or
                    // length throws here.
                    CommonTxtInputActivity.navigator(this, mList[position].name!!, "请输入"+mList[position].name, mList[position].length!!, mList[position].nameDes,10002)
                }
                3 -> {

                }
                4 -> {

                }
                5 -> {

                }
                6 -> {
                    val intent = Intent(this, GktyPlotActivity::class.java)
                    // When creating, only plots picked so far in this screen are sent, and only if
                    // there are any. When editing, only projectUid is sent.
                    if (projectDetailBean == null){
                        if (projectBranchList.size > 0){
                            intent.putExtra("projectBranchList",projectBranchList)
                        }
                    }else{
                        intent.putExtra("projectUid",projectUid)
                    }
                    startActivityForResult(intent, 10000)
                }
            }
        }
        // Lays the options out in a single vertical column.
        rlv.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        rlv.adapter = adapter
    }


    /**
     * Only the name is required: an empty name shows a toast and stops. The short name and dates
     * are copied as they stand, even as empty strings.
     */
    private fun save() {
        val editName = editName.text.toString()
        if (editName.isEmpty()) {
            MyToastUtil.show(mPresenter.getTranStr("请输入"+GktyConstants.TRAN_TXT_TAG+"名称"))
            return
        }
        val body = GktyCreateProjectBean()
        if (projectUid != null){
            body.uid = projectUid
        }
        body.projectName =  editName
        body.projectShort = editAbbreviation.text.toString()
        body.logoUrl = logoUrl
        body.startDt = tvStartTime.text.toString()
        body.endDt = tvEndTime.text.toString()
        body.projectType = mPresenter.projectType
        // The branch list is sent only when creating, so body.projectBranchList stays unset in
        // edit mode.
        if (projectDetailBean == null){
            body.projectBranchList = projectBranchList
        }
        body.projectSpecialList = projectSpecialList
        val richesData  = rich_layout.getRichesData()
        // With no rich blocks, the request goes out at once with projectBrief left unset.
        if (richesData == null || richesData.size == 0 ){
            if (projectDetailBean == null){
                mPresenter.createProject(body)
            }else{
                mPresenter.editProject(body)
            }
        }else{
            val richBean = RichRemoteBean()
            richBean.list = richesData
            // With rich content, saveRichText runs first and its callback supplies projectBrief.
            // The request is sent only from inside that callback, so nothing is sent unless it
            // calls back.
            RichEditorManager.getInstance().saveRichText(this, this, richBean) {
                body.projectBrief = it
                if (projectDetailBean == null){
                    mPresenter.createProject(body)
                }else{
                    mPresenter.editProject(body)
                }
            }
        }
    }

    /**
     * The editor is set up and emptied before showView, so in edit mode the saved brief replaces
     * the empty content. showView must also run before getSpecialDes, because getSpecialDesSuccess
     * reads projectBranchList and the saved answers.
     */
    override fun initData() {
        RichEditorManager.getInstance().richEditortView(this, rich_layout, 5000)
        RichBarManager.getInstance().richBarinit(this, this, rich_bar, cltRoot, rich_layout)
        rich_layout.initDataEmpty()
        showView()
        mPresenter.getSpecialDes()
    }

    /**
     * Does nothing when creating. When editing, it seeds projectSpecialList with the saved answers
     * so save sends unchanged answers back along with new ones.
     */
    private fun showView() {
        if (projectDetailBean != null){
            projectUid = projectDetailBean!!.projectUid
            if (projectDetailBean!!.branchXqList != null){
                projectBranchList.addAll(projectDetailBean!!.branchXqList!!)
            }
            if (projectDetailBean!!.projectSpecialList != null){
                projectSpecialList.addAll(projectDetailBean!!.projectSpecialList!!)
            }
            editName.setText(projectDetailBean!!.projectName)
            editAbbreviation.setText(projectDetailBean!!.projectShort)
            logoUrl = projectDetailBean!!.logoUrl
            // The default logo drawable serves as both placeholder and error image.
            GlideUtils.getInstance().picShow(this,logoUrl,R.drawable.gkty_create_project_default_logo,R.drawable.gkty_create_project_default_logo,imgLogo)
            tvStartTime.text = projectDetailBean!!.startDt
            tvEndTime.text = projectDetailBean!!.endDt
            if (projectDetailBean!!.projectBriefContent != null){
                rich_layout.initData(projectDetailBean!!.projectBriefContent!!)
            }
        }
    }

    override fun createPresenter(): GktyCreateProjectPresenter {
        return GktyCreateProjectPresenter()
    }

    /**
     * Year, month and day from the start picker. The end picker uses them as its minimum date.
     * They stay null until a start time is picked on this screen, even when editing with a loaded
     * start date.
     */
    var timeValueArray:IntArray? = null
    override fun onClick(v: View?) {
        if (v == cltLogo) {
            // Both result listeners do the same work: they upload the first selected item's path
            // with its compressed flag, and uploadFileSuccess then updates the logo.
            GkMediaCore.showPhotoSelectWithCropDialog(this, object :OnResultCallbackListener<LocalMedia>{
                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result != null){
                        val filePath = MyMediaSelector.getInstance().getImagePath(result[0])
                        mPresenter.uploadFile(filePath,result[0].isCompressed)
                    }else{
                        MyToastUtil.show("选择图片失败")
                    }
                }

                override fun onCancel() {
                    MyToastUtil.show("拍照失败，请重新拍照")
                }
            },object :OnResultCallbackListener<LocalMedia>{
                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result != null){
                        val filePath = MyMediaSelector.getInstance().getImagePath(result[0])
                        mPresenter.uploadFile(filePath,result[0].isCompressed)
                    }else{
                        MyToastUtil.show("选择图片失败")
                    }
                }

                override fun onCancel() {
                    MyToastUtil.show("图片选择失败，请重新选择")
                }
            })
        }else if (v == tvStartTime){
            // Writes the formatted start time into the field and keeps its parts for the end
            // picker's minimum.
            XPopup.Builder(this).asCustom(GktyTimePop(this, true, true) { time, year, month, day ->
                tvStartTime.text = time
                timeValueArray = intArrayOf(year,month,day)
            }).show()
        }else if (v == tvEndTime){
            val startTime = tvStartTime.text.toString()
            // An end time needs a start time first, and a blank or whitespace-only start field
            // shows a toast.
            if (startTime.trim().isEmpty()){
                MyToastUtil.show("请先选择开始时间")
                return
            }
            val data = GktyTimePop(this, true, true) { time, year, month, day ->
                tvEndTime.text = time
            }
            // The end-time flags and minimum date are applied in onShow, after the popup is
            // displayed. The minimum is set only when timeValueArray was filled by the start
            // picker.
            XPopup.Builder(this).setPopupCallback(object :SimpleCallback(){
                override fun onShow(popupView: BasePopupView?) {
                    data.isEndTime = true
                    data.initFlag(true)
                    if (timeValueArray != null){
                        data.initMixValue(timeValueArray!![0],timeValueArray!![1],timeValueArray!![2])
                    }
                }
            }).asCustom(data).show()
        }
    }

    /**
     * Create and edit end the same way: post RxEventEntity(25) on RxBus, then finish.
     */
    override fun createProjectSuccess() {
        RxBus.getDefault()?.post(RxEventEntity(25))
        finish()
    }
    override fun editProjectSuccess() {
        RxBus.getDefault()?.post(RxEventEntity(25))
        finish()
    }
    /**
     * The remote path becomes the logo sent by save. When the picker produced a compressed copy,
     * that local file is deleted, since only the remote path is kept.
     */
    override fun uploadFileSuccess(fileLocalPath: String?, compress: Boolean, fileReMotePath: String?) {
        logoUrl = fileReMotePath
        if (compress){
            FileUtils.delete(fileLocalPath)
        }
        GlideUtils.getInstance().picShow(this,fileReMotePath,R.drawable.gkty_create_project_default_logo,R.drawable.gkty_create_project_default_logo,imgLogo)
    }

    /**
     * Fills each option's nameDes before the list is shown. The plot option gets the current
     * branch names, and the other options get values taken from the project being edited.
     */
    override fun getSpecialDesSuccess(bean: ArrayList<GktySpecialDesBean>) {
        // For plot options, the branch names are joined with "、" and the trailing separator is
        // cut. For example, branches A and B give "A、B、", then "A、B". With no branches, nameDes
        // stays as received.
        for (b in bean) {
            if (b.optionType != null && b.optionType == 6){
                var text = ""
                for (x in projectBranchList){
                    text += (x.name+"、")
                }
                if (text.isNotEmpty()) {
                    text = text.substring(0, text.length - 1)
                    b.nameDes = text
                }
                // the plot option takes no saved value, so move on to the next option
                continue
            }
            // When creating, or when the project has no saved answers, there is nothing to
            // prefill.
            if (projectDetailBean == null || projectDetailBean?.projectSpecialList == null){
                continue
            }
            for (inputProjectSpecial in projectDetailBean!!.projectSpecialList!!) {
                if (b.uid == inputProjectSpecial.optionUid){
                    // A saved address item is stored as "P,C,D,S". Removing the commas gives
                    // "PCDS", the same joined form that onActivityResult writes for request 10001.
                    if (b.optionType != null && b.optionType == 1){
                        b.nameDes = inputProjectSpecial.item?.replace(",","")
                    }else{
                        b.nameDes = inputProjectSpecial.value
                    }
                    break
                }
            }
        }
        // Replaces the whole list, so a repeated call does not duplicate the options.
        mList.clear()
        mList.addAll(bean)
        adapter.setList(mList)
    }

    /**
     * Only RESULT_OK results are handled. Each branch also needs non-null data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GkMediaCore.GK_REQUEST_CODE_VIDEO && data != null) {
                // The recording duration defaults to 0 when absent. The recorded url is passed as
                // both of the path arguments.
                val recordSightTime: Int = data.getIntExtra("recordSightTime", 0)
                val vUrl = data.getStringExtra("recordSightUrl")
                RichBarManager.getInstance().uploadVideo(this, WeakReference(this), vUrl, vUrl,recordSightTime, rich_layout, null)
            }else if (requestCode == 10000 && data != null){
                // Updates the option only if INDEX still points at a type 6 entry. The branch list
                // is replaced either way, so save and the next plot screen use the new plots. An
                // empty list changes nothing.
                val plotData = data.getSerializableExtra("data") as ArrayList<GktyPlotListBean>
                if (plotData != null && plotData.isNotEmpty()){
                    var text = ""
                    for (x in plotData){
                        text += (x.name+"、")
                    }
                    // Cuts the trailing "、" left by the loop, as in getSpecialDesSuccess.
                    text = text.substring(0, text.length-1)
                    if (mList[INDEX].optionType != null &&  mList[INDEX].optionType == 6){
                        mList[INDEX].nameDes = text
                        adapter.setList(mList)
                    }

                    projectBranchList.clear()
                    projectBranchList.addAll(plotData)
                }
            }else if (requestCode == 10001 && data != null){
                // Stores names as item and ids as value, each in province, city, county, street
                // order and joined by commas. An existing answer with the same optionUid is
                // updated, otherwise one is added, so each option keeps at most one answer.
                val bean = data.getSerializableExtra("address") as AddressResultBean
                if (mList[INDEX].optionType != null &&  mList[INDEX].optionType == 1) {
                    val name = bean.provinceName + "," + bean.cityName + "," + bean.countryName + "," + bean.streetName
                    val value = "${bean.provinceId},${bean.cityId},${bean.countryId},${bean.streetId}"

                    var flag = false
                    for (inputProjectSpecial in projectSpecialList) {
                        if (inputProjectSpecial.optionUid == mList[INDEX].uid){
                            flag = true
                            inputProjectSpecial.item = name
                            inputProjectSpecial.value = value
                            break
                        }
                    }
                    if (!flag){
                        val projectSpecial = GktyCreateProjectBean.InputProjectSpecial()
                        projectSpecial.item = name
                        projectSpecial.value = value
                        projectSpecial.optionUid = mList[INDEX].uid
                        projectSpecialList.add(projectSpecial)
                    }
                    // The visible text joins the names with no separator. This matches how
                    // getSpecialDesSuccess shows saved addresses.
                    mList[INDEX].nameDes = bean.provinceName + bean.cityName + bean.countryName + bean.streetName
                    adapter.setList(mList)
                }
            }else if (requestCode == 10002 && data != null){
                // A missing or empty value is ignored, so clearing the text never replaces an
                // earlier answer. Otherwise the same update-or-add rule by optionUid applies.
                val value = data.getStringExtra("value")?:""
                if (value.isNotEmpty()){
                    var flag = false
                    for (inputProjectSpecial in projectSpecialList) {
                        if (inputProjectSpecial.optionUid == mList[INDEX].uid){
                            flag = true
                            inputProjectSpecial.value = value
                            break
                        }
                    }
                    if (!flag){
                        val projectSpecial = GktyCreateProjectBean.InputProjectSpecial()
                        projectSpecial.value = value
                        projectSpecial.optionUid = mList[INDEX].uid
                        projectSpecialList.add(projectSpecial)
                    }
                    mList[INDEX].nameDes = value
                    adapter.setList(mList)
                }
            }
        }
    }

    override fun onDestroy() {
        // The presenter releases its disposables before the base class tears the screen down.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }
}
