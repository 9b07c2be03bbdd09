/*
 * Shows the signed-in user's lawyers as a paged list and lets them open a paid consultation order
 * with one lawyer. The presenter fetches pages, and the view callbacks below swap between the
 * empty layout and the list and control the refresh layout. Tapping an item's consult action
 * stores that lawyer's uid and asks the presenter for level data. loadCaseLevelSuccess then runs
 * getTimeList, which fills the two price-tier lists and opens the consultation bottom dialog. The
 * dialog's views, tier selection, voice recording and attached materials are kept in fragment
 * fields, and submitPreCheck reads those fields to build the request. The fragment registers on
 * the event bus in initView and unregisters in onDestroy.
 */
package com.gk.app.srls.ui.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.kit.agk.manager.GkAudioRecordManager
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.utils.DateUtils

import com.blankj.utilcode.util.ScreenUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.ChargeSettingList
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsCreateNewOrderResult
import com.gk.app.srls.bean.SrlsUserMyLsListData
import com.gk.app.srls.mvp.contract.SrlsMyLawyerListContract
import com.gk.app.srls.mvp.presenter.SrlsMyLawyerListPresenter
import com.gk.app.srls.ui.activity.SrlsDataBaseActivity
import com.gk.app.srls.ui.adapter.OnItemClickListener
import com.gk.app.srls.ui.adapter.SrlsConsultationTimeAdapter
import com.gk.app.srls.ui.adapter.SrlsMaterialAdapter
import com.gk.app.srls.ui.adapter.SrlsMyLawyerListAdapter
import com.gk.app.srls.utils.SolveEditTextScrollClash
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.utils.initLawyerConsulting
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.sdk.ktext.click

import kotlinx.android.synthetic.main.srls_activity_mylawyer_list.*

import org.greenrobot.eventbus.Subscribe

/**
 * Acts as its own MVP view: the presenter made by createPresenter drives the list and order
 * screens through the ISrlsMyLawyerListView callbacks overridden here.
 */
class SrlsMyLawyerListFragment :
    BaseLazyMvpFragment<SrlsMyLawyerListContract.ISrlsMyLawyerListView, SrlsMyLawyerListPresenter>(),
    SrlsMyLawyerListContract.ISrlsMyLawyerListView {

    /**
     * Assigned in initView, so any callback that touches it must run after initView.
     */
    private lateinit var mAdapter: SrlsMyLawyerListAdapter

    companion object {
        /**
         * Sets an empty Bundle as arguments, so the fragment reads no start parameters.
         */
        fun newInstance(): SrlsMyLawyerListFragment {
            val fragment = SrlsMyLawyerListFragment()
            val bundle = bundleOf()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_mylawyer_list
    }

    override fun createPresenter(): SrlsMyLawyerListPresenter {
        return SrlsMyLawyerListPresenter()
    }

    override fun initView(rootView: View?) {
        initEmptyView()
        MyEventUtils.register(this)
        // Load-more starts only on a user gesture; setLoadMoreEnable turns it on or off as the
        // presenter reports whether more pages exist.
        gkfwtc_refreshLayout.setEnableAutoLoadMore(false)
        gkfwtc_refreshLayout.setEnableRefresh(true)
        // Both gestures go to the presenter; it answers through loadDataSuccess or
        // loadMoreDataSuccess and closes the spinners through hideLoadMore and hindRefresh.
        gkfwtc_refreshLayout.setOnLoadMoreListener { mPresenter.loadDataMore() }
        gkfwtc_refreshLayout.setOnRefreshListener { mPresenter.loadData() }

        gkfwtc_recyclerview.layoutManager = LinearLayoutManager(context)
        mAdapter = SrlsMyLawyerListAdapter(context as Activity)

        // Tapping a row opens the lawyer detail route and passes the row's lawyerUid under the key
        // "lsUid".
        mAdapter.setOnItemClickListener {
            val bundle = Bundle()
            bundle.putString("lsUid", it.lawyerUid)
            SkipRouterUtil.skip("/srls/user_my_ls_deatil", bundle)
        }

        mAdapter.setmListener(object : OnItemClickListener {
            override fun onClickListener(convertView: View, bean: SrlsUserMyLsListData) {
                // Rows whose isConsult is 0 do nothing. For other rows the uid is stored before
                // the level request, because submitPreCheck later sends this stored uid.
                if (bean.isConsult != 0) {
                    lawyerUid = bean.lawyerUid.toString()
                    mPresenter.getLawyerLevel(bean.lawyerLevel)
                }

            }
        })
        gkfwtc_recyclerview.adapter = mAdapter

        // Posts a tab-change event with tag "1" and leaves the handling to whoever subscribes to
        // it.
        go_create_order.click {
            MyEventUtils.post(CommonEvent.SrlsUserChangeTabEvent("1"))
        }

    }

    /**
     * Scales the empty-state layout from the screen width and places the create-order button in
     * proportion to it. Each product is computed before its division so that integer division
     * keeps precision. For a 1125 px wide screen: height 2157, button width 360, button height
     * 120, top margin 970 (truncated from 970.47), right margin 135.
     */
    private fun initEmptyView() {
        val screenWidth = ScreenUtils.getScreenWidth()
        val emptyBg = go_layout.layoutParams
        emptyBg.height = 2157 * screenWidth / 1125
        go_layout.layoutParams = emptyBg
        // The cast requires go_create_order to sit inside a RelativeLayout; any other parent
        // throws ClassCastException here.
        val btnParams = go_create_order.layoutParams as RelativeLayout.LayoutParams
        btnParams.width = 240 * screenWidth / 750
        btnParams.height = 80 * emptyBg.height / 1438
        btnParams.topMargin = 647 * emptyBg.height / 1438
        btnParams.rightMargin = 90 * screenWidth / 750
        go_create_order.layoutParams = btnParams
    }

    /**
     * When firstEmpty is true the adapter is left as it is and only hidden, so rows from an
     * earlier load stay in memory behind the empty layout.
     */
    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<SrlsUserMyLsListData>?) {
        if (firstEmpty) {
            go_layout.visibility = View.VISIBLE
            gkfwtc_recyclerview.visibility = View.GONE
        } else {
            go_layout.visibility = View.GONE
            gkfwtc_recyclerview.visibility = View.VISIBLE
            mAdapter.reSetList(beans)
        }

    }

    /**
     * Adds the next page after the rows already shown; the presenter decides when this is called.
     */
    override fun loadMoreDataSuccess(beans: ArrayList<SrlsUserMyLsListData>) {
        mAdapter.appendList(beans)
    }

    /**
     * Empties the adapter; the presenter decides when this runs.
     */
    override fun loadDataClear() {
        mAdapter.clearList()
    }

    /**
     * Lets the presenter show or hide the footer that loads the next page.
     */
    override fun setLoadMoreEnable(enable: Boolean) {
        gkfwtc_refreshLayout.setEnableLoadMore(enable)
    }

    /**
     * Stops the load-more spinner; success tells the refresh layout whether the load worked.
     */
    override fun hideLoadMore(success: Boolean) {
        gkfwtc_refreshLayout.finishLoadMore(success)
    }

    /**
     * Stops the pull-to-refresh spinner; success tells the refresh layout whether the refresh
     * worked.
     */
    override fun hindRefresh(success: Boolean) {
        gkfwtc_refreshLayout.finishRefresh(success)
    }

    /**
     * Called after the presenter creates the order. It posts an order-change event with tag "8",
     * shows a toast, opens the order detail route with type 1 and the new order uid, and then
     * closes the consultation dialog.
     */
    override fun newConsultSuccess(bean: SrlsCreateNewOrderResult) {
        MyEventUtils.post(CommonEvent.SrlsOrderChangeEvent("8"))
        showToastMsg("订单创建成功，请尽快完成付款，支付完成后才能咨询")
        val bundle = Bundle()
        bundle.putInt("type", 1)
        bundle.putString("uid", bean.uid)
        SkipRouterUtil.skip("/srls/order_detail", bundle)
        bottomDialog?.dismiss()
    }

    /**
     * Only shows the message it is given as a toast.
     */
    override fun closeSuccess(msg: String?) {
        showToastMsg(msg)
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * The bus delivers this after register in initView and stops after unregister in onDestroy.
     */
    @Subscribe
    fun onEvent(eventBus: CommonEvent.SrlsOrderChangeEvent) {
        val tag = eventBus.tag
        // Only tags "7" and "4" reload the list. Every other tag is ignored, including the "8"
        // that newConsultSuccess posts.
        if ("7" == tag || "4" == tag) {
            mPresenter.loadData()
        }
    }

    /**
     * oldLawyerLevelId is the level id the presenter returns with the result. A null list shows an
     * error toast and opens no dialog.
     */
    override fun loadCaseLevelSuccess(bean: ArrayList<SrlsCaseAreaResult>?, oldLawyerLevelId: Int) {
        if (bean != null) {
            caseAreaList = bean
            getTimeList(oldLawyerLevelId)
        } else {
            showToastMsg("数据异常，请重试")
        }
    }


    /**
     * Finds the level whose id matches oldLawyerLevelId and copies both tier lists for it. The
     * first tier of each list becomes the default selection and its id the default charge setting.
     * Only the list for the current selectTimeType is checked for emptiness; the other list may be
     * missing or empty, which leaves its id at -1.
     */
    private fun getTimeList(oldLawyerLevelId: Int) {
        // Every entry whose id equals oldLawyerLevelId is handled. If none matches, nothing
        // happens and no dialog opens.
        caseAreaList?.let {
            for (result in it) {
                if (oldLawyerLevelId == result.id) {
                    // selectTimeType still holds the value left by the previous dialog (2 before
                    // any dialog has opened), because showConsultationPop resets it only
                    // afterwards.
                    if (selectTimeType == 1) {//图文
                        if (!result.consult_charge_settings_tw.isNullOrEmpty()) {
                            imageTimeList = result.consult_charge_settings_tw as ArrayList<ChargeSettingList>
                            // The safe cast with an empty fallback keeps the other tier list
                            // non-null, so firstOrNull can return null and the id falls back to
                            // -1.
                            videoTimeList = result.consult_charge_settings_sp as? ArrayList<ChargeSettingList> ?: arrayListOf()
                            imageTimeList[0].isSelect = true
                            lsTimeAdapter.setList(imageTimeList)
                            // An id of -1 marks a tier type with no charge setting; submitPreCheck
                            // refuses to submit while the selected type's id is -1.
                            timeSettingVideoId = videoTimeList.firstOrNull()?.id ?: -1
                            timeSettingImageId = imageTimeList[0].id
                            money = imageTimeList[0].cost.toString()
                            showConsultationPop()
                        } else {
                            showToastMsg("数据异常，请退出重试")
                        }
                    } else {//视频
                        if (!result.consult_charge_settings_sp.isNullOrEmpty()) {
                            videoTimeList = result.consult_charge_settings_sp as ArrayList<ChargeSettingList>
                            imageTimeList = result.consult_charge_settings_tw as? ArrayList<ChargeSettingList> ?: arrayListOf()
                            videoTimeList[0].isSelect = true
                            lsTimeAdapter.setList(videoTimeList)
                            timeSettingVideoId = videoTimeList[0].id
                            timeSettingImageId = imageTimeList.firstOrNull()?.id ?: -1
                            money = videoTimeList[0].cost.toString()
                            showConsultationPop()
                        } else {
                            showToastMsg("数据异常，请退出重试")
                        }
                    }

                }
            }
        }

    }

    /**
     * Running count of selected materials. It is sent to SrlsDataBaseActivity as "number",
     * replaced by that activity's returned "number", and lowered by one for each material deleted
     * in the dialog.
     */
    private var currCount = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for SELECT_DATA_CODE that carries data is used; cancelled or
        // foreign results are ignored.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == SELECT_DATA_CODE) {
            val dataResult = data.getStringArrayListExtra("data")
            if (dataResult != null && dataResult.size > 0) {
                // If the result has no "number" extra, the current count is kept.
                currCount = data.getIntExtra("number", currCount)
                materialList.addAll(dataResult)
                materialAdapter.setData(materialList)
            }
        }
    }

    /**
     * Holds the dialog currently open. newConsultSuccess and onDestroy dismiss it.
     */
    private var bottomDialog: Dialog? = null
    /**
     * Empty until a row with isConsult not equal to 0 is tapped; submitPreCheck rejects the order
     * while this is empty.
     */
    private var lawyerUid: String = ""
    /**
     * Set by getTimeList, but showConsultationPop overwrites the price text from the tier lists
     * soon after using it.
     */
    private var money = ""
    internal var voicePath: String = ""
    /**
     * -1 at start and when a dialog opens, 0 after a delete, and the recorded duration after a
     * successful recording. The request includes it only when it is above 0.
     */
    internal var voiceDuring = -1
    internal var llVoice: LinearLayout? = null
    internal var tvDuration: TextView? = null
    internal var delete: ImageView? = null
    private var startVoice: AppCompatImageView? = null
    /**
     * Request code that links the material picker started from the dialog to onActivityResult.
     */
    private val SELECT_DATA_CODE = 10001
    private var materialList: ArrayList<String> = arrayListOf()
    /**
     * Created on first use with the fragment's context at that moment. The same instance is reused
     * by every dialog.
     */
    private val materialAdapter: SrlsMaterialAdapter by lazy {
        SrlsMaterialAdapter(context, false)
    }

    /**
     * Shared by every dialog. It shows either imageTimeList or videoTimeList, whichever tab is
     * active.
     */
    private val lsTimeAdapter: SrlsConsultationTimeAdapter by lazy {
        SrlsConsultationTimeAdapter()
    }
    private var problem: EditText? = null
    internal var animation: AnimationDrawable? = null
    internal var animStart: ImageView? = null
    private var imageCheck: ToggleButton? = null
    private var selectTimeType = 2//1-图文 2-视频
    private var imageTimeList: ArrayList<ChargeSettingList> = arrayListOf()
    private var videoTimeList: ArrayList<ChargeSettingList> = arrayListOf()
    private var caseAreaList: ArrayList<SrlsCaseAreaResult>? = null
    /**
     * Each is -1 until its tier list has a first entry, and changes when that list's tab is active
     * and a tier is tapped.
     */
    private var timeSettingImageId = -1
    private var timeSettingVideoId = -1

    /**
     * Builds a fresh bottom dialog on each call and resets the problem text, voice path, voice
     * duration and material list, so no input carries over from a previous lawyer. Opens on the
     * video tab (selectTimeType is reset to 2), and the video tier at index 0 is preselected.
     */
    private fun showConsultationPop() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.srls_view_consultation_pop, null)
        // showBottomDialog receives the newly inflated view, so every open starts from new
        // widgets. The fields below point at the widgets of the most recent dialog.
        bottomDialog = showBottomDialog(view)
        val tvMoney = view.findViewById<TextView>(R.id.tv_money_main)
        val moneyRemark = view.findViewById<TextView>(R.id.tv_money)
        val tvCount = view.findViewById<TextView>(R.id.tv_text_count)
        tvDuration = view.findViewById<TextView>(R.id.iv_voice_duration)
        val uploadMaterial = view.findViewById<TextView>(R.id.tv_upload_material)
        val submitTv = view.findViewById<TextView>(R.id.submit_tv)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val timeRecyclerView = view.findViewById<RecyclerView>(R.id.rv_time_list)
        startVoice = view.findViewById<AppCompatImageView>(R.id.iv_problem_voice)
        delete = view.findViewById<ImageView>(R.id.iv_voice_delete)
        val voiceAnim = view.findViewById<ImageView>(R.id.iv_voice_anim)
        animStart = view.findViewById<ImageView>(R.id.iv_voice_start)
        problem = view.findViewById<EditText>(R.id.et_problem)
        llVoice = view.findViewById<LinearLayout>(R.id.ll_voice)
        val inputLawText = view.findViewById<TextView>(R.id.input_law_text1)
        imageCheck = view.findViewById<ToggleButton>(R.id.input_law_check_image)
        val checkLayout =
            view.findViewById<ConstraintLayout>(R.id.ll_check)
        val rgImag = view.findViewById<RadioButton>(R.id.srls_rg_image_text)
        val rgVideo = view.findViewById<RadioButton>(R.id.srls_rg_video)

        // Resets state shared with earlier dialogs. currCount is not reset here, so it still
        // reflects earlier picks.
        problem?.setText("")
        selectTimeType = 2
        voicePath = ""
        voiceDuring = -1
        materialList.clear()
        materialAdapter.setData(materialList)
        problem?.clearFocus()
        // With an empty money string the price shows the literal text "null".
        if (money.isEmpty()) {
            tvMoney.text = "null"
        } else {
            tvMoney.text = money
        }

        initLawyerConsulting(
            context as Activity,
            inputLawText
        )
        // The cost is read from the first video tier before the emptiness check below, showing
        // "null" for an empty list; the guarded branch then overwrites the same text.
        tvMoney.text = "${videoTimeList.firstOrNull()?.cost}"
        // Preselects the first video tier and shows its price, matching selectTimeType 2 set
        // above. The image id is also filled so that switching tabs already has a default.
        if (videoTimeList.isNotEmpty()) {
            timeSettingVideoId = videoTimeList[0].id
            tvMoney.text = "${videoTimeList[0].cost}"
            videoTimeList[0].isSelect = true
            lsTimeAdapter.setList(videoTimeList)
        } else {
            tvMoney.text = "null"
        }
        if (imageTimeList.isNotEmpty()) {
            timeSettingImageId = imageTimeList[0].id
        }

        lsTimeAdapter.notifyDataSetChanged()
        // Tapping anywhere in the agreement row flips the toggle. A null toggle counts as
        // unchecked before the flip.
        checkLayout.click {
            imageCheck?.isChecked = !(imageCheck?.isChecked == true)
        }

        // The first three characters of the hint are colored red, so the string resource must be
        // at least three characters long or setSpan throws.
        val base =
            resources.getString(R.string.srls_consultation_order_image_hint)
        val spannableBuilder = SpannableStringBuilder(base)
        spannableBuilder.setSpan(
            ForegroundColorSpan(
                Color.parseColor("#EF4D4D")
            ), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        moneyRemark.text = spannableBuilder

            // Switches to the image-text tab: shows the image tiers, preselects and prices the
            // first one, and keeps the video id ready for a switch back.
            rgImag.click {
                // Reads the first image tier before the isNotEmpty check below, showing "null"
                // for an empty image list.
                tvMoney.text = imageTimeList.firstOrNull()?.cost.toString()
                if (imageTimeList.isNotEmpty()) {
                    timeSettingImageId = imageTimeList[0].id
                    tvMoney.text = "${imageTimeList[0].cost}"
                    imageTimeList[0].isSelect = true
                    lsTimeAdapter.setList(imageTimeList)
                } else {
                    tvMoney.text = "null"
                }

                if (videoTimeList.isNotEmpty()) {
                    timeSettingVideoId = videoTimeList[0].id
                }

                // Set after the list swap, so a tier tap inside the time adapter now writes
                // timeSettingImageId.
                selectTimeType = 1
                lsTimeAdapter.notifyDataSetChanged()
                val base =
                    resources.getString(
                        R.string.srls_consultation_order_image_hint
                    )
                val spannableBuilder = SpannableStringBuilder(base)
                spannableBuilder.setSpan(
                    ForegroundColorSpan(
                        Color.parseColor("#EF4D4D")
                    ), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                moneyRemark.text = spannableBuilder
            }

            // Mirrors the image tab for the video tiers and hint, then sets type 2 so that tier
            // taps write timeSettingVideoId.
            rgVideo.click {
                // Reads the first video tier before the isNotEmpty check below, showing "null"
                // for an empty video list.
                tvMoney.text = videoTimeList.firstOrNull()?.cost.toString()
                if (videoTimeList.isNotEmpty()) {
                    timeSettingVideoId = videoTimeList[0].id
                    tvMoney.text = "${videoTimeList[0].cost}"
                    videoTimeList[0].isSelect = true
                    lsTimeAdapter.setList(videoTimeList)
                } else {
                    tvMoney.text = "null"
                }

                if (imageTimeList.isNotEmpty()) {
                    timeSettingImageId = imageTimeList[0].id
                }

                lsTimeAdapter.notifyDataSetChanged()

                selectTimeType = 2

                val base =
                    resources.getString(
                        R.string.srls_consultation_order_video_hint
                    )
                val spannableBuilder = SpannableStringBuilder(base)
                spannableBuilder.setSpan(
                    ForegroundColorSpan(
                        Color.parseColor("#EF4D4D")
                    ), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                moneyRemark.text = spannableBuilder
            }



        // All input checks happen in submitPreCheck, not in the dialog.
        submitTv.click {
            submitPreCheck()
        }
        // The voice row and its delete icon stay hidden until a recording succeeds.
        llVoice?.visibility = View.GONE
        delete?.visibility = View.GONE
        // Opens the material picker for a result. The current count is passed so the picker knows
        // how many items are already chosen, and the reply arrives in onActivityResult.
        uploadMaterial.click {
            val intent = Intent(activity, SrlsDataBaseActivity::class.java)
            intent.putExtra("flag", 1)
            intent.putExtra("number", currCount)
            startActivityForResult(
                intent,
            SELECT_DATA_CODE
            )
        }
        //解决咨询问题摇动滑动冲突
        problem?.let { it.setOnTouchListener(SolveEditTextScrollClash(it)) }

        // Keeps the question at 300 characters or fewer and updates the counter text.
        problem?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    tvCount.text = "0/300"
                } else if ((s?.length ?: 0) > 300) {
                    showToastMsg("最多只可以输入三百字哦")
                    activity?.let { hideSoftInputFromWindow(it) }
                    // Cutting the text to its first 300 characters fires this watcher again with
                    // length 300, and that pass sets the counter to 300/300. A 310-character paste
                    // therefore keeps 300 characters with the cursor at the end.
                    problem?.setText(s?.subSequence(0, 300))
                    problem?.setSelection(300)
                } else {
                    tvCount.text = "${s?.length}/300"
                }
            }
        })


        // The cast below requires gkfwtc_voice_anim_list to be an animation-list drawable, or it
        // throws ClassCastException.
        voiceAnim.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
        val background = voiceAnim.background
        animation = background as AnimationDrawable
        // Tapping the recorded voice toggles the play animation and playback
        llVoice?.click {
            // The selected state of animStart records whether the animation is running; onComplete
            // clears it when playback ends.
            if (animStart?.isSelected == true) {
                animStart?.isSelected = false
                animation?.stop()
            } else {
                animStart?.isSelected = true
                animation?.start()
            }
            // Playback is requested on every tap, whichever way the animation state was just
            // flipped.
            startPlaying()
        }

        // The keyboard is hidden before recording starts.
        startVoice?.click {
            activity?.let { hideSoftInputFromWindow(it) }


            startVoice()
        }
        delete?.click {
            // With no saved path there is nothing to confirm, so the row is hidden at once and the
            // duration set to 0.
            if (voicePath.isBlank()) {
                llVoice?.visibility = View.GONE
                delete?.visibility = View.GONE
                voiceDuring = 0
                showToastMsg("已删除")

                return@click
            }
            // A saved recording is removed only after the confirm dialog.
            showDeleteVoiceDialog("确定删除本条录音吗？")
        }

        // Both the material strip and the tier strip scroll horizontally.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        timeRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Only the delete icon is handled: the material at that position is removed and the count
        // sent to the picker goes down by one.
        materialAdapter.setClickListener { viewId, position, _ ->
            if (viewId == R.id.iv_delete) {
                materialList.removeAt(position)
                materialAdapter.notifyDataSetChanged()
                currCount--
            }
        }

        // A tier tap stores its id into the id for the active tab, shows its cost, and marks only
        // the tapped tier as selected. Tapping id 12 in tiers 11 and 12 leaves 11 unselected and
        // 12 selected.
        lsTimeAdapter.setmListener(object : SrlsConsultationTimeAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: ChargeSettingList) {
                if (selectTimeType == 1){
                    // 图文
                    timeSettingImageId = bean.id
                }else {
                    timeSettingVideoId = bean.id
                }

                tvMoney.text = bean.cost.toString()
                lsTimeAdapter.data.forEach {
                    it.isSelect = it.id == bean.id
                }
                lsTimeAdapter.notifyDataSetChanged()
            }
        })

        // The material adapter is attached and given the list cleared above, so it starts empty.
        recyclerView.adapter = materialAdapter
        materialAdapter.setData(materialList)
        timeRecyclerView.adapter = lsTimeAdapter

    }

    /**
     * Asks for recording and storage permissions, then records into the view held by startVoice.
     * Results come back through the listener below.
     */
    private fun startVoice() {
        context?.let {
            checkAndRequestPermission(
                it,
                {
                    GkAudioRecordManager.getInstance().startRecord(
                        startVoice,
                    object : GkAudioRecordManager.IGkAudioRecordListener {
                        override fun onUploadStart() {
                            showLoading()
                        }

                        // Only a non-blank path is kept. The duration in seconds is turned into
                        // mm:ss text through DateUtils, and the voice row and delete icon are
                        // shown.
                        override fun onUploadSuccess(path: String?, during: Int) {
                            cancelLoadDialog()
                            showToastMsg("录音成功")
                            if (path != null && path.isNotBlank()) {

                                voicePath = path


                                tvDuration?.text = DateUtils.formatTimeSimple(
                                    DateUtils.formatTimeStringToMillis(
                                        during.toString(),
                                        "ss"
                                    ),
                                    "mm:ss"
                                )
                                voiceDuring = during
                                llVoice?.visibility = View.VISIBLE
                                delete?.visibility = View.VISIBLE
                            } else {
                                showToastMsg("录音错误，请重试")
                            }
                        }

                        // The loading dialog is closed and the error code's text is shown as a
                        // toast.
                        override fun onUploadFail(errorCode: RceErrorCode?) {
                            cancelLoadDialog()
                            showToastMsg(errorCode.toString())
                        }
                    })},
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

    }

    /**
     * Asks for storage permissions and plays voicePath. With a blank path the permission request
     * still runs but nothing is played.
     */
    private fun startPlaying() {
        context?.let {
            checkAndRequestPermission(
                it,
                {
                    if (voicePath.isNotBlank())
                        GkAudioPlayManager.getInstance().startPlay(
                        it,
                        voicePath,
                        object : GkAudioPlayManager.IGkAudioPlayListener {
                            override fun downLoading(url: String?) {
                                showLoading()
                            }

                            override fun onStart(url: String?) {
                                cancelLoadDialog()
                            }

                            override fun onStop(url: String?) {
                                cancelLoadDialog()
                            }

                            // When playback ends the animation is reset, so the next tap on the
                            // voice row starts it again.
                            override fun onComplete(url: String?) {
                                animStart?.isSelected = false
                                animation?.stop()
                            }
                        })
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

    }

    /**
     * The dialog can be closed only by its buttons; the cancel action does nothing.
     */
    private fun showDeleteVoiceDialog(content: String) {
        XPopup.Builder(context).hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation) //不要动画
            .hasNavigationBar(true)
            .asConfirm(
                "",
                content,
                "取消",
                "确定",
                OnConfirmListener {

                    // The path is cleared first, so the startPlaying call below reaches its
                    // blank-path guard and starts nothing.
                    voicePath = ""
                    voiceDuring = 0
                    startPlaying()
                    llVoice?.visibility = View.GONE
                    delete?.visibility = View.GONE
                    animation?.stop()
                    showToastMsg("已删除")
                },
                null,
                false
            )
            .show()
    }

    //提交前先检查一次
    private fun submitPreCheck() {
        // A null toggle passes this check, because null == false is false.
        if (imageCheck?.isChecked == false) {
            showToastMsg("请同意律师咨询服务协议")
            return
        }

        val requestData = HashMap<String, Any>()
        requestData.clear()
        // Checks run in this order: agreement, lawyer uid, then the tier id of the active tab. The
        // first failure shows a toast and sends nothing.
        if (lawyerUid.isEmpty()) {
            showToastMsg("数据异常，请重试")
            return
        }
        requestData["lawyerUid"] = lawyerUid
        // If the problem view is null, the text sent is the string "null".
        requestData["describeMessage"] = (problem?.text).toString()
        // The optional fields are added only when set: a non-empty voice path, a duration above 0,
        // and at least one material.
        if (!TextUtils.isEmpty(voicePath)) requestData["mediaUrl"] = voicePath
        if (voiceDuring > 0) requestData["mediaTime"] = voiceDuring
        if (materialList.size > 0) requestData["fileUrls"] = materialList
        // Only the active tab's tier id is sent as chargeSetting; the other tab's id is left out.
        if (selectTimeType == 1) {
            if (timeSettingImageId != -1){
                requestData["chargeSetting"] = timeSettingImageId
            }else {
                showToastMsg("数据异常，请退出重试")
                return
            }
        }else {
            if (timeSettingVideoId != -1){
                requestData["chargeSetting"] = timeSettingVideoId
            }else {
                showToastMsg("数据异常，请退出重试")
                return
            }
        }
        val ip = GkLoginUtils.getIpAddress()
        requestData["customerIp"] = ip
        // The presenter creates the order; success comes back through newConsultSuccess.
        mPresenter.geNewConsult(requestData)
    }

    /**
     * The first page loads when the fragment first becomes visible, not in initView. Later reloads
     * come from pull-to-refresh and the order-change events.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.loadData()
    }

    /**
     * Teardown: hide the keyboard, release the presenter's work, leave the event bus, stop audio
     * playback and release the recorder, and close any open dialog before the base class tears
     * down.
     */
    override fun onDestroy() {
        activity?.let { hideSoftInputFromWindow(it) }
        mPresenter?.releaseDispose()
        MyEventUtils.unregister(this)
        GkAudioPlayManager.getInstance().stopPlay()
        GkAudioRecordManager.getInstance().release()
        // Only a dialog that is still showing is dismissed.
        if (bottomDialog?.isShowing == true)
            bottomDialog?.dismiss()
        super.onDestroy()
    }
}
