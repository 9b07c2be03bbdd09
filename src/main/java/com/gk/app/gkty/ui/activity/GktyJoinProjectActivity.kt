package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.GkMediaCore
import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.GkfwtcTask
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.model.GkRTCExistProject
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyRoleJoinCfgsBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.bean.GktyConsumerBean
import com.gk.app.gkty.mvp.bean.GktyConsumerResponse
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.mvp.contract.GktyJoinProjectContract
import com.gk.app.gkty.mvp.presenter.GktyJoinProjectPresenter
import com.gk.app.gkty.ui.adapter.GktyJoinProjectAdapter
import com.gk.app.gkty.ui.widget.GktyPlotChoosePop
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.gkfwtc.ui.activity.FaceCollectActivity
import com.dorvarex.lib.config.gkfwtc.ui.activity.GkCitySelectActivity
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.bean.AddressResultBean
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.config.platform.mvp.bean.UploadMediaBean
import com.dorvarex.lib.config.platform.recycler.RecycleViewGridDivider
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.StatusBarUtils
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.utils.GkIdentityCardUtil
import com.dorvarex.lib.sdk.utils.SystemUtils
import com.dorvarex.lib.sdk.utils.photoDialog
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.dorvarex.lib.sdk.widgets.MyRecyclerView
import java.io.File

class GktyJoinProjectActivity :
    BaseMvpActivity<GktyJoinProjectContract.IGktyJoinProjectView, GktyJoinProjectPresenter>(),
    GktyJoinProjectContract.IGktyJoinProjectView,
    View.OnClickListener {

    /**
     * Key for every presenter request; while it is null, initData and the three plot pickers do
     * nothing because each call sits inside projectUid?.let.
     */
    private var projectUid: String? = null
    private var projectName: String = ""
    /**
     * provinceId, cityId and countryId come from the city picker result or from a prefilled "area"
     * entry, and submit sends them as they are, including null when neither has set them.
     */
    private var provinceId: String? = null
    private var cityId: String? = null
    private var countryId: String? = null
    /**
     * Uid of the picked community, set only by a type 0 pick in getPlotListSuccess; the building
     * picker refuses to open while it is blank.
     */
    private var community: String? = null
    /**
     * Uid of the picked building, set by a type 1 pick and cleared when the community changes; the
     * unit picker refuses to open while it is blank.
     */
    private var buildNo: String? = null
    private var buildUnit: String? = null
    /**
     * Remote URL returned by uploadFile after a face capture; it stays null until an upload
     * succeeds and is sent in the bean either way.
     */
    private var faceUrl: String? = null
    /**
     * Set by a "faceCollect" config entry and cleared after a successful face upload, so that the
     * second pass through submit skips the capture step.
     */
    private var isNeedFace: Boolean = false
    private var isNeedAuthentication: Boolean = false
    /**
     * Only 0 and 1 lead to the operation-area page in consumerSuccess; the default -1, a missing
     * key, or null (when there were no extras at all) leave the user with a plain finish.
     */
    private var source: Int? = -1
    /**
     * Comes from the extras or from userExistProjectSuccess; submit does nothing while it is null,
     * and its fields pick the face gate and the save-or-consume branch.
     */
    private var existProject: GkRTCExistProject? = null

    /**
     * Each picture list is the live data of its adapter, so any change must be followed by a
     * notify call on that adapter; the index used everywhere is 0 property, 1 renting, 2 account,
     * 3 pollcard, 4 iQAMA.
     */
    private val housePropertyList = ArrayList<UploadMediaBean>()
    private var housePropertyAdapter: GktyJoinProjectAdapter? = null
    private val rentingList = ArrayList<UploadMediaBean>()
    private var rentingAdapter: GktyJoinProjectAdapter? = null
    private val accountList = ArrayList<UploadMediaBean>()
    private var accountAdapter: GktyJoinProjectAdapter? = null
    private val pollcardList = ArrayList<UploadMediaBean>()
    private var pollcardAdapter: GktyJoinProjectAdapter? = null
    private val iQAMAList = ArrayList<UploadMediaBean>()
    private var iQAMAAdapter: GktyJoinProjectAdapter? = null

    /**
     * Per-grid cap: the picker is asked for picMaxNum minus the current size, so a grid holding 7
     * pictures offers at most 2 more.
     */
    private val picMaxNum = 9
    private var roles: ArrayList<String>? = null

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_join_project
    }

    /**
     * The presenter receives the whole bundle before the fields are read. getString with a null
     * default leaves projectUid null when it is missing, and the nullable cast leaves existProject
     * null when the key is absent.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let { mPresenter?.handleBundleExtras(it) }
        projectUid = extras?.getString("projectUid", null)
        projectName = extras?.getString("projectName") ?: ""
        roles = extras?.getStringArrayList("roles")
        // getInt returns -1 for a missing key, but a null bundle makes source null through the
        // safe call; both values fail the 0/1 check later.
        source = extras?.getInt("source", -1)
        existProject = extras?.getSerializable("GkRTCExistProject") as GkRTCExistProject?
    }

    override fun initView() {
        StatusBarUtils.with(this).init()
        BarUtils.setStatusBarLightMode(this, true)

        // Posted so that the header is resized after it has been attached and laid out, to the
        // real status bar height; it does nothing when the layout has no viewHead.
        findViewById<View>(R.id.viewHead)?.post { setHeadHeight() }
        // Every view listed here is routed to onClick, which tells the views apart by comparing
        // them with fresh findViewById lookups.
        setBtnOnClick(
            findViewById(R.id.tvNext),
            findViewById(R.id.imgBack),
            findViewById(R.id.tvSexMan),
            findViewById(R.id.tvSexWoMan),
            findViewById(R.id.edArea),
            findViewById(R.id.edPlot),
            findViewById(R.id.edBuildingNo),
            findViewById(R.id.edCell)
        )

        // Updates the counter below the address field to the current length over 50 on each edit;
        // this watcher only refreshes the counter, and the field's limit is not enforced here.
        findViewById<AppCompatEditText>(R.id.edAddress).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<AppCompatTextView>(R.id.tvAddressNum).text = "${s?.length}/50"
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Each adapter gets a listener that carries its grid index, so taps, deletions and upload
        // results all land on the matching list.
        housePropertyAdapter = GktyJoinProjectAdapter(this, housePropertyList, PicOnClickItemLister(0))
        getGridLayoutManager(findViewById(R.id.rlvHouseProperty))
        findViewById<MyRecyclerView>(R.id.rlvHouseProperty).adapter = housePropertyAdapter

        rentingAdapter = GktyJoinProjectAdapter(this, rentingList, PicOnClickItemLister(1))
        getGridLayoutManager(findViewById(R.id.rlvRenting))
        findViewById<MyRecyclerView>(R.id.rlvRenting).adapter = rentingAdapter
        accountAdapter = GktyJoinProjectAdapter(this, accountList, PicOnClickItemLister(2))
        getGridLayoutManager(findViewById(R.id.rlvAccount))
        findViewById<MyRecyclerView>(R.id.rlvAccount).adapter = accountAdapter
        pollcardAdapter = GktyJoinProjectAdapter(this, pollcardList, PicOnClickItemLister(3))
        getGridLayoutManager(findViewById(R.id.rlvPollcard))
        findViewById<MyRecyclerView>(R.id.rlvPollcard).adapter = pollcardAdapter
        iQAMAAdapter = GktyJoinProjectAdapter(this, iQAMAList, PicOnClickItemLister(4))
        getGridLayoutManager(findViewById(R.id.rlvIQAMA))
        findViewById<MyRecyclerView>(R.id.rlvIQAMA).adapter = iQAMAAdapter
    }

    /**
     * The null check keeps this safe on layouts without the header view; the height is written
     * back through setLayoutParams so the view re-lays itself out.
     */
    private fun setHeadHeight() {
        if (findViewById<View>(R.id.viewHead) != null) {
            val layoutParams = findViewById<View>(R.id.viewHead).layoutParams
            layoutParams.height = SystemUtils.getRealStatusBarHeight()
            findViewById<View>(R.id.viewHead).layoutParams = layoutParams
        }
    }

    /**
     * Registers this activity as the click listener of every given view, so each new clickable
     * view must also get a branch in onClick.
     */
    private fun setBtnOnClick(vararg views: View) {
        for (view in views) view.setOnClickListener(this)
    }

    /**
     * Sets a 3-column grid and adds a divider with 4dp and 8dp spacing for 3 columns; it is called
     * once per grid in initView, and a second call on the same view would add another decoration.
     */
    private fun getGridLayoutManager(rvl: MyRecyclerView) {
        rvl.layoutManager = GridLayoutManager(this, 3)
        rvl.addItemDecoration(RecycleViewGridDivider(SizeUtils.dp2px(4f), SizeUtils.dp2px(8f), 3))
    }

    /**
     * A role is passed only when exactly one is given: ["a"] sends "a", while ["a","b"], an empty
     * list or no list at all sends null.
     */
    override fun initData() {
        val role: String? = if ((roles?.size == 1)) {
            roles?.get(0)
        } else {
            null
        }
        // With no existProject in the extras, the presenter first looks it up; with one present,
        // it loads the field config that drives getOpUserComplementInfoSuccess.
        if (existProject == null) {
            projectUid?.let { mPresenter!!.userExistProject(it, role) }
        } else {
            projectUid?.let { mPresenter!!.getOpUserComplementInfo(it, role) }
        }
    }

    override fun createPresenter(): GktyJoinProjectPresenter {
        return GktyJoinProjectPresenter()
    }

    /**
     * Matching is by view identity against findViewById results, so a branch only fires for a view
     * that was also registered in setBtnOnClick.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<AppCompatImageView>(R.id.imgBack) -> {
                finish()
            }

            // Marks male as chosen by swapping the text colors and top drawables of both options,
            // with the second drawable sized to the first one's bounds, and records gender "1";
            // the female branch below mirrors this with "2".
            findViewById<AppCompatTextView>(R.id.tvSexMan) -> {
                findViewById<AppCompatTextView>(R.id.tvSexMan).setTextColor(resources.getColor(R.color.common_color_FF2A74FB))
                findViewById<AppCompatTextView>(R.id.tvSexWoMan).setTextColor(resources.getColor(R.color.common_color_FFA4ACB9))
                val drawable1 = resources.getDrawable(R.drawable.gkty_add_project_man_select)
                drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                findViewById<AppCompatTextView>(R.id.tvSexMan).setCompoundDrawables(null, drawable1, null, null)
                val drawable2 = resources.getDrawable(R.drawable.gkty_add_project_woman_normal)
                drawable2.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                findViewById<AppCompatTextView>(R.id.tvSexWoMan).setCompoundDrawables(null, drawable2, null, null)
                gender = "1"
            }

            findViewById<AppCompatTextView>(R.id.tvSexWoMan) -> {
                findViewById<AppCompatTextView>(R.id.tvSexMan).setTextColor(resources.getColor(R.color.common_color_FFA4ACB9))
                findViewById<AppCompatTextView>(R.id.tvSexWoMan).setTextColor(resources.getColor(R.color.common_color_FF2A74FB))
                val drawable1 = resources.getDrawable(R.drawable.gkty_add_project_man_normal)
                drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                findViewById<AppCompatTextView>(R.id.tvSexMan).setCompoundDrawables(null, drawable1, null, null)
                val drawable2 = resources.getDrawable(R.drawable.gkty_add_project_woman_select)
                drawable2.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                findViewById<AppCompatTextView>(R.id.tvSexWoMan).setCompoundDrawables(null, drawable2, null, null)
                gender = "2"
            }

            // Opens the city picker; its AddressResultBean comes back in onActivityResult under
            // RQ_ADDRESS.
            findViewById<AppCompatTextView>(R.id.edArea) -> {
                GkCitySelectActivity.navigator(this, RQ_ADDRESS)
            }

            findViewById<AppCompatTextView>(R.id.tvNext) -> {
                submit()
            }

            // Type 0 asks for the community list with "0" as the parent argument; the type comes
            // back in getPlotListSuccess to decide which field the pick fills.
            findViewById<AppCompatTextView>(R.id.edPlot) -> {
                projectUid?.let { mPresenter!!.getPlotList(it, "0", 0) }
            }

            // Building lookup needs the chosen community uid as its parent and uses type 1;
            // without a community, only a toast is shown.
            findViewById<AppCompatTextView>(R.id.edBuildingNo) -> {
                if (community.isNullOrBlank()) {
                    MyToastUtil.show("需优先选择小区")
                } else {
                    projectUid?.let { mPresenter!!.getPlotList(it, community!!, 1) }
                }

            }

            // Unit lookup needs the chosen building uid as its parent and uses type 2, mirroring
            // the building step.
            findViewById<AppCompatTextView>(R.id.edCell) -> {
                if (buildNo.isNullOrBlank()) {
                    MyToastUtil.show("需优先选择楼栋")
                } else {
                    projectUid?.let { mPresenter!!.getPlotList(it, buildNo!!, 2) }
                }

            }
        }
    }

    /**
     * Presenter callback for doUploadMedias, with from being the grid index the picker was opened
     * for; results are appended, never replacing what is there, and Next is re-checked even for an
     * index outside 0 to 4.
     */
    override fun uploadImgResult(list: ArrayList<UploadMediaBean>, from: Int) {
        when (from) {
            0 -> {
                housePropertyList.addAll(list)
                housePropertyAdapter?.notifyDataSetChanged()
            }

            1 -> {
                rentingList.addAll(list)
                rentingAdapter?.notifyDataSetChanged()
            }

            2 -> {
                accountList.addAll(list)
                accountAdapter?.notifyDataSetChanged()
            }

            3 -> {
                pollcardList.addAll(list)
                pollcardAdapter?.notifyDataSetChanged()
            }

            4 -> {
                iQAMAList.addAll(list)
                iQAMAAdapter?.notifyDataSetChanged()
            }
        }
        isCanNext()
    }

    /**
     * Next stays disabled at the first required text field that is empty or the first required
     * picture list with no items, and is enabled only when all pass. With nothing registered, for
     * example before the config arrives, both loops are empty and Next is enabled.
     */
    private fun isCanNext() {
        for (textView in beanList) {
            if (textView.text.isNullOrEmpty()) {
                findViewById<AppCompatTextView>(R.id.tvNext).isEnabled = false
                findViewById<AppCompatTextView>(R.id.tvNext).setBackgroundResource(R.drawable.gkty_bg_47corner_border_d7dee9)
                findViewById<AppCompatTextView>(R.id.tvNext).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                return
            }
        }
        // rlvList holds the picture lists themselves, not copies, so additions and removals made
        // elsewhere are seen here.
        for (list in rlvList) {
            if (list.isEmpty()) {
                findViewById<AppCompatTextView>(R.id.tvNext).isEnabled = false
                findViewById<AppCompatTextView>(R.id.tvNext).setBackgroundResource(R.drawable.gkty_bg_47corner_border_d7dee9)
                findViewById<AppCompatTextView>(R.id.tvNext).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
                return
            }
        }
        findViewById<AppCompatTextView>(R.id.tvNext).isEnabled = true
        findViewById<AppCompatTextView>(R.id.tvNext).setBackgroundResource(R.drawable.gkty_bg_47corner_border_4f77fa)
        findViewById<AppCompatTextView>(R.id.tvNext).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF4F77FA))
    }

    /**
     * Only RESULT_OK results are handled; a cancelled face capture or address pick leaves the form
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RQ_FACE) {
                // The face screen must return data with the saved image path; a missing path only
                // shows a retry toast and leaves isNeedFace set, so the next Next press starts
                // capture again.
                val faceResultFilePath = data!!.getStringExtra("saveFaceBitmapFile")
                Log.d("face", "人脸识别:faceResultFilePath:$faceResultFilePath")
                if (faceResultFilePath == null) {
                    MyToastUtil.show("人脸数据采集失败,请重试")
                } else {
                    uploadFile(faceResultFilePath)
                }
            } else if (requestCode == RQ_ADDRESS) {
                if (data != null) {
                    // The picker's numeric ids are stored as strings for the bean, and the
                    // displayed area is the province, city and county names joined with no
                    // separator.
                    val bean = data.getSerializableExtra("address") as AddressResultBean
                    provinceId = bean.provinceId.toString()
                    cityId = bean.cityId.toString()
                    countryId = bean.countryId.toString()
                    findViewById<AppCompatTextView>(R.id.edArea).text = "" + bean.provinceName + bean.cityName + bean.countryName
                }
            }
        }
    }

    /**
     * Shows a loading dialog while the file uploads. On success the URL is stored, the face gate
     * is turned off and submit runs again so the flow continues to the identity and save steps. On
     * failure the server message, or a fallback, is shown and isNeedFace stays true.
     */
    private fun uploadFile(path: String) {
        showLoading()
        val file = File(path)
        GkfwtcTask.getInstance()
            .uploadImgFile(file, object : SimpleResultCallback<String?>() {
                override fun onSuccessOnUiThread(t: String?) {
                    cancelLoadDialog()
                    faceUrl = t
                    isNeedFace = false
                    submit()
                }

                override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                    super.onFailOnUiThread(errorCode)
                    cancelLoadDialog()
                    MyToastUtil.show(if (errorCode?.message != null) errorCode.message else "上传失败，请重试")
                }
            })
    }

    /**
     * Submission happens only when existProject is known; the bean is rebuilt from the current
     * field contents on every call, so a second call after face upload picks up any edits.
     */
    private fun submit() {
        if (existProject != null) {
            val bean = GktyConsumerBean()
            bean.projectUid = projectUid
            // Gender is included only when the config showed the gender row; otherwise it is left
            // out even though gender defaults to "1".
            if (requiredSex) {
                bean.gender = gender
            }
            bean.name = findViewById<AppCompatEditText>(R.id.edName).text.toString()
            bean.provinceId = provinceId
            bean.cityId = cityId
            bean.countryId = countryId
            bean.unit = findViewById<AppCompatEditText>(R.id.edUnit).text.toString()
            bean.position = findViewById<AppCompatEditText>(R.id.edJobTitle).text.toString()
            // Phone and the gkh number come from the "gkfwtc" key-value store, not from the form,
            // and default to an empty string when absent.
            bean.phone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
            bean.address = findViewById<AppCompatEditText>(R.id.edAddress).text.toString()
            bean.gkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
            bean.uid = CacheTask.getInstance().userId
            bean.nickname = findViewById<AppCompatEditText>(R.id.edNickName).text.toString()

            // The ID card is checked only when its row is visible: a non-empty value that fails
            // validation stops the submit, while an empty value is sent as it is, since whether it
            // is required is left to isCanNext.
            if (findViewById<ConstraintLayout>(R.id.cltIDCard).visibility == View.VISIBLE) {
                if (findViewById<AppCompatEditText>(R.id.edIDCard).text.toString().isNotEmpty()
                    && !GkIdentityCardUtil.validate(findViewById<AppCompatEditText>(R.id.edIDCard).text.toString())
                ) {
                    MyToastUtil.show("请输入正确的身份证号")
                    return
                }
                bean.card = findViewById<AppCompatEditText>(R.id.edIDCard).text.toString()
            }

            bean.buildNo = buildNo
            bean.faceUrl = faceUrl
            bean.community = community
            bean.buildUnit = buildUnit
            bean.houseNumber = findViewById<AppCompatEditText>(R.id.edHouseNumber).text.toString()
            bean.label = findViewById<AppCompatEditText>(R.id.edLabel).text.toString()

            // Only pictures that already have a remoteUrl are sent; prefilled ones have one, and
            // uploaded ones are expected to carry it from the presenter.
            val housePropertyLists = ArrayList<String>()
            for (mediaBean in housePropertyList) {
                if (mediaBean.remoteUrl != null) {
                    housePropertyLists.add(mediaBean.remoteUrl!!)
                }
            }
            bean.propertyUrl = housePropertyLists
            val rentingLists = ArrayList<String>()
            for (mediaBean in rentingList) {
                if (mediaBean.remoteUrl != null) {
                    rentingLists.add(mediaBean.remoteUrl!!)
                }
            }
            bean.contractUrl = rentingLists
            val accountLists = ArrayList<String>()
            for (mediaBean in accountList) {
                if (mediaBean.remoteUrl != null) {
                    accountLists.add(mediaBean.remoteUrl!!)
                }
            }
            bean.bookletUrl = accountLists
            val pollcardLists = ArrayList<String>()
            for (mediaBean in pollcardList) {
                if (mediaBean.remoteUrl != null) {
                    pollcardLists.add(mediaBean.remoteUrl!!)
                }
            }
            bean.residenceCard = pollcardLists
            val iQAMALists = ArrayList<String>()
            for (mediaBean in iQAMAList) {
                if (mediaBean.remoteUrl != null) {
                    iQAMALists.add(mediaBean.remoteUrl!!)
                }
            }
            bean.residencePermit = iQAMALists
            bean.roles = roles

            // The face gate needs both the "faceCollect" config and existProject.isFace == 2.
            // Capture starts only after the camera and storage permissions are granted, the denial
            // callback is empty, and the early return means nothing is saved until
            // onActivityResult and uploadFile call submit again.
            if (isNeedFace && existProject!!.isFace == 2) {
                checkAndRequestPermission(this, {
                    FaceCollectActivity.launch(this@GktyJoinProjectActivity, RQ_FACE, 3)
                }, {
                },
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
                return
            }
            // When authentication is configured, a false result from
            // GkLoginUtils.getIdentityState(true) stops the submit here, with no further handling
            // in this method.
            if (isNeedAuthentication) {
                if (!GkLoginUtils.getIdentityState(true)) {
                    return
                }
            }
            // saveOpUserInfo is used only when all four checks hold (code 10000, isDel 0, status
            // 1, isComplete 0); any other combination goes through consumer.
            if (existProject!!.code == 10000 && existProject!!.isDel == 0 && existProject!!.status == 1 && existProject!!.isComplete == 0) {
                mPresenter!!.saveOpUserInfo(bean)
            } else {
                mPresenter!!.consumer(bean)
            }
        }
    }

    /**
     * Routing depends on existProject and is skipped entirely when it is null, which also leaves
     * the screen open. With auditSwitch "1" and a status other than 1, including null, the user
     * goes to the audit page; otherwise the operation-area page opens only for source 0 or 1.
     */
    override fun consumerSuccess(bean: GktyConsumerResponse) {
        existProject?.let {
            if (it.auditSwitch == "1") {
                if ((it.status == null || it.status != 1)) {
                    val bundle = Bundle()
                    bundle.putString("projectName", projectName)
                    bundle.putInt(GktyConstants.PARAM_NAME_PROTYPE, mPresenter!!.getProjectType())
                    SkipRouterUtil.skipGreen("/gkty/audit", bundle)
                } else {
                    if (source == 0 || source == 1) {
                        val bundle = Bundle()
                        bundle.putString("projectId", projectUid)
                        bundle.putString("projectName", projectName)
                        bundle.putInt(GktyConstants.PARAM_NAME_PROTYPE, mPresenter!!.getProjectType())
                        SkipRouterUtil.skipGreen("/gkty/opearation_area", bundle)
                    }
                }
            } else {
                if (source == 0 || source == 1) {
                    val bundle = Bundle()
                    bundle.putString("projectId", projectUid)
                    bundle.putString("projectName", projectName)
                    bundle.putInt(GktyConstants.PARAM_NAME_PROTYPE, mPresenter!!.getProjectType())
                    SkipRouterUtil.skipGreen("/gkty/opearation_area", bundle)
                }
            }
            // After routing, the caller gets RESULT_OK and other screens are told through RxBus
            // event 25 before this screen closes.
            setResult(Activity.RESULT_OK)
            RxBus.getDefault()?.post(RxEventEntity(25))
            finish()
        }
    }

    /**
     * Only stores the looked-up project so that submit can go ahead; it does not request the field
     * config.
     */
    override fun userExistProjectSuccess(gkRTCExistProject: GkRTCExistProject) {
        existProject = gkRTCExistProject
    }

    /**
     * Default used when no gender prefill arrives; the sex buttons and the gender prefill
     * overwrite it with "1" or "2".
     */
    private var gender = "1"
    /**
     * Set when the config turns the gender row on, whatever its required state; it decides whether
     * submit sends gender.
     */
    private var requiredSex = false
    /**
     * Required text fields registered by the config handler; isCanNext treats an empty one as
     * blocking.
     */
    private val beanList = ArrayList<TextView>()
    /**
     * Required picture lists registered by the config handler; isCanNext treats an empty one as
     * blocking.
     */
    private val rlvList = ArrayList<ArrayList<UploadMediaBean>>()

    /**
     * For each config entry: fieldSwitch 1 shows the row, and requiredState 1 also shows its star,
     * attaches a MyTextWatcher and registers the view. The continue statements skip only the
     * prefill when the value or its name is null, moving on to the next entry with the row already
     * shown.
     */
    override fun getOpUserComplementInfoSuccess(list: ArrayList<GktyRoleJoinCfgsBean.RoleJoinCfgsData>) {
        for (data in list) {
            when (data.columnCode) {
                "card" -> {
                    // Prefilling with setText after the watcher is attached already triggers
                    // isCanNext; the call at the end covers fields without watchers and the
                    // picture lists.
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltIDCard).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starIDCard).visibility = View.VISIBLE
                            findViewById<AppCompatEditText>(R.id.edIDCard).addTextChangedListener(MyTextWatcher())
                            beanList.add(findViewById<AppCompatEditText>(R.id.edIDCard))
                        }
                        data.value ?: continue
                        data.value!!.name ?: continue
                        findViewById<AppCompatEditText>(R.id.edIDCard).setText(data.value!!.name)
                    }
                }

                "name" -> {
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltName).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starName).visibility = View.VISIBLE
                            findViewById<AppCompatEditText>(R.id.edName).addTextChangedListener(MyTextWatcher())
                            beanList.add(findViewById<AppCompatEditText>(R.id.edName))
                        }
                        data.value ?: continue
                        data.value!!.name ?: continue
                        findViewById<AppCompatEditText>(R.id.edName).setText(data.value!!.name)
                    }
                }

                "gender" -> {
                    // Gender has no required star and no registration, since one option is always
                    // selected; any prefilled value other than "1" selects female.
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltSex).visibility = View.VISIBLE
                        requiredSex = true
                        data.value ?: continue
                        data.value!!.gender ?: continue
                        if (data.value!!.gender == "1") {
                            findViewById<AppCompatTextView>(R.id.tvSexMan).setTextColor(resources.getColor(R.color.common_color_FF2A74FB))
                            findViewById<AppCompatTextView>(R.id.tvSexWoMan).setTextColor(resources.getColor(R.color.common_color_FFA4ACB9))
                            val drawable1 = resources.getDrawable(R.drawable.gkty_add_project_man_select)
                            drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                            findViewById<AppCompatTextView>(R.id.tvSexMan).setCompoundDrawables(null, drawable1, null, null)
                            val drawable2 = resources.getDrawable(R.drawable.gkty_add_project_woman_normal)
                            drawable2.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                            findViewById<AppCompatTextView>(R.id.tvSexWoMan).setCompoundDrawables(null, drawable2, null, null)
                            gender = "1"
                        } else {
                            findViewById<AppCompatTextView>(R.id.tvSexMan).setTextColor(resources.getColor(R.color.common_color_FFA4ACB9))
                            findViewById<AppCompatTextView>(R.id.tvSexWoMan).setTextColor(resources.getColor(R.color.common_color_FF2A74FB))
                            val drawable1 = resources.getDrawable(R.drawable.gkty_add_project_man_normal)
                            drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                            findViewById<AppCompatTextView>(R.id.tvSexMan).setCompoundDrawables(null, drawable1, null, null)
                            val drawable2 = resources.getDrawable(R.drawable.gkty_add_project_woman_select)
                            drawable2.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                            findViewById<AppCompatTextView>(R.id.tvSexWoMan).setCompoundDrawables(null, drawable2, null, null)
                            gender = "2"
                        }
                    }
                }

                "area" -> {
                    // Prefill writes the ids directly, so a prefilled area is submitted without
                    // opening the picker; the watcher registered above re-checks Next when the
                    // text is set.
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltArea).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starArea).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.edArea).addTextChangedListener(MyTextWatcher())
                            beanList.add(findViewById<AppCompatTextView>(R.id.edArea))
                        }
                        data.value ?: continue
                        provinceId = data.value!!.provinceId
                        cityId = data.value!!.cityId
                        countryId = data.value!!.countryId
                        findViewById<AppCompatTextView>(R.id.edArea).text =
                            "" + data.value!!.provinceName + data.value!!.cityName + data.value!!.countryName
                    }
                }

                "unit" -> {
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltUnit).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starUnit).visibility = View.VISIBLE
                            findViewById<AppCompatEditText>(R.id.edUnit).addTextChangedListener(MyTextWatcher())
                            beanList.add(findViewById<AppCompatEditText>(R.id.edUnit))
                        }
                        data.value ?: continue
                        data.value!!.name ?: continue
                        findViewById<AppCompatEditText>(R.id.edUnit).setText(data.value!!.name)
                    }
                }

                "position" -> {
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltJobTitle).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starJobTitle).visibility = View.VISIBLE
                            findViewById<AppCompatEditText>(R.id.edJobTitle).addTextChangedListener(MyTextWatcher())
                            beanList.add(findViewById<AppCompatEditText>(R.id.edJobTitle))
                        }
                        data.value ?: continue
                        data.value!!.name ?: continue
                        findViewById<AppCompatEditText>(R.id.edJobTitle).setText(data.value!!.name)
                    }
                }

                "address" -> {
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltAddress).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starAddress).visibility = View.VISIBLE
                            findViewById<AppCompatEditText>(R.id.edAddress).addTextChangedListener(MyTextWatcher())
                            beanList.add(findViewById<AppCompatEditText>(R.id.edAddress))
                        }
                        data.value ?: continue
                        data.value!!.name ?: continue
                        findViewById<AppCompatEditText>(R.id.edAddress).setText(data.value!!.name)
                    }
                }

                "houseNumber" -> {
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltHouseNumber).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starHouseNumber).visibility = View.VISIBLE
                            findViewById<AppCompatEditText>(R.id.edHouseNumber).addTextChangedListener(MyTextWatcher())
                            beanList.add(findViewById<AppCompatEditText>(R.id.edHouseNumber))
                        }
                        data.value ?: continue
                        data.value!!.name ?: continue
                        findViewById<AppCompatEditText>(R.id.edHouseNumber).setText(data.value!!.name)
                    }
                }

                "label" -> {
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltLabel).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starLabel).visibility = View.VISIBLE
                            findViewById<AppCompatEditText>(R.id.edLabel).addTextChangedListener(MyTextWatcher())
                            beanList.add(findViewById<AppCompatEditText>(R.id.edLabel))
                        }
                        data.value ?: continue
                        data.value!!.name ?: continue
                        findViewById<AppCompatEditText>(R.id.edLabel).setText(data.value!!.name)
                    }
                }

                "nickname" -> {
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltNickName).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starNickName).visibility = View.VISIBLE
                            findViewById<AppCompatEditText>(R.id.edNickName).addTextChangedListener(MyTextWatcher())
                            beanList.add(findViewById<AppCompatEditText>(R.id.edNickName))
                        }
                        data.value ?: continue
                        data.value!!.name ?: continue
                        findViewById<AppCompatEditText>(R.id.edNickName).setText(data.value!!.name)
                    }
                }

                "property" -> {
                    // A required picture grid registers its list in rlvList, so Next stays
                    // disabled until at least one picture exists; prefilled URLs are then appended
                    // to the list.
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltHouseProperty).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starHouseProperty).visibility = View.VISIBLE
                            rlvList.add(housePropertyList)
                        }
                        data.value ?: continue
                        data.value!!.fileUrls ?: continue
                        // Prefilled pictures carry only a remoteUrl, so they are submitted as-is
                        // and the preview falls back to that URL.
                        for (propertyUrl in data.value!!.fileUrls!!) {
                            val bean = UploadMediaBean()
                            bean.remoteUrl = propertyUrl
                            housePropertyList.add(bean)
                        }
                        housePropertyAdapter?.notifyDataSetChanged()
                    }
                }

                "contract" -> {
                    // The renting contract grid follows the same rules as the property grid, with
                    // list index 1.
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltRenting).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starRenting).visibility = View.VISIBLE
                            rlvList.add(rentingList)
                        }
                        data.value ?: continue
                        data.value!!.fileUrls ?: continue
                        for (contractUrl in data.value!!.fileUrls!!) {
                            val bean = UploadMediaBean()
                            bean.remoteUrl = contractUrl
                            rentingList.add(bean)
                        }
                        rentingAdapter?.notifyDataSetChanged()
                    }
                }

                "booklet" -> {
                    // The account booklet grid follows the same rules, with list index 2.
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltAccount).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starAccount).visibility = View.VISIBLE
                            rlvList.add(accountList)
                        }
                        data.value ?: continue
                        data.value!!.fileUrls ?: continue
                        for (bookletUrl in data.value!!.fileUrls!!) {
                            val bean = UploadMediaBean()
                            bean.remoteUrl = bookletUrl
                            accountList.add(bean)
                        }
                        accountAdapter?.notifyDataSetChanged()
                    }
                }

                "residenceCard" -> {
                    // The residence card grid follows the same rules, with list index 3.
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltPollcard).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starPollcard).visibility = View.VISIBLE
                            rlvList.add(pollcardList)
                        }
                        data.value ?: continue
                        data.value!!.fileUrls ?: continue
                        for (residenceUrl in data.value!!.fileUrls!!) {
                            val bean = UploadMediaBean()
                            bean.remoteUrl = residenceUrl
                            pollcardList.add(bean)
                        }
                        pollcardAdapter?.notifyDataSetChanged()
                    }
                }

                "residencePermit" -> {
                    // The residence permit grid follows the same rules, with list index 4.
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltIQAMA).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starIQAMA).visibility = View.VISIBLE
                            rlvList.add(iQAMAList)
                        }
                        data.value ?: continue
                        data.value!!.fileUrls ?: continue
                        for (residenceUrl in data.value!!.fileUrls!!) {
                            val bean = UploadMediaBean()
                            bean.remoteUrl = residenceUrl
                            iQAMAList.add(bean)
                        }
                        iQAMAAdapter?.notifyDataSetChanged()
                    }
                }

                "community" -> {
                    // Only the community label is prefilled; the community uid stays unset, so the
                    // building picker still asks for a community to be chosen first.
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltPlot).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starPlot).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.edPlot).addTextChangedListener(MyTextWatcher())
                            beanList.add(findViewById<AppCompatTextView>(R.id.edPlot))
                        }
                        data.value ?: continue
                        data.value!!.name ?: continue
                        findViewById<AppCompatTextView>(R.id.edPlot).text = data.value!!.name
                    }
                }

                "buildNo" -> {
                    // Only the building label is prefilled; buildNo stays unset, so the unit
                    // picker still asks for a building, and submit sends whatever buildNo holds at
                    // that point.
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltBuildingNo).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starBuildingNo).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.edBuildingNo).addTextChangedListener(MyTextWatcher())
                            beanList.add(findViewById<AppCompatTextView>(R.id.edBuildingNo))
                        }
                        data.value ?: continue
                        data.value!!.name ?: continue
                        findViewById<AppCompatTextView>(R.id.edBuildingNo).text = data.value!!.name
                    }
                }

                "buildUnit" -> {
                    // Only the unit label is prefilled, while buildUnit keeps its current value.
                    if (data.fieldSwitch == 1) {
                        findViewById<ConstraintLayout>(R.id.cltCell).visibility = View.VISIBLE
                        if (data.requiredState == 1) {
                            findViewById<AppCompatTextView>(R.id.starCell).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.edCell).addTextChangedListener(MyTextWatcher())
                            beanList.add(findViewById<AppCompatTextView>(R.id.edCell))
                        }
                        data.value ?: continue
                        data.value!!.name ?: continue
                        findViewById<AppCompatTextView>(R.id.edCell).text = data.value!!.name
                    }
                }

                "faceCollect" -> {
                    // This only raises the flag; submit decides whether to launch capture, which
                    // also depends on existProject.isFace.
                    if (data.fieldSwitch == 1) {
                        isNeedFace = true
                    }
                }

                "authentication" -> {
                    // This only raises the flag; the identity check itself runs inside submit.
                    if (data.fieldSwitch == 1) {
                        isNeedAuthentication = true
                    }
                }
            }
        }
        // Final re-check once every entry has registered its requirements, which covers required
        // picture lists that have no text watcher.
        isCanNext()
    }

    /**
     * Shows a bottom picker over the returned items; the chosen item's name fills the field and
     * its uid becomes the parent for the next level. Picking a new community clears the building
     * and unit, and picking a new building clears the unit; clearing their text fires their
     * watchers, so required fields disable Next again.
     */
    override fun getPlotListSuccess(bean: ArrayList<GktyPlotListBean>, type: Int) {
        CommonPopUtil.showCommonBottomPop(this, GktyPlotChoosePop(this, type, bean) {
            when (type) {
                0 -> {
                    findViewById<AppCompatTextView>(R.id.edPlot).text = it.name
                    community = it.uid
                    findViewById<AppCompatTextView>(R.id.edBuildingNo).text = null
                    buildNo = null
                    findViewById<AppCompatTextView>(R.id.edCell).text = null
                    buildUnit = null
                }

                1 -> {
                    findViewById<AppCompatTextView>(R.id.edBuildingNo).text = it.name
                    buildNo = it.uid
                    findViewById<AppCompatTextView>(R.id.edCell).text = null
                    buildUnit = null
                }

                2 -> {
                    findViewById<AppCompatTextView>(R.id.edCell).text = it.name
                    buildUnit = it.uid
                }
            }
        })
    }

    /**
     * Bridges taps in one grid to the activity; from is the grid index and picks which list,
     * adapter and upload target are used.
     */
    inner class PicOnClickItemLister(var from: Int) : GktyJoinProjectAdapter.OnClickItemLister {

        /**
         * @param type 0: choose or preview, 1: delete
         */
        override fun onClick(type: Int, position: Int, isChoose: Boolean) {
            if (type == 0) {
                // haveSize stays 0 for an index outside 0 to 4, which would offer the full
                // picMaxNum.
                var haveSize = 0
                if (isChoose) {
                    when (from) {
                        0 -> {
                            haveSize = housePropertyList.size
                        }

                        1 -> {
                            haveSize = rentingList.size
                        }

                        2 -> {
                            haveSize = accountList.size
                        }

                        3 -> {
                            haveSize = pollcardList.size
                        }

                        4 -> {
                            haveSize = iQAMAList.size
                        }
                    }

                    // The picker is limited to the remaining slots. Selected media go to the
                    // presenter with this grid's index, and the uploaded beans come back through
                    // uploadImgResult; a cancel changes nothing.
                    GkMediaCore.showPhotoSelectWithNumDialog(
                        this@GktyJoinProjectActivity,
                        picMaxNum - haveSize,
                        object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                if (result != null) {
                                    mPresenter!!.doUploadMedias(ArrayList<LocalMedia?>(result), from)
                                }
                            }

                            override fun onCancel() {
                            }
                        })
                } else {
                    // Any index other than 0 to 3 falls through to the iQAMA list, unlike the
                    // choose branch above, which ignores unknown indices.
                    var list = ArrayList<UploadMediaBean>()
                    when (from) {
                        0 -> {
                            list = housePropertyList
                        }

                        1 -> {
                            list = rentingList
                        }

                        2 -> {
                            list = accountList
                        }

                        3 -> {
                            list = pollcardList
                        }

                        else -> {
                            list = iQAMAList
                        }
                    }
                    // The preview gets each item's localUrl, or its remoteUrl when there is no
                    // local copy, so its indices follow `position`.
                    photoDialog(this@GktyJoinProjectActivity, position, getImagePathList(list), 0)
                }
            } else if (type == 1) {
                // Deletion removes by adapter position, and notifyItemRemoved keeps the grid
                // animation in step; re-checking Next afterwards disables it when a required grid
                // has just become empty.
                when (from) {
                    0 -> {
                        housePropertyList.removeAt(position)
                        housePropertyAdapter?.notifyItemRemoved(position)
                    }

                    1 -> {
                        rentingList.removeAt(position)
                        rentingAdapter?.notifyItemRemoved(position)
                    }

                    2 -> {
                        accountList.removeAt(position)
                        accountAdapter?.notifyItemRemoved(position)
                    }

                    3 -> {
                        pollcardList.removeAt(position)
                        pollcardAdapter?.notifyItemRemoved(position)
                    }

                    4 -> {
                        iQAMAList.removeAt(position)
                        iQAMAAdapter?.notifyItemRemoved(position)
                    }
                }
                isCanNext()
            }
        }

        /**
         * Uses remoteUrl for items with no localUrl; only items with neither are skipped.
         */
        private fun getImagePathList(mList: ArrayList<UploadMediaBean>): MutableList<String> {
            val paths: MutableList<String> = ArrayList()
            for (p in mList) {
                (p.localUrl ?: p.remoteUrl)?.let { paths.add(it) }
            }
            return paths
        }
    }

    /**
     * Attached once per required field by the config handler; each text change re-runs isCanNext
     * so the Next button follows the form live.
     */
    inner class MyTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            isCanNext()
        }

        override fun afterTextChanged(s: Editable?) {

        }

    }

    /**
     * Required by the view contract but left empty; the area is chosen through the city picker
     * activity instead.
     */
    override fun loadAddressSuccelss(addressSelect: AddressSelectBean, type: Int) {
    }

    /**
     * No title resource and a hidden common title bar; this screen draws its own header sized in
     * setHeadHeight.
     */
    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    /**
     * Request codes that onActivityResult uses to tell the face capture result (0x1111) apart from
     * the address pick result (0x1112).
     */
    private val RQ_FACE = 0x1111
    private var RQ_ADDRESS = 0x1112
}
