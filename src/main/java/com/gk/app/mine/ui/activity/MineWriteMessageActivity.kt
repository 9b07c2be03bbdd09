/*
 * Collects a feedback or complaint message with up to four evidence photos and submits it through
 * MineWriteMessagePresenter. The launch type (1 feedback, 2 complaint, default 1) picks the title,
 * whether the category card is shown and the default description. Photos come from a bottom dialog
 * that asks for permissions and opens the camera or gallery. loadPhoto inserts the image into the
 * album adapter, then an upload starts whose callbacks find the entry again by identity. On
 * commit, the presenter's feedback call receives the emoji-filtered text (at least ten
 * characters), the chosen description and the URLs of finished uploads.
 */
package com.gk.app.mine.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.gk.app.mine.R
import com.gk.app.mine.adapter.MineFeedbackAlbumAdapter
import com.gk.app.mine.adapter.MineFeedbackTypesAdapter
import com.gk.app.mine.bean.FeedbackAlbumEntity
import com.gk.app.mine.bean.NormalListItem
import com.gk.app.mine.mvp.contract.MineWriteMessageContract
import com.gk.app.mine.mvp.presenter.MineWriteMessagePresenter
import com.gk.app.mine.utils.RecyclerviewUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.platform.extension.filterEmoji
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.mine_activity_write_message.*

import java.io.File

/**
 * Acts as both the screen and the view side of MineWriteMessageContract, so the presenter pushes
 * category lists back through setData.
 */
class MineWriteMessageActivity : BaseMvpActivity<MineWriteMessageContract.IMineWriteMessageView, MineWriteMessagePresenter>(), MineWriteMessageContract.IMineWriteMessageView {

    private lateinit var mAdapter: MineFeedbackTypesAdapter
    /**
     * Set once the content field's first focus has scrolled the page to the bottom, so later focus
     * changes do not scroll again.
     */
    private var hasScrollDown = false
    /**
     * Message kind read from the launch extra; it selects the title, the category card's
     * visibility and the branch taken on commit.
     */
    var type: Int = 0
    /**
     * Id of the selected category, taken from setData's first item or from a tapped row; null when
     * the presenter sends an empty list.
     */
    var feedbackTypeId: Long? = null
    /**
     * Description sent with the message: the checked category's text for type 1, the fixed
     * complaint text for type 2.
     */
    var feedBackDesc: String? = ""

    /**
     * Album position of the most recent upload, used as the key for its Disposable.
     */
    var tempPosition = -1

    /**
     * The album starts with one placeholder entry (isEvidence = true) that serves as the add-photo
     * slot; photos are kept in front of it.
     */
    private val mAlbumAdapter = MineFeedbackAlbumAdapter(arrayListOf(FeedbackAlbumEntity(isEvidence = true)))

    /**
     * Slides the view up from one full own height below into place over 200 ms; fillAfter keeps it
     * at the end position, and a null view is ignored.
     */
    private fun slideToUp(view: View?) {
        val animation: Animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
        animation.duration = 200
        animation.fillAfter = true
        animation.isFillEnabled = true
        view?.startAnimation(animation)
    }

    companion object {
        /**
         * Starts the screen for a result with request code WRITE_MESSAGE_CODE, passing type under
         * the messageType extra that initView reads back.
         */
        fun launch(context: Activity, type : Int = 1) {
            context.startActivityForResult(Intent(context, MineWriteMessageActivity::class.java).apply {
                putExtra("messageType",type)
            }, WRITE_MESSAGE_CODE)
        }

        val WRITE_MESSAGE_CODE = 1
    }

    override fun getBundleExtras(extras: Bundle) {

    }

    override fun createPresenter() = MineWriteMessagePresenter()

    override fun getContentLayoutId() = R.layout.mine_activity_write_message

    override fun getTitleId() = R.string.mine_feed_back

    override fun initView() {
        // Read before initToolbar, which picks the title from type; a missing extra gives 1.
        type = intent.extras?.getInt("messageType",1) ?: 1 //1 反馈，2 投诉
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        initToolbar()
        initRecyclerView()
        setListeners()
        setOnclick()
        // Comes after initRecyclerView, since setData and the type 1 branch below write to the
        // lateinit mAdapter.
        mPresenter.init(type)

        when (type) {
            1 ->{
                val list = ArrayList<NormalListItem>()
                // The first category starts checked, and feedBackDesc below is set to the same
                // text so the default matches the checked row; these rows carry id 0L.
                list.add(NormalListItem("功能异常：功能故障或不可使用", true, "APP_FEEDBACK", 0L))
                list.add(NormalListItem("产品建议：使用体验不佳，我有建议", false, "APP_FEEDBACK", 0L))
                list.add(NormalListItem("安全问题：隐私信息不安全等", false, "APP_FEEDBACK", 0L))
                list.add(NormalListItem("其他问题", false, "APP_FEEDBACK", 0L))
                mAdapter.setNewData(list)
                feedBackDesc = "功能异常：功能故障或不可使用"
                findViewById<CardView>(R.id.feed_type_layout_card).visibility = View.VISIBLE
            }
            2 ->{
                // Complaints have no category choice, so the card is hidden and a fixed
                // description is used.
                feedBackDesc = "投诉"
                findViewById<CardView>(R.id.feed_type_layout_card).visibility = View.GONE
            }

        }

    }

    override fun initData() {

    }

    /**
     * Replaces the category rows with the presenter's list and defaults feedbackTypeId to the
     * first row's id; feedBackDesc keeps its previous value. The cast requires the incoming list
     * to be mutable.
     */
    override fun setData(data: List<NormalListItem>) {
            mAdapter.setNewData(data as MutableList<NormalListItem>)
        if (data.isNotEmpty()) {
            feedbackTypeId = data[0].id
        } else {
            feedbackTypeId = null
        }
    }

    override fun showCommonTitleLayout() = true

    /**
     * Titles exist for types 0, 1 and 2; any other type leaves the title text unchanged.
     */
    private fun initToolbar() {
        when(type){
            0->{
                titleCenterTextView.text = getString(R.string.mine_complain_advice)
            }
            1->{
                titleCenterTextView.text = getString(R.string.mine_feed_back)
            }
            2->{
                titleCenterTextView.text = getString(R.string.mine_feed_complain)
            }
        }
    }

    /**
     * Time base for the commit handler: a submit proceeds only when more than TIME_INTERVAL
     * milliseconds separate the current time from this value.
     */
    var mLastClickTime = 0
    var TIME_INTERVAL: Long = 1000

    /**
     * Upload Disposables keyed by album position, filled from the upload listener's onSubscribe.
     */
    var disposables = HashMap<Int,Disposable>()

    private fun initRecyclerView() {
        RecyclerviewUtils.noAnim(recycler_view)
        rv_feedback_types.layoutManager = LinearLayoutManager(this)
        mAdapter = MineFeedbackTypesAdapter(null)
        // Moves the single check mark: the tapped row is checked, the row at checkedPosition is
        // unchecked, and both are refreshed. Tapping the already checked row does nothing.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (position != mAdapter.checkedPosition) {
                feedbackTypeId = mAdapter.data[position].id
                feedBackDesc = mAdapter.data[position].text
                (mAdapter.data[position] as NormalListItem).isCheck = true
                (mAdapter.data[mAdapter.checkedPosition] as NormalListItem).isCheck = false
                // Adapter positions are shifted by the header row added below; with one header,
                // data position 2 is refreshed at adapter position 3.
                mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
                mAdapter.notifyItemChanged(mAdapter.checkedPosition + mAdapter.headerLayoutCount)
            }
        }
        mAdapter.addHeaderView(LayoutInflater.from(this)
                .inflate(R.layout.mine_layout_title_view, null, false))
        rv_feedback_types.adapter = mAdapter
        recycler_view.adapter = mAlbumAdapter
        // Four columns match the four-entry limit kept by loadPhoto, so the album fits on one row.
        recycler_view.layoutManager = GridLayoutManager(this, 4)
        mAlbumAdapter.addChildClickViewIds(R.id.iv_close_evidence, R.id.tv_upload_evidence)
        mAlbumAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_close_evidence -> {
                    // The presenter is asked to delete the image by its url, or by an empty string
                    // when the url is null, before the local entry is removed.
                    mPresenter.deleteImg(arrayOf(mAlbumAdapter.data[position].url.orEmpty()))
                    // In the fullPic() branch a placeholder is appended after removal, because a
                    // four-photo album built by loadPhoto has none; removing index 1 from four
                    // photos leaves three photos plus the add slot.
                    if (mAlbumAdapter.fullPic()) {
                        val tempImages = ArrayList<FeedbackAlbumEntity>()
                        tempImages.addAll(mAlbumAdapter.data)
                        tempImages.removeAt(position)
                        tempImages.add(FeedbackAlbumEntity(isEvidence = true))
                        mAlbumAdapter.replaceData(tempImages)
                    } else {
                        mAlbumAdapter.remove(position)
                    }
                }
                R.id.tv_upload_evidence -> {
                    showTakePhotoDialog()
                }
            }
        }
    }

    /**
     * Shows a full-width dialog pinned to the bottom edge with camera, gallery and cancel options;
     * each option dismisses it.
     */
    fun showTakePhotoDialog() {
        val bottomDialog = Dialog(this)
        bottomDialog.setContentView(R.layout.mine_dialog_select_photo)
        val params: WindowManager.LayoutParams? = bottomDialog?.window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        bottomDialog.window?.attributes = params
        bottomDialog.window?.setBackgroundDrawable(null)
        bottomDialog.show()
        // The slide-in starts right after show(), so the panel appears to rise from the bottom
        // edge.
        slideToUp(bottomDialog?.window?.findViewById(R.id.cl_select_photo_dialog_all))
        val tvSelectPhotoOne = bottomDialog.findViewById<TextView>(R.id.tv_select_photo_dialog_one)
        val tvSelectPhototwo = bottomDialog.findViewById<TextView>(R.id.tv_select_photo_dialog_two)
        val tvSelectVerify = bottomDialog.findViewById<TextView>(R.id.tv_select_photo_verify)
        // First option takes a new photo with the camera.
        tvSelectPhotoOne.setOnClickListener {
            requestCameraPermission()
            bottomDialog.dismiss()
        }

        // Second option picks one existing image.
        tvSelectPhototwo.setOnClickListener {
            requestPermission()
            bottomDialog.dismiss()
        }

        tvSelectVerify.setOnClickListener {
            bottomDialog.dismiss()
        }
    }

    /**
     * Asks for camera and storage permissions, then opens the single-image picker; a null result
     * and a cancel are both ignored.
     */
    private fun requestPermission() {
        checkAndRequestPermission(this, {
            MyMediaSelector.getInstance()
                    .selectorSingleImage(this, false, object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            if (result != null) handleSelectPicture(result)
                        }

                        override fun onCancel() {
                        }
                    })
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Same permission set as requestPermission, then opens the camera; its result goes through the
     * same handleSelectPicture path.
     */
    private fun requestCameraPermission() {
        checkAndRequestPermission(this, {
            MyMediaSelector.getInstance()
                    .openCameraForImage(this, object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) {
                            if (result != null) handleSelectPicture(result)
                        }

                        override fun onCancel() {
                        }
                    })
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Uses only the first selected item, so the list must hold at least one; its local path
     * becomes the file that is both shown and uploaded.
     */
    fun handleSelectPicture(selectList: MutableList<LocalMedia>) {
        val localMedia = selectList[0]
        val file = File(MyMediaSelector.getInstance().getImagePath(localMedia))
        upImageSuccess(loadPhoto(file), file)
    }

    /**
     * Places the new photo in the album and returns its position, which equals the number of
     * photos already there.
     */
    private fun loadPhoto(file: File): Int {

        var index = 0
        var isCotain = false
        mAlbumAdapter.data.forEach {
            if (it.isEvidence) {
                isCotain = true
            } else {
                index++
            }
        }
        // Example: [photo, add] (size 2) becomes [photo, new, add] and 1 is returned; [p1, p2, p3,
        // add] (size 4) fails the size check, so the new photo replaces the placeholder at index 3
        // and 3 is returned, leaving four photos and no add slot.
        if (isCotain && mAlbumAdapter.data.size < 4) {
            //去掉添加按钮
            val tempImages = mAlbumAdapter.data.filter { !it.isEvidence }.toMutableList()
            // isUpload = true marks the photo as pending; commit skips it until its upload
            // succeeds.
            tempImages.add(FeedbackAlbumEntity(url = file.absolutePath, isUpload = true))
            tempImages.add(FeedbackAlbumEntity(isEvidence = true))
            mAlbumAdapter.replaceData(tempImages)
        } else {
            mAlbumAdapter.setData(3, FeedbackAlbumEntity(url = file.absolutePath, isUpload = true))
        }
        return index
    }

    /**
     * Builds a File in dir named after the last segment of the uri's path.
     */
    private fun uri2File(dir: File, uri: Uri): File {
        return File(dir, File(uri.path).name)
    }

    /**
     * Records the position and starts the upload for the entry stored there; a null file does
     * nothing.
     */
    fun upImageSuccess(position: Int, file: File?) {
        tempPosition = position
        if (file != null) {
            // The entry object is captured so the callbacks can find it by identity even if
            // removals shift its index before the upload ends.
            val entity = mAlbumAdapter.data[position]
            mPresenter.uploadImg(tempPosition, file, object : MineWriteMessagePresenter.UploadListener {
                override fun onSubscribe(d: Disposable) {
                    disposables[tempPosition] = d
                }

                override fun onSuccess(position: Int, url: String) {
                    // An index of -1 means the photo was deleted in the meantime, so the result is
                    // dropped.
                    val index = mAlbumAdapter.data.indexOfFirst { it === entity }
                    if (index < 0) return
                    // Stores the returned url and clears the pending flag, which makes the photo
                    // count at commit; the payload lets the adapter rebind only part of the cell.
                    mAlbumAdapter.data[index].url = url
                    mAlbumAdapter.data[index].isUpload = false
                    mAlbumAdapter.setDataPayloads(index, mAlbumAdapter.data[index], "upload_success_payloads")
                }

                override fun onError(position:Int, e: String?) {
                    val index = mAlbumAdapter.data.indexOfFirst { it === entity }
                    if (index < 0) return
                    // A failed entry keeps isUpload = true and its local path, so commit leaves it
                    // out.
                    mAlbumAdapter.setDataPayloads(index, mAlbumAdapter.data[index], "upload_failure_payloads")
                }
            })
        }
    }

    fun getHasScrollDown(): Boolean {
        return hasScrollDown
    }

    fun setHasScrollDown(hasScrollDown: Boolean) {
        this.hasScrollDown = hasScrollDown
    }

    private fun setListeners() {
        // On the first focus of the content field, the page scrolls to the bottom once.
        et_content_advice.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !getHasScrollDown()) {
                // Posted to the scroll view's queue so the scroll runs after the focus change has
                // been handled.
                scroll_view.post {
                    scroll_view.fullScroll(View.FOCUS_DOWN)
                    setHasScrollDown(true)
                    // fullScroll moves focus to the bottom-most focusable view, so focus is handed
                    // back to the content field.
                    et_content_advice.requestFocus()
                }
            }
        }
        et_content_advice.addTextChangedListener(object : TextWatcher {
            // Caps the text at 300 characters: setText with the first 300 re-enters this watcher
            // with length 300, which then shows 300/300. For example, pasting up to 305 characters
            // keeps the first 300 and puts the cursor at the end.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //判断s不为空才有length()方法
                if (!TextUtils.isEmpty(s)) {
                    if (s?.length!! > 300) {
                        et_content_advice.setText(s.subSequence(0, 300))
                        et_content_advice.setSelection(300)
                    } else {
                        tv_text_count.text = "${s.length}/300"
                    }
                } else {
                    tv_text_count.text = "0/300"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    private fun setOnclick() {
        bt_commit.setOnClickListener {
            // Emojis are removed and the cleaned text is written back, which also refreshes the
            // counter through the watcher.
            val s = et_content_advice.text.toString().filterEmoji()
            et_content_advice.setText(s)
            // At least ten characters are required after filtering; nine letters plus an emoji
            // fail and show the prompt toast.
            if (!s.isNullOrEmpty() && s.length >= 10) {
                if (System.currentTimeMillis() - mLastClickTime > TIME_INTERVAL) {
                    when(type){
                        0->{
                            val list = ArrayList<String>()
                            mAlbumAdapter.data.forEach {
                                if (!it.isEvidence) it.url?.let { url -> list.add(url) }
                            }
                            val str = StringBuilder()
                            for ((i, url) in list.withIndex()) {
                                if (i == list.size - 1) {
                                    str.append(url)
                                } else {
                                    str.append("$url;")
                                }
                            }
                        }
                        1->{
                            val list = ArrayList<String>()
                            mAlbumAdapter.data.forEach {
                                // Only finished uploads are sent: placeholders are skipped, as are
                                // entries still marked isUpload = true (pending or failed) and
                                // entries with a null url.
                                if (!it.isEvidence && it.isUpload != true) it.url?.let { url ->
                                    list.add(url)
                                }
                            }
                            // The presenter receives the filtered text, the checked category's
                            // description and the remote urls.
                            mPresenter.feedback(s,feedBackDesc,list)
                        }
                        2->{
                            // 投诉
                            val list = ArrayList<String>()
                            mAlbumAdapter.data.forEach {
                                // Same filtering as type 1; feedBackDesc here holds the fixed
                                // complaint text set in initView.
                                if (!it.isEvidence && it.isUpload != true) it.url?.let { url -> list.add(url) }
                            }
                            mPresenter.feedback(s,feedBackDesc,list)
                        }
                    }
                }
            } else {
                MyToastUtil.show(getString(R.string.mine_please_enter_content))
            }
        }
    }
}
