/*
 * Shows the files attached to one case, lets the user add files from the camera or from a
 * file-helper picker, and lets them delete a file after confirming. The case id comes from the
 * launching intent, and the presenter's getCaseDetail reply fills the list through
 * getCaseDetailSuccess. Both add paths wrap SrlsCaseFileListBean entries in a map under "list" and
 * pass it to addCaseFile. After a successful add or delete, the list is reloaded and mustRefresh
 * is set. Going back always finishes with RESULT_OK and returns that flag, so the caller can
 * decide whether to reload.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import cn.rongcloud.rce.kit.ui.util.PhotoUtils
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.ThemeTask
import cn.rongcloud.widget.LoadingDialog
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCaseFileListBean
import com.gk.app.srls.mvp.contract.SrlsCaseDetailContract
import com.gk.app.srls.mvp.presenter.SrlsCaseFilelPresenter
import com.gk.app.srls.ui.adapter.SrlsCaseFileAdapter
import com.gk.app.srls.ui.widget.SrlsCaseFileUploadPop
import com.gk.lib.face.utils.click
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.srls_activity_case_file.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Acts as both the MVP view and the activity; the presenter comes from createPresenter and is
 * reached through mPresenter.
 */
class SrlsCaseFileActivity :
    BaseMvpActivity<SrlsCaseDetailContract.ISrlsCaseFileView, SrlsCaseFilelPresenter>(),
    SrlsCaseDetailContract.ISrlsCaseFileView {

    private val caseFileAdapter: SrlsCaseFileAdapter by lazy {
        SrlsCaseFileAdapter(true)
    }

    private var caseId: String = ""

    /**
     * Request code for the file-helper route opened from the pop-up; onActivityResult reacts only
     * to this code.
     */
    private val SELECT_FILEHELPER_CODE = 1001

    private var haveSelectedFiles: ArrayList<GkywFilesDetail>? = ArrayList()

    companion object {
        // Starts this screen for a result and puts the case id under "caseId", the key that
        // getBundleExtras reads back.
        fun lunch(activity: Activity, caseId: String, requestCode: Int) {
            val i = Intent(activity, SrlsCaseFileActivity::class.java)
            i.putExtra("caseId", caseId)
            activity.startActivityForResult(i, requestCode)
        }
    }
    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_case_file
    }

    override fun getBundleExtras(extras: Bundle?) {
        // Reads the extra from the activity intent rather than from the extras argument; a missing
        // extra leaves caseId empty.
        caseId = intent?.getStringExtra("caseId") ?: ""
    }

    override fun initData() {
    }

    /**
     * A pull with no case id has nothing to load, so it only stops the refresh spinner.
     */
    override fun handleRefreshPullData() {
        if (!TextUtils.isEmpty(caseId)) {
            mPresenter.getCaseDetail(caseId)
        } else {
            finishRefresh()
        }
    }

    override fun finishRefresh() {
        // Finishes the refresh only while one is running, so calls from other load paths don't act
        // on an idle layout.
        if (null != pullRefreshLayout && pullRefreshLayout.isRefreshing) {
            pullRefreshLayout.finishRefresh(true)
        }
    }

    override fun initView() {
        titleRightTextView.text = "添加"
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.setTextColor(
            resources.getColor(R.color.common_color_FF0675FF)
        )
        titleRightTextView.click {
            showSelectCaseFilePop()
        }
        rv_case_file.layoutManager = LinearLayoutManager(this)
        rv_case_file.adapter = caseFileAdapter
        // Routes clicks by the clicked view's id: the delete icon asks for confirmation, and the
        // item body opens the preview with the bean's url, name, size, type and subType.
        caseFileAdapter.setmListener(object : SrlsCaseFileAdapter.OnItemClickListener{
            override fun onClickListener(convertView: View, bean: SrlsCaseFileListBean, position: Int) {
                when (convertView.id) {
                    R.id.iv_item_case_file_delete -> {
                        //删除
                        val deleteTips =
                            resources.getString(R.string.srls_case_file_delete_content)
                        // A null uid becomes an empty string, which the dialog's confirm action
                        // rejects with a toast instead of calling the presenter.
                        showDeleteCaseFileDialog(deleteTips,bean.uid ?: "")
                    }
                    R.id.con_case_file_item -> {
                        //点击文件跳转文件详情
                        GkFilePreviewActivity.runActivity(
                            this@SrlsCaseFileActivity,
                            bean.url,
                            bean.name,
                            bean.size,
                            bean.type,
                            bean.subType
                        )
                    }
                    else -> {}
                }
            }

        })
        // Without a case id, an empty list is shown directly, which switches the screen to the
        // no-data text.
        if (caseId.isEmpty()) {
            getCaseDetailSuccess(ArrayList())
        } else {
            mPresenter.getCaseDetail(caseId)
        }
        titleLeftImage.click {
            onBackPressed()
        }
    }

    private fun showSelectCaseFilePop() {
        // The pop-up reports a choice code: 1 starts camera capture, 3 opens the file helper, and
        // any other code does nothing here.
        val mPop = SrlsCaseFileUploadPop(this) { res ->
            when (res) {
                1 -> {
                    //拍照上传
                    if (photoUtils != null) {
                        photoUtils!!.takePictureWithFileInfo(this@SrlsCaseFileActivity)
                    } else {
                        setPortraitChangeListener1()
                    }
                }
                3 -> {
                    val fileBundle = Bundle()
                    // Sends businessType 1 to the helper route, and its result returns through
                    // onActivityResult with SELECT_FILEHELPER_CODE.
                    fileBundle.putInt("businessType",1)
                    SkipRouterUtil.skip(
                        "/gkty/file/helper/list", fileBundle, this@SrlsCaseFileActivity, SELECT_FILEHELPER_CODE)
                }
            }
        }
        CommonPopUtil.showCommonCenterPop(this, mPop)
    }


    private var photoUtils: PhotoUtils? = null
    var updatePortraitLoading: LoadingDialog? = null

    /**
     * 上传随手拍图片
     */
    private fun setPortraitChangeListener1() {
        photoUtils = PhotoUtils(object : PhotoUtils.OnPhotoFileResultListener {
            override fun onPhotoFileResult(fileAddressList: MutableList<String>, fileName: String, fileSize: Long, subType: String) {
                // One loading dialog is shown per capture result, and it stays open until the
                // upload callback for the last index arrives.
                updatePortraitLoading = LoadingDialog.create(this@SrlsCaseFileActivity).setDetailLabel(
                    resources.getString(R.string.rce_upload_avatar_loading)
                ).show()
                // Each path is uploaded separately and tagged with its index and the total. For
                // three paths, indices 0, 1 and 2 are sent, and only the callback carrying index 2
                // closes the dialog.
                for (i in fileAddressList.indices) {
                    uploadImage(
                        fileAddressList[i],
                        fileName,
                        fileSize,
                        subType,
                        i, fileAddressList.size
                    )
                }
            }

            override fun onPhotoFileCancel() {

            }

        })
        photoUtils!!.takePictureWithFileInfo(this)
    }

    /**
     * Uploads one file through ThemeTask and, on success, records it on the case as a single-item
     * add request; every path of one capture shares the same name, size and subType.
     */
    private fun uploadImage(
        imageFilePath: String,
        fileName: String,
        fileSize: Long,
        subType: String,
        i: Int,
        size: Int
    ) {
        val file = File(imageFilePath)
        ThemeTask.getInstance().uploadFile(file, object : SimpleResultCallback<String>() {
            override fun onSuccessOnUiThread(imageUrl: String?) {
                // Matching on the index, not on completion order, means the dialog closes when
                // upload number size-1 reports back, even if earlier uploads are still pending.
                if (i == size - 1) {
                    if (updatePortraitLoading != null) {
                        updatePortraitLoading!!.dismiss()
                    }
                }
                if (!file.equals("")) {
                    // The upload time is formatted on the device clock and stored as the bean's
                    // time field.
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val currentTime = sdf.format(Date())
                    // Camera uploads use type "img", an empty id and 1 as the final argument,
                    // where the file-helper path passes the helper's id and 2.
                    val uploadBean = SrlsCaseFileListBean(
                        caseId,
                        subType,
                        "img",
                        imageUrl,
                        fileSize,
                        currentTime,
                        fileName,
                        "",
                        1
                    )
                    val list = ArrayList<SrlsCaseFileListBean>()
                    list.add(uploadBean)
                    val hashMap = HashMap<String, Any>()
                    hashMap.clear()
                    // The presenter expects the beans under the "list" key, the same shape the
                    // file-helper path sends.
                    hashMap["list"] = list
                    mPresenter.addCaseFile(hashMap)
                } else {
                    showToastMsg("图片地址异常")
                }
            }

            override fun onFailOnUiThread(errorCode: RceErrorCode) {
                super.onFailOnUiThread(errorCode)
                // A failure toast appears only for the last index and only while a dialog exists;
                // failures at earlier indices pass silently.
                if (i == size - 1) {
                    if (updatePortraitLoading != null) {
                        showToastMsg("上传失败")
                        updatePortraitLoading!!.dismiss()
                    }
                }
            }
        })
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun needRefreshPullMode(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILEHELPER_CODE) {
                //获取选择的文件资料对象
                haveSelectedFiles =
                    data.getSerializableExtra("haveSelectedFiles") as ArrayList<GkywFilesDetail>

                // An empty or missing selection sends no add request.
                if ((haveSelectedFiles?.size ?: 0) > 0) {
                    val caseFileList = ArrayList<SrlsCaseFileListBean>()
                    caseFileList.clear()
                    // Each selected helper file is mapped field by field onto a case-file bean,
                    // keeping its own type, creation time and id.
                    haveSelectedFiles?.forEach{
                        caseFileList.add(
                            SrlsCaseFileListBean(
                                caseId,
                                it.subType,
                                it.type,
                                it.url,
                                it.size,
                                it.createTime,
                                it.name,
                                it.id,
                                2
                            )
                        )
                    }
                    val hashMap = HashMap<String, Any>()
                    hashMap.clear()
                    hashMap["list"] = caseFileList
                    mPresenter.addCaseFile(hashMap)
                }
            }
        }
    }

    override fun showDataErrorDialog() {

    }

    override fun createPresenter(): SrlsCaseFilelPresenter {
        return SrlsCaseFilelPresenter()
    }

    private var mustRefresh = false

    /**
     * The adapter gets a new mutable copy of the data, and the list and the no-data text are
     * toggled so that only one of them is visible.
     */
    override fun getCaseDetailSuccess(data: List<SrlsCaseFileListBean>) {
        caseFileAdapter.setNewInstance(data.toMutableList())
        caseFileAdapter.setFileExpand(true)
        if (data.isNotEmpty()) {
            rv_case_file?.visibility = View.VISIBLE
            no_data_text?.visibility = View.GONE
        } else {
            no_data_text.visibility = View.VISIBLE
            rv_case_file.visibility = View.GONE
        }
    }

    /**
     * Reloads from the server after a delete instead of removing the row locally, and marks the
     * result so that the caller refreshes too.
     */
    override fun deleteCaseFileSuccess() {
        showToastMsg("删除成功")
        if (caseId.isEmpty()) {
            getCaseDetailSuccess(ArrayList())
        } else {
            mPresenter.getCaseDetail(caseId)
        }
        mustRefresh = true
    }

    /**
     * An empty case id cannot be reloaded, so only a warning toast is shown, but mustRefresh is
     * still set because the add itself succeeded.
     */
    override fun addCaseFileSuccess() {
        showToastMsg("添加成功")
        if (caseId.isEmpty()) {
            showToastMsg("数据异常，请重试")
        } else {
            mPresenter.getCaseDetail(caseId)
        }
        mustRefresh = true
    }

    /**
     * Always returns RESULT_OK, so callers must read the "mustRefresh" extra to know whether
     * anything changed.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("mustRefresh", mustRefresh)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    private fun showDeleteCaseFileDialog(content: String,caseFileId: String) {
        // The confirm dialog can't be closed by touching outside or pressing back, so the user has
        // to choose Cancel or Confirm; only Confirm has an action.
        XPopup.Builder(this)
            .hasBlurBg(false) // 是否添加背景蒙层
            .dismissOnTouchOutside(false) // 是否点击外部消失
            .dismissOnBackPressed(false) // 是否按返回键关闭
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true) // 是否有导航栏
            .asConfirm("提示", content,
                "取消", "确定",
                {
                    // Guards against the empty id produced by a null uid before any delete request
                    // is made.
                    if (caseFileId.isEmpty()) {
                        showToastMsg("数据异常，请重试")
                    } else {
                        mPresenter.deleteCaseFile(caseFileId)
                    }
                }, null, false
            )
            .show()
    }

    /**
     * Releases the presenter's subscriptions and closes any open upload dialog before the activity
     * is torn down.
     */
    override fun onDestroy() {
        mPresenter.releaseDispose()
        photoUtils = null
        if (updatePortraitLoading != null) {
            updatePortraitLoading!!.dismiss()
            updatePortraitLoading = null
        }
        super.onDestroy()
    }
}
