/*
 * Lets a user review the registration items configured for a project role and save them. The
 * project and role uids read from the extras are sent both by initData's request and by the save
 * tap. The presenter's getRoleJoinCfgsSuccess fills two lists, each shown in its own collapsible
 * RecyclerView. Saving merges both lists into one GktyEnrollInfoBean for registrationSetting, and
 * registrationSettingSuccess closes the screen.
 */
package com.gk.app.gkty.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyEnrollInfoBean
import com.gk.app.gkty.bean.GktyRoleJoinCfgsBean
import com.gk.app.gkty.mvp.contract.GktyAddUserSetContract
import com.gk.app.gkty.mvp.presenter.GktyAddUserSetPresenter
import com.gk.app.gkty.ui.adapter.GktyAddUserSetAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.widgets.MyRecyclerView

/**
 * 注册用户项目设置
 */
class GktyAddUserSetActivity : BaseMvpActivity<GktyAddUserSetContract.IGktyAddUserSetView, GktyAddUserSetPresenter>(),
    View.OnClickListener,
    GktyAddUserSetContract.IGktyAddUserSetView {

    /**
     * When projectUid is null, initData sends no request, so both lists stay empty and a save
     * sends an empty fields list.
     */
    private var projectUid: String? = null
    private var roleUid: String? = null
    /**
     * mSetList receives joinCfgs and mInfoList receives collectCfgs; the same list objects are
     * handed to the adapters and concatenated on save.
     */
    private var mSetList: ArrayList<GktyRoleJoinCfgsBean.RoleJoinCfgsData> = ArrayList()
    private var mInfoList: ArrayList<GktyRoleJoinCfgsBean.RoleJoinCfgsData> = ArrayList()

    /**
     * Two separate adapter instances let each RecyclerView hold its own data.
     */
    private var adapterSet = GktyAddUserSetAdapter()
    private var adapterInfo = GktyAddUserSetAdapter()

    override fun getBundleExtras(extras: Bundle?) {
        projectUid = extras?.getString("projectUid")
        roleUid = extras?.getString("roleUid")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_add_user_set
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))


        this.getTitleRightTextView().setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
        // Set entries come first, then info entries; for example 2 join configs and 3 collect
        // configs give a fields list of 5 whose first 2 come from the set list.
        this.getTitleRightTextView().setOnClickListener {
            val bean = GktyEnrollInfoBean()
            bean.projectUid = projectUid
            bean.roleUid = roleUid
            val list = ArrayList<GktyRoleJoinCfgsBean.RoleJoinCfgsData>()
            list.addAll(mSetList)
            list.addAll(mInfoList)

            bean.fields = list
            mPresenter.registrationSetting(bean)
        }

        // Both header rows route to onClick, which tells them apart by comparing the clicked view.
        findViewById<LinearLayout>(R.id.llt1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt2).setOnClickListener(this)


        // Each RecyclerView gets its own LayoutManager because RecyclerView rejects a
        // LayoutManager already attached to another one.
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<MyRecyclerView>(R.id.rlvSet).setLayoutManager(manager)
        findViewById<MyRecyclerView>(R.id.rlvSet).setAdapter(adapterSet)

        val manager1 = LinearLayoutManager(this)
        manager1.orientation = LinearLayoutManager.VERTICAL
        findViewById<MyRecyclerView>(R.id.rlvInfo).setLayoutManager(manager1)
        findViewById<MyRecyclerView>(R.id.rlvInfo).setAdapter(adapterInfo)


    }

    override fun initData() {
        // roleUid is passed even when it is null; only projectUid gates the request.
        if (projectUid != null) {
            mPresenter.getRoleJoinCfgs(projectUid,roleUid)
        }
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun createPresenter(): GktyAddUserSetPresenter {
        return GktyAddUserSetPresenter()
    }


    /**
     * A visible list is hidden and its label and arrow switch to the expand state; any other
     * visibility, GONE or INVISIBLE, makes it visible with the collapse label and up arrow.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<LinearLayout>(R.id.llt1)) {
            if (findViewById<MyRecyclerView>(R.id.rlvSet).visibility == View.VISIBLE) {
                findViewById<MyRecyclerView>(R.id.rlvSet).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tvSetState).text = "展开"
                findViewById<AppCompatImageView>(R.id.imgSetState).setImageResource(R.drawable.gkty_arrow_down)
            } else {
                findViewById<MyRecyclerView>(R.id.rlvSet).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tvSetState).text = "收起"
                findViewById<AppCompatImageView>(R.id.imgSetState).setImageResource(R.drawable.gkty_arrow_up)
            }

        } else if (v == findViewById<LinearLayout>(R.id.llt2)) {
            // Same toggle for the info list, using its own label and arrow views.
            if (findViewById<MyRecyclerView>(R.id.rlvInfo).visibility == View.VISIBLE) {
                findViewById<MyRecyclerView>(R.id.rlvInfo).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tvInfoState).text = "展开"
                findViewById<AppCompatImageView>(R.id.imgInfoState).setImageResource(R.drawable.gkty_arrow_down)
            } else {
                findViewById<MyRecyclerView>(R.id.rlvInfo).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tvInfoState).text = "收起"
                findViewById<AppCompatImageView>(R.id.imgInfoState).setImageResource(R.drawable.gkty_arrow_up)
            }
        }
    }

    override fun getRightTitleString(): String {
        return "保存"
    }

    /**
     * Results are appended to what the lists already hold rather than replacing it; a null group
     * leaves that list and its adapter untouched.
     */
    override fun getRoleJoinCfgsSuccess(bean: GktyRoleJoinCfgsBean) {
        if (bean.joinCfgs != null) {
            mSetList.addAll(bean.joinCfgs)
           adapterSet.setList(mSetList)
        }
        if (bean.collectCfgs != null) {
            mInfoList.addAll(bean.collectCfgs)
            adapterInfo.setList(mInfoList)
        }
    }

    /**
     * The screen closes only after the presenter reports a successful save.
     */
    override fun registrationSettingSuccess() {
        finish()
    }
}
