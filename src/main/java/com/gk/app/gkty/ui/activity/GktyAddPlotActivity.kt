/*
 * An Android screen that edits one residential-compound record (GktyPlotListBean) and either hands
 * it back to the caller or saves it through the presenter. The record comes in as the "data"
 * extra. initData copies it into the name field and the two person pickers. Picker results arrive
 * in onActivityResult and are written into the same bean by showPipvGrid and showPipvUpkeep, whose
 * removal callbacks clear those fields again. On save, a missing projectUid returns the bean and
 * position as the activity result; otherwise the bean is wrapped in an update request and the
 * screen closes in getPlotListUpdateSuccess.
 */
package com.gk.app.gkty.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.rongcloud.common.router.From
import cn.rongcloud.rce.kit.agk.util.selectUserFromContact
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyInstitutionSearchData
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.mvp.bean.GktyPlotListUpdateBean
import com.gk.app.gkty.mvp.contract.GktyAddPlotContract
import com.gk.app.gkty.mvp.presenter.GktyAddPlotPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import io.rong.imkit.agk.bean.GkfwtcContactUserBean
import kotlinx.android.synthetic.main.gkty_activity_add_plot.*

//添加小区页面
class GktyAddPlotActivity :
    BaseMvpActivity<GktyAddPlotContract.IGktyAddPlotView, GktyAddPlotPresenter>(), View.OnClickListener,
    GktyAddPlotContract.IGktyAddPlotView {

    private var projectUid: String? = null
    // The one mutable record shared by the save handler, initData and both show helpers; it starts
    // empty so a new compound can be built when no "data" extra arrives.
    private var bean = GktyPlotListBean()
    // Read once on first use; it is -1 when the caller sent no position, and it is passed back
    // unchanged in both result intents so the caller can find its row.
    private val position by lazy {
        intent?.getIntExtra("position", -1)
    }


    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_add_plot
    }

    override fun getBundleExtras(extras: Bundle?) {
        // The safe cast falls back to an empty bean when the extra is missing or of another type,
        // so later code never sees a null bean.
        bean = extras?.getSerializable("data") as? GktyPlotListBean ?: GktyPlotListBean()
        projectUid = extras?.getString("projectUid", null)//当页面只是用来编辑的时候需要传
    }

    override fun initView() {
        // 标题栏背景颜色
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(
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
        titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
        titleRightTextView.setOnClickListener {
            // isBlank also rejects whitespace-only input such as "  ", which then never reaches
            // the bean.
            if (editName.text.toString().isBlank()) {
                MyToastUtil.show("小区名称不允许为空！")
                return@setOnClickListener
            }
            bean.name = editName.text.toString()
            bean.projectUid = this.projectUid
            //前端写死就填这些值
            bean.branchType = 1
            bean.parentUid = "0"
            // Chooses the save path: with projectUid null or "" the bean goes straight back as the
            // result; with any other value, such as "p1", an update request is sent to the server.
            if (projectUid.isNullOrBlank()) {
                val intent = Intent().apply {
                    putExtra("data", bean)
                    putExtra("position", position)
                }
                setResult(RESULT_OK, intent)
                finish()
            } else {
                val param = GktyPlotListUpdateBean().apply {
                    projectUid = this@GktyAddPlotActivity.projectUid
                    parentUid = "0"
                    updateBranch = bean
                }
                // No finish here; the screen closes only when the view callback
                // getPlotListUpdateSuccess runs.
                mPresenter.getPlotListUpdate(param)
            }
        }
        cltUpkeep.setOnClickListener(this)
        cltGrid.setOnClickListener(this)
    }

    override fun initData() {
        editName.setText(bean.name)
        // Each picker is shown only when its uid is set; the show helpers write the same values
        // back into bean, so the record is unchanged.
        if (bean.unitManager != null)
            showPipvGrid(bean.unitManagerPortraitUrl, bean.unitManagerName, bean.unitManager)
        if (bean.upkeepUid != null)
            showPipvUpkeep(bean.upkeepPortraitUrl, bean.upkeepName, bean.upkeepUid)
    }

    override fun createPresenter(): GktyAddPlotPresenter {
        return GktyAddPlotPresenter()
    }

    override fun onClick(v: View?) {
        when (v) {
            cltUpkeep -> {
                GktyAllInstitutionSearchActivity.launch(this, 10002)
            }

            cltGrid -> {
                // Request code 10001 must match the first branch in onActivityResult.
                selectUserFromContact(this, 10001, null, null, null, 1, 0, "", From.PIN_ADD_MEMBER_SELECT.getFrom())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers fall through, so bean keeps whatever person it already held.
        if (resultCode == RESULT_OK) {
            // 业委会和网格员
            when (requestCode) {
                10001 -> {
                    data?.let {
                        // Only the first selected contact is used, and its rceUserId becomes
                        // unitManager.
                        val list = it.getSerializableExtra("selectedInfos") as ArrayList<GkfwtcContactUserBean>
                        showPipvGrid(list[0].portraitUrl, list[0].nickname, list[0].rceUserId)
                    }
                }

                //业委会
                10002 -> {
                    data?.let {
                        // The institution's username is what gets stored as upkeepUid.
                        val gktyInstitutionSearchData = it.getSerializableExtra("bean") as GktyInstitutionSearchData
                        showPipvUpkeep(gktyInstitutionSearchData.avatar, gktyInstitutionSearchData.nickname, gktyInstitutionSearchData.username)
                    }
                }
            }

        }
    }

    //业委会.显示后编辑赋值
    private fun showPipvUpkeep(portraitUrl: String?, nickname: String?, uid: String?) {
        pipvUpkeep.visibility = View.VISIBLE
        tvUpkeepChoose.visibility = View.GONE
        // The trailing lambda hides the chip, restores the choose prompt and nulls the three
        // upkeep fields, so a later save sends no upkeep person.
        pipvUpkeep.setData(portraitUrl, nickname, true) {
            pipvUpkeep.visibility = View.GONE
            tvUpkeepChoose.visibility = View.VISIBLE
            bean.upkeepUid = null
            bean.upkeepPortraitUrl = null
            bean.upkeepName = null
        }
        // Assigned after setData so the bean always matches the chip now on screen.
        bean.upkeepPortraitUrl = portraitUrl
        bean.upkeepName = nickname
        bean.upkeepUid = uid
    }

    //网格人员.显示后编辑赋值
    private fun showPipvGrid(portraitUrl: String?, nickname: String?, uid: String?) {
        pipvGrid.visibility = View.VISIBLE
        tvGridChoose.visibility = View.GONE
        // Same removal pattern as the upkeep chip, clearing the three unitManager fields.
        pipvGrid.setData(portraitUrl, nickname, true) {
            pipvGrid.visibility = View.GONE
            tvGridChoose.visibility = View.VISIBLE
            bean.unitManagerPortraitUrl = null
            bean.unitManagerName = null
            bean.unitManager = null
        }
        bean.unitManagerPortraitUrl = portraitUrl
        bean.unitManagerName = nickname
        bean.unitManager = uid
    }

    // Only position is returned here, not the bean, because the server already holds the update.
    override fun getPlotListUpdateSuccess() {
        val intent = Intent().apply {
            putExtra("position", position)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun getTitleString(): String? {
        return "添加小区"
    }

    override fun getRightTitleString(): String? {
        return "保存"
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }
}
