/*
 * Shows one task's detail screen: editable header fields (title, manager, status, start and end
 * dates) above a three-page ViewPager with a matching tab strip, all inside a pull-to-refresh
 * layout. The presenter loads the task by its uid and calls back getTaskDetailSuccess, which
 * stores the result in detailBean, decides which controls the current role may see and fills the
 * header. Edits, archive and delete requests go back through the presenter, and its success
 * callbacks set mustRefresh and, for edits and re-activation, call refreshData to reload. The same
 * fragment instances are shared between the detail callback and initViewPageAbout, so the pages
 * and the header use one set of objects. On leaving, mustRefresh is returned to the caller in the
 * result intent so it can decide whether to reload.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail
import com.bumptech.glide.Glide
import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglAnnexBean
import com.gk.app.xmgl.bean.XmglTaskDetailResult
import com.gk.app.xmgl.mvp.contract.XmglCreateTaskContract
import com.gk.app.xmgl.mvp.presenter.XmglTaskDetailPresenter
import com.gk.app.xmgl.ui.adapter.XmglTitleAdapter
import com.gk.app.xmgl.ui.fragment.XmglTaskDetailFragment
import com.gk.app.xmgl.ui.fragment.XmglTaskProgressFragment
import com.gk.app.xmgl.ui.fragment.XmglTaskSonFragment
import com.gk.app.xmgl.ui.widget.BottomSheetPop
import com.gk.app.xmgl.ui.widget.XmglTasklMorePop
import com.gk.app.xmgl.ui.widget.XmglYdmDatePop
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkTitleBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.ui.activity.CommonTxtInputActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showNewSingleCancelMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.xmgl_activity_task_detail.*

/**
 * 项目管理任务详情
 */
class XmglTaskDetailActivity : BaseMvpActivity<XmglCreateTaskContract.IXmglTaskDetailView, XmglTaskDetailPresenter>(), XmglCreateTaskContract.IXmglTaskDetailView {

    // Last task loaded by getTaskDetailSuccess; it is null until the first response, and every
    // role check reads it with ?. so taps made before then do nothing.
    var detailBean : XmglTaskDetailResult?=null

    // Index of the selected page in both the tab strip and vp_data; changeTab keeps the two in
    // step, and refreshFragmentData uses it to pick the page to reload.
    private var mCurrIndex = 0

    private var mTitleAdapter: XmglTitleAdapter? = null
    private var mTitleLM: LinearLayoutManager? = null
    private var mVAdapter: VpAdapter? = null

    // Sent back as the mustRefresh extra by onBackPressed; set by each presenter success callback
    // that changed the task and never cleared, so one change in the session is enough.
    var mustRefresh = false
    // Read by the refresh listener: true reloads only the visible page, false also re-fetches the
    // task detail; the listener resets it to false after each refresh.
    var refreshFlag = false

    private var xmglTaskDetailFragment: XmglTaskDetailFragment? = null
    private var xmglTaskProgressFragment: XmglTaskProgressFragment? = null
    private var xmglTaskSonFragment: XmglTaskSonFragment? = null
    // Pages in tab order (detail, progress, sub-tasks); VpAdapter serves pages straight from this
    // list, so its order must match the titles in tabs.
    private var mFragments = ArrayList<Fragment>()

    // Filled from the detail only when both project uid and name are non-empty; passed to the
    // manager picker and stored in each uploaded annex.
    var mProjectUid = ""
    private var mProjectName=""


    // Labels are added lazily on the first status tap; their order matches the status codes 0, 1
    // and 2 that the picker sends to the presenter.
    private val statusList = ArrayList<String>()

    // Request codes matched in onActivityResult; each must differ from the others so results are
    // routed to the right branch.
    private val REQUEST_EDIT_TITLE_CODE = 10001
    private val REQUEST_SELECT_FILE_TAG = 10003
    val REQUEST_SELECT_MANAGER_PEOPLE = 10004

    override fun getContentLayoutId(): Int {
        return R.layout.xmgl_activity_task_detail
    }

    // The launch extras, including taskUid, go to the presenter, which getTaskUid reads
    // afterwards; a null bundle is ignored.
    public override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun getTitleId(): Int {
        return R.string.xmgl_task_detail
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        // The detail request starts before the pager is built, so getTaskDetailSuccess creates the
        // progress fragment itself if it is still null, and initViewPageAbout reuses whichever
        // instance exists.
        mPresenter.getTaskDetail(mPresenter.getTaskUid())

        rv_tab_list.setHasFixedSize(true)

        mTitleLM = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv_tab_list.layoutManager = mTitleLM
        mTitleAdapter = XmglTitleAdapter(mContext)
        // The more menu is made visible only for role 1, or role 2 with isTaskManager 1 (see
        // getTaskDetailSuccess); choice 0 changes the active state, choice 1 deletes the task.
        gkfwtc_close_more.click {
            val pop=
                XmglTasklMorePop(this,
                    detailBean?.isActive==0
                ) { type ->
                    when (type) {
                        // isActive 0 is sent active 1 at once; isActive 1 is sent active 0 only
                        // after a confirmation dialog. The second argument reaches
                        // taskActiveSuccess to say which case finished.
                        0 -> {
                            val map = HashMap<String, Any>()
                            if (detailBean?.isActive==0){
                                map["active"] = 1
                                map["uid"] = mPresenter.getTaskUid()
                                mPresenter.taskActive(map, 1)
                            } else if (detailBean?.isActive==1){
                                actionDebounceHandle {
                                    showNewSingleCancelMessageDialog("对应的子任务同步归档，确认要归档吗？","确认","取消"){
                                        map["active"] = 0
                                        map["uid"] = mPresenter.getTaskUid()
                                        mPresenter.taskActive(map, 0)
                                    }
                                }

                            }
                        }
                        1 -> {
                            actionDebounceHandle {
                                // Deletion runs only after confirmation; deleteTaskSuccess then
                                // closes the screen with mustRefresh set.
                                showNewSingleCancelMessageDialog("删除任务会同步删除其子任务，确定删除吗？","确认","取消"){
                                    mPresenter.deleteTask(mPresenter.getTaskUid())
                                }
                            }
                        }
                    }
                }
            CommonPopUtil.showCommonBottomPop(this, pop)
        }

        gkfwtc_close_image.click {
            onBackPressed()
        }

        rv_tab_list.adapter = mTitleAdapter
        initViewPageAbout()
        refreshLayout.setEnableLoadMore(false)
        // Both a manual pull and refreshData end here. Example: refreshData(true) reloads only the
        // visible page; refreshData(false), or a pull with refreshFlag already false, also
        // re-fetches the detail.
        refreshLayout.setOnRefreshListener {
            if (refreshFlag) refreshFragmentData() else {
                mPresenter.getTaskDetail(mPresenter.getTaskUid())
                refreshFragmentData()
            }
            refreshFlag = false
        }
    }

    override fun initData() {
        // Sends the same active 1 request as the more menu; this button is made visible only for
        // role 1.
        tv_activation.click {
            val map = HashMap<String, Any>()
            map["active"] = 1
            map["uid"] = mPresenter.getTaskUid()
            mPresenter.taskActive(map, 1)
        }
        tv_start_time.click {
            // Only roles 1 and 2 may edit; any other role, or no detail loaded yet, makes the tap
            // do nothing. The same check guards the other header fields below.
            if (detailBean?.currentRole == 1 || detailBean?.currentRole == 2) showDateChangePopS(
                this@XmglTaskDetailActivity,
                detailBean?.startTime ?: "",
                true
            )
        }

        tv_end_time.click {
            if (detailBean?.currentRole == 1 || detailBean?.currentRole == 2) showDateChangePopS(
                this@XmglTaskDetailActivity,
                detailBean?.endTime ?: "",
                false
            )
        }

        tv_people_name.click {
            if (detailBean?.currentRole == 1 || detailBean?.currentRole == 2) {
                actionDebounceHandle {
                    // The chosen person comes back through onActivityResult under
                    // REQUEST_SELECT_MANAGER_PEOPLE; mProjectUid is still empty until a detail
                    // with both project uid and name has loaded.
                    XmglTaskPrincipalActivity.lunch(
                        this,
                        mProjectUid, "选择人员", REQUEST_SELECT_MANAGER_PEOPLE
                    )
                }
            }
        }

        tv_title.click {
            // Opens the shared text input screen with 100 and the current title; the new text
            // returns as the value extra under REQUEST_EDIT_TITLE_CODE.
            if (detailBean?.currentRole == 1 || detailBean?.currentRole == 2) CommonTxtInputActivity.navigator(
                this@XmglTaskDetailActivity,
                "标题",
                "请输入标题",
                100,
                detailBean?.title,
                REQUEST_EDIT_TITLE_CODE
            )
        }

        tv_status.click {
                if (detailBean?.currentRole == 1 || detailBean?.currentRole == 2) {
                    if (statusList.isEmpty()) {
                        statusList.add("未开始")
                        statusList.add("进行中")
                        statusList.add("已完成")
                    }
                    // Each branch restyles tv_status at once, then sends the matching status code;
                    // updateTaskSuccess then reloads the detail, which renders the status again
                    // from the response.
                    val pop =
                        com.gk.app.xmgl.ui.widget.BottomSheetPop(
                            this,
                            "选择状态",
                            statusList,
                            tv_status.text.toString()
                        ) { selected: String ->
                            when (selected) {
                                "未开始" -> {
                                    tv_status.background =
                                        ContextCompat.getDrawable(this, R.drawable.xmgl_4corner_ffe9ecf0)
                                    tv_status.setTextColor(resources.getColor(R.color.common_color_FF89919F))
                                    tv_status.text = "未开始"
                                    mPresenter.updateTask(mPresenter.getTaskUid(), "status", 0)
                                }
                                "进行中" -> {
                                    tv_status.background =
                                        ContextCompat.getDrawable(this, R.drawable.xmgl_4corner_1a4f77fa)
                                    tv_status.setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
                                    tv_status.text = "进行中"
                                    mPresenter.updateTask(mPresenter.getTaskUid(), "status", 1)
                                }
                                "已完成" -> {
                                    tv_status.background =
                                        ContextCompat.getDrawable(this, R.drawable.xmgl_4corner_1a59b982)
                                    tv_status.setTextColor(resources.getColor(R.color.common_color_FF59B982))
                                    tv_status.text = "已完成"
                                    mPresenter.updateTask(mPresenter.getTaskUid(), "status", 2)
                                }
                                else -> {
                                    // Reached only if the selected label is none of the three in
                                    // statusList; it sends -1.
                                    tv_status.background =
                                        ContextCompat.getDrawable(this, R.drawable.xmgl_4corner_ffe9ecf0)
                                    tv_status.setTextColor(resources.getColor(R.color.common_color_FF89919F))
                                    tv_status.text = "未知"
                                    mPresenter.updateTask(mPresenter.getTaskUid(), "status", -1)
                                }
                            }
                        }
                    CommonPopUtil.showCommonBottomPop(this, pop)
                }

        }
    }

    // Preselects the picker from timeSt only when it is exactly 10 characters, reading positions
    // 0-4, 5-7 and 8-10 as year, month and day, as in a yyyy/MM/dd value. Otherwise the fields
    // stay -1; parsing stops at the first non-number, so a good year with a bad month keeps the
    // year and leaves month and day at -1.
    private fun showDateChangePopS(mContext: Context, timeSt: String, bStart: Boolean) {
        var mCurryear = -1
        var mCurrmonth = -1
        var mCurrday = -1
        if (!TextUtils.isEmpty(timeSt) && timeSt.length == 10) {
            try {
                mCurryear = timeSt.substring(0, 4).toInt()
                mCurrmonth = timeSt.substring(5, 7).toInt()
                mCurrday = timeSt.substring(8, 10).toInt()
            } catch (e: Exception) {
            }
        }
        XPopup.Builder(mContext).asCustom(
            XmglYdmDatePop(
                mContext,
                mCurryear,
                mCurrmonth,
                mCurrday
            ) { year, month, day ->
                val sb = StringBuilder()
                // Builds the yyyy/MM/dd string sent through updateTask, zero-padding month and
                // day: month 3 and day 9 give /03/09 after the year, month 11 and day 25 give
                // /11/25.
                sb.append(year).append("/")
                if (month < 10) sb.append("0").append(month).append("/") else sb.append(month)
                    .append("/")
                if (day < 10) sb.append("0").append(day) else sb.append(day)
                // bStart selects the field name, so one callback serves both date labels.
                if (bStart) {
                    mPresenter.updateTask(mPresenter.getTaskUid(), "startTime", sb.toString())
                } else {
                    mPresenter.updateTask(mPresenter.getTaskUid(), "endTime", sb.toString())
                }
            }
        ).show()
    }

    override fun createPresenter(): XmglTaskDetailPresenter {
        return XmglTaskDetailPresenter()
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    // Project uid and name are replaced only when both are non-empty, so a response missing either
    // keeps the previous values and leaves the sub-task page unchanged.
    override fun getTaskDetailSuccess(data: XmglTaskDetailResult) {
        if (!data.projectUid.isNullOrEmpty() && !data.projectName.isNullOrEmpty()){
            mProjectUid=data.projectUid
            mProjectName=data.projectName
            xmglTaskSonFragment?.setProjectName(data.projectName)
            xmglTaskSonFragment?.setProjectUid(data.projectUid)
            if (data.title!=null) xmglTaskSonFragment?.setTaskName(data.title)
        }
        detailBean=data
        // The progress fragment may not exist yet if this arrives before initViewPageAbout;
        // creating it here lets the pager pick up the same instance.
        if (xmglTaskProgressFragment != null) xmglTaskProgressFragment?.setIsTaskManager(data.isTaskManager==1)
        else {
            xmglTaskProgressFragment = XmglTaskProgressFragment.newInstance(mPresenter.getTaskUid())
            xmglTaskProgressFragment?.setIsTaskManager(data.isTaskManager==1)
        }

        // The banner shows only for isActive 0 when operator or time is present; any other
        // isActive hides it.
        if (data.isActive == 0) {
            if (!data.activeOperator.isNullOrEmpty() || !data.activeTime.isNullOrEmpty()) {
                con_activation.visibility = View.VISIBLE
                tv_activeOperator.text = "该任务已于 ${data.activeTime} 由 ${data.activeOperator} 归档"
            } else con_activation.visibility = View.GONE
        } else {
            con_activation.visibility = View.GONE
        }

        // Both controls are hidden first so a reload after a role change cannot leave them
        // visible: role 1 gets both, role 2 gets the more menu only as task manager, every other
        // role gets neither.
        gkfwtc_close_more.visibility = View.GONE
        tv_activation.visibility = View.GONE
            when (data.currentRole) {
                1 -> {
                    gkfwtc_close_more.visibility = View.VISIBLE
                    tv_activation.visibility = View.VISIBLE
                }
                2 -> {
                    if (data.isTaskManager == 1) gkfwtc_close_more.visibility = View.VISIBLE
                }
            }

        tv_title.text = data.title


        Glide.with(this).load(data.managerPortraitUrl).into(iv_people)
        tv_people_name.text = data.managerName
        // Same code-to-style mapping as the status picker in initData; change both together when a
        // status is added or restyled.
        when (data.status) {
            0 -> {
                tv_status.background = ContextCompat.getDrawable(this, R.drawable.xmgl_4corner_ffe9ecf0)
                tv_status.setTextColor(resources.getColor(R.color.common_color_FF89919F))
                tv_status.text = "未开始"
            }
            1 -> {
                tv_status.background = ContextCompat.getDrawable(this, R.drawable.xmgl_4corner_1a4f77fa)
                tv_status.setTextColor(resources.getColor(R.color.common_color_FF4F77FA))
                tv_status.text = "进行中"
            }
            2 -> {
                tv_status.background = ContextCompat.getDrawable(this, R.drawable.xmgl_4corner_1a59b982)
                tv_status.setTextColor(resources.getColor(R.color.common_color_FF59B982))
                tv_status.text = "已完成"
            }
            else -> {
                tv_status.background = ContextCompat.getDrawable(this, R.drawable.xmgl_4corner_ffe9ecf0)
                tv_status.setTextColor(resources.getColor(R.color.common_color_FF89919F))
                tv_status.text = "未知"
            }
        }
        tv_start_time.text = data.startTime
        tv_end_time.text = data.endTime
    }

    // Ends the refresh spinner started by a pull or by refreshData, passing on whether the load
    // succeeded.
    override fun hideRefresh(success: Boolean) {
        refreshLayout.finishRefresh(success)
    }

    // Every field edit triggers a full reload (refreshFlag false) so the header shows the saved
    // values.
    override fun updateTaskSuccess(msg: String, type: Int?) {
        mustRefresh = true
        refreshData(false)
    }

    // Annex changes only mark mustRefresh; the header is not reloaded.
    override fun uploadFileSuccess(list1: List<XmglAnnexBean>) {
        mustRefresh = true
    }

    override fun deleteFileSuccess(position: Int) {
        mustRefresh = true
    }

    // Leaves through onBackPressed so the caller receives mustRefresh true.
    override fun deleteTaskSuccess() {
        mustRefresh = true
        onBackPressed()
    }

    // type is the second argument given to taskActive: 0 closes the screen, 1 stays and reloads
    // the detail.
    override fun taskActiveSuccess(type: Int) {
        mustRefresh = true
        when (type){
            0->{
                showToastMsg("归档成功")
                onBackPressed()
            }
            1->{
                refreshData(false)
                showToastMsg("激活成功")
            }
        }
    }

    override fun getTaskAnnexSuccess(data: List<XmglAnnexBean>) {

    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_EDIT_TITLE_CODE) {
                val name = data.getStringExtra("value") ?: ""
                mPresenter.updateTask(mPresenter.getTaskUid(), "title", name)
            } else if (requestCode == REQUEST_SELECT_FILE_TAG) {
                // Each selected file becomes an annex tied to mProjectUid and this task's uid; the
                // upload itself runs in the detail fragment.
                val fileList = data.getSerializableExtra("haveSelectedFiles") as ArrayList<GkywFilesDetail>
                if (fileList.size >= 1) {
                    val annexBeans = ArrayList<XmglAnnexBean>()
                    fileList.forEach {
                        annexBeans.add(
                            XmglAnnexBean(
                                mProjectUid,
                                it.subType,
                                it.type,
                                it.url,
                                it.size,
                                it.name,
                                "",
                                mPresenter.getTaskUid()
                            )
                        )
                    }
                    xmglTaskDetailFragment?.upLoadFile(annexBeans)
                } else showToastMsg("未选中文件！")
            } else if (requestCode==REQUEST_SELECT_MANAGER_PEOPLE){
                val userUid = data.getStringExtra("userUid") ?:""
                val portraitUrl = data.getStringExtra("portraitUrl") ?:""
                val userName = data.getStringExtra("userName") ?:""
                // Only the user uid is sent; the reload after updateTaskSuccess brings back the
                // new manager name and portrait.
                mPresenter.updateTask(mPresenter.getTaskUid(),"managerUid",userUid)
            }
        }
    }

    // Every exit goes through here, including the system back key, reporting RESULT_OK with
    // mustRefresh so the caller decides whether to reload.
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("mustRefresh", mustRefresh)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    /**
     * 初始化页卡获取所用 Fragment 的状态
     */
    private fun initViewPageAbout() {
        // Existing fragment instances are reused, so one already created, such as the progress
        // fragment from getTaskDetailSuccess, is not duplicated.
        mFragments.clear()
        if (xmglTaskDetailFragment != null) mFragments.add(xmglTaskDetailFragment!!) else {
            xmglTaskDetailFragment =
                XmglTaskDetailFragment.newInstance(mPresenter.getTaskUid())
            mFragments.add(xmglTaskDetailFragment!!)
        }

        if (xmglTaskProgressFragment != null) mFragments.add(xmglTaskProgressFragment!!) else {
            xmglTaskProgressFragment =
                com.gk.app.xmgl.ui.fragment.XmglTaskProgressFragment.newInstance(mPresenter.getTaskUid())
            mFragments.add(xmglTaskProgressFragment!!)
        }

        if (xmglTaskSonFragment != null)  mFragments.add(xmglTaskSonFragment!!) else {
            xmglTaskSonFragment =
                com.gk.app.xmgl.ui.fragment.XmglTaskSonFragment.newInstance(mPresenter.getTaskUid())
            mFragments.add(xmglTaskSonFragment!!)
        }

        mTitleAdapter?.setCurrIndex(mCurrIndex)
        mTitleAdapter?.reSetList(tabs)
        mTitleLM?.scrollToPosition(mCurrIndex)
        // Tab taps pass tran true so the pager moves; the pager then calls onPageSelected, which
        // calls changeTab with false and does not set the page again.
        mTitleAdapter?.setOnItemClickListener { position ->
            actionDebounceHandle {
                changeTab(position, true)
            }
        }
        mVAdapter = VpAdapter(supportFragmentManager)
        vp_data.adapter = mVAdapter
        // All three pages stay alive off screen, so switching tabs keeps their state and
        // refreshFragmentData can reach any of them.
        vp_data.offscreenPageLimit = mFragments.size
        vp_data.setScanScroll(true)
        vp_data.currentItem = mCurrIndex
        vp_data.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                changeTab(position, false)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * 切换tab
     * @param position
     */
    fun changeTab(position: Int, tran: Boolean) {
        mCurrIndex = position
        mTitleAdapter?.setCurrIndex(position)
        // The whole strip is redrawn so both the old and the new tab update their highlight.
        mTitleAdapter?.notifyDataSetChanged()
        mTitleLM?.scrollToPosition(mCurrIndex)
        if (tran) {
            vp_data.currentItem = mCurrIndex
        }
    }

    // Builds a new list on each read; titles are in the same order as mFragments.
    private val tabs: ArrayList<GkTitleBean>
        private get() {
            val tabs = ArrayList<GkTitleBean>()
            tabs.add(GkTitleBean("详情", -1))
            tabs.add(GkTitleBean("进度更新", -1))
            tabs.add(GkTitleBean("子任务", -1))
            return tabs
        }

    // Public entry for reloading: flag is stored for the refresh listener, then autoRefresh starts
    // a refresh as if the user had pulled.
    fun refreshData(flag: Boolean) {
        refreshFlag = flag
        refreshLayout.autoRefresh()
    }

    private fun refreshFragmentData() {
        // Guards against an index beyond the list, such as before initViewPageAbout has filled it;
        // only the visible page is refreshed.
        if (mFragments.size > mCurrIndex) {
            val fragment = mFragments[mCurrIndex]
            if (fragment is XmglTaskDetailFragment) {
                (fragment as XmglTaskDetailFragment).refreshData()
            }else if (fragment is XmglTaskProgressFragment){
                fragment.refreshData()
            }else if (fragment is XmglTaskSonFragment){
                (fragment as XmglTaskSonFragment).refreshData()
            }
        }
    }

    inner class VpAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        /**
         * POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
         * so pages are fetched again from mFragments.
         */
        override fun getItemPosition(item: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

    companion object {
        /**
         * Both overloads put taskUid in the extras that getBundleExtras hands to the presenter;
         * this one returns the result to the activity.
         */
        fun launch(activity: Activity, taskUid: String?, requestCode: Int) {
            Intent(activity, XmglTaskDetailActivity::class.java).run {
                putExtra("taskUid", taskUid)
                activity.startActivityForResult(this, requestCode)
            }
        }
        /**
         * Starting from the fragment sends the result, with mustRefresh, to that fragment's
         * onActivityResult.
         */
        fun launch(context: Context, fragment: Fragment, taskUid: String?, requestCode: Int) {
            Intent(context, XmglTaskDetailActivity::class.java).run {
                putExtra("taskUid", taskUid)
                fragment.startActivityForResult(this, requestCode)
            }
        }
    }
}
