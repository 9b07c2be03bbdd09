/*
 * Shows and edits a list of plot entries at one of two levels: type 0 lists the buildings of a
 * community, and any other type lists the units of one building. Tapping a building row opens this
 * same screen at type 1 with that building's sub-list. The list comes from the "list" extra. When
 * both projectUid and parentUid are set, it is replaced by the presenter's getPlotList result.
 * Adds and edits go to GktyAddFloorOrUnitActivity under request 10000, and drill-downs use 10001;
 * onActivityResult merges both kinds of result into mList and the adapter. The save button hands
 * mList and position back to the caller, which writes it into the parent row's beanchList.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.mvp.contract.GktyFloorOrUnitContract
import com.gk.app.gkty.mvp.presenter.GktyFloorOrUnitPresenter
import com.gk.app.gkty.ui.adapter.GktyFloorOrUnitAdapter
import com.gk.app.gkty.ui.widget.GktyPlotMorePop
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showNewSingleCancelMessageDialog
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.gkty_activity_floor_or_unit.*

class GktyFloorOrUnitActivity :
    BaseMvpActivity<GktyFloorOrUnitContract.IGktyFloorOrUnitView, GktyFloorOrUnitPresenter>(),
    View.OnClickListener, GktyFloorOrUnitContract.IGktyFloorOrUnitView {
    // Level flag. 0 is the building level; a null value, which happens when there is no intent, is
    // treated as the unit level for titles and as 0 for the adapter.
    private val type by lazy {
        intent?.getIntExtra("type", 0)
    }

    // Index of this list's row in the parent screen's mList, echoed back on save so the parent
    // knows which beanchList to replace; -1 when no index was passed.
    private val position by lazy {
        intent?.getIntExtra("position", -1)
    }
    // When null, no server list is loaded and deletes only change the local list.
    var projectUid: String? = null
    private var parentUid: String? = null
    private var adapter: GktyFloorOrUnitAdapter = GktyFloorOrUnitAdapter()
    // Backing list for the adapter. Each change to it is followed by an adapter update and
    // showMenuView so the list and the empty view stay in step.
    var mList: ArrayList<GktyPlotListBean> = ArrayList()
    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_floor_or_unit
    }

    override fun getBundleExtras(extras: Bundle?) {
        // mList keeps its empty default unless a "list" extra is present.
        extras?.getSerializable("list")?.let { mList = it as ArrayList<GktyPlotListBean> }
        projectUid = extras?.getString("projectUid", null)
        parentUid = extras?.getString("parentUid", null)
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
        // Returns the whole edited list with this screen's position; the parent handles it under
        // request 10001.
        titleRightTextView.setOnClickListener {
            val intent = Intent()
            intent.putExtra("position", position)
            intent.putExtra("list", mList)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        if (type != 0) {
            titleCenterTextView.text = "楼栋配置"
            findViewById<AppCompatTextView>(R.id.tvAdd).text = "添加单元"
        } else {
            titleCenterTextView.text = "小区配置"
            findViewById<AppCompatTextView>(R.id.tvAdd).text = "添加楼栋"
        }
        adapter.type = type ?: 0
        adapter.addChildClickViewIds(R.id.cltItem, R.id.imgMore)
        // The lambda's position is the tapped row and shadows the position field.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cltItem -> {
                    // Only building rows drill down; tapping a unit row does nothing.
                    if (type == 0) {
                        val intent = Intent(this, GktyFloorOrUnitActivity::class.java)
                        intent.putExtra("list", mList[position]!!.beanchList)
                        intent.putExtra("position", position)
                        intent.putExtra("projectUid", projectUid)
                        intent.putExtra("parentUid", mList[position]!!.uid)
                        intent.putExtra("type", 1)
                        startActivityForResult(intent, 10001)
                    }
                }
                R.id.imgMore -> {
                    // The popup reports 0 for edit and 1 for delete.
                    val pop = GktyPlotMorePop(this) { name ->
                        when (name) {
                            0 -> {
                                val intent = Intent(this, GktyAddFloorOrUnitActivity::class.java)
                                intent.putExtra("position", position)
                                intent.putExtra("projectUid", projectUid)
                                intent.putExtra("parentUid", mList[position]!!.uid)
                                // Passing the existing bean together with its position lets the
                                // add screen return both, so the result updates this row in place
                                // instead of appending.
                                intent.putExtra("data", mList[position])
                                startActivityForResult(intent, 10000)
                            }

                            1 -> {
                                // Without a projectUid the row is removed locally at once.
                                // Otherwise the presenter deletes it with level code "2" for type
                                // 0 and "3" otherwise, and removal waits for setPlotDeleteSuccess
                                // with the same position.
                                showNewSingleCancelMessageDialog(if (type == 0) "确定删除该楼栋吗？" else "确定删除该小区吗？", "确定", "取消") {
                                    if (projectUid == null) {
                                        mList.removeAt(position)
                                        adapter.removeAt(position)
                                        showMenuView()
                                    } else {
                                        mPresenter.setPlotDelete(projectUid, mList[position]!!.uid, if (type == 0) "2" else "3", position)
                                    }
                                }
                            }
                        }
                    }
                    // Places the popup on the roomier side of the row. For example, on a 2000px
                    // screen a row whose top is at 1200 is past the 1000 midpoint, so the popup
                    // opens above it.
                    val rect = Rect()
                    view.getGlobalVisibleRect(rect)
                    if (rect.top > ScreenUtils.getScreenHeight() / 2)
                        CommonPopUtil.showAttachXyPop(this, view, 0, SizeUtils.dp2px(-20f), PopupPosition.Top, pop)
                    else
                        CommonPopUtil.showAttachXyPop(this, view, 0, SizeUtils.dp2px(-20f), PopupPosition.Bottom, pop)
                }
            }
        }
        cltAdd.setOnClickListener(this)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        rlv.layoutManager = linearLayoutManager
        rlv.adapter = adapter
        // The list must be set before showMenuView, so an empty starting list shows the no-data
        // view.
        adapter.setList(mList)
        showMenuView()
    }

    override fun initData() {
        // Loads from the server only when both ids are known; the reply replaces any list passed
        // in the extras.
        if (projectUid != null && parentUid != null) {
            mPresenter.getPlotList(projectUid!!, parentUid!!)
        }
    }

    override fun createPresenter(): GktyFloorOrUnitPresenter {
        return GktyFloorOrUnitPresenter()
    }

    override fun getRightTitleString(): String {
        return "保存"
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getTitleString(): String {
        return "小区配置"
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        when (v) {
            cltAdd -> {
                // Unlike the edit path, no position or data extra is sent, so a returned bean
                // normally comes back without a position and is appended.
                val intent = Intent(this, GktyAddFloorOrUnitActivity::class.java)
                intent.putExtra("projectUid", projectUid)
                intent.putExtra("parentUid", parentUid)
                intent.putExtra("type", type)
                intent.putExtra("list", mList)
                startActivityForResult(intent, 10000)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10000 -> {
                    // There are three outcomes. No bean means the list is reloaded from the server
                    // when the ids are known. A bean with a valid position has four fields copied
                    // onto the existing row. A bean without a position is appended as a new row.
                    val bean = data?.getSerializableExtra("data") as? GktyPlotListBean
                    val position = data?.getIntExtra("position", -1)
                    if (bean == null) {
                        if (projectUid != null && parentUid != null) {
                            mPresenter.getPlotList(projectUid!!, parentUid!!)
                        }
                    } else {
                        if (position != null && position != -1) {
                            val item = mList[position]!!
                            item.name = bean.name
                            item.unitManagerName = bean.unitManagerName
                            item.unitManagerPortraitUrl = bean.unitManagerPortraitUrl
                            item.unitManager = bean.unitManager
                            adapter.notifyItemChanged(position)
                        } else {
                            mList.add(bean)
                            adapter.setList(mList)
                        }
                        showMenuView()
                    }
                }

                // A child unit screen returns its whole list; that list replaces the unit list of
                // the building at the returned position, which defaults to 0 when missing.
                10001 -> {
                    if (data != null) {
                        val position = data.getIntExtra("position", 0)
                        val list = data.getSerializableExtra("list") as? ArrayList<GktyPlotListBean> ?: ArrayList()
                        mList[position]!!.beanchList = list
                        adapter.setList(mList)
                    }
                }
            }
        }
    }

    // Shows the list when it has at least one entry, and the no-data view otherwise.
    internal fun showMenuView() {
        if (mList.size > 0) {
            rlv.visibility = View.VISIBLE
            cltNoData.visibility = View.GONE
        } else {
            rlv.visibility = View.GONE
            cltNoData.visibility = View.VISIBLE
        }
    }

    // Clears and refills mList instead of reassigning it, so the field keeps the same list object.
    override fun getPlotListSuccess(bean: java.util.ArrayList<GktyPlotListBean>) {
        mList.clear()
        mList.addAll(bean)
        adapter.setList(mList)
        showMenuView()
    }

    // poi is the index given to setPlotDelete, so the removal relies on rows not shifting between
    // the request and this reply.
    override fun setPlotDeleteSuccess(poi: Int) {
        mList.removeAt(poi)
        adapter.removeAt(poi)
        showMenuView()
    }
}
