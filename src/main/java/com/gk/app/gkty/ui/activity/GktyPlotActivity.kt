/*
 * Shows and edits the list of sub-communities (下辖小区) belonging to one project, in one of two modes
 * chosen by whether a projectUid arrived in the extras. Without a projectUid, the list comes from
 * the "projectBranchList" intent extra and is edited only in memory. The Save title button then
 * hands it back as the activity result. With a projectUid, the presenter loads the list and
 * performs deletions, and back navigation returns the list. mList is the single source for the
 * adapter rows, and child screens report changes through onActivityResult under request codes
 * 10000 and 10002, which are merged back into mList.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.mvp.contract.GktyPlotContract
import com.gk.app.gkty.mvp.presenter.GktyPlotPresenter
import com.gk.app.gkty.ui.adapter.GktyPlotAdapter
import com.gk.app.gkty.ui.widget.GktyPlotMorePop
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showNewSingleCancelMessageDialog
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.gkty_activity_plot.*
import java.io.Serializable

/**
 * @ClassName GktyPlotActivity
 * @Description 下辖小区页面
 **/
class GktyPlotActivity : BaseMvpActivity<GktyPlotContract.IGktyPlotView,GktyPlotPresenter>(),
    GktyPlotContract.IGktyPlotView{
    /**
     * Null selects the in-memory mode for a project that has not been created yet; any value
     * selects the presenter-backed mode.
     */
    var projectUid: String?=null
    /**
     * Row positions in the adapter are used directly as indexes into this list, so every removal
     * or insertion must be applied to both the list and the adapter.
     */
    var mList: ArrayList<GktyPlotListBean> =ArrayList()
    override fun getContentLayoutId(): Int{
        return R.layout.gkty_activity_plot
    }

    /**
     * initView and initData branch on projectUid, so it must be set here before they run.
     */
    override fun getBundleExtras(extras: Bundle?){
        projectUid = extras?.getString("projectUid", null)
    }

    private val adapter =GktyPlotAdapter()
    override fun initView(){
        StatusBarCompat.setStatusBarColor(
            this, ContextCompat.getColor(
                this,
                com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF
            )
        )
        titleLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF
            )
        )
        getTitleRightTextView().setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
        // Save refuses an empty list and otherwise returns the whole list as the result.
        getTitleRightTextView().setOnClickListener {
            if (mList.size==0){
                MyToastUtil.show("请添加下辖小区")
                return@setOnClickListener
            }
            closeActivity()
        }
        // In presenter mode the Save button is hidden, and onBackPressed returns the list instead.
        if (projectUid!=null){
            getTitleRightTextView().visibility = View.GONE
        }
        // No "position" extra is sent, so the result comes back with position -1 and is treated as
        // a new entry.
        cltAdd.setOnClickListener {
            val intent =Intent(this,GktyAddPlotActivity::class.java)
            intent.putExtra("projectUid",projectUid)
            startActivityForResult(intent,10002)
        }
        //adapter
        adapter.addChildClickViewIds(R.id.cltItem,R.id.imgMore)
        // i is the adapter position and indexes mList, relying on both staying in the same order.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            when(view.id){
                R.id.cltItem ->{//楼号
                    val intent =Intent(this,GktyFloorOrUnitActivity::class.java)
                    intent.putExtra("list",mList[i].beanchList as Serializable)
                    intent.putExtra("projectUid",projectUid)
                    intent.putExtra("parentUid",mList[i].uid)
                    // The position is echoed back in the 10000 result, so the returned floor list
                    // is stored on the same row.
                    intent.putExtra("position",i)
                    intent.putExtra("type", 0)
                    startActivityForResult(intent,10000)
                }
                R.id.imgMore ->{//更多
                    // The popup reports 0 for edit and 1 for delete.
                    val pop = GktyPlotMorePop (this){
                        when(it){
                            0 ->{//编辑
                                val intent =Intent(this,GktyAddPlotActivity::class.java)
                                intent.putExtra("position",i)
                                intent.putExtra("projectUid",projectUid)
                                intent.putExtra("data",mList.get(i) as Serializable)
                                startActivityForResult(intent,10002)
                            }
                            1 ->{//删除
                                showNewSingleCancelMessageDialog(
                                    "确定删除该小区吗？",
                                    "确定",
                                    "取消"
                                ) {
                                    // In-memory mode deletes at once, while presenter mode waits
                                    // for setPlotDeleteSuccess, which receives i so it removes the
                                    // matching row.
                                    if (projectUid==null) {//新增项目，还没创建
                                        mList.removeAt(i)
                                        adapter.removeAt(i)
                                        showMenuView()
                                    }else{
                                        mPresenter.setPlotDelete(projectUid!!,mList[i].uid,"1",i)
                                    }
                                }
                            }
                        }
                    }
                    //计算父View位置，从而确定popupWindow展示的位置
                    val location = Rect()
                    view.getGlobalVisibleRect(location)
                    // The popup opens above the view when the view's top is in the lower half of
                    // the screen. For example, with a screen height of 2000 and a top of 1200,
                    // 1200 > 1000 selects Top.
                    if (location.top>ScreenUtils.getScreenHeight() / 2) {
                        CommonPopUtil.showAttachXyPop(this,view,0,
                            SizeUtils.dp2px(-20f),PopupPosition.Top,pop)
                    }else{
                        CommonPopUtil.showAttachXyPop(this,view,0,
                            SizeUtils.dp2px(-20f),PopupPosition.Bottom,pop)
                    }
                }
            }
        }
        //RecylerView
        val manager =LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        rlv.layoutManager = manager
        rlv.adapter = adapter

        if (projectUid==null){
            // This applies only in in-memory mode. A missing extra leaves the list empty and the
            // empty view stays as laid out.
            val list =intent.getSerializableExtra("projectBranchList")
            if (list!=null){
                mList.addAll(list as ArrayList<GktyPlotListBean>)
                adapter.setList(mList)
                showMenuView()
            }
        }
    }

    private fun closeActivity() {
        val intent = Intent()
        // The full current list is returned, including any floor lists merged in from child
        // screens.
        intent.putExtra("data", mList as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initData(){
        // In-memory mode has nothing to fetch, and its list is filled in initView instead.
        if (projectUid!=null) {
            mPresenter.getPlotList(projectUid!!)
        }
    }

    override fun createPresenter(): GktyPlotPresenter {
        return GktyPlotPresenter()
    }

    override fun getPlotListSuccess(bean: ArrayList<GktyPlotListBean>) {
        // The same list object is cleared and refilled rather than replaced, so later index
        // lookups and adapter updates keep working on the data shown.
        mList.clear()
        mList.addAll(bean)
        adapter.setList(mList)
        showMenuView()
    }

    /**
     * Any update triggers a full reload, and the returned name is not used.
     */
    override fun getPlotListUpdateSuccess(name: String) {
        if (projectUid!=null) {
            mPresenter.getPlotList(projectUid!!)
        }
    }

    override fun onBackPressed() {
        // Only presenter mode sets RESULT_OK on back. In-memory mode finishes without a result, so
        // its unsaved edits stay on this screen.
        if (projectUid!=null) {
            closeActivity()
        }else{
            finish()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setPlotDeleteSuccess(position: Int) {
        mList.removeAt(position)
        adapter.removeAt(position)
        showMenuView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed child screens leave the list untouched.
        if (resultCode==Activity.RESULT_OK){
            when(requestCode) {
                10000 -> {
                    if (data != null) {
                        // A missing position defaults to 0, so the result would land on the first
                        // row.
                        val pos = data.getIntExtra("position",0)
                        // A missing or wrongly typed list becomes empty and clears that row's
                        // floor list.
                        val list = data.getSerializableExtra("list") as? ArrayList<GktyPlotListBean> ?: ArrayList()
                        mList[pos].beanchList = list
                        adapter.setList(mList)
                    }

                }
                10002 ->{//编辑下级小区返回
                    // If no bean is returned, the list is reloaded from the presenter, and in
                    // in-memory mode nothing changes.
                    val bean = data?.getSerializableExtra("data") as? GktyPlotListBean
                    val pos = data?.getIntExtra("position",-1)
                    if (bean==null) {
                        if (projectUid!=null) {
                            mPresenter.getPlotList(projectUid!!)
                        }
                    }else{
                        // A position other than -1 means an edit of an existing row, and -1 (from
                        // cltAdd) means a new row.
                        if (pos!=null&&pos!=-1) {//编辑
                            // Fields are copied into the existing object, so its uid and
                            // beanchList are kept.
                            val bean2 = mList[pos]
                            bean2.name = bean.name
                            bean2.unitManagerName = bean.unitManagerName
                            bean2.unitManagerPortraitUrl = bean.unitManagerPortraitUrl
                            bean2.unitManager = bean.unitManager
                            bean2.upkeepName = bean.upkeepName
                            bean2.upkeepPortraitUrl = bean.upkeepPortraitUrl
                            bean2.upkeepUid = bean.upkeepUid
                            adapter.notifyItemChanged(pos)
                        }else{
                            //新增
                            if (projectUid==null){
                                mList.add(bean)
                                adapter.setList(mList)
                            }
                        }
                        showMenuView()
                    }
                }
            }

        }
    }

    /**
     * 是否显示空View
     */
    fun showMenuView() {
        // Toggles between the list and the empty placeholder, so it is called after every change
        // to mList's size.
        if (mList.size>0){
            rlv.visibility =View.VISIBLE
            cltNoData.visibility =View.GONE
        }else{
            rlv.visibility =View.GONE
            cltNoData.visibility = View.VISIBLE
        }
    }

    override fun getTitleId(): Int {
    return 0
    }

    override fun getRightTitleString(): String {
        return "保存"
    }
    override fun getTitleString(): String {
        return "下辖小区"
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }
}
