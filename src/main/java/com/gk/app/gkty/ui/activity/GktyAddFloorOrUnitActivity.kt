/*
 * Shows a form for adding or editing a building (type 0) or a unit, and sends the result back to
 * the calling screen. getBundleExtras loads the item being edited, its index, its sibling list and
 * the project and parent ids. initView sets the labels and the save action, and initData fills the
 * form from the loaded item. Picking a manager opens the contact selector, and onActivityResult
 * passes the chosen contact to showPipvGrid, which writes it into bean. On save, with no
 * projectUid the bean goes back to the caller directly; with one, the presenter sends an update
 * and getPlotListUpdateSuccess returns.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.rongcloud.common.router.From
import cn.rongcloud.rce.kit.agk.util.selectUserFromContact
import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.mvp.bean.GktyPlotListUpdateBean
import com.gk.app.gkty.mvp.contract.GktyAddFloorOrUnitContract
import com.gk.app.gkty.mvp.presenter.GktyAddFloorOrUnitPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import io.rong.imkit.agk.bean.GkfwtcContactUserBean
import kotlinx.android.synthetic.main.gkty_activity_add_floor_or_unit.*

/**
 * 添加楼栋
 * 添加单元
 */
class GktyAddFloorOrUnitActivity :
    BaseMvpActivity<GktyAddFloorOrUnitContract.IGktyAddFloorOrUnitView,
            GktyAddFloorOrUnitPresenter>(), View.OnClickListener,
    GktyAddFloorOrUnitContract.IGktyAddFloorOrUnitView {
    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_add_floor_or_unit
    }

    // 0: 楼栋, otherwise 单元
    private val type: Int? by lazy {
        intent?.getIntExtra("type", 0)
    }

    // An index of -1 marks a new item with no place in the list yet; getInt also falls back to -1
    // when the extra is absent.
    private var position: Int? = -1

    private var projectUid: String? = null

    private var parentUid: String? = null

    private var bean: GktyPlotListBean = GktyPlotListBean()

    private var mList: ArrayList<GktyPlotListBean> = ArrayList()
    override fun getBundleExtras(extras: Bundle?) {
        // If "data" is absent or of another type, a fresh bean is used, so bean is never null.
        bean = (extras?.getSerializable("data") as? GktyPlotListBean) ?: GktyPlotListBean()

        position = extras?.getInt("position", -1)

        // mList is replaced only when a list is passed. Otherwise it stays empty and the duplicate
        // check is skipped.
        extras?.getSerializable("list")?.let {
            mList = it as ArrayList<GktyPlotListBean>
        }

        projectUid = extras?.getString("projectUid", null)
        parentUid = extras?.getString("parentUid", null)
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(
            this,
            ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF)
        )
        titleLayout.setBackgroundColor(
            ContextCompat.getColor(
                this,
                com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF
            )
        )
        titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
        titleRightTextView.setOnClickListener {

            if (editName.text.toString().isBlank()) {
                MyToastUtil.show(if (type == 0) "楼栋名称不允许为空！" else "单元名称不允许为空！")
                return@setOnClickListener
            }

            val name = editName.text.toString()
            if (mList.isNotEmpty()) {
                var index = 0
                // The entry at the edited item's own index is skipped, so saving it under its
                // current name passes. Example: position 2 and names ["1","2","3"] with name "3"
                // passes, but name "1" matches index 0 and aborts. index only advances on the skip
                // branch, and every other branch returns, so it stays equal to the loop position.
                mList.forEach {
                    if (position == index || name != it.name) {
                        index++
                        return@forEach
                    } else {
                        MyToastUtil.show(if (type == 0) "楼栋号不允许重复！" else "单元号不允许重复！")
                        return@setOnClickListener
                    }
                }
            }

            bean.name = name
            bean.projectUid = projectUid

            // parentUid is set only for new items, while edited items keep their own.
            if (position == -1) {//上级传下来的
                bean.parentUid = parentUid
            }
            // branchType is 2 for a building and 3 for a unit.
            bean.branchType = if (type == 0) 2 else 3

            if (projectUid == null) {//正常添加楼栋或单元
                bean.parentUid = "0"
                val intent = Intent()
                intent.putExtra("data", bean)
                intent.putExtra("position", position)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                // The server update carries the bean as updateBranch, and the screen finishes only
                // when getPlotListUpdateSuccess is called.
                val params = GktyPlotListUpdateBean()
                params.projectUid = projectUid
                params.parentUid = parentUid
                params.updateBranch = bean
                mPresenter.getPlotListUpdate(params)
            }
        }
        cltFloor.setOnClickListener(this)

        if (type == 0) {//添加楼栋信息
            titleCenterTextView.text = "添加楼栋"
            tvFloor.text = "楼长"
            tvNameDes.text = "楼栋名称"
            editName.hint = "请输入楼栋号"
            tvUnit.text = "号楼"
        } else {//添加单元信息
            titleCenterTextView.text = "添加单元"
            tvFloor.text = "楼门长"
            tvNameDes.text = "单元名称"
            editName.hint = "请输入单元号"
            tvUnit.text = "单元"

        }
    }

    override fun initData() {
        // When an existing item is edited, its name and manager are shown in the form.
        if (bean.name != null) {
            editName.setText(bean.name)
        }

        if (bean.unitManager != null) {
            showPipvGrid(
                bean.unitManagerPortraitUrl,
                bean.unitManagerName,
                bean.unitManager
            )
        }
    }

    override fun createPresenter(): GktyAddFloorOrUnitPresenter {
        return GktyAddFloorOrUnitPresenter()
    }

    override fun onClick(v: View?) {
        // The request code 10001 must match the one checked in onActivityResult.
        if (v == cltFloor) {
            selectUserFromContact(
                this,
                10001,
                null,
                null,
                null,
                1,
                0,
                "",
                From.PIN_ADD_MEMBER_SELECT.from
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10001) {
                // Only the first selected contact is used.
                val list = data?.getSerializableExtra("selectedInfos") as ArrayList<GkfwtcContactUserBean>
                showPipvGrid(list[0].portraitUrl, list[0].nickname, list[0].rceUserId)
            }
        }
    }

    private fun showPipvGrid(iconUrl: String?, name: String?, id: String?) {
        pipvFloor.visibility = View.VISIBLE
        tvFloorChoose.visibility = View.GONE

        // The remove callback clears the manager fields in bean, so a later save carries no
        // manager.
        pipvFloor.setData(iconUrl, name, true) {
            pipvFloor.visibility = View.GONE
            tvFloorChoose.visibility = View.VISIBLE
            bean.unitManagerPortraitUrl = null
            bean.unitManagerName = null
            bean.unitManager = null
        }

        // The manager is written into bean at once, so the next save includes it without any
        // further step.
        bean.unitManagerPortraitUrl = iconUrl
        bean.unitManagerName = name
        bean.unitManager = id

    }

    override fun getTitleString(): String {
        return "添加楼栋"
    }

    override fun getRightTitleString(): String {
        return "保存"
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return 0
    }

    // Only the position goes back, not the updated bean.
    override fun getPlotListUpdateSuccess() {
        val intent = Intent()
        intent.putExtra("position", position)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
