/*
 * A screen for composing or editing a post. The post has a text body with #topics, either pictures
 * or a single video, an optional document, a location, a linked goods item and a visibility range,
 * and the presenter sends it all. Picked media goes to the presenter for upload, and the
 * presenter's image and video callbacks rewrite beanList, the one list behind the grid adapter. In
 * that list, type 2 marks an uploaded entry, and a trailing entry whose fileUrl is "ADD" draws the
 * add tile. A TextWatcher colours topics and sends the partial topic after the last "#" to the
 * presenter, which fills a suggestion popup. upload() refuses while entries are failed or still
 * uploading, then builds the topic string and file list for the presenter.
 */
package com.gk.app.mine.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.GkMediaCore
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineFilesBean
import com.gk.app.mine.bean.MinePictureBean
import com.gk.app.mine.bean.MineTopicData
import com.gk.app.mine.mvp.contract.MineCreateWorkContract
import com.gk.app.mine.mvp.presenter.MineCreateWorkPresenter
import com.gk.app.mine.ui.adapter.MineHtAdapter
import com.gk.app.mine.ui.adapter.MinePictureReviewAdapter
import com.gk.app.mine.ui.adapter.MinecxHtAdapter
import com.gk.app.mine.ui.adapter.decoration.PrctureGridDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.utils.mall.MallBean
import com.dorvarex.lib.sdk.utils.photoDialog
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.mine_activity_sczp.*
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Acts as the MVP view, as the grid adapter's item-click listener and as the media selector's
 * result listener, so presenter results, grid taps and picked media all arrive here.
 */
class MineCreateWorkActivity : BaseMvpActivity<MineCreateWorkContract.IMineCreateWorkView, MineCreateWorkPresenter>(), MineCreateWorkContract.IMineCreateWorkView, MinePictureReviewAdapter.OnItemClickListener, OnResultCallbackListener<LocalMedia> {


    override fun createPresenter(): MineCreateWorkPresenter {
        return MineCreateWorkPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_sczp
    }

    override fun getTitleId(): Int {
        return R.string.mine_sczp_title
    }

    /**
     * Grid adapter that shows beanList. It is created lazily with this activity as context.
     */
    private val adapter by lazy { MinePictureReviewAdapter(this) }

    /**
     * Remote URL of the current video. When it is empty, upload() builds a picture post; when it
     * is set, it builds a video post. Tapping close on the video entry clears it.
     */
    private var videoPath: String = ""
    private var firstVideoBitmapUrl: String = ""
    /**
     * Video length in seconds (onResult divides milliseconds by 1000). It is sent with the post
     * and passed to the player.
     */
    private var videoDuration: Int = 0
    /**
     * Upper bound on body length. afterTextChanged cuts anything beyond it and shows a toast.
     */
    private val maxInputCount = 5000
    /**
     * Entries for the media grid, in display order. The "ADD" sentinel stays last while it is
     * present, so new entries are inserted at size - 1 to land before it.
     */
    private val beanList = arrayListOf<MinePictureBean>()
    /**
     * Becomes true once a picture is in the list. While it is true, the picker hides the video
     * option, so pictures and video are not mixed.
     */
    private var isCurrImage: Boolean? = false
    private var locationName: String = ""
    /**
     * Request code that onActivityResult matches to read the "poi" and "mProvince" extras.
     */
    val REQUEST_MAP: Int = 1001
    /**
     * Request code for the document helper screen. Its result carries a GkywFilesDetail in the
     * "data" extra.
     */
    private val REQUEST_PDF: Int = 1002
    /**
     * Document chosen on the helper screen. It is added to the files as kind 3 only when its url
     * is non-empty.
     */
    var pdfBean: GkywFilesDetail? = null
    /**
     * Record being edited, read from the extras. When it is non-null, initView fills the form from
     * it and upload() sends its contentId.
     */
    private var editData: PersonalFxDataRecord? = null

    /**
     * Address text sent with the post. It is set from the map result or from edit data.
     */
    var addressText: String = ""
    /**
     * Linked goods id. A RxBus type-35 event or edit data sets it, and a null id clears it
     * together with goodsImg.
     */
    var goodsId: String? = null
    var goodsImg: String? = null
    var content: String = ""
    /**
     * Comma-joined topics collected by upload(); it is reset at the start of every call.
     */
    var topicName: String = ""
    /**
     * Text after the last "#" while typing, with every "#" removed. It is copied onto each topic
     * returned for the popup.
     */
    var topicNameCx: String = ""
    /**
     * Assigned in initView. Both topic adapters must exist before any topic result reaches
     * success().
     */
    private lateinit var htAdapter: MineHtAdapter
    private lateinit var cxhtAdapter: MinecxHtAdapter
    /**
     * Passed to the presenter's upLoad unchanged; the local counter inside upload() does not
     * modify it.
     */
    var type: Int = 1
    /**
     * Visibility choice from the dialog labels: 1 only me, 2 fans only, 3 everyone (the default),
     * 4 friends only.
     */
    var viewRange: Int = 3
    /**
     * Attachment list rebuilt from scratch on every upload().
     */
    var fils = arrayListOf<MineFilesBean>()
    private var bottomDialog: Dialog? = null


    /**
     * Reads the "data" extra and casts it to PersonalFxDataRecord. Any other Serializable type
     * under that key throws ClassCastException.
     */
    override fun getBundleExtras(extras: Bundle) {
        val serializable = extras.getSerializable("data")
        serializable?.let {
            editData = it as PersonalFxDataRecord
        }
    }

    /**
     * Only recolours the publish button, blue for possible and grey for not. The click handler
     * runs its own checks, so colour alone does not gate publishing.
     */
    fun setFB(isFb: Boolean) {
        tv_fb.isEnabled
        if (isFb) {
            tv_fb.setTextColor(resources.getColor(R.color.common_color_FF0675FF))
        } else {
            tv_fb.setTextColor(resources.getColor(R.color.common_color_FF666666))
        }
    }

    /**
     * Dispatches presenter results by flag. Flags 2 and 4 carry topic lists, and flag 3 ends the
     * screen.
     */
    override fun success(o: Any, flag: Int) {
        when (flag) {
            2 -> {
                val list = o as ArrayList<MineTopicData>
                // Flag 2 always refills the horizontal topic row. It fills the popup too, but only
                // while the body contains a "#".
                htAdapter.fillList(list)
                if ((tv_ms.text.toString()).contains("#")) {
                    if (list.size > 0) {
                        // Copies the current partial topic onto each item before the popup adapter
                        // receives the list.
                        list.forEach {
                            it.topicNameCx = topicNameCx
                        }
                        cxhtAdapter.fillList(list)
                        pop_cxht.visibility = View.VISIBLE
                    } else {
                        pop_cxht.visibility = View.GONE
                    }
                }
            }
            3 -> {
                // Posts a type-20 event on RxBus, closes the keyboard and then finishes.
                RxBus.getDefault()?.post(RxEventEntity(20))
                hideSoftInputFromWindow()
                finish()
            }
            4 -> {
                val list = o as ArrayList<MineTopicData>
                if (list.size > 0) {
                    list.forEach {
                        it.topicNameCx = topicNameCx
                    }
                    cxhtAdapter.fillList(list)
                    pop_cxht.visibility = View.VISIBLE
                } else {
                    pop_cxht.visibility = View.GONE
                }
            }
        }
    }

    override fun showToast(msg: String?) {
        MyToastUtil.show(msg)
    }


    /**
     * Looks for a not-yet-uploaded entry with this local path and marks it uploaded with the
     * remote URL. If none is found, it inserts a new uploaded picture before the last entry.
     * Example: [ADD] becomes [pic, ADD]. When the list is empty, nothing is inserted. initAdd then
     * decides whether the add tile stays.
     */
    override fun imgSuccess(localPath: String, remoteUrl: String) {
        setFB(true)
        isCurrImage = true
        var canAdd = false
        for (item in beanList) {
            if (item.filePath == localPath && item.type != 2) {
                item.fileUrl = remoteUrl
                item.type = 2
                canAdd = true
            }
        }
        if (!canAdd) {
            val minePictureBean = MinePictureBean(remoteUrl, localPath, false, "", 2)
            if (beanList.size > 0) {
                beanList.add(beanList.size - 1, minePictureBean)
            }
        }
        initAdd(false)
        adapter.setData(beanList)
    }

    /**
     * If a pending entry for this path already exists, only the toast and flags change. Otherwise
     * it inserts a failed entry of type 0. That entry makes judgementHaveError true, which blocks
     * publishing until the entry is re-uploaded or removed.
     */
    override fun imgError(localPath: String) {
        showToast("上传失败,请重新上传")
        setFB(true)
        isCurrImage = true
        var canAdd = false
        for (item in beanList) {
            if (item.filePath == localPath && item.type != 2) {
                canAdd = true
            }
        }
        if (!canAdd) {
            val minePictureBean = MinePictureBean("", localPath, false, "", 0)
            if (beanList.size > 0) {
                beanList.add(beanList.size - 1, minePictureBean)
            }
            initAdd(false)
            adapter.setData(beanList)
        }
    }

    /**
     * Marks the matching video entry as uploaded and stores both remote URLs, so upload() takes
     * the video branch. initAdd(true) drops the add tile because a post holds one video. The
     * adapter refresh is posted to the UI thread.
     */
    override fun videoSuccess(
        localVideoPath: String,
        remoteVideoUrl: String,
        remoteCoverUrl: String,
        during: Int
    ) {
        setFB(true)
        isCurrImage = false
        videoDuration = during
        beanList.forEach {
            if (it.filePath == localVideoPath) {
                it.fileUrl = remoteVideoUrl
                it.firstVideoBitmapUrl = remoteCoverUrl
                it.type = 2
                it.isUploading = false
            }
        }
        initAdd(true)
        runOnUiThread { adapter.setData(beanList) }
        this.videoPath = remoteVideoUrl
        this.firstVideoBitmapUrl = remoteCoverUrl
    }

    /**
     * Keeps the compressed path in fileUrl and stores the given type. The re-upload click later
     * passes filePath and this fileUrl back to uploadVideoReal. Any type other than 2 makes
     * judgementHaveError block publishing.
     */
    override fun videoError(
        localVideoPath: String,
        compressPath: String,
        type: Int,
        videoDuring: Int
    ) {
        MyToastUtil.show("上传失败,请重新上传")
        setFB(false)
        isCurrImage = false
        videoDuration = videoDuring
        beanList.forEach {
            if (it.filePath == localVideoPath) {
                it.fileUrl = compressPath
                it.isUploading = false
                it.type = type
            }
        }
        initAdd(true)
        runOnUiThread { adapter.setData(beanList) }
    }

    /**
     * A matching entry must have a type other than 2. The entry created here has type 2, so later
     * calls for the same path do not match it either. Each such call clears beanList and replaces
     * it with one fresh video entry.
     */
    override fun videoProgress(localVideoPath: String, localCoverUrl: String) {
        setFB(false)
        isCurrImage = false
        var canAdd = false
        for (item in beanList) {
            if (item.filePath == localVideoPath && item.type != 2) {
                item.isUploading = true
                canAdd = true
            }
        }
        if (!canAdd) {
            val minePictureBean =
                MinePictureBean("", localVideoPath, true, "", 2, true)
            beanList.clear()
            beanList.add(0, minePictureBean)
        }
        initAdd(true)
        runOnUiThread { adapter.setData(beanList) }
    }

    /**
     * Opens the in-app web route on a goods-selection URL whose four query values are formatted
     * from fixed numbers. The choice returns later as a RxBus type-35 event.
     */
    override fun h5GetTokenSuccess() {
        val bundle = Bundle()
        bundle.putString(
            "web_url",
            String.format(
                "https://mall-app.example/#/pages/goods/goods_selection/index?source=%d&searchRange=%d&showGroup=%d&userDiscount=%d",
                1, 0, 0, 0
            )
        )
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
    }

    /**
     * The dialog cannot be dismissed by an outside touch or by back. Only the "是" (yes) button
     * finishes the screen; "否" (no) just closes the dialog.
     */
    private fun showCancelAppDialog() {
        XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm(
                "", "取消本次编辑？",
                "否", "是",
                {
                    finish()
                },
                null, false
            ).show()
    }

    /**
     * Stretches the ll_bg overlay to the full display height so it covers the screen behind the
     * topic popup.
     */
    fun setHeight() {
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager;
        val height = wm.getDefaultDisplay().getHeight()
        val layoutParams = ll_bg.layoutParams
        layoutParams.height = height;
        ll_bg.layoutParams = layoutParams
    }

    /**
     * RxBus is registered before any UI is wired, so a goods event is not missed. The first topic
     * fetch also starts here. The grid gets its initial add tile before edit data is shown,
     * because showEditData inserts at size - 1.
     */
    override fun initView() {
        setFB(false)
        registerRxBus()
        mPresenter.getTopic()
        setHeight()
        // Asks for confirmation when there are pictures or non-blank text; otherwise it finishes
        // straight away. A video alone does not count, because getImagePathList skips video
        // entries.
        tv_qx.click {
            if (getImagePathList(true).size > 0) {
                showCancelAppDialog()
            } else {
                val content = tv_ms.text.toString()
                if (content.trim() == "") {
                    finish()
                } else {
                    showCancelAppDialog()
                }
            }

        }
        // Uploads when there are pictures, non-blank text or a video path; with none of these, the
        // tap does nothing.
        tv_fb.click {
            if (getImagePathList(true).size > 0) {
                upload()
            } else {
                val content = tv_ms.text.toString()
                if (content.trim() == "" && videoPath == "") {

                } else {
                    upload()
                }
            }

        }
        ll_qxsz.click {
            dialogWhoSee()
        }
        // Passes the current document so the helper screen can show it. The result comes back
        // through REQUEST_PDF.
        ll_sczpwg.click {
            var bundle = Bundle()
            bundle.putSerializable("data", pdfBean)
            SkipRouterUtil.skip("/gkty/upload/works/file/helper", bundle, this, REQUEST_PDF)
        }
        // Gets a web token first; h5GetTokenSuccess then opens the goods page.
        cltSp.click {
            mPresenter.getH5Token()
        }
        // Opens the map location action only after the location and network-state permissions are
        // granted.
        ll_tjwz.click {
            checkAndRequestPermission(
                {
                    MineCreateWorkOpenMapLocationAction(this@MineCreateWorkActivity).invoke()
                },
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE
            )
        }
        // Tapping the overlay hides it and the add-topic button, but leaves pop_cxht as it is.
        ll_bg.click {
            ll_bg.visibility = View.GONE
            tjcxht.visibility = View.GONE
        }
        // Appends "#" and moves the cursor to the end. The watcher's endsWith("#") branch then
        // opens the popup.
        tjcxht.click {
            tv_ms.setText(Editable.Factory.getInstance().newEditable(tv_ms.text.toString() + "#"))
            tv_ms.setSelection(tv_ms.text.length)
            mPresenter.getTopic()
        }
        // Lets the body scroll inside its scrolling parent.
        tv_ms.setOnTouchListener(::onTouch)

        // Carries the partial topic typed after the last "#"; it is subscribed below.
        val queryPublish = PublishSubject.create<String>()
        GkUtils.editTextC(tv_ms, 5000)
        // On each change, the watcher updates the counter, the button colour and the topic
        // colouring. While it replaces the text with a spanned copy, it unregisters itself,
        // because setText would otherwise call it again without end. onTextChanged records start
        // and count so the cursor can be restored. Example: typing one character at offset 3 gives
        // start 3 and count 1, so the cursor returns to 4.
        tv_ms.addTextChangedListener(object : TextWatcher {
            private var count: Int = 0
            private var start: Int = 0

            override fun afterTextChanged(s: Editable) {
                var editable = s
                tv_limit.text = editable.toString().length.toString() + "/$maxInputCount"

                var content = s.toString()
                if (content.trim() != "") {
                    setFB(true)
                } else {
                    setFB(false)
                }
                // The delete fires this still-registered watcher again, and that nested call
                // colours the trimmed text. This outer call only shows the toast and returns.
                if (editable.length > maxInputCount) {
                    editable.delete(maxInputCount, editable.length);
                    val tipMessage =
                        resources.getString(R.string.rc_moment_limit_chars_for_content, maxInputCount)
                    MyToastUtil.show(tipMessage)
                    return;
                }
                if (editable.isNotEmpty()) {
                    tv_ms.removeTextChangedListener(this);
                    val spannables = SpannableStringBuilder(editable.toString());


                    // Positions of every "#", followed by a final -1. Example: "a #b #c" gives [2,
                    // 5, -1].
                    val indexS = searchForAllIndex(editable.toString())
                    if (indexS.size > 0) {
                        val spaceIndexS = arrayListOf<Int>()
                        // Newlines become spaces, so a topic also ends at a line break. The length
                        // does not change, so indices still line up.
                        val weixinList = editable.toString().replace("\n", " ")


                        indexS.forEach {
                            // For each "#", the first space at or after it.
                            spaceIndexS.add(weixinList.indexOf(" ", it))
                        }
                        for (i in 0..indexS.size - 1) {
                            if (indexS[i] != -1) {
                                if (spaceIndexS[i] != -1) {
                                    // Colours a topic only when at least one character lies
                                    // between "#" and the space. "#b " at offset 2 gives space 4,
                                    // 4 - 2 = 2, so [2, 4) is coloured. "# " gives 1 and stays
                                    // plain.
                                    if (spaceIndexS[i] - indexS[i] > 1) {
                                        val color = ForegroundColorSpan(Color.parseColor("#FF127BF3"))
                                        spannables.setSpan(
                                            color,
                                            indexS[i],
                                            spaceIndexS[i],
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                }
                                // A topic with no later space runs to the end of the text. That
                                // trailing text, stripped of "#", becomes the query. Example: "a
                                // #b #c" colours [5, 7) and queries "c".
                                if (spaceIndexS[i] == -1) {
                                    val color = ForegroundColorSpan(Color.parseColor("#FF127BF3"))
                                    spannables.setSpan(
                                        color,
                                        indexS[i],
                                        editable.length,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                    topicNameCx = editable.toString().substring(indexS[i], editable.length)
                                    topicNameCx = topicNameCx.replace("#", "")
                                    if (topicNameCx != "") {
                                        queryPublish.onNext(topicNameCx)
                                    }
                                }
                            }
                        }

                    }

                    when {
                        // A trailing "#" loads all topics and opens the overlay, the popup and the
                        // add-topic button. A trailing space ends the topic, so the popup is
                        // emptied and hidden.
                        editable.toString().endsWith("#") -> {
                            mPresenter.getTopic()
                            ll_bg.visibility = View.VISIBLE
                            pop_cxht.visibility = View.VISIBLE
                            tjcxht.visibility = View.VISIBLE
                        }
                        editable.toString().endsWith(" ") -> {
                            cxhtAdapter.fillList(ArrayList<MineTopicData>())
                            pop_cxht.visibility = View.GONE
                        }
                    }
                    // Replaces the text with the freshly spanned copy, so spans from earlier
                    // passes never pile up.
                    tv_ms.setText(spannables)
                    tv_ms.setSelection(start + count);
                    tv_ms.addTextChangedListener(this);
                }


            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                this.start = start
                this.count = count
            }

        })

        // distinctUntilChanged skips a query equal to the previous one. Each remaining name is
        // sent to getTopicByName.
        queryPublish.distinctUntilChanged().debounce(1000, TimeUnit.MICROSECONDS)
            .subscribe(Consumer { mPresenter.getTopicByName(it) })
        // Same as the popup's add-topic button, but it also shows the overlay and popup directly.
        tjht.click {
            tv_ms.setText(Editable.Factory.getInstance().newEditable(tv_ms.text.toString() + "#"))
            tv_ms.setSelection(tv_ms.text.length)
            mPresenter.getTopic()
            ll_bg.visibility = View.VISIBLE
            pop_cxht.visibility = View.VISIBLE
            tjcxht.visibility = View.VISIBLE
        }

        // Starts the grid as [ADD], so the first insert at size - 1 lands at index 0.
        initAdd(false)

        // Three-column picture grid with dp spacing.
        rv_photo.addItemDecoration(
            PrctureGridDecoration(
                3,
                SizeUtils.dp2px(15f),
                SizeUtils.dp2px(10f)
            )
        )

        rv_photo.layoutManager = GridLayoutManager(this, 3)
        rv_photo.adapter = adapter
        adapter.setClickListener(this)
        adapter.setData(beanList)

        htAdapter = MineHtAdapter(this)
        rv_ht.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rv_ht.adapter = htAdapter

        // Appends "#name " for the tapped topic. The trailing space closes the topic, so the
        // colouring pass marks it and the space branch hides the popup.
        htAdapter.setOnItemClickListener(object : MineHtAdapter.ItemClickListener {
            override fun onClick(position: Int) {
                tv_ms.setText(Editable.Factory.getInstance().newEditable(tv_ms.text.toString() + "#" + htAdapter.dataList.get(position).topicName + " "))
                tv_ms.setSelection(tv_ms.text.length)
                ll_bg.visibility = View.VISIBLE
                tjcxht.visibility = View.VISIBLE
            }
        })

        cxhtAdapter = MinecxHtAdapter(this)
        pop_cxht.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        pop_cxht.adapter = cxhtAdapter

        // Replaces everything from the last "#" with the chosen topic and a space. Example: "hi
        // #ca" with "cat" becomes "hi #cat ".
        cxhtAdapter.setOnItemClickListener(object : MinecxHtAdapter.ItemClickListener {
            override fun onClick(position: Int) {
                val weixinList = tv_ms.text.toString()
                val index = weixinList.lastIndexOf("#")
                val substring = weixinList.substring(0, index)
                tv_ms.setText(Editable.Factory.getInstance().newEditable(substring + "#" + cxhtAdapter.dataList.get(position).topicName + " "))
                tv_ms.setSelection(tv_ms.text.length)
            }
        })

        //数据回显
        editData?.let {
            showEditData(it)
        }
    }

    /**
     * RxBus subscription. It is added to RxSubscriptions here and removed in onDestroy.
     */
    private var disposable: Disposable? = null

    /**
     * Only type-35 events are handled, and they carry a MallBean. A null id clears the goods link
     * and restores the default icon and colour. Otherwise the image is loaded into imgSp, and the
     * id and image are kept for upload.
     */
    private fun registerRxBus() {
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)
            ?.subscribe { t ->
                if (t.type == 35) {
                    val bean = t.`object` as MallBean

                    if (bean.id == null) {
                        iv_sp.setImageResource(R.drawable.mine_sp)
                        tv_sp.setTextColor(resources.getColor(R.color.common_color_FF111C26))
                        imgSp.setImageResource(0)
                        goodsId = null
                        goodsImg = null
                    } else {

                        GlideUtils.getInstance().picShow(
                            this,
                            bean.image,
                            R.drawable.mine_sp_default,
                            R.drawable.mine_sp_default,
                            imgSp as ImageView
                        )
                        goodsId = bean.id
                        goodsImg = bean.image
                        iv_sp.setImageResource(R.drawable.mine_spsz)
                        tv_sp.setTextColor(resources.getColor(R.color.common_color_FF1F51FF))
                    }
                }
            }
        RxSubscriptions.add(disposable)
    }

    /**
     * Scans forward from each hit for the next "#" and appends every index, including the -1 that
     * stops the loop. The list therefore always has at least one element, and callers must skip -1
     * entries.
     */
    fun searchForAllIndex(s: String): ArrayList<Int> {
        var index = 0
        val arr = ArrayList<Int>()

        index = s.indexOf("#");
        arr.add(index)
        while (index != -1) {
            index = s.indexOf("#", index + 1);
            arr.add(index)
        }
        return arr
    }


    /**
     * Builds a full-width dialog docked to the bottom. Each option writes its label into tv_qxsz,
     * sets viewRange and dismisses the dialog; cancel also resets the choice to everyone (3).
     */
    fun dialogWhoSee() {

        var view =
            LayoutInflater.from(this).inflate(R.layout.mine_dialog_whosee, null)

        var dialog = Dialog(this, com.dorvarex.lib.sdk.R.style.common_loading_dialog_style);

        // Assumes the dialog already has a window, as the non-null assertions require.
        dialog.getWindow()!!.setGravity(Gravity.BOTTOM);
        //去掉dialog边距
        dialog.getWindow()!!.getDecorView()
            .setPadding(0, 0, 0, 0);
        dialog.getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );

        val zj = view.findViewById<TextView>(R.id.zj)
        zj.click {
            var tvQxsz = findViewById<TextView>(R.id.tv_qxsz)
            tvQxsz.text = "仅自己可见"
            viewRange = 1
            if (dialog.isShowing()) {
                dialog.dismiss()
            }
        }
        val fs = view.findViewById<TextView>(R.id.fs)
        fs.click {
            var tvQxsz = findViewById<TextView>(R.id.tv_qxsz)
            tvQxsz.text = "仅粉丝可见"
            viewRange = 2
            if (dialog.isShowing()) {
                dialog.dismiss()
            }
        }
        val all = view.findViewById<TextView>(R.id.all)
        all.click {
            var tvQxsz = findViewById<TextView>(R.id.tv_qxsz)
            tvQxsz.text = "所有人可见"
            viewRange = 3
            if (dialog.isShowing()) {
                dialog.dismiss()
            }
        }
        val qx = view.findViewById<TextView>(R.id.qx)
        qx.click {
            var tvQxsz = findViewById<TextView>(R.id.tv_qxsz)
            tvQxsz.text = "所有人可见"
            viewRange = 3
            if (dialog.isShowing()) {
                dialog.dismiss()
            }
        }
        val friend = view.findViewById<TextView>(R.id.friend)
        friend.click {
            var tvQxsz = findViewById<TextView>(R.id.tv_qxsz)
            tvQxsz.text = "仅朋友可见"
            viewRange = 4
            if (dialog.isShowing()) {
                dialog.dismiss()
            }
        }

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Fills the form from an existing record. For fileType 1, each file becomes an uploaded
     * picture inserted before the ADD tile. For fileType 2, the record's URLs become videoPath and
     * the cover, so upload() reuses them, and the add tile is dropped. With several video files,
     * the last one sets these fields.
     */
    private fun showEditData(pfd: PersonalFxDataRecord) {
        if (pfd.fileType == 1) {
            isCurrImage = true
            pfd.files?.forEach {
                val minePictureBean =
                    MinePictureBean(it.urlPath ?: "", "", false, "", 2, false)
                beanList.add(beanList.size - 1, minePictureBean)
            }
            initAdd(false)
        } else if (pfd.fileType == 2) {
            pfd.files?.forEach {
                videoDuration = pfd.duration ?: 0
                videoPath = it.urlPath ?: ""
                firstVideoBitmapUrl = it.firstUrl ?: ""
                val minePictureBean =
                    MinePictureBean(
                        videoPath,
                        "",
                        true,
                        firstVideoBitmapUrl,
                        2,
                        false
                    )
                beanList.add(beanList.size - 1, minePictureBean)
            }
            initAdd(true)
        }
        adapter.setData(beanList)
        // Setting the content fires the watcher, which colours any topics in the edited text.
        tv_ms.setText(pfd.content)
        if (!pfd.address.isNullOrEmpty()) {
            addressText = pfd.address ?: ""
            tv_dz.text = pfd.address
            tv_dz.setTextColor(resources.getColor(R.color.common_color_FF1F51FF))
            iv_dz.setImageResource(R.drawable.mine_dzxz)
        }
        // Reuses the saved goods link and shows its image just as a RxBus choice would.
        if (pfd.goodsId != null) {
            goodsId = pfd.goodsId
            goodsImg = pfd.goodsImg
            GlideUtils.getInstance().picShow(
                this,
                goodsImg,
                R.drawable.mine_sp_default,
                R.drawable.mine_sp_default,
                imgSp as ImageView
            )
            iv_sp.setImageResource(R.drawable.mine_spsz)
            tv_sp.setTextColor(resources.getColor(R.color.common_color_FF1F51FF))
        }
        // A missing range means everyone. Only values 1 to 3 change the label; other values keep
        // the label from the layout.
        viewRange = pfd.viewRange ?: 3
        when (viewRange) {
            1 -> {
                var tvQxsz = findViewById<TextView>(R.id.tv_qxsz)
                tvQxsz.text = "仅自己可见"
            }
            2 -> {
                var tvQxsz = findViewById<TextView>(R.id.tv_qxsz)
                tvQxsz.text = "仅粉丝可见"
            }
            3 -> {
                var tvQxsz = findViewById<TextView>(R.id.tv_qxsz)
                tvQxsz.text = "所有人可见"
            }
        }
    }

    /**
     * Validates, parses topics, builds the attachment list and hands everything to the presenter.
     */
    fun upload() {
        topicName = ""
        // Failed entries are checked before in-flight ones, so a failure takes priority over the
        // uploading message.
        if (judgementHaveError()) {
            MyToastUtil.show("尚有失败数据，请重新上传")
            return;
        }

        if (judgementHaveToDo()) {
            showToast("视频上传中...")
            return
        }
        // 解析话题
        var stringBuffer = tv_ms.text.toString()
        // Collects each "#..." topic up to the next space or newline, or to the end, with a comma
        // after each. Example: "hi #cat #dog" gives indices [3, 8, -1] and topicName "#cat,#dog,".
        // The presenter later receives "cat,dog".
        val indexS = searchForAllIndex(stringBuffer)
        if (indexS.size > 0) {
            val arr = arrayListOf<Int>()
            indexS.forEach {
                arr.add(stringBuffer.replace("\n", " ").indexOf(" ", it))
            }
            for (i in 0..indexS.size - 1) {
                if (indexS[i] != -1) {
                    if (arr[i] != -1) {
                        if (arr[i] - indexS[i] > 1) {
                            topicName = topicName + stringBuffer.substring(
                                indexS[i],
                                arr[i]
                            ) + ","
                            // The "- 1" leaves out the "#"; a topic longer than 100 characters
                            // aborts with a toast.
                            if (stringBuffer.substring(indexS[i], arr[i]).length - 1 > 100) {
                                MyToastUtil.show("话题字数最多100字，请重新输入")
                                return
                            }
                        }
                    }
                    if (arr[i] == -1) {
                        topicName = topicName + stringBuffer.substring(
                            indexS[i],
                            stringBuffer.length
                        ) + ","
                        if (stringBuffer.substring(indexS[i], stringBuffer.length).length - 1 > 100) {
                            MyToastUtil.show("话题字数最多100字，请重新输入")
                            return
                        }
                    }
                }
                var topicLog = "话题" + topicName.replace("#", "")
                println(topicLog)
            }
        }


        //附件
        fils.clear()

        //图片
        val uploadPics: ArrayList<String> = getImageUrlList()
        //创建素材
        if (videoPath == "") {
            // Pictures are numbered 1..n with kind 1, and the document follows with kind 3 and n +
            // 1. Example: three pictures get 1, 2, 3, and the document gets 4. The local "type"
            // shadows the field and only numbers files.
            if (uploadPics.size != 0) {

                var type: Int = 0
                for (i in uploadPics) {
                    type += 1
                    var mineFielsBean = MineFilesBean(1, type, "", i, "", "")
                    fils.add(mineFielsBean)
                }

                // When url is non-empty, name and size must also be set, as the non-null
                // assertions require.
                if (pdfBean?.url.isNullOrEmpty()) {
                } else {
                    fils.add(
                        MineFilesBean(
                            3,
                            type + 1,
                            "",
                            pdfBean?.url!!,
                            pdfBean?.name!!,
                            pdfBean?.size!!.toString()
                        )
                    )
                }

            } else {
                // With no pictures and no video, the document alone is file 1.
                if (pdfBean?.url.isNullOrEmpty()) {

                } else {
                    fils.add(
                        MineFilesBean(
                            3,
                            1,
                            "",
                            pdfBean?.url!!,
                            pdfBean?.name!!,
                            pdfBean?.size!!.toString()
                        )
                    )
                }
            }
        } else {


            //视频
            var mineFielsBean = MineFilesBean(
                2,
                1,
                firstVideoBitmapUrl,
                videoPath,
                "",
                ""
            )

            //创建素材
            fils.add(mineFielsBean)


            // In the video branch, the video is file 1 with kind 2 and its cover URL, and the
            // document becomes file 2.
            if (pdfBean?.url.isNullOrEmpty()) {

            } else {
                fils.add(
                    MineFilesBean(
                        3,
                        2,
                        "",
                        pdfBean?.url!!,
                        pdfBean?.name!!,
                        pdfBean?.size!!.toString()
                    )
                )
            }


        }

        // The body is sent as typed, topics and "#" included.
        content = tv_ms.text.toString()


        // With no topics, an empty string is sent. Otherwise the trailing comma is cut and every
        // "#" removed.
        if (topicName == "") {
            mPresenter.upLoad(
                editData?.contentId, videoDuration, addressText, content, GkLoginUtils.getIpAddress(),
                "", fils, type, viewRange, goodsId, goodsImg
            )
        } else {
            mPresenter.upLoad(
                editData?.contentId,
                videoDuration,
                addressText,
                content,
                GkLoginUtils.getIpAddress(),
                topicName.substring(0, topicName.length - 1).replace("#", ""),
                fils,
                type,
                viewRange,
                goodsId,
                goodsImg
            )
        }
    }

    /**
     * Acts only on a result with data and RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.run {
            if (resultCode == Activity.RESULT_OK) {

                if (requestCode == REQUEST_MAP) {
                    val poiStr = getStringExtra("poi") ?: ""
                    val provinceStr = getStringExtra("mProvince") ?: ""
                    // locationName joins province and POI, but only the POI becomes addressText
                    // and the shown label.
                    locationName = "$provinceStr·$poiStr"
                    //回显地址
                    addressText = poiStr
                    tv_dz.text = poiStr
                    tv_dz.setTextColor(resources.getColor(R.color.common_color_FF1F51FF))
                    iv_dz.setImageResource(R.drawable.mine_dzxz)
                } else if (requestCode == REQUEST_PDF) {
                    // A null or url-less document resets the row to its unselected icon and text.
                    pdfBean = getSerializableExtra("data") as GkywFilesDetail?
                    if (pdfBean?.url.isNullOrEmpty()) {
                        img_pdf.setImageDrawable(resources.getDrawable(R.drawable.pdfwxz))
                        tv_pdf.text = "上传作品文稿"
                        tv_pdf.setTextColor(resources.getColor(R.color.common_color_FF111C26))
                    } else {
                        img_pdf.setImageDrawable(resources.getDrawable(R.drawable.pdfyxz))
                        tv_pdf.text = pdfBean?.name
                        tv_pdf.setTextColor(resources.getColor(R.color.common_color_FF333333))
                    }
                }
            }
        }
    }

    /**
     * Keeps the "ADD" sentinel in the right place. In video mode it is removed. In picture mode it
     * is removed once the list exceeds 9 entries, and added back when missing. Example: nine
     * pictures plus ADD is 10, so ADD goes; deleting one picture leaves 9, so ADD returns at the
     * end. Both contains and remove depend on MinePictureBean equality matching a freshly built
     * sentinel.
     */
    private fun initAdd(hideAdd: Boolean) {
        if (hideAdd) {
            // Iterates over a copy, so removing from beanList does not disturb the loop.
            for (item in ArrayList(beanList)) {
                if (item.fileUrl == "ADD") {
                    val minePictureBean = MinePictureBean("ADD", "123456789", false, "", -1)
                    beanList.remove(minePictureBean)
                }
            }
        } else {
            if (beanList.size > 9) {
                for (item in ArrayList(beanList)) {
                    if (item.fileUrl == "ADD") {
                        val minePictureBean = MinePictureBean("ADD", "123456789", false, "", -1)
                        beanList.remove(minePictureBean)
                    }
                }
            } else {
                val minePictureBean = MinePictureBean("ADD", "123456789", false, "", -1)
                if (!beanList.contains(minePictureBean)) {
                    if (beanList.size <= 9) {
                        beanList.add(minePictureBean)
                    }
                }
            }
        }

    }

    /**
     * 预览item 关闭图标, 视频播放图片， 添加图标， 上传失败重新上传
     */
    override fun onItemClick(i: Int, position: Int, size: Int, iItem: MinePictureBean?) {
        // Removes the entry and re-evaluates the add tile. A removed video clears videoPath. Then
        // it recomputes whether pictures remain and whether the button should look active.
        if (i == R.id.image_close) {
            beanList.removeAt(position)
            initAdd(false)
            adapter.notifyDataSetChanged()
            if (iItem!!.isVideo) {
                videoPath = ""
            }
            if (getImagePathList(true).size == 0) {
                isCurrImage = false
            }
            if (getImagePathList(true).size > 0) {
                setFB(true)
            } else {
                val content = tv_ms.text.toString()
                if (content.trim() == "") {
                    setFB(false)
                } else {
                    setFB(true)
                }
            }

        } else if (i == R.id.gkyw_item_video_iv_stop) {
            val bundle = Bundle()
            bundle.putString("videoUrl", iItem!!.filePath)
            bundle.putInt("durationT", videoDuration)
            SkipRouterUtil.skip("/video/player_url", bundle)


        } else if (i == R.id.image) {
            if (beanList[position].fileUrl == "ADD") {
                showPhotoVideoDialog(9 - getImagePathList(true).size, isCurrImage != true)
            } else {
                //对照网络url
                val list = getImagePathList(false) as ArrayList<String>
                photoDialog(this, position, list, 0)
            }
        } else if (i == R.id.iv_re_upload && iItem != null) {
            if (iItem.isVideo) {
                mPresenter.uploadVideoReal(
                    iItem.filePath,
                    iItem.fileUrl,
                    videoDuration,
                    true
                ) { progress ->
                    runOnUiThread { adapter.setProgress(progress) }
                }
            } else mPresenter.uploadImg(iItem.filePath)
        }
    }

    /**
     * Each source button dismisses the sheet first and then opens the selector with this activity
     * as listener, so picks arrive in onResult. maxPictureSelectNum limits only album picture
     * picking.
     */
    fun showPhotoVideoDialog(maxPictureSelectNum: Int, showVideo: Boolean) {
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.rce_dialog_video_bottom, null)
        bottomDialog = showBottomDialog(view)
        val btn_photo: Button = view.findViewById(R.id.photographBtn)
        val btn_pic: Button = view.findViewById(R.id.localPhotosBtn)
        val btn_video: Button = view.findViewById(R.id.videoPhotosBtn)
        val btn_cancel: Button = view.findViewById(R.id.cancelBtn)
        if (showVideo) {
            btn_video.visibility = View.VISIBLE
        } else {
            btn_video.visibility = View.GONE
        }
        btn_photo.setOnClickListener { view: View? ->
            if (bottomDialog != null && bottomDialog?.isShowing == true) {
                bottomDialog?.dismiss()
            }
            GkMediaCore.doPhotoCamera(this, this)
        }
        btn_pic.setOnClickListener { view: View? ->
            if (bottomDialog != null && bottomDialog?.isShowing == true) {
                bottomDialog?.dismiss()
            }
            GkMediaCore.doAlbumCountSelect(this, maxPictureSelectNum, this)
        }
        btn_video.setOnClickListener { view: View? ->
            if (bottomDialog != null && bottomDialog?.isShowing == true) {
                bottomDialog?.dismiss()
            }
            GkMediaCore.doAlbumSelect(this, 2, 300, this)
        }
        btn_cancel.setOnClickListener { view: View? ->
            if (bottomDialog != null) {
                bottomDialog!!.dismiss()
            }
        }
    }

    /**
     * 获取图片路径list
     */
    private fun getImagePathList(isLocal: Boolean): ArrayList<String> {
        val array: ArrayList<String> = arrayListOf()
        if (beanList.size > 0) {
            for (i in beanList) {
                if (i.fileUrl == "ADD") {
                } else if (i.isVideo) {
                } else {
                    if (isLocal) {
                        if (!i.filePath.isEmpty()) {
                            array.add(i.filePath)
                        } else {
                            if (!i.fileUrl.isEmpty()) array.add(i.fileUrl)
                        }
                    } else {
                        if (i.type == 2) {
                            if (!i.filePath.isEmpty()) {
                                array.add(i.filePath)
                            } else {
                                if (!i.fileUrl.isEmpty()) array.add(i.fileUrl)
                            }
                        }
                    }
                }
            }
        }
        return array
    }

    /**
     * 获取上传成功url
     */
    private fun getImageUrlList(): ArrayList<String> {
        val array: ArrayList<String> = arrayListOf()
        if (beanList.size > 0) {
            for (i in beanList) {
                if (i.fileUrl == "ADD") {
                } else if (i.isVideo) {
                } else {
                    array.add(i.fileUrl)
                }
            }
        }
        return array
    }

    /**
     * 判断是否有上传失败的数据
     */
    private fun judgementHaveError(): Boolean {
        val size = beanList.size
        var canCreate = false
        if (size > 0) {
            for (item in beanList) {
                if (2 != item.type && item.fileUrl != "ADD") {
                    canCreate = true
                }
            }
        }
        return canCreate
    }

    /**
     * 判断是否有正在上传的数据
     */
    private fun judgementHaveToDo(): Boolean {
        val size = beanList.size
        var canCreate = false
        if (size > 0) {
            for (item in beanList) {
                if (item.isUploading == true) {
                    canCreate = true
                }
            }
        }
        return canCreate
    }


    /**
     * While the body can scroll, the parent stops intercepting touches until the finger lifts.
     * Returning false lets the EditText still handle the event.
     */
    fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (view.id == R.id.tv_ms) {
            if (canVerticalScroll(tv_ms)) { // 垂直方向是否可以滚动
                view.parent.requestDisallowInterceptTouchEvent(true)
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        return false
    }

    /**
     * Compares text layout height with visible height. Example: content 800 and visible 500 give a
     * difference of 300; at scrollY 0, 0 < 299, so the result is true. A difference of 0 gives
     * false; a negative one gives false at scrollY 0.
     */
    private fun canVerticalScroll(editText: EditText): Boolean {
        // 滚动的距离
        val scrollY: Int = editText.scrollY
        // 控件内容的总高度
        val scrollRange: Int = editText.layout.height
        // 控件实际显示的高度
        val scrollExtent: Int =
            editText.getHeight() - editText.compoundPaddingTop - editText.compoundPaddingBottom
        // 控件内容总高度与实际显示高度的差值
        val scrollDifference = scrollRange - scrollExtent
        return if (scrollDifference == 0) {
            false
        } else scrollY > 0 || scrollY < scrollDifference - 1
    }

    /**
     * Back asks for confirmation when there are pictures or text, and otherwise finishes.
     * Enter-down appends a newline to the body. The method returns true for every key it receives,
     * so none is passed to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {

            if (getImagePathList(true).size > 0) {
                showCancelAppDialog()
                return true
            } else {
                val content = tv_ms.text.toString()
                if (content.trim() == "") {
                    finish()
                    return true
                } else {
                    showCancelAppDialog()
                }
                return true
            }
        }

        if (KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
            tv_ms.setText(Editable.Factory.getInstance().newEditable(tv_ms.text.toString()+"\n"))
        }

        return true
    }


    override fun onCancel() {

    }

    /**
     * Sends each picked item to the presenter. Video duration is converted from milliseconds to
     * whole seconds, so 12345 ms becomes 12, and upload progress goes to the grid on the UI
     * thread.
     */
    override fun onResult(result: List<LocalMedia>?) {
        if (result.isNullOrEmpty()) return
        for (media in result) {
            if (MyMediaSelector.getInstance().isVideo(media)) {
                mPresenter.uploadVideo(
                    this,
                    MyMediaSelector.getInstance().getImagePath(media),
                    (media.duration / 1000).toInt()
                ) { progress ->
                    runOnUiThread { adapter.setProgress(progress) }
                }
            } else {
                // 先把图片上传到云存储才填充beanlist
                mPresenter.uploadImg(MyMediaSelector.getInstance().getImagePath(media))
            }
        }
    }

    override fun hideLoadMore() {
    }


    override fun hideRefresh() {

    }

    override fun initData() {
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    /**
     * Releases the presenter's disposables and the RxBus subscription before the activity is torn
     * down.
     */
    override fun onDestroy() {
        mPresenter.releaseDispose()
        RxSubscriptions.remove(disposable)
        super.onDestroy()
    }

}
