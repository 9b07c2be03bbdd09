/*
 * Shows one project as two pages, milestones and tasks, switched with two tab buttons. The
 * presenter holds the shared state: project id, selected tab index, task type filter and project
 * name, which initView, the tab handlers and the filter sheet all read and write. Tapping the task
 * tab while it is already selected opens a filter sheet whose choice is pushed into the task
 * fragment. Between initView and onDestroy the screen listens on the event bus and closes when its
 * project is reported updated.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.gk.app.xmgl.R
import com.gk.app.xmgl.mvp.contract.XmglProjectDetailContract
import com.gk.app.xmgl.mvp.presenter.XmglProjectDetailPresenter
import com.gk.app.xmgl.ui.fragment.MilestoneListFragment
import com.gk.app.xmgl.ui.fragment.TaskListFragment
import com.gk.app.xmgl.ui.utils.getTaskType
import com.gk.app.xmgl.ui.utils.getTaskTypeByName
import com.gk.app.xmgl.ui.widget.BottomSheetPop
import com.pridalio.vediolib.StatusBarUtil
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.dorvarex.lib.sdk.widgets.CustomViewPager

import org.greenrobot.eventbus.Subscribe

class XmglProjectDetailActivity : BaseMvpActivity<XmglProjectDetailContract.IXmglProjectDetailView, XmglProjectDetailPresenter>(), XmglProjectDetailContract.IXmglProjectDetailView {
    companion object {
        /**
         * Plain start with no request code, so nothing is returned to the caller.
         */
        fun navigator(context: Activity, projectId: String?) {
            val intent = Intent(context, XmglProjectDetailActivity::class.java)
            intent.putExtra("projectId", projectId)
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutId() = R.layout.xmgl_activity_project_detail

    override fun getTitleId(): Int = 0
    override fun showCommonTitleLayout() = false
    override fun createPresenter() = XmglProjectDetailPresenter()

    //fragment列表
    private var fragmentList = arrayListOf<Fragment>()
    /**
     * Kept apart from fragmentList so the filter callback can hand a new task type straight to the
     * task page.
     */
    var taskFragment: TaskListFragment? = null
    override fun getBundleExtras(extras: Bundle?) {
        // A null bundle leaves the presenter's fields as they already are.
        extras?.let { mPresenter.handleBundleExtras(it) }
    }

    override fun initData() {

    }

    override fun initView() {
        // Paired with the unregister in onDestroy; without it onEvent never receives
        // UpdateProjectEvent.
        MyEventUtils.register(this)

        // 沉浸式状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        //设置背景色
        findViewById<RelativeLayout>(R.id.title_layout).background = ContextCompat.getDrawable(this, R.drawable.xmgl_bg_b9d7fb_change_f7f8fa)
        //初始化默认任务框名称
        findViewById<TextView>(R.id.tv_type_task).text = mPresenter.mTaskTypeName

        //事件监听
        findViewById<AppCompatImageView>(R.id.iv_close).click {
            onBackPressed()
        }
        findViewById<AppCompatImageView>(R.id.iv_right).click {
            XmglSetProjectInfoActivity.navigator(this, mPresenter.mProjectId)
        }
        findViewById<TextView>(R.id.tab_milestone).click {
            // Index 0 is the milestone page and 1 the task page, matching the order fragmentList
            // is filled below.
            changeTab(0)
        }
        findViewById<LinearLayout>(R.id.tab_task).setOnClickListener {
            changeTab(1)
        }

        //添加fragment
        fragmentList.add(MilestoneListFragment.newInstance(mPresenter.mProjectId))
        taskFragment = TaskListFragment.newInstance(mPresenter.mProjectId, mPresenter.mTaskType)
        // The same instance goes into the list, so resetTaskType on taskFragment reaches the page
        // the pager shows.
        fragmentList.add(taskFragment!!)

        findViewById<CustomViewPager>(R.id.viewPager).setScanScroll(false)
        findViewById<CustomViewPager>(R.id.viewPager).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getCount(): Int {
                return fragmentList.size
            }
        }
        findViewById<CustomViewPager>(R.id.viewPager).overScrollMode = View.OVER_SCROLL_NEVER
        // With the limit equal to the page count, both pages stay alive while the user moves
        // between tabs.
        findViewById<CustomViewPager>(R.id.viewPager).offscreenPageLimit = fragmentList.size
        // Tabs are styled from mIndex before the pager moves to that page, so the starting tab and
        // page agree.
        changeTabUI()
        findViewById<CustomViewPager>(R.id.viewPager).currentItem = mPresenter.mIndex
    }

    override fun onDestroy() {
        mPresenter?.releaseDispose()
        MyEventUtils.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(eventBus: CommonEvent.UpdateProjectEvent) {
        // Events for other projects are ignored; only a matching tag closes this screen.
        if (eventBus.tag == mPresenter.mProjectId)
            finish()
    }

    /*****************************************顶部信息******************************************/

    //设置顶部数据
    fun updateTitleUi(proName: String?, bManager: Boolean) {
        // A null name is stored as an empty string, so getProName never returns null, while the
        // title view still receives the raw value.
        mPresenter.mProjectName = proName ?: ""
        findViewById<TextView>(R.id.tv_title).text = proName
        if (bManager) findViewById<AppCompatImageView>(R.id.iv_right).visibility = View.VISIBLE
        else findViewById<AppCompatImageView>(R.id.iv_right).visibility = View.GONE
    }

    fun updateTitleUi(proName: String?) {
        // Same as above but leaves the settings icon's visibility as it is.
        mPresenter.mProjectName = proName ?: ""
        findViewById<TextView>(R.id.tv_title).text = proName
    }

    fun getProName() = mPresenter.mProjectName


    private fun changeTab(index: Int) {
        // Example: on the task tab (mIndex 1), tapping it again opens the filter; on milestones
        // (mIndex 0), tapping milestones returns at once, and tapping tasks sets mIndex to 1,
        // restyles the tabs and jumps to page 1 without animation.
        if (mPresenter.mIndex == 1 && index == 1) {
            showTaskTypePop()
        } else {
            if (mPresenter.mIndex == index) return
            mPresenter.mIndex = index
            changeTabUI()
            findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(mPresenter.mIndex, false)
        }
    }

    private fun changeTabUI() {
        // Only 0 gives the milestone style; any other index styles the task tab as selected.
        if (mPresenter.mIndex == 0) {
            findViewById<TextView>(R.id.tab_milestone).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF4F77FA))
            findViewById<TextView>(R.id.tab_milestone).background = ContextCompat.getDrawable(this, R.drawable.xmgl_bg_14corner_ffffff_4f77fa)
            findViewById<LinearLayout>(R.id.tab_task).background = ContextCompat.getDrawable(this, R.drawable.xmgl_bg_14corner_ffffff)
            findViewById<TextView>(R.id.tv_type_task).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
            findViewById<AppCompatImageView>(R.id.iv_type_task).setImageResource(R.drawable.xmgl_icon_filter)//画个图标
        } else {
            findViewById<TextView>(R.id.tab_milestone).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF89919F))
            findViewById<TextView>(R.id.tab_milestone).background = ContextCompat.getDrawable(this, R.drawable.xmgl_bg_14corner_ffffff)
            findViewById<LinearLayout>(R.id.tab_task).background = ContextCompat.getDrawable(this, R.drawable.xmgl_bg_14corner_ffffff_4f77fa)
            findViewById<TextView>(R.id.tv_type_task).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF4F77FA))
            findViewById<AppCompatImageView>(R.id.iv_type_task).setImageResource(R.drawable.xmgl_icon_filter_blue)//画个图标
        }
    }

    private fun showTaskTypePop() {
        this.let {
            // The sheet gets its list from getTaskType and the current name as preselection; the
            // callback maps the chosen name back to a type with getTaskTypeByName.
            CommonPopUtil.showCommonBottomPop(it, BottomSheetPop(it, "筛选任务", getTaskType(), mPresenter.mTaskTypeName) { typeName ->
                mPresenter.mTaskTypeName = typeName
                findViewById<TextView>(R.id.tv_type_task).text = mPresenter.mTaskTypeName//设置文本显示
                mPresenter.mTaskType = getTaskTypeByName(typeName)
                // If taskFragment is null, the label and presenter still change but no page is
                // refreshed.
                taskFragment?.resetTaskType(mPresenter.mTaskType)//回调给任务设置刷新数据
            })
        }
    }
}
