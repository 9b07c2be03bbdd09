/*
 * Builds and submits a new consultation order form: region, case type, lawyer qualification level,
 * consultation mode with its charge setting, a problem description, an optional voice recording
 * and attached files. Lawyer levels and case types are requested from the presenter when the
 * fragment first becomes visible, and the presenter calls back into the load*Success methods,
 * which fill the adapters and pick the first entry of each as the default. Clicks on the adapters
 * only update shared id fields such as lawyerLevelId, caseTypeId and
 * timeSettingImageId/timeSettingVideoId. submitPreCheck later reads those fields to build the
 * request map. After a successful submit the form is reset and the order detail route opens, and a
 * local broadcast receiver reacts to order acceptance or protocol consent.
 */
package com.gk.app.srls.ui.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.kit.agk.manager.GkAudioRecordManager
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.srls.R
import com.gk.app.srls.bean.ChargeSettingList
import com.gk.app.srls.bean.SrlsAddressResultBean
import com.gk.app.srls.bean.SrlsAddressSelect
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsCreateNewOrderResult
import com.gk.app.srls.constant.Constants
import com.gk.app.srls.mvp.contract.SrlsUserMainContract
import com.gk.app.srls.mvp.presenter.SrlsCreateOrderPresenter
import com.gk.app.srls.ui.activity.SrlsDataBaseActivity
import com.gk.app.srls.ui.adapter.SrlsAuditAdapter
import com.gk.app.srls.ui.adapter.SrlsConsultationTimeAdapter
import com.gk.app.srls.ui.adapter.SrlsLszzAdapter
import com.gk.app.srls.ui.adapter.SrlsMaterialAdapter
import com.gk.app.srls.ui.widget.SrlsCityPop
import com.gk.app.srls.utils.SolveEditTextScrollClash
import com.gk.app.srls.utils.skipToOrderProtocol
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.base.BaseLazyMvpFragment
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.sdk.ktext.click

/**
 * Works both as the MVP view handed to SrlsCreateOrderPresenter and as the owner of all form
 * state; each id field uses -1 for "nothing chosen", and submitPreCheck checks that value.
 */
class SrlsCreateOrderFragment  : BaseLazyMvpFragment<SrlsUserMainContract.ISrlsCreateOrderView, SrlsCreateOrderPresenter>(),
    SrlsUserMainContract.ISrlsCreateOrderView    {

    companion object {
        /**
         * The arguments bundle is empty; no state is passed in, and everything is loaded through
         * the presenter after the fragment becomes visible.
         */
        fun newInstance() = SrlsCreateOrderFragment().apply {
            arguments = bundleOf()
        }
    }

    /**
     * Frame animation on the voice icon; it is started and stopped alongside playback toggling and
     * set to null by clearData and onDestroy, so every use goes through a safe call.
     */
    var animation: AnimationDrawable? = null
    private var caseTypeDialog: Dialog? = null
    /**
     * Number of files already picked, sent to the picker activity so it knows the current total.
     * It is overwritten from the picker result and decremented when a file is removed.
     */
    private var currCount = 0
    /**
     * Last address chosen in the city popup; its cityId becomes region unless a radio button later
     * overrides it at submit time.
     */
    private var mAddressInfo: SrlsAddressResultBean? = null
    private var mCityPop: BasePopupView? = null
    /**
     * Province/city data cached after the first getCityInfo call, so later taps on the "more"
     * region label open the popup without another request.
     */
    private var srlsAddressSelect: SrlsAddressSelect? = null


    // 律师资质
    private val lszzAdapter: SrlsLszzAdapter by lazy {
        SrlsLszzAdapter()
    }

    // 咨询时长
    private val lsTimeAdapter: SrlsConsultationTimeAdapter by lazy {
        SrlsConsultationTimeAdapter()
    }

    // 文件list
    private val materialAdapter: SrlsMaterialAdapter by lazy { SrlsMaterialAdapter(getContext(), false) }
    /**
     * The same list instance is handed to materialAdapter, so removing or adding entries here
     * changes what the grid shows once it is notified.
     */
    private var materialList = ArrayList<String>()

    /**
     * Lawyer levels with their text-image (tw) and video (sp) charge lists; mode switches and
     * clearData rebuild the time list from the entry whose id equals lawyerLevelId.
     */
    private var lszzdata = arrayListOf<SrlsCaseAreaResult>()

    /**
     * Uid of the order this fragment last created; the receiver compares incoming consultation ids
     * against it.
     */
    private var orderUid = ""

    /**
     * Charge setting ids are tracked per mode, so switching between text-image and video keeps a
     * separate choice for each; -1 blocks submission in that mode.
     */
    private var timeSettingImageId = -1
    private var timeSettingVideoId = -1
    private var lawyerLevelId = -1
    /**
     * -1 means no duration is sent. Deleting a recording sets it to 0, and 0 passes the != -1
     * check in submitPreCheck, so mediaTime is then sent as 0.
     */
    var voiceDuring = -1
    /**
     * A blank path means there is no recording; the voice row's visibility, the delete action and
     * startPlaying all branch on this.
     */
    var voicePath = ""
    /**
     * Default region code; submitPreCheck overwrites it whenever the country or local radio button
     * is checked, so it keeps a popup-chosen cityId only when neither is checked.
     */
    private var region = 10000

    /**
     * Request code that matches the file picker result in onActivityResult.
     */
    private val SELECT_DATA_CODE = 10001

    override fun getContentLayoutId(): Int {
        return R.layout.srls_fragment_create_order
    }

    /**
     * The true flag marks the case type request as the initial load, so loadCaseTypeSuccess fills
     * the inline grid instead of opening the dialog.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.getLawyerLevel()
        mPresenter.getCaseType(true)
    }

    /**
     * registerReceiver runs first, and initData and setListeners come next because they look up
     * views under requireView and set up the adapters and the text watcher that the click handlers
     * below depend on.
     */
    override fun initView(rootView: View) {
        registerReceiver()
        initData()
        setListeners()
        // The stored city name labels the local radio button; if MMKV returns null or an empty
        // string, "北京" is used instead.
        val mCityName = MmkvUtil.getString("gkfwtc","city_name","北京")
        if (mCityName.isNullOrEmpty()) {
            rootView.findViewById<RadioButton>(R.id.srls_regional_local).text= "北京"
        } else {
            rootView.findViewById<RadioButton>(R.id.srls_regional_local).text = "${mCityName}"
        }
        // City data is fetched only on the first tap; loadAddressSuccess caches it and opens the
        // popup, and later taps reuse the cache.
        rootView.findViewById<View>(R.id.tv_more_regional_count).click {
            if (srlsAddressSelect != null) {
                showAddressDialog()
            } else {
                mPresenter.getCityInfo()
            }
        }
        // Picking country or local resets the "more" label, dropping any province and city text a
        // popup choice left there.
        rootView.findViewById<View>(R.id.srls_regional_country).click {
            rootView.findViewById<TextView>(R.id.tv_more_regional_count).text = resources.getText(R.string.srls_more)
        }
        rootView.findViewById<View>(R.id.srls_regional_local).click {
            rootView.findViewById<TextView>(R.id.tv_more_regional_count).text = resources.getText(R.string.srls_more)
        }
        // SolveEditTextScrollClash is set as the touch listener so the multi-line problem field
        // can scroll inside the scrolling page.
        rootView.findViewById<EditText>(R.id.et_problem)
            .setOnTouchListener(
                SolveEditTextScrollClash(rootView.findViewById<EditText>(R.id.et_problem))
            )

        val srls_consultation_order_image_hint = resources.getString(R.string.srls_consultation_order_image_hint)
        val spannableStringBuilder = SpannableStringBuilder(srls_consultation_order_image_hint)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#EF4D4D"))
        // Only the first three characters of the hint string are colored red (#EF4D4D); a hint
        // shorter than three characters would make setSpan throw.
        spannableStringBuilder.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        rootView.findViewById<TextView>(R.id.tv_money).setText(spannableStringBuilder)

        rootView.findViewById<View>(R.id.submit_tv).click {
            submitPreCheck()
        }
        // The picker gets flag 1 and the current count; any chosen paths come back through
        // onActivityResult under SELECT_DATA_CODE.
        rootView.findViewById<View>(R.id.tv_upload_material).click {
            val intent = Intent(getContext(), SrlsDataBaseActivity::class.java)
            intent.putExtra("flag",1)
            intent.putExtra("number",currCount)
            startActivityForResult(intent,SELECT_DATA_CODE)
        }
        // At creation voicePath is normally blank, so the voice row and its delete icon start
        // hidden.
        if (voicePath.isBlank()) {
            rootView.findViewById<LinearLayout>(R.id.ll_voice).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.iv_voice_delete).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.ll_voice).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.iv_voice_delete).visibility = View.VISIBLE
        }
        rootView.findViewById<ImageView>(R.id.iv_voice_anim).setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
        // The background was just set from an animation-list drawable, which is why the cast to
        // AnimationDrawable holds here.
        animation = rootView.findViewById<ImageView>(R.id.iv_voice_anim).background as AnimationDrawable
        // The selected state of the start icon acts as the play/pause flag; it flips with the
        // animation before startPlaying runs, and startPlaying itself starts playback whichever
        // way the flag went.
        rootView.findViewById<View>(R.id.ll_voice).click {
            if (rootView.findViewById<ImageView>(R.id.iv_voice_start).isSelected) {
                rootView.findViewById<ImageView>(R.id.iv_voice_start).isSelected = false
                animation?.stop()
            } else {
                rootView.findViewById<ImageView>(R.id.iv_voice_start).isSelected = true
                animation?.start()
            }
            startPlaying()

        }
        // The keyboard is hidden first so it does not cover the recording UI that
        // GkAudioRecordManager shows.
        rootView.findViewById<View>(R.id.iv_problem_voice).click {
            activity?.let{
                hideSoftInputFromWindow(it)
            }
            startVoice()
        }
        // With no recording the row is just hidden and the duration zeroed; with one, a confirm
        // dialog guards the delete.
        rootView.findViewById<View>(R.id.iv_voice_delete).click {
            if (voicePath.isBlank()) {
                rootView.findViewById<LinearLayout>(R.id.ll_voice).visibility = View.GONE
                rootView.findViewById<ImageView>(R.id.iv_voice_delete).visibility = View.GONE
                voiceDuring = 0
                showToastMsg("已删除")
            } else {
                showDeleteVoiceDialog("确定删除本条录音吗？")

            }
        }

        // The dialog opens again only if case types are loaded and it was built before; otherwise
        // getCaseType() (not the initial load) is requested, and its callback builds the dialog
        // through showSelectCaseTypeDialog.
        rootView.findViewById<View>(R.id.tv_regional_more).click {
            // Selection is recomputed from caseTypeId before showing, so the dialog reflects a
            // choice made in the inline grid.
            if (caseTypeBean!= null && caseTypeBean.size > 0 && caseTypeDialog != null) {
                caseTypeAdapter.data.forEach {
                    it.selected = false
                    if (caseTypeId == it.id) {
                        it.selected = true
                    }
                }
                caseTypeAdapter.notifyDataSetChanged()
                caseTypeDialog?.show()
            } else {
                mPresenter.getCaseType()
            }
        }
        // Switching to text-image mode rebuilds the time grid from the current level's tw list and
        // preselects its first entry. If that list is empty, timeSettingImageId and the price text
        // keep their old values while the grid empties.
        rootView.findViewById<View>(R.id.srls_rg_image_text).click {
            val timeList = arrayListOf<ChargeSettingList>()
            lszzdata.forEach{
                if (it.id == lawyerLevelId) {
                    timeList.addAll(it.consult_charge_settings_tw)
                }
            }
            timeList.forEachIndexed { index, chargeSettingList ->
                chargeSettingList.isSelect = false
                if (index == 0) {
                    timeSettingImageId = chargeSettingList.id
                    chargeSettingList.isSelect = true
                    rootView.findViewById<TextView>(R.id.tv_money_main).text = "${chargeSettingList.cost}"
                }
            }
            lsTimeAdapter.setList(timeList)
            lsTimeAdapter.notifyDataSetChanged()
            // Text-image mode reuses the image hint string, with the same red three-character
            // prefix.
            val srls_consultation_order_video_hint = resources.getString(R.string.srls_consultation_order_image_hint)
            val spannableStringBuilder = SpannableStringBuilder(srls_consultation_order_video_hint)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#EF4D4D"))
            spannableStringBuilder.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            rootView.findViewById<TextView>(R.id.tv_money).setText(spannableStringBuilder)
        }
        // Same rebuild as text-image mode, but from the level's sp list, writing
        // timeSettingVideoId and using the video hint.
        rootView.findViewById<View>(R.id.srls_rg_video).click {
            val timeList = arrayListOf<ChargeSettingList>()
            lszzdata.forEach{
                if (it.id == lawyerLevelId) {
                    timeList.addAll(it.consult_charge_settings_sp)
                }
            }
            timeList.forEachIndexed { index, chargeSettingList ->
                chargeSettingList.isSelect = false
                if (index == 0) {
                    timeSettingVideoId = chargeSettingList.id
                    chargeSettingList.isSelect = true
                    rootView.findViewById<TextView>(R.id.tv_money_main).text = "${chargeSettingList.cost}"
                }
            }
            lsTimeAdapter.setList(timeList)
            lsTimeAdapter.notifyDataSetChanged()
            val srls_consultation_order_video_hint = resources.getString(R.string.srls_consultation_order_video_hint)
            val spannableStringBuilder = SpannableStringBuilder(srls_consultation_order_video_hint)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#EF4D4D"))
            spannableStringBuilder.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            rootView.findViewById<TextView>(R.id.tv_money).setText(spannableStringBuilder)
        }

    }

    /**
     * srlsAddressSelect is dereferenced with !!, so this may only be called after
     * loadAddressSuccess has cached it; both callers make sure of that.
     */
    private fun showAddressDialog() {
        context?.let {
            mCityPop = XPopup.Builder(it)
                .enableDrag(false)
                .asCustom(
                    SrlsCityPop(
                        it,
                        srlsAddressSelect!!
                    ) { data ->
                        mAddressInfo = data
                        // Both names must be non-empty for the choice to be used; otherwise a
                        // data-error toast is shown and region keeps its old value, though
                        // mAddressInfo has already been replaced.
                        val cityName = data?.cityName
                        val proName = data?.provinceName
                        if (data != null && !cityName.isNullOrEmpty() && !proName.isNullOrEmpty()) {
                            // The group is cleared first so neither radio button stays checked for
                            // a non-local city, which lets submitPreCheck keep the popup's cityId.
                            requireView().findViewById<RadioGroup>(R.id.rg_regional).clearCheck()
                            val isLocal =
                                cityName == requireView().findViewById<RadioButton>(R.id.srls_regional_local).text.toString()
                            // The local city is recognized by comparing text with the local
                            // button's label, e.g. choosing the city that label names checks that
                            // button again and restores the "more" label instead of showing
                            // province plus city.
                            if (isLocal) {
                                requireView().findViewById<RadioButton>(R.id.srls_regional_local).isChecked = true
                                requireView().findViewById<TextView>(R.id.tv_more_regional_count).text = resources.getText(R.string.srls_more)
                            } else {
                                requireView().findViewById<TextView>(R.id.tv_more_regional_count).text = mAddressInfo?.provinceName + mAddressInfo?.cityName
                            }
                            // Set in both branches, but if the local button was rechecked,
                            // submitPreCheck replaces this value with the ad_code-derived one.
                            region = mAddressInfo!!.cityId
                        } else {
                            showToastMsg("数据错误，请联系管理员")
                        }
                    }
                )
                .show()
        }
    }


    /**
     * 开始录音
     */
    private fun startVoice() {
        // Recording starts only once audio and storage permissions are granted; the record button
        // view is passed so the manager can tie its gesture handling to it.
        context?.let {
            checkAndRequestPermission(it, {
                //标记为正在录音的按钮
                GkAudioRecordManager.getInstance().startRecord(view?.findViewById<View>(R.id.iv_problem_voice), SrlsCreateOrderAudioRecordListener(this@SrlsCreateOrderFragment))
            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * 开始播放
     */
    private fun startPlaying() {
        // Playback goes through the storage permission check; a blank path makes the granted
        // callback do nothing.
        context?.let {
            checkAndRequestPermission(it, {
                if (!voicePath.isBlank()) {
                    GkAudioPlayManager.getInstance().startPlay(it, voicePath, SrlsCreateOrderAudioPlayListener(this@SrlsCreateOrderFragment))
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }


    /**
     * 删除录音
     */
    private fun showDeleteVoiceDialog(content: String) {
        // The dialog cannot be dismissed by touching outside or pressing back; only the two
        // buttons close it, and cancel passes a null listener.
        XPopup.Builder(getContext())
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm("", content, "取消","确定", {
                // The path is cleared before startPlaying, so that call hits the blank-path check
                // and starts no new playback.
                voicePath = ""
                voiceDuring = 0
                startPlaying()
                requireView().findViewById<LinearLayout>(R.id.ll_voice).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_voice_delete).visibility = View.GONE
                animation?.stop()
                showToastMsg("已删除")
            }, null, false)
            .show()
    }

    // 案件类型
    private val caseTypeAdapter: SrlsAuditAdapter by lazy { SrlsAuditAdapter() }

    // 案件类型
    private val inlineCaseTypeAdapter: SrlsAuditAdapter by lazy { SrlsAuditAdapter() }

    /**
     * Sets up the four grids and their click handlers; these only mutate fields and selection
     * flags, and every later decision comes from those fields.
     */
    fun initData() {
        requireView().findViewById<RecyclerView>(R.id.lszz_RecyclerView).layoutManager = GridLayoutManager(getContext(), 4)
        requireView().findViewById<RecyclerView>(R.id.lszz_RecyclerView).adapter = lszzAdapter
        lszzAdapter.setmListener(object : SrlsLszzAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: SrlsCaseAreaResult) {
                // Picking a level switches the remark text and rebuilds the time grid for
                // whichever mode is checked, preselecting its first charge setting and pointing
                // that mode's id at it.
                lawyerLevelId = bean.id
                requireView().findViewById<TextView>(R.id.desc).text = bean.lawyer_level_remark
                lszzAdapter.data.forEach {
                    // Selection is matched by item text, not id, so two levels with equal item
                    // text would both show as selected.
                    it.selected = it.item.equals(bean.item)
                }
                if (requireView().findViewById<RadioButton>(R.id.srls_rg_image_text).isChecked) {
                    val list = bean.consult_charge_settings_tw
                    if (list.isNotEmpty()) {
                        list.forEachIndexed { index, chargeSettingList ->
                            chargeSettingList.isSelect = index == 0
                        }

                        lsTimeAdapter.setList(list)
                        timeSettingImageId = list[0].id
                        requireView().findViewById<TextView>(R.id.tv_money_main).text = "${list[0].cost}"
                    } else {
                        timeSettingImageId = -1
                        // When the chosen level has no charge settings for this mode, the id is
                        // reset to -1 so submitPreCheck stops with the "choose duration" toast.
                        requireView().findViewById<TextView>(R.id.tv_money_main).text = "null"
                        lsTimeAdapter.setList(emptyList())
                    }

                } else {
                    val list = bean.consult_charge_settings_sp
                    if (list.isNotEmpty()) {
                        list.forEachIndexed { index, chargeSettingList ->
                            chargeSettingList.isSelect = index == 0
                        }
                        lsTimeAdapter.setList(list)
                        timeSettingVideoId = list[0].id
                        requireView().findViewById<TextView>(R.id.tv_money_main).text = "${list[0].cost}"
                    } else {
                        timeSettingVideoId = -1
                        requireView().findViewById<TextView>(R.id.tv_money_main).text = "null"
                        lsTimeAdapter.setList(emptyList())
                    }

                }

                lszzAdapter.notifyDataSetChanged()
                lsTimeAdapter.notifyDataSetChanged()
            }
        })

        requireView().findViewById<RecyclerView>(R.id.rv_case_area).layoutManager = GridLayoutManager(getContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.rv_case_area).adapter = inlineCaseTypeAdapter
        // Inline case type clicks set caseTypeId directly; the dialog's selection is synced from
        // caseTypeId each time the dialog is shown.
        inlineCaseTypeAdapter.setmListener(object : SrlsAuditAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: SrlsCaseAreaResult) {
                inlineCaseTypeAdapter.data.forEach {
                    it.selected = it.item.equals(bean.item)
                }
                caseTypeId = bean.id
                inlineCaseTypeAdapter.notifyDataSetChanged()
            }
        })

        requireView().findViewById<RecyclerView>(R.id.rv_time_list).layoutManager = GridLayoutManager(getContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.rv_time_list).adapter = lsTimeAdapter
        lsTimeAdapter.setmListener(object : SrlsConsultationTimeAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: ChargeSettingList) {
                // The checked mode decides which id the clicked charge setting goes into; the
                // price text always shows the clicked entry's cost.
                if (requireView().findViewById<RadioButton>(R.id.srls_rg_image_text).isChecked) {
                    timeSettingImageId = bean.id
                } else {
                    timeSettingVideoId = bean.id
                }
                requireView().findViewById<TextView>(R.id.tv_money_main).text = "${bean.cost}"
                lsTimeAdapter.data.forEach {
                    it.isSelect = it.id == bean.id
                }
                lsTimeAdapter.notifyDataSetChanged()
            }
        })

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(getContext(), 4)
        // Only taps on the delete icon act; the path is removed from the shared list and currCount
        // drops by one so the picker's running total stays in step.
        materialAdapter.setClickListener { childViewId, position, cmd ->
            if (childViewId == R.id.iv_delete) {
                materialList.removeAt(position)
                materialAdapter.notifyDataSetChanged()
                currCount--
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = materialAdapter
        materialAdapter.setData(materialList)
    }

    /**
     * The context check skips the popup if the fragment was detached while the request was in
     * flight.
     */
    override fun loadAddressSuccess(bean: SrlsAddressSelect) {
        if (getContext() != null) {
            srlsAddressSelect = bean
            showAddressDialog()
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }


    /**
     * Full case type list from the last load; also gates the "more" case type tap, which reopens
     * the dialog only when this list is non-empty.
     */
    private var caseTypeBean= arrayListOf<SrlsCaseAreaResult>()
    private var inlineCaseTypeBean= arrayListOf<SrlsCaseAreaResult>()

    /**
     * -1 until a case type is chosen or the initial load picks the first one.
     */
    private var caseTypeId = -1


    /**
     * The "more" link appears only when there are more than six types, e.g. 8 types show six
     * inline plus the link, while 6 types show all inline with the link hidden.
     */
    override fun loadCaseTypeSuccess(bean: ArrayList<SrlsCaseAreaResult>, isInit: Boolean?) {
        if (bean != null && bean.size > 0) {
            // 把拿到的案件类型筛选
            if (bean.size <= 6) {
                requireView().findViewById<TextView>(R.id.tv_regional_more).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tv_regional_more).visibility = View.VISIBLE
            }
            if (isInit == true) {
                caseTypeBean = bean
                bean.forEachIndexed { index, srlsCaseAreaResult ->
                    if (index < 6) {
                        // inlineCaseTypeBean is appended to and never cleared here, so a second init
                        // call would add duplicate entries.
                        inlineCaseTypeBean.add(srlsCaseAreaResult)
                    }
                }
                // The initial load defaults to the first type and marks it selected inline, so a
                // user can submit without touching the case type grid.
                caseTypeId = bean[0].id
                if (inlineCaseTypeBean.size > 0) {
                    inlineCaseTypeBean[0].selected = true
                }

                caseTypeAdapter.setList(caseTypeBean)
                caseTypeAdapter.notifyDataSetChanged()


                inlineCaseTypeAdapter.setList(inlineCaseTypeBean)
                inlineCaseTypeAdapter.notifyDataSetChanged()
            } else {
                caseTypeBean = bean
                caseTypeAdapter.setList(caseTypeBean)
                caseTypeAdapter.notifyDataSetChanged()
                showSelectCaseTypeDialog()
            }
        } else {
            showToastMsg("数据异常，请重试")
        }

    }

    /**
     * Defaults to the first level. Its video (sp) list fills the time grid and the price text,
     * while its text-image (tw) first id is only stored, so the grid matches video mode until a
     * mode or level click rebuilds it.
     */
    override fun loadCaseLevelSuccess(bean: ArrayList<SrlsCaseAreaResult>) {
        if (bean != null && bean.size > 0) {
            lszzdata = bean
            bean[0].selected = true
            lszzAdapter.setList(lszzdata)
            requireView().findViewById<TextView>(R.id.desc).text = "${bean[0].lawyer_level_remark}"
            lawyerLevelId = bean[0].id
            val timeImage = bean[0].consult_charge_settings_tw
            val timeVideo = bean[0].consult_charge_settings_sp
            if (timeVideo != null && timeVideo.size >0) {
                timeSettingVideoId = timeVideo[0].id
                requireView().findViewById<TextView>(R.id.tv_money_main).text = "${timeVideo[0].cost}"
                timeVideo[0].isSelect = true
                lsTimeAdapter.setList(timeVideo)
            } else {
                requireView().findViewById<TextView>(R.id.tv_money_main).text = "null"
            }
            if (timeImage != null && timeImage.size > 0) {
                timeSettingImageId =  timeImage[0].id
            }

        } else {
            requireView().findViewById<TextView>(R.id.tv_money_main).text = "null"
            showToastMsg("数据异常，请重试")
        }


    }

    /**
     * An order-change event is posted first, then orderUid is stored before the form is cleared,
     * so a later acceptance broadcast for this uid can still be matched.
     */
    override fun newConsultSuccess(bean: SrlsCreateNewOrderResult) {
        MyEventUtils.post(CommonEvent.SrlsOrderChangeEvent("8"))
        orderUid = bean.uid ?: ""
        clearData()
        val mBundle = Bundle()
        mBundle.putInt("type", 1)
        mBundle.putInt("flag", 1)
        mBundle.putString("uid", bean.uid)
        SkipRouterUtil.skip("/srls/order_detail", mBundle)
    }



    /**
     * Builds the request map in a fixed order and returns at the first missing choice: case type,
     * then lawyer level, then the charge setting for the checked mode. Region, description, voice
     * and file fields are gathered without blocking.
     */
    private fun submitPreCheck() {
        val params = HashMap<String, Any>()
        params.clear()
        val isCountry = requireView().findViewById<RadioButton>(R.id.srls_regional_country).isChecked
        // Country maps to 100000; local maps to the stored ad_code, and if neither is checked
        // region keeps the popup's cityId or the last value.
        if (isCountry) {
            region = 100000
        } else {
            if (requireView().findViewById<RadioButton>(R.id.srls_regional_local).isChecked) {
                val adCode = MmkvUtil.getString("gkfwtc","ad_code", "")
                // The first four digits of the ad code become a city-level code, e.g. ad_code
                // "110105" gives "1101" + "00" = 110100; a missing or shorter code falls back to
                // 110100.
                if (!adCode.isNullOrBlank() && adCode.length >= 4) {
                    region = "${adCode.substring(0, 4)}00".toInt()
                } else {
                    region = 110100
                }
            }
        }
        params["cityId"] = region

        if (caseTypeId == -1) {
            showToastMsg("请选择案件类型")
            return
        } else {
            params["caseTypeId"] = caseTypeId
        }

        if (lawyerLevelId == -1) {
            showToastMsg("请选择律师资质")
            return
        }
        // The description is sent even when empty; the text watcher limits it to 300 characters.
        params["describeMessage"] = requireView().findViewById<EditText>(R.id.et_problem).text.toString()
        if (voicePath.isNotBlank()) {
            params["mediaUrl"] = voicePath
        }
        if (voiceDuring != -1) {
            params["mediaTime"] = voiceDuring
        }

        if (materialList.size > 0) {
            // The shared list instance is put into the map, not a copy.
            params["fileUrls"] = materialList
        }

        if (requireView().findViewById<RadioButton>(R.id.srls_rg_image_text).isChecked) {
            if (timeSettingImageId == -1) {
                showToastMsg("请选择咨询时长")
                return
            } else {
                params["chargeSetting"] = timeSettingImageId
            }
        } else {
            if (timeSettingVideoId == -1) {
                showToastMsg("请选择咨询时长")
                return
            } else {
                params["chargeSetting"] = timeSettingVideoId
            }
        }

        // The client IP from GkLoginUtils goes along with the request.
        val ipAddress = GkLoginUtils.getIpAddress()
        params["customerIp"] = ipAddress

        // 这里去判断下是否有第一次创建咨询的逻辑
        if (GkLoginUtils.getSrlsFirstCreateOrder()) {
            skipToOrderProtocol(activity, Constants.SRLS_CONSULT_RPOTOCOL_AGREE_REQUEST_CODE)
        } else {
            mPresenter.geNewConsult(params)
        }
    }


    /**
     * Called by the MVP base class to create the presenter behind mPresenter.
     */
    override fun createPresenter(): SrlsCreateOrderPresenter {
        return SrlsCreateOrderPresenter()
    }

    // 清空数据
    private fun clearData() {
        // Resets the form to country-wide and the first lawyer level with its first charge
        // settings. caseTypeId is left as it was, and animation is set to null, so later voice playback runs
        // without an animation until the view is rebuilt.
        requireView().findViewById<RadioButton>(R.id.srls_regional_country).isChecked = true
        // Country is checked here anyway, so at the next submit region becomes 100000 whatever
        // value is written here.
        region = 10000
        requireView().findViewById<TextView>(R.id.tv_more_regional_count).text = resources.getText(R.string.srls_more)
        // The dialog is thrown away, so the next "more" tap requests case types again and builds a
        // fresh dialog.
        if (caseTypeDialog != null) {
            caseTypeDialog?.cancel()
            caseTypeDialog = null
        }
        lszzAdapter.data.forEach {
            it.selected =false
        }
        if (lszzAdapter.data.size > 0) {
            lszzAdapter.data[0].selected =true
        }
        lszzAdapter.notifyDataSetChanged()

        voicePath = ""
        voiceDuring = 0
        requireView().findViewById<LinearLayout>(R.id.ll_voice).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_voice_delete).visibility = View.GONE
        if (lszzdata.size > 0) {
            requireView().findViewById<TextView>(R.id.desc).text = "${lszzdata[0].lawyer_level_remark}"
            lawyerLevelId = lszzdata[0].id
            // Both mode ids are reset to the first level's first entries, but only the checked
            // mode's list is loaded into the time grid and the price text.
            val isImageText = requireView().findViewById<RadioButton>(R.id.srls_rg_image_text).isChecked
            if (lszzdata[0].consult_charge_settings_sp != null && lszzdata[0].consult_charge_settings_sp.size >0) {
                timeSettingVideoId = lszzdata[0].consult_charge_settings_sp[0].id
                if (!isImageText) {
                    lszzdata[0].consult_charge_settings_sp.forEachIndexed { index, chargeSettingList ->
                        chargeSettingList.isSelect = index == 0
                    }
                    lsTimeAdapter.setList(lszzdata[0].consult_charge_settings_sp)
                    requireView().findViewById<TextView>(R.id.tv_money_main).text = "${lszzdata[0].consult_charge_settings_sp[0].cost}"
                }
            } else {
                timeSettingVideoId = -1
                if (!isImageText) {
                    requireView().findViewById<TextView>(R.id.tv_money_main).text = "null"
                    lsTimeAdapter.setList(emptyList())
                }
            }
            if (lszzdata[0].consult_charge_settings_tw != null &&lszzdata[0].consult_charge_settings_tw.size > 0) {
                // The text-image price is shown only when the text-image mode is checked.
                timeSettingImageId = lszzdata[0].consult_charge_settings_tw[0].id
                if (isImageText) {
                    lszzdata[0].consult_charge_settings_tw.forEachIndexed { index, chargeSettingList ->
                        chargeSettingList.isSelect = index == 0
                    }
                    lsTimeAdapter.setList(lszzdata[0].consult_charge_settings_tw)
                    requireView().findViewById<TextView>(R.id.tv_money_main).text = "${lszzdata[0].consult_charge_settings_tw[0].cost}"
                }
            } else {
                timeSettingImageId = -1
                if (isImageText) {
                    requireView().findViewById<TextView>(R.id.tv_money_main).text = "null"
                    lsTimeAdapter.setList(emptyList())
                }
            }
            lsTimeAdapter.notifyDataSetChanged()
        }


        // Setting empty text fires the text watcher, which resets the counter to 0/300.
        requireView().findViewById<EditText>(R.id.et_problem).setText("")
        materialList.clear()
        materialAdapter.setData(materialList)
        animation?.stop()
        animation = null
    }

    /**
     * The watcher does its work in onTextChanged; the before and after callbacks are empty.
     */
    private fun setListeners() {

        requireView().findViewById<EditText>(R.id.et_problem).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    // Input over 300 characters is cut back, e.g. pasting 305 characters keeps the
                    // first 300 and puts the cursor at 300. The setText call fires the watcher
                    // again, and with 300 characters that pass only updates the counter.
                    if ((s?.length ?: 0) > 300) {
                        showToastMsg("最多只可以输入三百字哦")
                        activity?.let{
                            hideSoftInputFromWindow(it)
                        }
                        requireView().findViewById<EditText>(R.id.et_problem).setText(s?.subSequence(0,300))
                        requireView().findViewById<EditText>(R.id.et_problem).setSelection(300)
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_text_count).text = "${s?.length}/${300}"
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_text_count).text = "${0}/${300}"
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    /**
     * Playback and recording are stopped first, then the animation, presenter subscriptions,
     * popup, receiver and dialog are released before the superclass teardown.
     */
    override fun onDestroy() {
        GkAudioPlayManager.getInstance().stopPlay()
        GkAudioRecordManager.getInstance().release()
        animation?.stop()
        animation = null
        mPresenter.releaseDispose()
        mCityPop = null
        // Paired with registerReceiver in initView, which registers the receiver through the same
        // context.
        context?.unregisterReceiver(mBroadcastReceiver)
        if (caseTypeDialog != null) {
            caseTypeDialog?.cancel()
            caseTypeDialog = null
        }
        super.onDestroy()
    }

    /**
     * Only an OK result with a non-empty "data" list is used; the paths are appended to the shared
     * material list and currCount takes the picker's "number" extra, falling back to its current
     * value.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_DATA_CODE) {
                val list = data.getStringArrayListExtra("data")
                if (list != null && list.size > 0) {
                    currCount  = data.getIntExtra("number",currCount)
                    materialList.addAll(list)
                    materialAdapter.setData(materialList)
                }
            }
        }
    }

    /**
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Constants.SRLS_CONSULT_LAWYER_ORDER_RECEIVING_SUCCESS_ACTION)
        intentFilter.addAction(Constants.SRLS_CONSULT_RPOTOCOL_AGREE)
        context?.let {
            it.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * Handles two actions: acceptance of an order by a lawyer, matched against orderUid, and the
     * user's agreement to the order protocol, which re-runs the submit.
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action.equals(Constants.SRLS_CONSULT_LAWYER_ORDER_RECEIVING_SUCCESS_ACTION)) {
                val consultationId = intent.getStringExtra("consultationId")?: ""
                // orderUid holds the uid of the last order created here. A broadcast with a
                // missing or empty consultationId matches only before any order, and that case
                // lands in the error-toast branch.
                if (consultationId == orderUid) {
                    showToastMsg("律师已接单")
                    if (orderUid.isEmpty()) {
                        showToastMsg("数据异常，请重试")
                    } else {
                        val mBundle = Bundle()
                        mBundle.putInt("type", 1)
                        mBundle.putString("uid", orderUid)
                        SkipRouterUtil.skip("/srls/order_detail", mBundle)
                        showToastMsg("律师已接单")
                    }
                }
            }  else if (action.equals(Constants.SRLS_CONSULT_RPOTOCOL_AGREE)) {
                // The first-order flag is cleared before calling submitPreCheck; otherwise that
                // call would open the protocol screen again instead of submitting.
                GkLoginUtils.upDateSrlsFirstCreateOrder(false)// 先恢复第一次的状态
                submitPreCheck()
            }
        }
    }

    /**
     * Builds a new bottom dialog each time it is called, reusing caseTypeAdapter, and keeps it in
     * caseTypeDialog so the "more" tap can show it again without reloading.
     */
    private fun showSelectCaseTypeDialog() {
        val typeView =LayoutInflater.from(getContext()).inflate(R.layout.srls_pop_case_type, null)
        caseTypeDialog = showBottomDialog(typeView)
        caseTypeDialog?.setCanceledOnTouchOutside(false)
        val  srlsCaseTypePopRecyclerView  = typeView.findViewById<RecyclerView>(R.id.rv_case_type)
        val  srlsCaseTypeTvOK  = typeView.findViewById<TextView>(R.id.srls_case_type_ok)
        srlsCaseTypePopRecyclerView.layoutManager = GridLayoutManager(getContext(), 3)
        srlsCaseTypePopRecyclerView.adapter = caseTypeAdapter
        caseTypeAdapter.data.forEach {
            it.selected = false
            if (caseTypeId == it.id) {
                it.selected = true
            }
        }
        caseTypeAdapter.notifyDataSetChanged()
        // Dialog clicks change caseTypeId at once, before OK is pressed, so closing the dialog
        // another way still leaves the new choice in place for submit.
        caseTypeAdapter.setmListener(object : SrlsAuditAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: SrlsCaseAreaResult) {
                caseTypeAdapter.data.forEach {
                    it.selected = it.item.equals(bean.item)
                }
                caseTypeId = bean.id
                caseTypeAdapter.notifyDataSetChanged()
            }
        })
        // OK copies the choice into the inline grid; if the chosen type is not among the first
        // six, no inline entry shows as selected, but caseTypeId still holds it.
        srlsCaseTypeTvOK.click {
            inlineCaseTypeAdapter.data.forEach {
                it.selected = false
                if (caseTypeId == it.id) {
                    it.selected = true
                }
            }
            inlineCaseTypeAdapter.notifyDataSetChanged()
            caseTypeDialog?.dismiss()
        }
    }
}
