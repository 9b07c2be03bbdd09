/*
 * Shows the user's paper cards in a list and lets them add one from the camera or gallery, or
 * delete one after confirming. The presenter fetches the cards and calls back into setData,
 * hideRefresh and updateData. Each updateData call marks the list as changed and reloads it. When
 * the screen is left after a change, an RxBus event with code 4 is posted and RESULT_OK is set
 * before finishing. The title's add button stays hidden while the list is empty; an empty view
 * with its own add area is shown instead.
 */
package com.gk.app.mine.ui.activity

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.adapter.MinePaperCardAdapter
import com.gk.app.mine.bean.PaperCardBean
import com.gk.app.mine.mvp.contract.MinePaperCardContract
import com.gk.app.mine.mvp.presenter.MinePaperCardListPresenter
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dorvarex.lib.config.gkfwtc.utils.CameraFileUtil
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.showBottomDialogCancel
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.File

class PaperCardListActivity : BaseMvpActivity<MinePaperCardContract.IMinePaperCardListView, MinePaperCardListPresenter>(), MinePaperCardContract.IMinePaperCardListView
{
    // Created in initData, so initData must run before the presenter delivers data to setData.
    private lateinit var mAdapter: MinePaperCardAdapter
    // Kept as a field so onDestroy can still dismiss the picker dialog if it is showing.
    private var mBottomDialog: Dialog?= null
    // Set only by updateData; back reads it to decide whether to notify other screens and return
    // RESULT_OK.
    private var mHasUpdate = false
    override fun onBackPressed()
    {
        back()
    }
    // Both the system back action and the title's left image end here, so both paths notify in the
    // same way.
    private fun back()
    {
        if(mHasUpdate){
            RxBus.getDefault()?.post(RxEventEntity(4))
            setResult(RESULT_OK)
        }
        finish()
    }

    override fun getBundleExtras(extras: Bundle?)
    {

    }

    override fun getContentLayoutId()
        = R.layout.mine_activity_paper_card_list

    override fun getRightTitleString()
        = getString(R.string.mine_add)

    override fun getTitleId()
        = R.string.mine_paper_title

    override fun initView()
    {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleRightTextView.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF0675FF))
    }

    // The three options each dismiss the dialog first. Camera and gallery then request permissions
    // and open the picker. The picked image goes through CameraFileUtil.checkImageFile, and its
    // callback hands the result to mPresenter.uploadFile.
    private fun addPaperCard()
    {
        val contentView = LayoutInflater.from(this).inflate(R.layout.mine_dialog_pic, null)
        mBottomDialog = showBottomDialogCancel(contentView)
        contentView.findViewById<TextView>(R.id.tv_open_camera).setOnClickListener {
            mBottomDialog?.dismiss()
            checkAndRequestPermission({
                MyMediaSelector.getInstance().openCameraForImage(this@PaperCardListActivity, object : OnResultCallbackListener<LocalMedia>{
                    override fun onCancel()
                    {

                    }

                    override fun onResult(result: MutableList<LocalMedia>?)
                    {
                        // A null or empty result shows the failure toast and uploads nothing;
                        // otherwise only the first item is used.
                        if (result.isNullOrEmpty()) {
                            MyToastUtil.show("获取图片失败")
                            return
                        }

                        val file = File(MyMediaSelector.getInstance().getImagePath(result[0]))
                        CameraFileUtil.checkImageFile(file){
                            mPresenter.uploadFile(it)
                        }
                    }
                })
            },Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        contentView.findViewById<TextView>(R.id.tv_select_image).setOnClickListener {
            mBottomDialog?.dismiss()
            // The gallery path asks for the same three permissions as the camera path, including
            // CAMERA.
            checkAndRequestPermission({
                MyMediaSelector.getInstance().selectorSingleImage(this, false, object : OnResultCallbackListener<LocalMedia>{
                    override fun onCancel()
                    {

                    }

                    override fun onResult(result: MutableList<LocalMedia>?)
                    {
                        if (result.isNullOrEmpty()) {
                            MyToastUtil.show("获取图片失败")
                            return
                        }

                        val file = File(MyMediaSelector.getInstance().getImagePath(result[0]))
                        CameraFileUtil.checkImageFile(file){
                            mPresenter.uploadFile(it)
                        }
                    }
                })
            },Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { mBottomDialog?.dismiss() }
    }

    override fun initData()
    {
        titleLeftImage.setOnClickListener{
            back()
        }
        titleRightTextView.setOnClickListener{
            addPaperCard()
        }
        // Hidden at start; setData shows it only once the list is non-empty.
        titleRightTextView.visibility = View.GONE
        mAdapter = MinePaperCardAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        // Initial load; pull-to-refresh repeats the same call, and load-more is turned off below,
        // so a single get fills the whole list.
        mPresenter.get()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.get()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        // Shown by the adapter when its data is empty; tapping its add area opens the same picker
        // dialog as the title button.
        val empty = LayoutInflater.from(this).inflate(R.layout.mine_item_paper_empty, null)
        empty.findViewById<ConstraintLayout>(R.id.cl_add).setOnClickListener {
            addPaperCard()
        }
        mAdapter.setEmptyView(
            empty
        )
        // Only views registered here trigger the child-click listener, so iv_delete must be listed
        // for the delete handler to fire.
        mAdapter.addChildClickViewIds(R.id.iv_delete)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val bean = mAdapter.data[position]
            when(view.id){
                R.id.iv_delete -> {
                    showMessageDialog(
                        "确定要删除纸质名片吗？",
                        "删除",
                        "取消",
                        {
                            mPresenter.delete(bean.id?:"")
                        },
                        {})

                }
            }
        }
    }

    override fun hideLoadMore()
    {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun setData(list: List<PaperCardBean>)
    {
        // For example, an empty list gives GONE, and a list of two cards gives VISIBLE.
        titleRightTextView.visibility = if(list.isEmpty()) View.GONE else View.VISIBLE
        // The list is copied to a mutable list because setNewInstance takes a MutableList.
        mAdapter.setNewInstance(list.toMutableList())
    }

    // Each call sets the changed flag and reloads, so later exits through back report the change.
    override fun updateData()
    {
        mHasUpdate = true
        mPresenter.get()
    }

    override fun hideRefresh()
    {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun showCommonTitleLayout() = true

    override fun createPresenter() = MinePaperCardListPresenter()

    // The dialog is dismissed while the window still exists, and the presenter's subscriptions are
    // released before the base class tears down.
    override fun onDestroy() {
        if(mBottomDialog?.isShowing == true){
            mBottomDialog?.dismiss()
        }
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
