/*
 * Collects a report about a work, made of 10 to 300 characters of text and up to four photos, and
 * hands it to the presenter for saving. Photos come from the camera or the gallery through a
 * bottom dialog and return in onActivityResult. Each one is appended to the adapter's list and
 * uploaded at once, and its upload callback finds the cell again by capture time and file path to
 * record the returned URL or a failure. The album list keeps an add-photo entry at its end while
 * it holds fewer than four photos. On submit only photos that have a URL are sent, and the
 * presenter's success callback shows a confirmation whose button closes the screen.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.bean.ComplainAlbumEntity
import cn.rongcloud.rce.kit.agk.ui.adapter.ComplainAlbumAdapter
import cn.rongcloud.rce.kit.agk.util.ImageViewUtils
import cn.rongcloud.rce.kit.ui.util.Const
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.ThemeTask
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.SimpleCallback
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkWorkReportBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkWorkReportContract.IGKWorkReportView
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.GkWorkReportPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import io.rong.imkit.widget.DebouncedOnClickListener
import java.io.File

class GkWorkReportActivity : BaseMvpActivity<IGKWorkReportView, GkWorkReportPresenter>(), IGKWorkReportView {
    private var mAlbumAdapter: ComplainAlbumAdapter? = null
    private var mAlbumData: ArrayList<ComplainAlbumEntity>? = null
    /**
     * Id of the reported work; it stays empty if the extra is missing, and it is sent as
     * businessId.
     */
    private var workId = ""
    /**
     * Held so the camera and gallery buttons can dismiss the sheet before asking for permissions.
     */
    private var bottomDialog: Dialog? = null
    override fun getContentLayoutId(): Int {
        return R.layout.activity_gk_complain
    }

    override fun getBundleExtras(extras: Bundle?) {
        extras?.apply {
            workId = extras.getString(Const.TARGET_ID, "")
        }
    }

    override fun getTitleId(): Int {
        return R.string.gk_report
    }

    override fun initView() {
        initRecyclerView()
        setListeners()
    }

    private fun initRecyclerView() {
        mAlbumData = arrayListOf()
        // The list starts with only the add-photo cell, so the first grid cell opens the picker.
        mAlbumData?.add(ComplainAlbumEntity(true)) //添加图片选择入口数据
        mAlbumAdapter = ComplainAlbumAdapter(this, mAlbumData)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(this, 4)
        // The first callback argument is used as an action code rather than a grid index: 0 opens
        // the photo sheet and 1 deletes the item it passes.
        mAlbumAdapter?.setOnCellClickListener { position, item ->
            when (position) {
                0 -> {  // 点击第0个view
                    showPhotoDialog()
                }

                1 -> {  // 点击删除图标
                    deleteAlbumData(item)
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAlbumAdapter
    }


    private fun showPhotoDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.rce_dialog_bottom, null)
        bottomDialog = showBottomDialog(view)
        val btnPhotograph = view.findViewById<Button>(R.id.photographBtn)
        val btnLocalPhotos = view.findViewById<Button>(R.id.localPhotosBtn)
        val btnCancel = view.findViewById<Button>(R.id.cancelBtn)

        // 拍照
        btnPhotograph.setOnClickListener {
            // The sheet is dismissed first so that the permission prompt and the camera open over
            // the form instead of over the sheet.
            bottomDialog?.let { if (it.isShowing) it.dismiss() }
            requestCameraPermission()
        }
        // 本地图片
        btnLocalPhotos.setOnClickListener {
            bottomDialog?.let { if (it.isShowing) it.dismiss() }
            requestAlbumPermission()
        }
        // 点击取消按钮
        btnCancel.setOnClickListener {
            bottomDialog?.dismiss()
        }
    }

    /**
     *  请求相机权限
     */
    private fun requestCameraPermission() {
        // Passes the camera-opening lambda together with the camera and storage permissions; the
        // gallery path below asks only for storage.
        this.checkAndRequestPermission(
            {
                ImageViewUtils.openCameraForImage(this)
            },
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     *  请求相册权限
     */
    private fun requestAlbumPermission() {
        this.checkAndRequestPermission(
            {
                ImageViewUtils.openImageGallery(this)
            },
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 拍照或相册选择返回
        if (resultCode == Activity.RESULT_OK && (requestCode == 909 || requestCode == 188)) {
            val selectList: List<LocalMedia>? = PictureSelector.obtainMultipleResult(data)
            if (selectList != null && selectList.size > 0) {
                val media: LocalMedia = selectList[0]
                updateAlbumData(File(ImageViewUtils.getImagePath(media)))
            }
        }
    }


    private fun updateAlbumData(file: File) {
        // Works on the adapter's own list, so changes here are what the grid shows after
        // notifyDataSetChanged.
        val albumList = mAlbumAdapter!!.sourceDate
        albumList?.apply {
            if (this.size > 0) {
                // With [photo, photo, add], the add cell is removed and the new photo appended,
                // giving three photos, so a new add cell goes back at the end. With [p, p, p,
                // add], the result is four photos and no add cell.
                if (this[this.size - 1].isEvidence) this.removeAt(this.size - 1) //删除选择图片入口，后面上传时会自动重新添加一个
                // Four photos means no add cell was present; the new file is then dropped without
                // an upload.
                if (this.size == 4) return //最多选取四张图片
                val complainAlbumEntity = ComplainAlbumEntity(false)
                complainAlbumEntity.time = System.currentTimeMillis()
                complainAlbumEntity.uploadState = 0 //默认上传中
                complainAlbumEntity.file = file.absolutePath
                this.add(complainAlbumEntity)
                if (this.size < 4) {
                    this.add(ComplainAlbumEntity(true)) //添加上传入口
                }
                mAlbumAdapter!!.notifyDataSetChanged()
                // The upload starts after the cell is shown, so the grid shows the in-progress
                // state straight away.
                uploadFile(file, complainAlbumEntity.time, complainAlbumEntity.file)
            }
        }
    }

    private fun deleteAlbumData(obj: ComplainAlbumEntity) {
        val josList = mAlbumAdapter!!.sourceDate
        josList?.apply {
            if (this.size > 0) {
                // Cells are matched by time and path rather than by index, because indices shift
                // as cells are added or removed.
                val index: Int = this.indexOfFirst { it.time == obj.time && obj.file == it.file }
                if (index != -1) josList.removeAt(index)
                // Deleting a photo from a full grid of four leaves three, so the add cell is
                // restored. The last-item check stops a second add cell from being appended.
                if (this.size > 0 && this.size < 4 && !this[this.size - 1].isEvidence) {
                    josList.add(ComplainAlbumEntity(true)) //添加选择图片入口
                }
                mAlbumAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * 上传文件
     */
    private fun uploadFile(file: File, time: Long, filePath: String) {
        ThemeTask.getInstance().uploadFile(file, object : SimpleResultCallback<String?>() {
            override fun onSuccessOnUiThread(result: String?) {
                // Callbacks can arrive after the user has left; the guard skips list updates on a
                // closing activity.
                if (isFinishing) return
                val josList = mAlbumAdapter!!.sourceDate
                josList?.apply {
                    if (this.size > 0) {
                        // If the photo was deleted while uploading, no cell matches and the URL is
                        // dropped; only a refresh happens.
                        val index: Int = this.indexOfFirst {
                            it.time == time && filePath == it.file
                        }
                        if (index != -1) {
                            this[index].url = result
                            this[index].uploadState = 2 //上传成功
                        }
                        mAlbumAdapter!!.notifyDataSetChanged()
                    }
                }
            }
            override fun onFailOnUiThread(errorCode: RceErrorCode) {
                if (isFinishing) return
                val josList = mAlbumAdapter!!.sourceDate
                josList?.apply {
                    if (this.size > 0) {
                        // A failed cell keeps its file path but gets no URL, so submitCheck leaves
                        // it out.
                        val index: Int = this.indexOfFirst { it.time == time && filePath == it.file }
                        if (index != -1) {
                            this[index].uploadState = 1 //上传失败
                        }
                        mAlbumAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun setListeners() {
        findViewById<AppCompatImageView>(R.id.title_close_image)
            .setOnClickListener(object : DebouncedOnClickListener() {
                override fun onDebouncedClick(v: View) {
                    finish()
                }
            })
        findViewById<Button>(R.id.bt_commit)
            .setOnClickListener(object : DebouncedOnClickListener() {
                override fun onDebouncedClick(v: View) {
                    submitCheck()
                }
            })

        findViewById<EditText>(R.id.et_content_advice)
            .setOnFocusChangeListener { v, hasFocus ->
                // 当输入框获取焦点时，将ScrollView滚动到底部
                if (hasFocus && !hasScrollDown) {
                    // Posting defers the scroll until after the current layout pass, so fullScroll
                    // sees the final content height.
                    findViewById<ScrollView>(R.id.scroll_view).post {
                        findViewById<ScrollView>(R.id.scroll_view).fullScroll(ScrollView.FOCUS_DOWN)
                        hasScrollDown = true
                        // Focus is requested again because fullScroll can move focus to another
                        // view in the scroll view.
                        findViewById<EditText>(R.id.et_content_advice).requestFocus()
                    }
                }
            }

        //监听文字变化
        findViewById<EditText>(R.id.et_content_advice)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (!TextUtils.isEmpty(s)) {
                        // Pasting 350 characters cuts the text to 300. The setText call fires this
                        // watcher again with length 300, and setSelection moves the cursor to the
                        // end of the shortened text.
                        if (s.length > 300) {
                            findViewById<EditText>(R.id.et_content_advice).setText(s.subSequence(0, 300))
                            findViewById<EditText>(R.id.et_content_advice).setSelection(300)
                            findViewById<TextView>(R.id.tv_text_count).text = "300/300"
                        } else {
                            findViewById<TextView>(R.id.tv_text_count).text = s.length.toString() + "/300"
                        }
                    } else findViewById<TextView>(R.id.tv_text_count).text = "0/300"
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
    }

    /**
     * Set once the first focus scroll has run; it is never reset while the activity lives.
     */
    private var hasScrollDown = false
    private fun submitCheck() {
        val params: MutableMap<String, Any> = HashMap()
        params.clear()
        val message = findViewById<EditText>(R.id.et_content_advice).text.toString()
        // A message of 9 characters is rejected with a hint toast; 10 or more passes.
        if (TextUtils.isEmpty(message) || message.length < 10) {
            MyToastUtil.show(getString(R.string.rce_complain_msg_hint))
            return
        }
        val albumDimension = mAlbumAdapter!!.sourceDate
        val listAppealFile: MutableList<GkWorkReportBean> = arrayListOf()
        // Cells without a URL are skipped: the add cell, uploads still running and failed uploads.
        // So a report can go out with fewer photos than the grid shows.
        albumDimension.forEach { albumEntity: ComplainAlbumEntity ->
            if (!TextUtils.isEmpty(albumEntity.url))
                listAppealFile.add(GkWorkReportBean(albumEntity.url,1))
        }
        params["businessId"] = workId
        params["businessType"] = "WORKS_TIPOFF"
        params["content"] = message
        params["files"] = listAppealFile
        // The presenter answers through saveReportSuccess when the save succeeds.
        mPresenter.postSaveWorkReport(params)
    }
    override fun createPresenter(): GkWorkReportPresenter {
        return GkWorkReportPresenter()
    }

    override fun saveReportSuccess() {
        showDialog()
    }

    private fun showDialog() {
        XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .setPopupCallback(object : SimpleCallback() {
                // Returning true consumes the back key, and touching outside is disabled, so only
                // the confirm button can close the dialog and the screen.
                override fun onBackPressed(popupView: BasePopupView): Boolean {
                    return true
                }
            })
            .asConfirm("温馨提示", "您的举报我们已经收到，会尽快为您处理", "", "确认", { //确认
                finish()
            }, null, true)
            .show()
    }
    override fun onDestroy() {
        // Calls the presenter's releaseDispose before the base class's teardown.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun initData() {

    }
    override fun showCommonTitleLayout(): Boolean {
        return true
    }
}
