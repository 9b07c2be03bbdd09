/*
 * Lists a live room's attachments and lets the user open them. The room id, streamer flag and live
 * type come from the launching intent that launch builds. initView shows the upload entry only to
 * the streamer and asks the presenter for the room's details when an id is present. The file list
 * comes back through getFileListSuccess, which switches between the list and the empty view and
 * refills the shared adapter. Tapping a file's icon or name asks for storage permissions,
 * downloads the file and opens it.
 */
package com.gk.app.live.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gk.app.live.R
import com.gk.app.live.mvp.bean.FileListData
import com.gk.app.live.mvp.contract.LiveDataContract
import com.gk.app.live.mvp.presenter.LiveDataPresenter
import com.gk.app.live.ui.adapter.LiveMeetingFileAdapter
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkhwFileUtil
import com.dorvarex.lib.sdk.utils.OpenFiles
import com.tencent.smtt.sdk.QbSdk

class LiveDataActivity : BaseMvpActivity<LiveDataContract.ILiveDataView, LiveDataPresenter>(), LiveDataContract.ILiveDataView {
    //是否为主播端
    private var isStreamer = false

    //直播类型
    private var liveType:Int =-1
    /**
     * Lazy, so initView and getFileListSuccess use the same adapter instance.
     */
    private val attachmentAd by lazy {
        LiveMeetingFileAdapter()
    }
    /**
     * 房间ID
     */
    private var liveId: String = ""

    //上传附件提示
    private var title = "暂不支持上传附件"


    /**
     * The extras argument is not used; values come from the activity's own intent, falling back to
     * "", false and -1 when a key is absent.
     */
    override fun getBundleExtras(extras: Bundle?) {
        intent?.also {
            liveId = it.getStringExtra("liveId")?:""
            //是否为主播端
            isStreamer = it.getBooleanExtra("isStreamer",false)
            liveType  = it.getIntExtra("liveType",-1)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.live_activity_live_data

    override fun getTitleId(): Int = R.string.live_data_title

    override fun createPresenter(): LiveDataPresenter = LiveDataPresenter()

    override fun showCommonTitleLayout(): Boolean = true

    override fun initData() {

    }

    override fun initView() {
        //仅主播端显示上传入口
        if (isStreamer) {
            // Non-streamers get GONE rather than INVISIBLE, so the entry takes no space.
            findViewById<TextView>(R.id.tv_live_data).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_live_data).visibility = View.GONE
        }
        // An empty id, which is the default when the extra is missing, skips the request, so the
        // list stays as the layout defines it.
        if (liveId.isNotEmpty()) {
            mPresenter.getMeetingDetail(liveId)
        }
        // Only type 1 gets the resource tip; any other value, including the -1 default, gets the
        // fixed text.
        if(liveType == 1) {
            title =  getString(R.string.live_attachment_upload_tip)
        } else {
            title = "暂不支持上传附件。"
        }
     //     点击上传按钮
        findViewById<TextView>(R.id.tv_live_data).click {
            var title = BaseApplication.getContext().getString(R.string.common_dialog_title)
            showMessageDialog(
                title,
                this@LiveDataActivity.title,
                "确定",
                "",
                {
                //点击确定

            }, {
                //点击取消

            })

        }
        findViewById<RecyclerView>(R.id.rv_attachment).adapter = attachmentAd
        // Only these two views are registered for child clicks, and those clicks lead to the
        // download branch.
        attachmentAd.addChildClickViewIds(R.id.iv_file, R.id.tv_file_name)
        attachmentAd.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_delete -> {
                }
                R.id.iv_file,
                R.id.tv_file_name -> {
                    //下载文件
                    checkAndRequestPermission(this@LiveDataActivity, {
                        // The position is resolved against the adapter's data when permission is
                        // granted, not when the list was loaded.
                        val fileData = attachmentAd.data[position]
                        // Null and blank names both become "".
                        val fileName = fileData.fileName.let {
                            if (it.isNullOrBlank())"" else fileData.fileName
                        }
                        // The callback reports success and a path; on failure the second value is
                        // shown directly as a toast.
                        GkhwFileUtil.down(fileData.fileUrl ,fileName) { success  ,path ->
                            if (success) {
                                // startActivity throws when no app can handle the intent; the
                                // catch turns that into a toast.
                                try {
                                    val fileType = GkhwFileUtil.getFileType(path)

                                    // A getFileType result of "3" goes to the intent from
                                    // OpenFiles; every other result goes to the QbSdk reader.
                                    if(fileType =="3"){
                                        val imageFileIntent = OpenFiles.getImageFileIntent(path)
                                        startActivity(imageFileIntent)
                                    }else {
                                        // The reader's result is only logged.
                                        QbSdk.openFileReader(this@LiveDataActivity, path, null) {
                                            LogUtils.d("openFileReader", it)
                                        }
                                    }
                                } catch (e: Exception) {
                                    MyToastUtil.show("未找到指定应用打开该文件")
                                }
                            }else{
                                MyToastUtil.show(path)
                            }
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE
                        ,Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )

                }
            }
        }
    }

    override fun onDestroy() {
        // Released before super so the presenter stops its pending work while the activity still
        // exists.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    companion object {
        /**
         * The keys here must match the ones read in getBundleExtras.
         */
        fun launch(activity: Activity, liveId: String?, isStreamer: Boolean,liveType:Int?) {
            val intent = Intent(activity, LiveDataActivity::class.java)
            intent.putExtra("liveId", liveId)
            intent.putExtra("isStreamer", isStreamer)
            intent.putExtra("liveType",liveType)
            activity.startActivity(intent)
        }
    }

    override fun getFileListSuccess(bean: List<FileListData>) {
        // An empty list hides the RecyclerView and shows no_data_text; a non-empty list does the
        // reverse.
        if(bean.isNotEmpty()){
            findViewById<RecyclerView?>(R.id.rv_attachment)?.visibility = View.VISIBLE
            findViewById<RelativeLayout?>(R.id.no_data_text)?.visibility = View.GONE
        }else{
            findViewById<RelativeLayout>(R.id.no_data_text) .visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_attachment).visibility = View.GONE
        }
        // The adapter gets a mutable copy of the list, replacing its previous data.
        attachmentAd.setNewInstance(bean.toMutableList())
    }
}
