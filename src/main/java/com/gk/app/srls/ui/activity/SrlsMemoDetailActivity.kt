/*
 * Creates, shows and edits one memo made of rich-text HTML (text runs and inline images), an
 * optional voice recording and an optional reminder time. The integer tag selects the mode: 1
 * opens an empty editor, 3 asks the presenter for the memo and shows it read-only, and 2
 * re-renders the loaded memo into the editor. Saving turns the editor content, voicePath,
 * voiceDuring and selectTime into a parameter map for the presenter. The presenter then calls
 * memoAddSuccess or updateMemoSuccess, which bring the device calendar event in line on a worker
 * thread before gotoResult returns RESULT_OK and finishes. Stored HTML is split at img tags on an
 * io thread and added piece by piece to the editor or viewer on the main thread.
 */
package com.gk.app.srls.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.kit.agk.manager.GkAudioRecordManager
import cn.rongcloud.rce.kit.ui.util.NewUploadPortraitUtil
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.utils.DateUtils
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCaseDeatilResult
import com.gk.app.srls.mvp.contract.SrlsMemoDetailContract
import com.gk.app.srls.mvp.presenter.SrlsMemoDetailPresenter
import com.gk.app.srls.ui.widget.SrlsChoiceTimeSfPop
import com.gk.app.srls.ui.widget.XRichText.ImageUtils
import com.gk.app.srls.ui.widget.XRichText.RichTextEditor
import com.gk.app.srls.ui.widget.XRichText.StringUtils
import com.gk.app.srls.utils.CalendarProviderUtils
import com.gk.app.srls.utils.DateUtil
import com.gk.app.srls.utils.deleteBr
import com.gk.app.srls.utils.getFirstImgPath
import com.gk.app.srls.utils.getFirstTxt
import com.gk.app.srls.utils.getLineFeed
import com.gk.app.srls.utils.hasImg
import com.gk.app.srls.utils.hasTxt
import com.gk.app.srls.utils.setLineFeed
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.photoDialog
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.srls_activity_bwl.*
import kotlin.concurrent.thread

/** 备忘录内容 */
class SrlsMemoDetailActivity : BaseMvpActivity<SrlsMemoDetailContract.ISrlsMemoDetailView, SrlsMemoDetailPresenter>(), SrlsMemoDetailContract.ISrlsMemoDetailView{
    /**
     * Last HTML snapshot taken from the editor by getEditData. It is refreshed by setRightTextBlue
     * and by the image click handler.
     */
    private var myContent: String? = null
    /**
     * Path or URL of the recorded or loaded voice clip. Null or blank means the memo has no voice,
     * and checkType, the empty-content checks and playback all test it that way.
     */
    var voicePath: String? = null
    /**
     * Voice length as a seconds string. It is sent as voiceTime, parsed with the "ss" pattern for
     * display and reset to "0" when the clip is deleted.
     */
    var voiceDuring = ""
    /**
     * Picker and uploader for images. It is created in initData and used by the image tab through
     * initUploadPortrait.
     */
    private var newUploadPortraitUtil: NewUploadPortraitUtil? = null
    /**
     * Frame animation behind the voice icon. Playback taps start and stop it, and onDestroy stops
     * it and drops the reference.
     */
    var animation: AnimationDrawable? = null
    /**
     * Screen mode: 1 create, 2 edit, 3 detail. It is read in getBundleExtras, and initUpdateView
     * sets it to 2, so a later Save goes through updateBwl.
     */
    private var tag = 3
    /**
     * Identifier from the launch intent. A new memo is filed under it, and in detail mode it is
     * the key passed to getMemoDetail.
     */
    private var caseUid = ""
    /**
     * Memo loaded in detail mode. Its uid and caseUid are what updateBwl sends, and its old title,
     * html and remindDt pick out the calendar event to replace or delete.
     */
    private var bean: SrlsCaseDeatilResult? = null
    /**
     * Local file paths of images uploaded into the editor, appended one per successful upload.
     */
    private var imgUrlList = ArrayList<String>()
    /**
     * Reminder time as "year-month-day hour:minute:0", filled by either time picker or copied from
     * the loaded remindDt. Blank means no reminder, and that blankness chooses the calendar branch
     * after a save.
     */
    private var selectTime:String = ""
    /**
     * HTML sent by the last save, kept so the success callbacks build the calendar title and
     * description from the same content the server received.
     */
    var htmlString = ""

    override fun getContentLayoutId(): Int =R.layout.srls_activity_bwl

    override fun showCommonTitleLayout(): Boolean = true

    /**
     * Extras win when present; otherwise the intent is read. With no value supplied, tag falls
     * back to 1 and caseUid to an empty string.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if(extras!=null){
            tag = extras.getInt("tag")
            tag = extras.getInt("tag",1)
            if (extras.getString("caseUid") != null) {
                caseUid = extras.getString("caseUid", "")
            }
        }else{
            tag = intent.getIntExtra("tag",1)
            caseUid =intent.getStringExtra("caseUid")?:""
        }
    }
    override fun getTitleId(): Int =R.string.srls_main_bwl

    /**
     * Sets up the starting layout for the mode. A tag outside 1 to 3 leaves the layout as the XML
     * defines it.
     */
    override fun initView() {
        when (tag) {
            1 -> {
                initCreateView()
            }
            2 -> {
                initUpdateView()
            }
            3 -> {
                initDeatilView()
            }
        }


        // The title button acts on its current label, not on tag alone. "保存" adds when tag is 1
        // and updates when tag is 2, with tag 3 doing nothing. "编辑" switches the open screen into
        // edit mode.
        titleRightTextView.click {
            var text = titleRightTextView.text
            if (text == "保存") {
                if (tag == 1) {
                    addNewMemo()
                } else if (tag == 2) {
                    updateBwl()
                }
            } else if (text == "编辑"){
                initUpdateView()
            }
        }

        // In detail mode this icon opens the picker that also saves at once.
        srls_tx_img.click {
            showTimeDialog()
        }

    }

    /**
     * Time picker for detail mode. After a pick it shows the reminder row and the filled reminder
     * icon, then calls updateBwl straight away, so the new reminder is stored without entering
     * edit mode. The picked values go into selectTime as the picker passes them, with ":0" seconds
     * added.
     */
    private fun showTimeDialog() {
        XPopup.Builder(this@SrlsMemoDetailActivity)
            .asCustom(SrlsChoiceTimeSfPop(this,false)
            { purpose, year, month, day, hour, minute ->
                tv_sj.text = purpose
                selectTime = "$year-$month-$day $hour:$minute:0"
                rl_tx.visibility = View.VISIBLE
                srls_tx_img.visibility = View.VISIBLE
                srls_tx_img.setImageDrawable(getDrawable(R.drawable.srls_bottom_tx))
                updateBwl()
            }).show()
    }

    /**
     * In detail mode the editor is hidden, so the memo's stored HTML from bean is sent again
     * unchanged; otherwise the editor content is serialized. The save is refused only when the
     * HTML is blank and there is no voice either.
     */
    private fun updateBwl() {
        if(tag == 3){
            htmlString = bean?.html.toString()
        }else{
            htmlString = getEditData().toString()
        }
        if (htmlString.isBlank()) {
            if (voicePath.isNullOrBlank()) {
                ToastUtils.showShort("内容不能为空")
                return
            }
        }
        // title is the first text run with br tags removed, pictureUrl is the first image path and
        // type is the presence code from checkType. Here type is sent as a string.
        var map = HashMap<String,Any>()
        // uid and caseUid come from bean, so an update relies on getMemoDetailSuccess having
        // stored the memo.
        map.put("uid", bean?.uid.toString())
        map.put("caseUid",bean?.caseUid.toString())
        map.put("title", (deleteBr(getFirstTxt(htmlString))))
        map.put("html", setLineFeed(htmlString))
        map.put("voiceUrl",voicePath.toString())
        map.put("voiceTime",voiceDuring.toString())
        map.put("pictureUrl",getFirstImgPath(htmlString))
        map.put("remindDt",selectTime)
        map.put("type",checkType(htmlString).toString())
        mPresenter.updateMemo(map)
    }
    /**
     * Same emptiness rule as updateBwl. The new memo carries the intent's caseUid, has no uid and
     * sends type as an Int.
     */
    private fun addNewMemo() {
        htmlString = getEditData().toString()
        if (htmlString.isBlank()) {
            if (voicePath.isNullOrBlank()) {
                ToastUtils.showShort("内容不能为空")
                return
            }
        }
        var map = HashMap<String,Any>()
        map.put("caseUid",caseUid)
        map.put("title", (deleteBr(getFirstTxt(htmlString))))
        map.put("html", setLineFeed(htmlString))
        map.put("voiceUrl",voicePath.toString())
        map.put("voiceTime",voiceDuring)
        map.put("pictureUrl",getFirstImgPath(htmlString))
        map.put("remindDt",selectTime)
        map.put("type",checkType(htmlString))
        mPresenter.addNewCase(map)
    }

    /**
     * Encodes which parts are present, matching the type table in setDeatil: 1 text only, 2 image,
     * 3 voice, 4 text and image, 5 text and voice, 6 image and voice, 7 all three. Content with
     * nothing in it also gives 1. Example: an img tag with no text plus a recorded clip gives
     * hasTxt false, hasImg true and a non-blank voicePath, so the result is 6.
     */
    private fun checkType(htmlString: String): Int {
        //是否有文字
        val hasTxt = hasTxt(htmlString)
        return if(hasTxt){
            if(hasImg(htmlString) && !voicePath.isNullOrBlank()){
                7
            }else if(hasImg(htmlString)){
                4
            }else if(!voicePath.isNullOrBlank()){
                5
            }else{
                1
            }
        }else{
            if(hasImg(htmlString) && !voicePath.isNullOrBlank()){
                6
            }else if(hasImg(htmlString)){
                2
            }else if(!voicePath.isNullOrBlank()){
                3
            }else{
                1
            }
        }
    }

    /**
     * With a reminder set, it creates a calendar event from the title and body just sent, parsing
     * selectTime with "yyyy-MM-dd HH:mm", and posts bus event 22; setRl then finishes the screen.
     * Without a reminder it finishes at once and posts no event.
     */
    override fun memoAddSuccess() {
        ToastUtils.showShort("添加成功")
        if (!selectTime.isBlank()) {
            setRl(
                deleteBr(getFirstTxt(htmlString)),
                deleteBr(setLineFeed(htmlString)),
                DateUtil.stringToLong(selectTime, "yyyy-MM-dd HH:mm")
            )
            RxBus.default?.post(RxEventEntity(22))
        } else gotoResult()
    }

    /**
     * Posts bus event 22 first, then compares the old remindDt with the new selectTime. Both
     * present: replace the old calendar event. Only the new one: add an event. Only the old one:
     * delete it. Neither: finish. Old times are parsed with a seconds pattern and new ones with a
     * minutes pattern. An old remindDt that is empty but not null, combined with a new time,
     * matches no calendar branch and just finishes.
     */
    override fun updateMemoSuccess() {
        ToastUtils.showShort("修改成功")
        RxBus.default?.post(RxEventEntity(22))
        // 原本创建了提醒，修改以后提醒更改
        if (!bean?.remindDt.isNullOrEmpty() && !selectTime.isBlank()) {
            //删除原本提醒新增提醒
            deleteAndAdd(
                deleteBr(bean?.title.toString()),
                deleteBr(bean?.html.toString()),
                DateUtils.formatTimeStringToMillis(
                    bean?.remindDt.toString(),
                    "yyyy-MM-dd HH:mm:ss"
                ),
                deleteBr(getFirstTxt(htmlString)),
                deleteBr(setLineFeed(htmlString)),
                DateUtil.stringToLong(selectTime, "yyyy-MM-dd HH:mm")
            )
        } else if (bean?.remindDt == null && !selectTime.isBlank()) {
            setRl(
                deleteBr(getFirstTxt(htmlString)),
                deleteBr(setLineFeed(htmlString)),
                DateUtil.stringToLong(selectTime, "yyyy-MM-dd HH:mm")
            )
        } else if (selectTime.isBlank() && bean?.remindDt != null) {
            delete1(
                deleteBr(bean?.title.toString()),
                deleteBr(bean?.html.toString()),
                DateUtils.formatTimeStringToMillis(bean?.remindDt.toString(), "yyyy-MM-dd HH:mm:ss")
            )
        } else gotoResult()
    }

    /**
     * Shows the presenter's messages through the shared toast helper.
     */
    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * Hands back RESULT_OK with mustRefresh=true so the caller reloads its data, then closes. The
     * calendar helpers call it from their worker thread.
     */
    fun gotoResult(){
        var intent = Intent()
        intent.putExtra("mustRefresh", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Keeps the loaded memo so a later edit or update can reuse it, then renders it read-only.
     */
    override fun getMemoDetailSuccess(data: SrlsCaseDeatilResult) {
        bean =data
        setDeatil(data,3)
    }

    companion object {
        /**
         * Starts this screen for a result. Pass tag 1 to create, or tag 3 with the memo's caseUid
         * to view; gotoResult reports back under requestCode.
         */
        fun lunch(
            activity: Activity,
            requestCode: Int,
            tag: Int,
            caseUid :String,
        ) {
            val intent = Intent(activity, SrlsMemoDetailActivity::class.java)
            intent.putExtra("tag",tag)
            intent.putExtra("caseUid",caseUid)
            activity.startActivityForResult(intent, requestCode)
        }
    }


    /**
     * Renders a memo into the viewer when tag is 3 and into the editor otherwise. An existing
     * remindDt is copied into selectTime so the next save keeps it. In view mode the reminder icon
     * shows filled or empty, and in edit mode the icon is hidden and closetx is shown so the
     * reminder can be cleared.
     */
    private fun setDeatil(data: SrlsCaseDeatilResult?, tag: Int) {
        var htmlCantent = ""
        // type：1纯文本 2图片 3语音 4文字+图片 5文字+语音 6图片+语音 7文字+图片+语音
        val type = data?.type
        val remindDt = data?.remindDt
        if (remindDt != null) {
            selectTime = remindDt
            rl_tx.visibility = View.VISIBLE
            tv_sj.text = selectTime
            if (tag == 3) {
                srls_tx_img.visibility = View.VISIBLE
                srls_tx_img.setImageDrawable(getDrawable(R.drawable.srls_bottom_tx))
                closetx.visibility = View.GONE
            } else {
                srls_tx_img.visibility = View.GONE
                closetx.visibility = View.VISIBLE
            }
        } else {
            if (tag == 3) {
                rl_tx.visibility = View.GONE
                srls_tx_img.visibility = View.VISIBLE
                srls_tx_img.setImageDrawable(getDrawable(R.drawable.srls_tx_no_have))
            } else {
                rl_tx.visibility = View.GONE
                srls_tx_img.visibility = View.GONE
            }
        }

        // Stored HTML goes through getLineFeed before display; saves go through setLineFeed.
        if (!data?.html.isNullOrBlank()) {
            htmlCantent = getLineFeed(data?.html.toString())
        }

        // Type 3 shows only the voice block, even if HTML exists. Types 1, 2 and 4 show only HTML.
        // Types 5 to 7 show both. A null or unknown type shows nothing.
        when (type) {
            1, 2 ,4-> {
                if (htmlCantent.isNotEmpty()) {
                    if(tag == 3){
                        showDataSyncS(htmlCantent)
                    }else{
                        showDataSync(htmlCantent)
                    }
                }
            }
            3 -> {
                if (!data?.voiceUrl.isNullOrEmpty()) {
                    if(tag == 3){
                        iv_voice_delete.visibility = View.GONE
                    }else{
                        iv_voice_delete.visibility = View.VISIBLE
                    }
                    ll_vioce_all.visibility = View.VISIBLE
                    ll_voice.visibility = View.VISIBLE
                    iv_voice_duration.visibility = View.VISIBLE
                    voicePath = data?.voiceUrl
                    voiceDuring = data?.voiceTime?:""
                    // voiceTime is read as seconds with the "ss" pattern and reformatted as
                    // "mm:ss" for the duration label.
                    var simple: String? = DateUtils.formatTimeSimple(
                        DateUtils.formatTimeStringToMillis(
                            voiceDuring.toString(),
                            "ss"
                        ), "mm:ss"
                    )
                    iv_voice_duration?.text = simple.toString()
                }

            }
            // Same HTML handling as types 1, 2 and 4, then the same voice block as type 3. In edit
            // mode the delete button is shown.
            5,6,7 -> {
                if (htmlCantent.isNotEmpty()) {
                    if(tag == 3){
                        showDataSyncS(htmlCantent)
                    }else{
                        showDataSync(htmlCantent)
                    }
                }
                if (!data?.voiceUrl.isNullOrEmpty()) {
                    if(tag == 3){
                        iv_voice_delete.visibility = View.GONE
                    }else{
                        iv_voice_delete.visibility = View.VISIBLE
                    }
                    ll_vioce_all.visibility = View.VISIBLE
                    ll_voice.visibility = View.VISIBLE
                    iv_voice_duration.visibility = View.VISIBLE
                    voicePath = data?.voiceUrl
                    voiceDuring = data?.voiceTime!!
                    var simple: String? = DateUtils.formatTimeSimple(
                        DateUtils.formatTimeStringToMillis(
                            voiceDuring.toString(),
                            "ss"
                        ), "mm:ss"
                    )
                    iv_voice_duration?.text = simple.toString()
                }
            }
        }
    }

    /**
     * Empty editor with a grey Save button and the bottom toolbar visible. The reminder icon stays
     * hidden until a time is picked.
     */
    private fun initCreateView() {
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "保存"
        titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF6C727D))
        changeSelectView.visibility = View.VISIBLE
        srls_tx_img.visibility = View.GONE
        tv_note_content.visibility = View.GONE
        et_new_content.visibility = View.VISIBLE
    }

    /**
     * Switches to edit mode in place. tag becomes 2 so Save routes to updateBwl, bean is rendered
     * into the editor, and Save is recoloured according to the content.
     */
    private fun initUpdateView() {
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "保存"
        titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF6C727D))
        changeSelectView.visibility = View.VISIBLE
        srls_tx_img.visibility = View.GONE

        tv_note_content.visibility = View.GONE
        et_new_content.visibility = View.VISIBLE
        tag = 2
        setDeatil(bean,2)
        setRightTextBlue()
    }

    /**
     * Read-only layout with an Edit button. Content appears only once getMemoDetailSuccess
     * delivers the memo.
     */
    private fun initDeatilView() {
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "编辑"
        titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF0675FF))
        changeSelectView.visibility = View.GONE
        srls_tx_img.visibility = View.VISIBLE
        tv_note_content.visibility = View.VISIBLE
        et_new_content.visibility = View.GONE
        mPresenter.getMemoDetail(caseUid)
    }

    /**
     * Voice views start visible only when voicePath is already set. The rest wires the toolbar,
     * the editor listeners, the playback toggle and voice deletion.
     */
    override fun initData() {
        if (voicePath.isNullOrBlank()) {
            ll_vioce_all.visibility = View.GONE
            ll_voice.visibility = View.GONE
            iv_voice_delete.visibility = View.GONE
        }else{
            ll_vioce_all.visibility = View.VISIBLE
            ll_voice.visibility = View.VISIBLE
            iv_voice_delete.visibility = View.VISIBLE
        }

        initBottom()
        newUploadPortraitUtil = NewUploadPortraitUtil(this)
        // Any text change recolours Save, so the button shows blue as soon as there is content.
        et_new_content.setOnTextChange {
            setRightTextBlue()
        }
        dealWithContent()
        // Releases any recorder state held by the shared manager before this screen records.
        GkAudioRecordManager.getInstance().release()
        iv_voice_anim.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
        val background: Drawable = iv_voice_anim.getBackground()
        // The cast requires the background set just above to be an animation-list drawable; any
        // other drawable throws ClassCastException.
        animation = background as AnimationDrawable
        // Flips the selected state and the animation on each tap, then hands the current path to
        // startPlaying. The icon state follows taps, not the player.
        ll_voice.click {
            if (iv_voice_start.isSelected) {
                iv_voice_start.isSelected = false
                animation?.stop()
            } else {
                iv_voice_start.isSelected = true
                animation?.start()
            }
            startPlaying()
        }

        // With no clip path it only hides the voice views; otherwise it asks for confirmation
        // first.
        iv_voice_delete.click {
            if(voicePath.isNullOrBlank()){
                ll_vioce_all.visibility = View.GONE
                ll_voice.visibility = View.GONE
                iv_voice_delete.visibility = View.GONE
                voiceDuring = "0"
                MyToastUtil.show("已删除")
                return@click
            }
            showDeleteVoiceDialog("确定删除本条录音吗？")
        }

       myContent =""
        if (myContent?.isNotEmpty() == true) {
            et_new_content .clearAllLayout()
            showDataSync(myContent!!)
        }
    }

    override fun createPresenter(): SrlsMemoDetailPresenter {
        return SrlsMemoDetailPresenter()
    }



    /** 处理插入的内容 */
    private fun dealWithContent() {
        /** RichText编辑器的图片点击的点击事件*/
        et_new_content.setOnRtImageClickListener(object :  RichTextEditor.OnRtImageClickListener{
            // Rebuilds the HTML, extracts the list of image sources and opens the gallery dialog
            // at the clicked image's position. indexOf gives -1 when the path is not in the list.
            override fun onRtImageClick(view: View?, imagePath: String?) {
                myContent = getEditData()
                if (myContent?.isNotEmpty() == true) {
                    val textFromHtml = StringUtils.getTextFromHtml(myContent, true)
                    val indexOf = textFromHtml.indexOf(imagePath)
                    if(!imagePath.isNullOrEmpty()) photoDialog(mContext, indexOf, textFromHtml, 2)

                }
            }

        })
    }


    /** 获取编辑框的内容 */
    private fun getEditData(): String? {
        // Walks the editor blocks in order, copying text as-is and turning each image into an img
        // tag. Example: blocks "Hi" and image a.jpg give "Hi<img src='a.jpg'/>". If building the
        // blocks throws, whatever was appended so far is returned, and the result is never null.
        val buffer = StringBuilder()
        try {
            val content: MutableList<RichTextEditor.EditData?> = et_new_content.buildEditData()
            for (itemData in content) {
                if (itemData!!.inputStr != null) {
                    buffer.append(itemData.inputStr)
                } else if (itemData.imagePath != null){
                    buffer.append("<img src='").append(itemData.imagePath).append("'/>")
                 }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return buffer.toString()
    }

    /** 获取编辑框的内容-------end */


    /** 初始化图片上传 */

    private fun initUploadPortrait() {
        // With camera and storage permission it opens the picker with a limit of 9. The upload
        // listener is installed again on every tap of the image tab.
        checkAndRequestPermission(
            mContext,
            {
                newUploadPortraitUtil?.showPhotoVideoDialog(9)
            },
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (newUploadPortraitUtil != null) {
            newUploadPortraitUtil!!.setUploadPortraitListener(object :  NewUploadPortraitUtil.OnUploadPortraitListener{
                override fun onUploadSuccess(
                    fileUrl: String,
                    filePath: String,
                    firstBitmapPath: String,
                    firstBitmapUrl: String,
                    isVideo: Boolean,
                    duration: Int,
                    type: Int
                ) {
                    uploadSuccess(fileUrl, filePath, isVideo, duration, firstBitmapUrl, firstBitmapPath, type)
                }

                override fun onProgress(progress: Int) {

                }

                override fun onUploadFailed(
                    errorCode: RceErrorCode?,
                    filePath: String,
                    isVideo: Boolean,
                    firstBitmapPath: String,
                    firstBitmapUrl: String,
                    duration: Int,
                    type: Int
                ) {
                    uploadError(filePath, isVideo, duration, firstBitmapUrl, firstBitmapPath, type)
                }
            })
        }
    }

    /** 文件上传成功 */
    private fun uploadSuccess(
        fileUrl: String?,
        filePath: String?,
        isVideo: Boolean,
        duration: Int,
        videoBitmapUrl: String,
        videoBitmapPath: String,
        type: Int
    ) {
        // Inserts the uploaded file's URL, not its local path, so the saved HTML points to the
        // uploaded copy. Save is then recoloured.
        et_new_content.insertImage(fileUrl)
        setRightTextBlue()
        imgUrlList!!.add(filePath!!)
    }

    /** 文件上传失败 */
    private fun uploadError(
        filePath: String?,
        isVideo: Boolean,
        duration: Int,
        firstVideoBitmapUrl: String,
        firstVideoBitmapPath: String,
        type: Int
    ) {
        // A failed upload only shows a toast; the editor is left unchanged.
        MyToastUtil.show("上传失败,请重新上传")
    }



    /** 设置RechTextEdit 右上角的发布文字颜色 */
    fun setRightTextBlue() {
        // Save turns blue when the editor HTML is non-empty or a clip exists, and grey otherwise,
        // following the save methods' emptiness check.
        myContent = getEditData()
        println("html数据$myContent")

        if (myContent.isNullOrEmpty()) {
            if (voicePath.isNullOrEmpty()) {
                titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF6C727D))
            } else {
                titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF0675FF))
            }
        } else {
            titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF0675FF))
        }

    }

    /**
     * Resets all four bottom tabs to grey. Each tab handler calls this before highlighting itself,
     * so at most one tab is highlighted.
     */
    fun clear() {
        tv_wz.setTextColor(resources.getColor(R.color.common_color_FF5C6068))
        tv_yy.setTextColor(resources.getColor(R.color.common_color_FF5C6068))
        tv_tp.setTextColor(resources.getColor(R.color.common_color_FF5C6068))
        tv_tx.setTextColor(resources.getColor(R.color.common_color_FF5C6068))
        img_wz.setImageResource(R.drawable.srls_icon_wz)
        img_yy.setImageResource(R.drawable.srls_icon_yy)
        img_tp.setImageResource(R.drawable.srls_icon_tp)
        img_tx.setImageResource(R.drawable.srls_icon_tx)
    }

    fun initBottom() {
        ll_wz.click {
            clear()
            tv_wz.setTextColor(resources.getColor(R.color.common_color_FF127BF3))
            img_wz.setImageResource(R.drawable.srls_icon_wzblue)
        }
        // Hides the keyboard, then starts recording.
        ll_yy.click {
            clear()
            tv_yy.setTextColor(resources.getColor(R.color.common_color_FF127BF3))
             img_yy.setImageResource(R.drawable.srls_icon_yyblue)
            //隐藏软键盘
            hideSoftInputFromWindow(this)
            //录音
            startVoice()
        }
        ll_tp.click {
            clear()
            tv_tp.setTextColor(resources.getColor(R.color.common_color_FF127BF3))
            img_tp.setImageResource(R.drawable.srls_icon_tpblue)
            initUploadPortrait()
        }
        // Picks a reminder without saving; it is stored with the next Save.
        ll_tx.click {
            clear()
            tv_tx.setTextColor(resources.getColor(R.color.common_color_FF127BF3))
            img_tx.setImageResource(R.drawable.srls_icon_txblue)
            showTimeNoDialog()
        }

        // Clears the reminder. The next save sends an empty remindDt, and after an update the old
        // calendar event is deleted.
        closetx.click {
            rl_tx.visibility = View.GONE
            selectTime =""
        }
        // In detail mode a pick saves at once; in the other modes it only stores the time.
        rl_tx.click {
            if(tag ==3){
                showTimeDialog()
            }else{
                showTimeNoDialog()
            }
        }
    }

    /**
     * Same picker as showTimeDialog, but it only stores selectTime and shows the reminder row.
     */
    private fun showTimeNoDialog() {
        XPopup.Builder(this@SrlsMemoDetailActivity)
            .asCustom(SrlsChoiceTimeSfPop(this,false)
            { purpose, year, month, day, hour, minute ->
                tv_sj.text = purpose
                selectTime = "$year-$month-$day $hour:$minute:0"
                rl_tx.visibility = View.VISIBLE
            }).show()
    }



    /**
     * Stops playback, recording and the animation, and releases the presenter's subscriptions
     * before the base class tears down.
     */
    override fun onDestroy() {
        GkAudioPlayManager.getInstance().stopPlay()
        GkAudioRecordManager.getInstance().release()
        if (animation!=null) animation!!.stop()
        animation =null
        mPresenter.releaseDispose()
        super.onDestroy()

    }

    /**
     * Needs audio and storage permission. Recording is tied to the voice tab view, and the
     * listener receives this activity.
     */
    private fun startVoice() {
        checkAndRequestPermission(
            this,
            {
                GkAudioRecordManager.getInstance().startRecordMemo(ll_yy, SrlsMemoStartVoiceListener(this))
            },
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * 是否显示删除确认弹框
     */
    private fun showDeleteVoiceDialog(content: String) {
        // Non-dismissable confirm dialog. Confirming sets voicePath to "", so checkType, the save
        // checks and playback all treat the memo as having no voice, and sets voiceDuring to "0".
        XPopup.Builder(this@SrlsMemoDetailActivity)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm("", content,
                "取消", "确定",{
                    voicePath = ""
                    voiceDuring = "0"
                    startPlaying()
                    ll_vioce_all.visibility = View.GONE
                    ll_voice.visibility = View.GONE
                    iv_voice_delete.visibility = View.GONE
                    if (animation!=null) animation!!.stop()
                    MyToastUtil.show("已删除")
                }, null, false)
            .show()
    }
    /**
     * 开始  停止播放
     */
    private fun startPlaying() {
        // Needs storage permission. With a blank path nothing is passed to the player.
        checkAndRequestPermission(this, {
            if(!voicePath.isNullOrBlank()){
                GkAudioPlayManager.getInstance().startPlay(this, voicePath, SrlsMemoStartPlayingListener(this))
            }
       },
           Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }


    // 该方法在io线程中执行
    private fun showEditData(emitter: ObservableEmitter<String>, html: String) {
        // Splits the HTML into text and img-tag pieces with cutStringByImgTag, emits them in order
        // and then completes. Any exception becomes onError.
        try {
            val list = StringUtils.cutStringByImgTag(html)
            for (text in list) {
                emitter.onNext(text)
            }
            emitter.onComplete()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            emitter.onError(e)
        }
    }

    /** 对外提供的添加数据的方法 */
    private fun showDataSync(html: String) {
        // 1.创建被观察者
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            showEditData(emitter, html)
        })
            .subscribeOn(Schedulers.io())// 设置被观察者在io线程中进行
            .observeOn(AndroidSchedulers.mainThread())
            //3.通过订阅(subscribe)连接观察者和被观察者
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}
                // Pieces arrive one at a time on the main thread in emission order. An image piece
                // adds an empty text block and then the image at the end, and a text piece is
                // added as a text block. Example: if the split gives "a", an img tag for x and
                // "b", the editor gets text a, an empty block, image x and text b.
                override fun onNext(text: String) {
                    try {
                        println("展示数据$text")
                        // The view lookup can return null when pieces arrive late, so each piece
                        // is skipped in that case.
                        if (et_new_content != null) {

                            if (text.contains("<img") && text.contains("src=")) {
                                val testBitmap = StringUtils.getImgSrc(text)
                                et_new_content.addEditTextAtIndex(et_new_content.lastIndex, "")
                                et_new_content.addImageViewAtIndex(et_new_content.lastIndex, testBitmap)
                            } else {
                                et_new_content.addEditTextAtIndex(et_new_content.lastIndex, text)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                // Errors are ignored, and the pieces already added stay in the editor.
                override fun onError(e: Throwable) {
                }

                // Adds one more empty text block, so the editor always ends with a text block
                // after the last piece.
                override fun onComplete() {
                    if (et_new_content != null) {
                        et_new_content.addEditTextAtIndex(et_new_content.lastIndex, "")
                    }
                }
            })
    }

    /**
     * Subscription of the latest read-only load, stored when it starts.
     */
    private var mDisposable: Disposable? = null
    /**
     * Read-only version of showDataSync. Images are added directly without an empty text block
     * before them, and no trailing block is added. Completion and error both dismiss the base
     * class's loadingDialog, and an error also shows a parsing toast. It also installs the
     * viewer's image click handler.
     */
    fun showDataSyncS(html: String) {
        // 1.创建被观察者
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            showEditDataS(emitter, html)
        })
            .subscribeOn(Schedulers.io())// 设置被观察者在io线程中进行
            .observeOn(AndroidSchedulers.mainThread())
            //3.通过订阅(subscribe)连接观察者和被观察者
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                }

                override fun onNext(text: String) {
                    try {
                        if (tv_note_content != null) {
                            if (text.contains("<img") && text.contains("src=")) {
                                val testBitmap = StringUtils.getImgSrc(text)
                                tv_note_content.addImageViewAtIndex(tv_note_content.lastIndex, testBitmap)
                            } else {
                                tv_note_content.addTextViewAtIndex(tv_note_content.lastIndex, text)
                            }
                        }
                    }
                    catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(e: Throwable) {
                    loadingDialog?.dismiss()
                    ToastUtils.showShort("解析错误：图片不存在或已损坏")
                }

                override fun onComplete() {
                    loadingDialog?.dismiss()
                }

            })
        // Builds the image list from the HTML this load was given, then opens the gallery at the
        // clicked image.
        tv_note_content.setOnRtImageClickListener { view, imagePath ->
            try {
                val textFromHtml = StringUtils.getTextFromHtml(html, true)
                val indexOf = textFromHtml.indexOf(imagePath)
                val list: MutableList<Uri> = java.util.ArrayList()
                for (i in 0 until textFromHtml.size) {
                    val uri = ImageUtils.getUriFromPath(textFromHtml[i])
                    list.add(uri)
                }
                if(!imagePath.isNullOrEmpty()) photoDialog(mContext, indexOf, textFromHtml, 2)

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    // 该方法在io线程中执行
    fun showEditDataS(emitter: ObservableEmitter<String>, html: String) {
        // Same splitting as showEditData, for the read-only viewer.
        try {
            val list = StringUtils.cutStringByImgTag(html)
            for (text in list) {
                emitter.onNext(text)
            }
            emitter.onComplete()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            emitter.onError(e)
        }
    }


   /* 删除已有的日历事件提醒并删识别日历这边是否有事件提醒，如果有则删除 */
    private fun delete1(
        title: String,
        description: String,
        remindDt: Long?
    ) {
        // With calendar permission, a worker thread asks changeSrls for the events at remindDt and
        // deletes only those whose title and description both match, so other events at that time
        // remain. Then it finishes. If permission is denied it finishes without touching the
        // calendar, and if anything throws the screen stays open.
        checkAndRequestPermission(this, {
            thread {
                try {
                    val cursor =
                        CalendarProviderUtils.changeSrls(this@SrlsMemoDetailActivity, remindDt)
                    // 判断在一天内的提醒不会有重复的事件被创建 多一层判断 title description相同时才删除
                    cursor?.let {
                        while (it.hasNext()) {
                            val calendarInfo =
                                it.next()
                            if (title == calendarInfo.title && description == calendarInfo.description) {
                                // Event row URI: the Calendar Provider events URI with the event
                                // id appended.
                                val uri = ContentUris.withAppendedId(
                                    Uri.parse("content://com.android.calendar/events"),
                                    calendarInfo.id
                                )
                                contentResolver.delete(uri, null, null)
                            }
                        }
                        cursor.close()
                    }
                    gotoResult()
                } catch (e: java.lang.Exception) {
                }
            }
        }, {
            gotoResult()
        }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }

    /**
     * Removes the old event exactly as delete1 does, then adds the new one unless an event with
     * the same title and description is already listed for the new time.
     */
    private fun deleteAndAdd(
        oldTitle: String,
        oldDescription: String,
        oldRemindDt: Long?,
        newTitle: String,
        newDescription: String,
        newRemindDt: Long?
    ) {
        checkAndRequestPermission(this, {
            thread {
                try {
                    val cursor = CalendarProviderUtils.changeSrls(
                        this@SrlsMemoDetailActivity,
                        oldRemindDt
                    )
                    // A null result means there are no old events to remove, so it goes straight
                    // on to adding.
                    if (cursor != null) {
                        while (cursor.hasNext()) {
                            val calendarInfo = cursor.next()
                            if (oldTitle == calendarInfo.title && oldDescription == calendarInfo.description) {
                                val uri = ContentUris.withAppendedId(
                                    Uri.parse("content://com.android.calendar/events"),
                                    calendarInfo.id
                                )
                                contentResolver.delete(uri, null, null)
                            }
                        }
                        cursor.close()
                    }
                    // If changeSrls returns null for the new time, no event is added and the
                    // screen still finishes.
                    CalendarProviderUtils.changeSrls(this@SrlsMemoDetailActivity, newRemindDt)?.also {
                            // When no events are listed for that time, the event is added directly
                            // without the duplicate scan.
                            if (it.hasNext()) {
                                // 判断要添加的数据是否之前存在
                                var isNotExist = true
                                while (it.hasNext()) {
                                    val calendarInfo =
                                        it.next()
                                    if (newTitle == calendarInfo.title && newDescription == calendarInfo.description) {
                                        isNotExist = false
                                        break
                                    }
                                }

                                // 如果不存在着添加
                                if (isNotExist) {
                                    CalendarProviderUtils.addCalendarEvent(
                                        this@SrlsMemoDetailActivity,
                                        newTitle,
                                        newDescription,
                                        newRemindDt!!
                                    )
                                }
                            } else
                                CalendarProviderUtils.addCalendarEvent(
                                    this@SrlsMemoDetailActivity,
                                    newTitle,
                                    newDescription,
                                    newRemindDt!!
                                )
                        }



                    gotoResult()
                } catch (e: java.lang.Exception) {
                }
            }
        }, {
            gotoResult()
        }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }

    /* 获取权限后新增日历的事件提醒 */
    private fun setRl( title:String,
                       content:String,
                       time:Long?,)
     {
        // Adds a calendar event at time unless one with the same title and description is already
        // listed there. As in deleteAndAdd, a null result from changeSrls adds nothing. The screen
        // finishes whether permission is granted or denied, unless something throws on the worker
        // thread.
        checkAndRequestPermission(this@SrlsMemoDetailActivity,
            {
                thread {
                    try {
                        CalendarProviderUtils.changeSrls(
                            this@SrlsMemoDetailActivity,
                            time
                        )
                            ?.also {
                                if (it.hasNext()) {
                                    // 判断要添加的数据是否之前存在
                                    var isNotExist = true
                                    while (it.hasNext()) {
                                        val calendarInfo = it.next()
                                        if (title ==
                                            calendarInfo.title && content == calendarInfo.description
                                        ) {
                                            isNotExist = false
                                            break
                                        }
                                    }

                                    // 如果不存在着添加
                                    if (isNotExist) {
                                        CalendarProviderUtils.addCalendarEvent(
                                            this@SrlsMemoDetailActivity,
                                            title,
                                            content,
                                            time!!
                                        )
                                    }
                                } else
                                    CalendarProviderUtils.addCalendarEvent(
                                        this@SrlsMemoDetailActivity,
                                        title,
                                            content,
                                        time!!
                                    )
                            }
                        // Finishes only after the calendar work on this worker thread is done.
                        gotoResult()
                    } catch (e: java.lang.Exception) {
                    }
                }
            },   { gotoResult() } , Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR) }
}
