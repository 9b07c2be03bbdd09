/*
 * Shows a paged, filterable list of file-helper entries and lets the user preview, forward, delete
 * or pick them. The launch extra businessType sets the mode: 0 is browsing with search, scan and
 * an optional ad, while 1 (multi-pick) and 2 (single-pick) return the checked files to the caller
 * through setResult. initView sets up the views for the mode and starts the first load through the
 * presenter; initData wires the list and refresh callbacks; onClick handles the title and bottom
 * buttons. The presenter answers through loadFilesSuccess, hideSmartRefreshLayoutLoad and
 * deleteFileSuccess, which read the shared isRefresh and fileType fields, so those must be set
 * before each loadFilesData call.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.bean.FileFunction
import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import cn.rongcloud.rce.kit.agk.util.obtainFileHelperMessage
import cn.rongcloud.rce.kit.agk.util.obtainListFileHelperMessage
import cn.rongcloud.rce.kit.agk.util.getFileHelperLoginUrl
import cn.rongcloud.rce.kit.agk.util.shareListMessageToRce
import cn.rongcloud.rce.kit.agk.util.shareMessageToRce
import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity
import com.blankj.utilcode.util.LogUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.contract.GktyFileHelperContract
import com.gk.app.gkty.mvp.presenter.GktyFileHelperPresenter
import com.gk.app.gkty.ui.adapter.GktyFileHelperAdapter
import com.gk.app.gkty.ui.widget.GktyFileMoreFunctionsPop
import com.gk.app.gkty.ui.widget.GktyUpLoadFileHintPop
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdObserver
import com.gk.lib.ad.zsly.core.InterstitialAdObserver
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.rongcloud.moment.kit.utils.SystemUtils
import java.io.Serializable

/**
 * 文件助手
 */
class GktyFileHelperActivity : BaseMvpActivity<GktyFileHelperContract.IGktyFileHelperView, GktyFileHelperPresenter>(),
    GktyFileHelperContract.IGktyFileHelperView, View.OnClickListener {
    /**
     * Screen mode read from the launch intent in initView; it is 0 when the extra is missing, and
     * it picks the branches in initView and in the confirm button handler.
     */
    var businessType: Int = 0
    var mFileAdapter: GktyFileHelperAdapter?= null
    private var mFileFunctionPopup: BasePopupView?= null
    private var mScreenPopup: BasePopupView?= null
    private var mUpLoadPopup: BasePopupView?= null
    /**
     * Filter choices for the screen popup; the second value of each pair reaches the popup
     * callback as type, and "all" is turned into an empty fileType.
     */
    private val mScreenFunctionsList = arrayListOf(
        FileFunction("全部", "all"),
        FileFunction("文稿", "doc"),
        FileFunction("电子表格", "xls"),
        FileFunction("演示文档", "ppt"),
        FileFunction("压缩文件", "zip"),
        FileFunction("图片", "img"),
        FileFunction("其他", "others"))
    /**
     * Actions of the per-item popup; their second values are the codes matched by the when inside
     * initData.
     */
    private val mFileFunctionsList = arrayListOf(
        FileFunction("转发", "transmit"),
        FileFunction("删除", "delete"),
        FileFunction("多选", "multiple"))
    /**
     * True means the next result replaces the list and the refresh animation is finished; false
     * means it is appended and the load-more animation is finished.
     */
    private var isRefresh = true
    /**
     * Current filter sent with every load; it is empty at start and after choosing "all".
     */
    private var fileType = ""
    /**
     * Files passed in by the launching screen, whose checked state is merged into every loaded
     * page; on confirm it is refilled from the checked rows and sent back.
     */
    private var haveSelectedFiles = mutableListOf<GkywFilesDetail>()
    /**
     * Row whose "more" button was tapped last; the item popup is built once and its callback reads
     * this field, so it is set before the popup is toggled.
     */
    private var mMorePosition = 0

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_file_helper

    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun createPresenter(): GktyFileHelperPresenter = GktyFileHelperPresenter()

    override fun showCommonTitleLayout(): Boolean = false

    override fun getTitleId(): Int {
        return R.string.gkty_title_file_helper

    }

    /**
     * Binds every clickable view to onClick, attaches the adapter, then adjusts the title bar for
     * the mode before the first load.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tv_screen).setOnClickListener(this)
        findViewById<ImageView>(R.id.common_title_left_image).setOnClickListener(this)
        findViewById<ImageView>(R.id.common_title_right_image).setOnClickListener(this)
        findViewById<ImageView>(R.id.image_scan).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_up_load_file).setOnClickListener(this)
        findViewById<TextView>(R.id.common_title_right_text).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_multiple_delete).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_multiple_transmit).setOnClickListener(this)
         mFileAdapter = GktyFileHelperAdapter(this)
        findViewById<RecyclerView>(R.id.rv_files).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_files).adapter = mFileAdapter
        businessType = intent.getIntExtra("businessType",0)
        when(businessType){
            0->{
                mPresenter.multipleCheckedFlag = false
                findViewById<ImageView>(R.id.common_title_right_image).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.image_scan).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.img_up_load_file).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.common_title_right_text).setVisibility(View.GONE)
                // The ad observer is attached only in browse mode and only when the flag is on;
                // the vendor code picks which observer class is used, and any other code adds
                // none.
                if (AdConstants.KEY_AD_TABLE_SCREEN_WJZS){
                    if (AdConstants.APP_AD_VENDOR == "1002"){
                        lifecycle.addObserver(AdObserver(this, "YOUR_AD_ID", "YOUR_AD_SLOT_ID"))
                    }else if (AdConstants.APP_AD_VENDOR == "1003"){
                        lifecycle.addObserver(InterstitialAdObserver(this, "YOUR_INTERSTITIAL_AD_SLOT_ID"))
                    }
                }

            }
            1->{
                mPresenter.multipleCheckedFlag = true
                findViewById<ImageView>(R.id.common_title_right_image).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.image_scan).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.img_up_load_file).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.common_title_right_text).setVisibility(View.VISIBLE)
                // navigator always puts this extra, so in the pick modes the cast relies on the
                // caller having passed a list of GkywFilesDetail.
                if (intent.extras?.getSerializable("haveSelectedFiles") != null) {
                    haveSelectedFiles = intent.extras?.getSerializable("haveSelectedFiles") as MutableList<GkywFilesDetail>
                }
            }
            2->{
                // Mode 2 differs from mode 1 only by this adapter switch; all visibility and flag
                // settings are the same.
                mFileAdapter?.setSingleSelection(true)
                mPresenter.multipleCheckedFlag = true
                findViewById<ImageView>(R.id.common_title_right_image).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.image_scan).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.img_up_load_file).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.common_title_right_text).setVisibility(View.VISIBLE)
                if (intent.extras?.getSerializable("haveSelectedFiles") != null) {
                    haveSelectedFiles = intent.extras?.getSerializable("haveSelectedFiles") as MutableList<GkywFilesDetail>
                }
            }
        }
        // First load: refresh with the current, still empty filter; the other arguments are 0, 0,
        // "" and null on every call in this file.
        mPresenter?.loadFilesData(isRefresh,fileType,0,0,"",null)
    }

    override fun initData() {
        // The adapter reports a position and an action type, either "more" for the row's menu
        // button or "details" for the row itself.
        mFileAdapter?.setOnItemClickListener{ position, type ->
            if (type == "more"){
                LogUtils.d("position："+position)
                mMorePosition = position
                // The popup is created on the first tap and only toggled afterwards; its callback
                // reads mMorePosition instead of capturing position, so it always acts on the most
                // recently tapped row.
                mFileFunctionPopup?.let {
                    mFileFunctionPopup?.toggle()
                }?: run {
                    var function: (String, String) -> Unit = { content, type ->
                        LogUtils.d("content:$content")
                        when(type){
                            "transmit"->{
                                // The !! throws if the adapter has no item at mMorePosition.
                                shareMessageToRce(this, obtainFileHelperMessage(mFileAdapter?.getItem(mMorePosition)!!))
                            }
                            "multiple"->{
                                // Only browse mode must hide its title icons here; in the pick
                                // modes they are already hidden and the done text is already
                                // visible.
                                if (businessType == 0){
                                    findViewById<ImageView>(R.id.common_title_right_image).setVisibility(View.GONE)
                                    findViewById<ImageView>(R.id.image_scan).setVisibility(View.GONE)
                                    findViewById<ImageView>(R.id.img_up_load_file).setVisibility(View.GONE)
                                    findViewById<TextView>(R.id.common_title_right_text).setVisibility(View.VISIBLE)
                                }
                                // Switches the list into multi-choice and shows the bottom delete
                                // and forward bar; in mode 0 the done text later reverses this.
                                mFileAdapter?.setMultipleChoice(true)
                                mPresenter.multipleCheckedFlag = true
                                findViewById<LinearLayout>(R.id.ll_delete_and_transmit).setVisibility(View.VISIBLE)
                            }
                            "delete"->{
                                // A single delete is sent as a one-element id list;
                                // deleteFileSuccess then reloads from the first page.
                                val fileIds = mutableListOf<String>()
                                fileIds.add(mFileAdapter?.getItem(mMorePosition)?.id.toString())
                                mPresenter.deleteFileList(ArrayList(fileIds))
                            }
                        }
                    }
                    if (mFileFunctionPopup == null) {
                        mFileFunctionPopup = XPopup.Builder(this)
                            .asCustom(GktyFileMoreFunctionsPop(this,mFileFunctionsList,function))
                    }
                    mFileFunctionPopup?.toggle()
                }
            }else if (type == "details"){ //点击文件
                // Opens the preview with the row's url, name, size, type and subType; a null item
                // does nothing.
                mFileAdapter?.getItem(position)?.let {fileDetails->
                    GkFilePreviewActivity.runActivity(context = this,filePath=fileDetails.url,fileName=fileDetails.name,fileSize=fileDetails.size,fileType=fileDetails.type,extension=fileDetails.subType)
                }
            }
        }
        // Pull-to-refresh reloads with the current filter; load-more sends the same arguments but
        // sets isRefresh false first, so loadFilesSuccess appends instead of replacing.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                isRefresh = true
                mPresenter?.loadFilesData(isRefresh,fileType,0,0,"",null)
            }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener {
                isRefresh = false
                mPresenter?.loadFilesData(isRefresh,fileType,0,0,"",null)
            }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.common_title_left_image->{ //返回
                finish()
            }

            R.id.image_scan->{ //扫码
                // The capture screen starts only from the callback passed to
                // checkAndRequestPermission, after camera and storage permissions are asked for.
                checkAndRequestPermission(
                    this,
                    {
                        val intent = Intent(this, CaptureActivity::class.java)
                        startActivity(intent)
                    },
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
            R.id.img_up_load_file->{ //上传文件
                mUpLoadPopup?.let {
                    mUpLoadPopup?.toggle()
                }?: run {
                    // The URL is fetched only when the popup is first built; later taps reuse the
                    // popup with that same URL.
                    val urlStr = getFileHelperLoginUrl()
                    if (mUpLoadPopup == null) {
                        mUpLoadPopup = XPopup.Builder(this)
                            .asCustom(GktyUpLoadFileHintPop(this,urlStr){ contentStr->
                                if (!TextUtils.isEmpty(contentStr)){
                                    SystemUtils.copyToClipboard(this, contentStr)
                                    MyToastUtil.show("复制成功")
                                }
                            })
                    }
                    mUpLoadPopup?.toggle()
                }

            }
            R.id.common_title_right_image->{ //搜索文件
                GktySearchFilesActivity.navigator(this)
            }
            // The done text ends the current selection: mode 0 returns to plain browsing, and
            // modes 1 and 2 send the checked files back to the caller.
            R.id.common_title_right_text->{ //完成按钮
                when(businessType){
                    0->{
                        findViewById<ImageView>(R.id.common_title_right_image).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.image_scan).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.img_up_load_file).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.common_title_right_text).setVisibility(View.GONE)
                        mPresenter.multipleCheckedFlag = false
                        // Undoes the "multiple" menu action: choices are cleared and the bottom
                        // bar is hidden again.
                        mFileAdapter?.cancelFileChoice(false)
                        findViewById<LinearLayout>(R.id.ll_delete_and_transmit).setVisibility(View.GONE)
                    }
                    1->{
                        // Rebuilt only from checked rows in the loaded list, so carried-in files
                        // that were never loaded on any page are left out of the result.
                        haveSelectedFiles.clear()
                        for (file in mFileAdapter?.dataList.orEmpty()){
                            if (file.checked){
                                haveSelectedFiles.add(file)
                            }
                        }
                        // Only a toast is shown; the screen still finishes with RESULT_OK and an
                        // empty list.
                        if (haveSelectedFiles.size==0){
                            MyToastUtil.show("未选中文件！")
                        }
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putSerializable("haveSelectedFiles", haveSelectedFiles as Serializable)
                        intent.putExtras(bundle)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    // Same steps as mode 1; single versus multiple choice differs only inside the
                    // adapter.
                    2->{
                        haveSelectedFiles.clear()
                        for (file in mFileAdapter?.dataList.orEmpty()){
                            if (file.checked){
                                haveSelectedFiles.add(file)
                            }
                        }
                        if (haveSelectedFiles.size==0){
                            MyToastUtil.show("未选中文件！")
                        }
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putSerializable("haveSelectedFiles", haveSelectedFiles as Serializable)
                        intent.putExtras(bundle)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }
            R.id.tv_screen->{
                mScreenPopup?.let {
                    mScreenPopup?.toggle()
                }?: run {
                    // Choosing a filter stores it (empty for "all") and reloads from the first
                    // page; the popup is built once and reused.
                    var function: (String, String) -> Unit = { content, type ->
                        LogUtils.d("content:$content==type:$type")
                        fileType = if (type=="all") "" else type
                        isRefresh = true
                        mPresenter?.loadFilesData(isRefresh,fileType,0,0,"",null)
                    }
                    if (mScreenPopup == null) {
                        mScreenPopup = XPopup.Builder(this)
                            .asCustom(GktyFileMoreFunctionsPop(this,mScreenFunctionsList,function))
                    }
                    mScreenPopup?.toggle()
                }
            }
            // Collects the ids of all checked loaded rows; an empty list is still passed to the
            // presenter.
            R.id.tv_multiple_delete->{
                val fileIds = mutableListOf<String>()
                for (item in mFileAdapter?.dataList.orEmpty()){
                    if (item.checked){
                        fileIds.add(item.id.toString())
                    }
                }
                mPresenter.deleteFileList(ArrayList(fileIds))

            }
            // Forwards all checked loaded rows together as one list message.
            R.id.tv_multiple_transmit->{
                val shareGkmsgs = mutableListOf<GkywFilesDetail>()
                for (item in mFileAdapter?.dataList.orEmpty()){
                    if (item.checked){
                        shareGkmsgs.add(item)
                    }
                }
                shareListMessageToRce(this, obtainListFileHelperMessage(shareGkmsgs))
            }
        }

    }

    /**
     * Dismisses any visible popup and drops the references, then releases presenter work before
     * the base teardown.
     */
    override fun onDestroy() {
        if (mScreenPopup?.isShow == true){
            mScreenPopup?.dismiss()
        }
        if (mFileFunctionPopup?.isShow == true){
            mFileFunctionPopup?.dismiss()
        }
        if (mUpLoadPopup?.isShow == true){
            mUpLoadPopup?.dismiss()
        }
        mUpLoadPopup = null
        mFileFunctionPopup = null
        mScreenPopup = null
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    companion object {
        /**
         * Starts this screen for a result; the caller receives the chosen files under
         * "haveSelectedFiles" with the same requestCode, which only happens in modes 1 and 2.
         */
        fun navigator(context: Activity,businessType:Int,haveSelectedFiles: MutableList<GkywFilesDetail>,requestCode: Int) {
            val intent = Intent(context, GktyFileHelperActivity::class.java)
            var bundle = Bundle()
            bundle.putInt("businessType", businessType)
            bundle.putSerializable("haveSelectedFiles", haveSelectedFiles as Serializable)
            intent.putExtras(bundle)
            context.startActivityForResult(intent,requestCode)
        }
    }

    /**
     * Copies checked state from carried-in files onto rows with equal id; for example a carried
     * file with id 7 and checked true marks row 7 of this page checked. Replace versus append
     * follows the isRefresh field, not the refresh parameter.
     */
    override fun loadFilesSuccess(records: List<GkywFilesDetail>, refresh: Boolean) {
        LogUtils.d("records:$records")
        if(records.isNotEmpty()){
            if (haveSelectedFiles.isNotEmpty()){
                for (fileOne in haveSelectedFiles){
                    for (file in records){
                        if (fileOne.id == file.id){
                            file.checked = fileOne.checked
                        }
                    }
                }
            }
            if (isRefresh){
                mFileAdapter?.fillList(records)
            }else{
                mFileAdapter?.appendList(records)
            }
        }else{
            // An empty page empties the list only on refresh; an empty load-more page leaves the
            // existing rows.
            if (isRefresh) {
                mFileAdapter?.clearList()
            }
        }
    }

    /**
     * Finishes whichever animation matches the request that was last started, using the shared
     * isRefresh field.
     */
    override fun hideSmartRefreshLayoutLoad() {
        if (isRefresh){
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        }else{
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }

    /**
     * After a delete the list is reloaded from the first page with the current filter, so removed
     * rows disappear.
     */
    override fun deleteFileSuccess() {
        isRefresh = true
        mPresenter?.loadFilesData(isRefresh,fileType,0,0,"",null)
    }
}
