/*
 * Shows a bottom sheet listing a prisoner's family members so the user can pick who joins a
 * meeting. onCreateDialog injects the presenter, builds the sheet, reads the user's own family id
 * and then asks the presenter for the selection limit and the family list, which arrive through
 * setMaxCount and setData. Taps on rows check or uncheck members within that limit, or send
 * members whose faceStatus is 0 to the hosting ApplyCallActivity. The done button turns checked
 * rows into an ApplyMeetingRequest for the presenter, and UpdateFace events on the event bus
 * reload the list.
 */
package com.wellenor.prison.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseView
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.ApplyMeetingRequest
import com.wellenor.prison.bean.MeetingMember
import com.wellenor.prison.bean.PrisonerFamily
import com.wellenor.prison.bean.PrisonerFamilyData
import com.wellenor.prison.bean.info.PrisonerFamilyInfo
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.presenter.SelectFamilyPresenter
import com.wellenor.prison.ui.activity.ApplyCallActivity
import com.wellenor.prison.ui.activity.RegisterActivity
import com.wellenor.prison.ui.adapter.FamiliesAdapter
import com.wellenor.prison.ui.wedgit.SpaceItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.ktext.click
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

class SelectFamilyFragment :BottomSheetDialogFragment(),BaseView {
    @Inject
    lateinit var presenter: SelectFamilyPresenter
    /**
     * Stays 0 until onCreateDialog reads it from stored user info. setData compares it with each
     * familyId to mark the user's own entry.
     */
    var mainFamilyId: Long = 0
    /**
     * The default of 6 holds until setMaxCount replaces it. The click handler refuses new checks
     * once the checked count equals this value.
     */
    private var maxCount = 6
    private lateinit var maxCountTv: TextView
    private lateinit var mAdapter : FamiliesAdapter

    var mBehavior: BottomSheetBehavior<*>? = null

    override fun showLoading(title: String) {

    }

    override fun hideLoading() {
    }

    override fun showProgress(msg: String, progress: Int) {

    }

    override fun showProgress(msg: String) {

    }

    override fun hideProgress() {
    }

    override fun showMessage(msg: String) {
        context?.toast(msg)
    }

    override fun showError(error: String) {
    }

    override fun showErrorMessage(
        title: String?,
        content: String,
        callback: (() -> Unit)?,
        canDismiss: Boolean,
        positiveText: String,
        negativeText: String
    ) {
    }

    /**
     * Rebuilds the adapter rows: unfrozen members first, then a notice row, then frozen members.
     * Every call resets isCheck so that only the main family is checked, which means a reload
     * drops earlier selections.
     */
    override fun setData(data: Any) {
        if (data is PrisonerFamilyData){
            // Items are changed in place. The main family gets type 0 and is pre-checked, and the
            // others get type 1.
            val prisonerFamilies = data.prisonerFamilies?.map {
                val isMainFamily = it?.familyId == mainFamilyId
                it?.text = if (isMainFamily) getString(R.string.me) else it?.familyName
                it?.isCheck = isMainFamily
                it?.type = if (isMainFamily) 0 else 1
                return@map it
            }?.sortedBy { it?.isCheck }?.reversed()

            var isExitsBlackList = false
            var list = mutableListOf<PrisonerFamilyInfo>()
            prisonerFamilies?.forEach {
                val familyInfo = PrisonerFamilyInfo()
                familyInfo.prisonerFamily = it
                // Only isBlacklist values 0 and 1 produce rows. Any other value is left out of the
                // list.
                if (it?.isBlacklist==0){//未冻结
                    familyInfo.itemType = 1
                    list.add(familyInfo)
                }
                if (it?.isBlacklist==1){//代表两组数据都存在,需要分组展示数据
                    isExitsBlackList = true
                }
            }
            if (isExitsBlackList){
                // A row with itemType 3 and no family carries the notice text. It is added only
                // when at least one frozen member exists.
                list.add(PrisonerFamilyInfo(3,null))//加入一条空数据用来展示提语
                prisonerFamilies?.forEach {
                    val familyInfo = PrisonerFamilyInfo()
                    familyInfo.prisonerFamily = it
                    if (it?.isBlacklist==1){
                        familyInfo.itemType = 2
                        list.add(familyInfo)
                    }
                }
            }
            // An empty result leaves the adapter's previous rows in place.
            if (list.isNotEmpty()){
                mAdapter.setNewData(list)
            }
        }
    }

    /**
     * The hosting activity must be ApplyCallActivity or the cast throws. If the fragment is
     * detached, the method simply returns.
     */
    private fun updateAvatar(id: String?,name:String?,type:Boolean) {
        if (id.isNullOrEmpty() || name.isNullOrEmpty()){
            MyToastUtil.show("会见成员数据有误")
            return
        }
        var activity = this.activity?:return
        (activity as ApplyCallActivity).updateFace(id, name, type)
    }

    override fun close() {

    }

    /**
     * This must run before any use of presenter, which is why onCreateDialog calls it first.
     */
    private fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent
                .plus(ApiModule(this))
                .inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        setupComponent()

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view: View = View.inflate(context, R.layout.select_family_fragment, null)
        dialog.setContentView(view)
        initView(view)
        // This is set before getFamilies is requested, so setData has the right id to compare
        // against.
        mainFamilyId = presenter.appModel.getUserInfoFromSp()?.families?.id?.toLong()?:0
        // The content view's parent is the sheet container that BottomSheetBehavior is attached
        // to.
        val parent : View = view.parent as View
        mBehavior = BottomSheetBehavior.from(parent)
        presenter.getMaxCount()
        presenter.getFamilies()
        return dialog
    }

    private fun initView(view: View) {
        // Registration here is paired with the unregister call in onDestroyView.
        MyEventUtils.register(this)
        val tvTitle: TextView = view.findViewById(R.id.tv_main_title)
        tvTitle.text = getString(R.string.select_meeting_family)
        val tvBack: ImageView = view.findViewById(R.id.iv_toolbar_back)
        tvBack.setImageResource(R.mipmap.icon_return_gray)
        val rlBack: RelativeLayout =view.findViewById(R.id.rl_toolbar_back)
        rlBack.setOnClickListener { dismiss() }
        maxCountTv = view.findViewById(R.id.tv_max_desc)
        // The count is filled with an empty string until setMaxCount supplies the real limit.
        maxCountTv.text = String.format(getString(R.string.tips_family_2_most), "")
        initRecyclerView(view)
        setOnClick(view)
    }

    override fun onDestroyView() {
        MyEventUtils.unregister(this)
        super.onDestroyView()
    }
    private fun setOnClick(view: View) {
        val doneButton: Button = view.findViewById(R.id.bt_select_done)
        doneButton.setOnClickListener {
            // mAdapter.data also holds the notice and frozen rows, so selection is decided by
            // isCheck alone.
            var selectedFamilies =  mAdapter.data.filter { it?.prisonerFamily?.isCheck == true }
            var meetingMembers = selectedFamilies?.map { MeetingMember(it?.prisonerFamily?.familyId,0,it?.prisonerFamily?.familyId,it?.prisonerFamily?.familyName,it?.prisonerFamily?.familyPhone.toString(),it?.prisonerFamily?.familyUuid.toString(),it?.prisonerFamily?.relationship,it?.prisonerFamily?.familyAvatarUrl,it?.prisonerFamily?.familyIdCardFront,it?.prisonerFamily?.familyIdCardBack,it?.prisonerFamily?.familyRelationalProofUrl.toString()) }
            if (meetingMembers.isNullOrEmpty()){
                MyToastUtil.show("请选择参会人员")
                return@setOnClickListener
            }
            val applyMeetingRequest = ApplyMeetingRequest(mainFamilyId,null,null,null,null,meetingMembers)
            // The sheet is dismissed before the request is handed to the presenter.
            dismiss()
            presenter.selectFamilyDone(applyMeetingRequest)//发送选择的家属信息去提交申请通话

        }

        val addBtn : View = view.findViewById(R.id.tv_add_family)
        addBtn.click {
            activity?.let { RegisterActivity.launchForResult(it,ApplyCallActivity.ADD_FAMILY_REQUEST_CODE,true) }
        }
    }


    override fun onStart() {
        super.onStart()
        val defaultDisplay = activity?.windowManager?.defaultDisplay
        // Peek height is the full display height, with 640dp as the fallback when there is no
        // activity. Expanding then opens the sheet fully.
        mBehavior?.peekHeight = defaultDisplay?.height?:dp2px(640f).toInt()
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun initRecyclerView(view: View) {
        var rvFamilies = view.findViewById<RecyclerView>(R.id.rv_families)
        rvFamilies.layoutManager = LinearLayoutManager(activity)
        mAdapter = FamiliesAdapter(arrayListOf())
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val itemViewType = adapter.getItemViewType(position)
            // Type 2 rows are frozen members and type 3 is the notice. Taps on either are ignored.
            if (itemViewType==3 || itemViewType == 2){//冻结过的家属和提醒是不能被点击选中的
                return@setOnItemClickListener
            }else{
                val prisonerFamily = (adapter.data[position] as PrisonerFamilyInfo).prisonerFamily
                // A member with faceStatus 0 is routed to updateAvatar instead of being toggled.
                // The flag passed along tells whether the member is the main family.
                if (prisonerFamily?.let { it.faceStatus == 0 }?:false){
                    updateAvatar(prisonerFamily?.id,prisonerFamily?.familyName,prisonerFamily?.type==0)
                }else{
                    // The main family (type 0) can never be unchecked, so it always counts toward
                    // the limit.
                    if (prisonerFamily?.type!=0){
                        // Example: with maxCount 6 and six rows checked, tapping an unchecked row
                        // shows the limit message. Tapping a checked row still unchecks it.
                        if (adapter.data.filter { (it as PrisonerFamilyInfo).prisonerFamily?.isCheck == true }.size == maxCount && (adapter.data[position] as PrisonerFamilyInfo).prisonerFamily?.isCheck != true) {
                            showMessage(String.format(getString(R.string.families_3_most), maxCount))
                            return@setOnItemClickListener
                        }
                        // Here view is the tapped row, which shadows the method parameter, so this
                        // finds that row's check box.
                        val familyCB: CheckBox = view.findViewById(R.id.cb_family)
                        familyCB.isChecked = !familyCB.isChecked
                        (adapter.data[position] as PrisonerFamilyInfo).prisonerFamily?.isCheck = familyCB.isChecked
                    }
                }
            }
        }
        rvFamilies.addItemDecoration(SpaceItemDecoration(dp2px(1f).toInt()))
        rvFamilies.adapter = mAdapter
    }

    /**
     * Updates both the limit used by the click handler and the hint text. It expects initView to
     * have run already, since maxCountTv is lateinit.
     */
    fun setMaxCount(count: Int) {
        this.maxCount = count
        maxCountTv.text = String.format(BaseApplication.getContext().getString(R.string.tips_family_2_most), count)
    }


    @Subscribe
    fun onEvent(event: CommonEvent.UpdateFace) {
        presenter.getFamilies()
    }


}
