/*
 * Runs a contact picker with three lists (frequent, service, all) that share one selection, held
 * in the presenter's mSelectMap and keyed by user id. Intent extras set the starting selection,
 * the forbidden ids, a selection budget and whether a tap may deselect. The presenter then fills
 * the lists through setAlwaysData, setServiceData and setAllData. A tap toggles a contact through
 * calculateTotal, which copies the new state to every other list showing that id. Scrolling
 * decides which section header is pinned, and the side bar jumps within that section. Confirming,
 * or coming back from the search screen, puts new picks at the front of the frequent list, keeps
 * five, saves it and returns the picks under "dataList".
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.annotation.GktySideBarType
import com.gk.app.gkty.bean.GktyContactBean
import com.gk.app.gkty.mvp.contract.GktyContactContract
import com.gk.app.gkty.mvp.presenter.GktyContactPresenter
import com.gk.app.gkty.ui.adapter.GktyContactAdapter
import com.gk.app.gkty.ui.widget.GktyContactPop
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.gkty_activity_contact.*
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/***
 *
 * 联系人选择
 */
class GktyContactActivity :
    BaseMvpActivity<GktyContactContract.GktyContactView, GktyContactPresenter>(),
    GktyContactContract.GktyContactView {

    /**
     * Read lazily from the intent. Every presenter call below uses it with !!, so starting without
     * KEY_PROJECT_UID throws a NullPointerException at the first such call in initData.
     */
    private val mProjectUid by lazy { intent.getStringExtra(KEY_PROJECT_UID)}

    private lateinit var mAlwaysAdapter: GktyContactAdapter
    private lateinit var mServiceAdapter: GktyContactAdapter
    private lateinit var mAllAdapter: GktyContactAdapter
    /**
     * Rebuilt from mSelectMap only when the confirm button is pressed, so it holds the result list
     * and nothing else.
     */
    private var mSelectDistinctList: ArrayList<CommonUserDataBean> = arrayListOf()
    /**
     * Beans picked in this session whose id was not already in the presenter's frequent list when
     * picked. The confirm handler puts them at the front of that list, and deselecting a bean
     * removes it from here again.
     */
    private val mSelectAlwaysList: ArrayList<GktyContactBean> = arrayListOf()

    /**
     * The people selected when the screen opens. It is null when the extra is absent or is not an
     * ArrayList, and then the screen starts with nothing selected.
     */
    private val mOldBeanList: ArrayList<CommonUserDataBean>? by lazy { intent.getSerializableExtra(
        KEY_OLD_BEAN
    ) as? ArrayList<CommonUserDataBean> }
    /**
     * People who are shown but can never be toggled. initData copies them into the presenter's
     * mForbidBeanSet, which every item click checks.
     */
    private val mForbidSelect: ArrayList<CommonUserDataBean>? by lazy { intent.getSerializableExtra(
        KEY_FORBID_BEAN
    ) as? ArrayList<CommonUserDataBean> }
    /**
     * Defaults to true. When false, a tap on a row that is already selected is ignored, so a pick
     * can only be undone through the selected-people popup.
     */
    private val mReverseSelect: Boolean by lazy { intent.getBooleanExtra(
        KEY_REVERSE_SELECT, true) }

    //限制选择人数
    private var mCanSelectCount = 1000000
    /**
     * Ids of the preselected people, filled in initData before they are passed to mPresenter.init.
     */
    private var mOldBeanSet: HashSet<String> = hashSetOf()
    /**
     * Replaced by setAlwaysData. The search result handler checks it so it does not add a person
     * who is already a frequent contact.
     */
    private var mAlwaysIdSet: HashSet<String> = hashSetOf()
    // 每个分组起点Y
    private var mPositionAllY = 0
    /**
     * Window Y of the service header. updateBarVisible refreshes it, and onTouchingLetterChanged
     * uses it as the scroll base for that section.
     */
    private var mPositionServiceY = 0
    /**
     * Chooses which letter map the side bar reads. It starts on the service section until
     * scrolling pins the all header.
     */
    private var mSideBarType = GktySideBarType.TYPE_SERVICE
    // line1Y, TopOffset
    private var mTopOffset = 0

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. The search screen must return a HashMap from user id to bean
     * under "dataList". Those values are returned as this screen's result without reading
     * mSelectMap. Each id not in mAlwaysIdSet is added at the front of the frequent list. With
     * three picks, one of them already frequent, two are added, then the list is cut to five and
     * saved.
     */
    private val mLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if(result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val selectList = result.data?.getSerializableExtra("dataList") as? HashMap<String, CommonUserDataBean>
        if(selectList.isNullOrEmpty()) {
            MyToastUtil.show( "未选中任何人")
            return@registerForActivityResult
        }
        val resultSelectList = arrayListOf<CommonUserDataBean>()
        for((k, v) in selectList) {
            if(!mAlwaysIdSet.contains(k)) {
                mPresenter.mAlwaysContactList.add(0, GktyContactBean(v.userUid, v.userNickname, v.avater, v.position, false, false))
            }
            resultSelectList.add(v)
        }

        // Keeps the first five entries, which after the adds at index 0 are the newest ones.
        if(mPresenter.mAlwaysContactList.size > 5)
            mPresenter.mAlwaysContactList = mPresenter.mAlwaysContactList.subList(0, 5)

        mPresenter.writeAlwaysLocal(mProjectUid!!)

        val intent = Intent()
        intent.putExtra("dataList", resultSelectList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_contact
    override fun initView() {
        // The remaining selection budget: calculateTotal lowers it on each pick and raises it on
        // each unpick. If the caller passes no count, the default 1000000 is used.
        mCanSelectCount = intent.getIntExtra(KEY_CAN_SELECT_COUNT, 1000000)
    }

    override fun getTitleId(): Int = 0
    override fun showCommonTitleLayout(): Boolean = false

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun initData() {
        // 传入的进入时的人员列表
        mOldBeanList?.forEach {
            // Copies each preselected person into the shared selection map, keyed by userUid, so a
            // duplicate uid keeps only its last entry.
            mPresenter.mSelectMap[it.userUid] = CommonUserDataBean(it.userUid, it.userNickname, it.avater, it.position)
            mOldBeanSet.add(it.userUid)
        }
        // Must follow the loop above so the presenter receives the full set of preselected ids.
        mPresenter.init(mOldBeanSet)
        mForbidSelect?.forEach {
            mPresenter.mForbidBeanSet[it.userUid] = CommonUserDataBean(it.userUid, it.userNickname, it.avater, it.position)
        }

        iv_back.click {
           finish()
        }

        // Passes the search screen the current selection and the forbidden map, both keyed by id.
        // Its answer comes back through mLauncher.
        gkyw_choice_search.click {
            val intent = Intent(this, GktyContactSearchActivity::class.java)
                .putExtra(KEY_PROJECT_UID, mProjectUid)
                // 已选人员
                .putExtra(KEY_OLD_BEAN, mPresenter.mSelectMap as Serializable)
                // 禁止人员
                .putExtra(KEY_FORBID_BEAN, mPresenter.mForbidBeanSet as Serializable)

            // 跳转到 GktyContactSearchActivity，并传递数据
            mLauncher.launch(intent)

            overridePendingTransition(R.anim.gkty_alpha_enter, R.anim.gkty_alpha_exit)
        }


        // 常用联系人缩放
        ll_always.click {
            // Each header toggles from the list's current visibility: a GONE list is expanded, and
            // any other state collapses it.
            showAlways(recycler_view_always.visibility == View.GONE)
        }
        // 服务联系人缩放
        ll_service.click {
            showService(recycler_view_service.visibility == View.GONE)
        }
        // 服务联系人缩放
        ll_service_top.click {
            // The pinned copies of the headers, which updateBarVisible shows, toggle the same
            // lists as the headers inside the scroll view.
            showService(recycler_view_service.visibility == View.GONE)
        }
        // 全部联系人缩放
        ll_all.click {
            showAll(recycler_view_all.visibility == View.GONE)
        }
        // 全部联系人缩放
        ll_all_top.click {
            showAll(recycler_view_all.visibility == View.GONE)
        }

        // 选中人数显示
        iv_count.click {
            showDialog()
        }
        tv_select.click {
            showDialog()
        }

        mAlwaysAdapter = GktyContactAdapter()
        mServiceAdapter = GktyContactAdapter()
        mAllAdapter = GktyContactAdapter()

        // All three click handlers ignore a tap in two cases: deselection is off and the row is
        // selected, or the id is forbidden. The service and all handlers also skip rows flagged
        // isIndex. The type passed to calculateTotal names the source list (0 frequent, 1 service,
        // 2 all) so the other two lists can be updated. Each handler refreshes the tapped row
        // itself.
        mAlwaysAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAlwaysAdapter.data[position]
            if(!mReverseSelect && bean.isSelected) return@setOnItemClickListener
            if(mPresenter.mForbidBeanSet[bean.id] != null) return@setOnItemClickListener

            calculateTotal(bean, 0)
            mAlwaysAdapter.notifyItemChanged(position)
        }
        mServiceAdapter.setOnItemClickListener { _, _, position ->
            val bean = mServiceAdapter.data[position]
            if(!mReverseSelect && bean.isSelected) return@setOnItemClickListener
            if(mPresenter.mForbidBeanSet[bean.id] != null) return@setOnItemClickListener

            if(bean.isIndex) return@setOnItemClickListener
            calculateTotal(bean, 1)
            mServiceAdapter.notifyItemChanged(position)
        }
        mAllAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAllAdapter.data[position]
            if(!mReverseSelect && bean.isSelected) return@setOnItemClickListener
            if(mPresenter.mForbidBeanSet[bean.id] != null) return@setOnItemClickListener

            if(bean.isIndex) return@setOnItemClickListener
            calculateTotal(bean, 2)
            mAllAdapter.notifyItemChanged(position)
        }

        // 确定
        tv_sure.click {
            // An empty selection keeps the screen open and shows a toast instead of returning an
            // empty list.
            if(mPresenter.mSelectMap.size <= 0) {
                MyToastUtil.show( "未选中任何人")
                return@click
            }

            // Beans are added at index 0 in pick order, so the last pick ends up first. Picking A
            // then B gives [B, A, older entries]. isSelected is cleared before each add, so the
            // beans are stored unchecked.
            for(bean in mSelectAlwaysList) {
                bean.isSelected = false
                mPresenter.mAlwaysContactList.add(0, bean)
            }
            if(mPresenter.mAlwaysContactList.size > 5)
                mPresenter.mAlwaysContactList = mPresenter.mAlwaysContactList.subList(0, 5)

            mPresenter.writeAlwaysLocal(mProjectUid!!)

            // Cleared first so the result holds exactly the current map values, one per user id.
            mSelectDistinctList.clear()
            for((key, value) in mPresenter.mSelectMap) {
                mSelectDistinctList.add(value)
            }

            val intent = Intent()
            intent.putExtra("dataList", mSelectDistinctList as Serializable)
            setResult(RESULT_OK, intent)
            finish()
        }


        recycler_view_always.setHasFixedSize(true)
        recycler_view_always.layoutManager = LinearLayoutManager(this)
        recycler_view_always.adapter = mAlwaysAdapter
        recycler_view_service.setHasFixedSize(true)
        recycler_view_service.layoutManager = LinearLayoutManager(this)
        recycler_view_service.adapter = mServiceAdapter
        recycler_view_all.setHasFixedSize(true)
        recycler_view_all.layoutManager = LinearLayoutManager(this)
        recycler_view_all.adapter = mAllAdapter

        // Asks for the frequent and service lists. The loading dialog shown here is closed by the
        // presenter's hideLoading, which setServiceData and setAllData post once their list is
        // set.
        mPresenter.getAlways(mProjectUid!!)
        showLoading()
        mPresenter.getContactService(mProjectUid!!)

        mPresenter.checkUserChange(mProjectUid!!)

        // Shows the preselected count at once. calculateTotal and the popup's delete callback
        // update it later.
        tv_select.text = String.format(getString(R.string.gkty_contact_select), mPresenter.mSelectMap.size)

        sidebar_common.setTextView(rc_popup_bg)
        // Every scroll recomputes the header positions, so the pinned header and the side bar's
        // target section follow the scroll.
        scroll_view.setOnScrollChangeListener { p0, scrollX, scrollY, oldScrollX, oldScrollY ->
            updateBarVisible()
        }
        sidebar_common.setOnTouchingLetterChangedListener { s ->
            onTouchingLetterChanged(s)
        }
    }

    /**
     * Shows a snapshot of the selected people. Removing one deletes it from mSelectMap, clears
     * isSelected on every row with that id in all three adapters, and refreshes the count label.
     */
    private fun showDialog() {
        val list: ArrayList<CommonUserDataBean> = arrayListOf()
        for((key, value) in mPresenter.mSelectMap) {
            list.add(value)
        }

        CommonPopUtil.showCommonBottomPop(this,
            GktyContactPop(this, list as ArrayList<CommonUserDataBean>,
            { id ->
                // 删除
                mPresenter.mSelectMap.remove(id)
                tv_select.text = String.format(getString(R.string.gkty_contact_select), mPresenter.mSelectMap.size)

                mAlwaysAdapter.data.forEachIndexed { i, o ->
                    val bean = o as GktyContactBean
                    if(bean.id == id) {
                        bean.isSelected = false
                        mAlwaysAdapter.notifyItemChanged(i)
                    }
                }

                mServiceAdapter.data.forEachIndexed { i, o ->
                    val bean = o as GktyContactBean
                    if(bean.id == id) {
                        bean.isSelected = false
                        mServiceAdapter.notifyItemChanged(i)
                    }
                }

                mAllAdapter.data.forEachIndexed { i, o ->
                    val bean = o as GktyContactBean
                    if(bean.id == id) {
                        bean.isSelected = false
                        mAllAdapter.notifyItemChanged(i)
                    }
                }
            }) as BasePopupView)
    }

    /**
     * The side bar scrolls the section whose header is pinned, as chosen in updateBarVisible. The
     * offset is the section's current window Y minus mTopOffset, plus 60dp per row before the
     * letter's position. The rows are assumed to be 60dp each. A header at y=400 with position 3
     * scrolls by 400 - mTopOffset + 2*60dp.
     * A letter not in the map does nothing.
     */
    private fun onTouchingLetterChanged(s: String) {
        // Only the first character of the touched letter is looked up.
        val position = getPositionForSection(s[0].toString())
        if (position == -1) {
            return
        }

        when(mSideBarType) {
            GktySideBarType.TYPE_SERVICE -> {
                val value = mPositionServiceY - mTopOffset + ((position -1) * ConvertUtils.dp2px(60F))
                scroll_view.scrollBy(0, value)
            }
            GktySideBarType.TYPE_ALL -> {
                val value = mPositionAllY - mTopOffset + ((position -1) * ConvertUtils.dp2px(60F))
                scroll_view.scrollBy(0, value)
            }
        }
    }

    /**
     * Compares each section header's window Y with mTopOffset, the Y of line1. If both headers are
     * at or above it, the all header is pinned and the side bar targets the all section. If only
     * the service header is, the service header is pinned. Otherwise no header is pinned and the
     * side bar stays on the service section. With mTopOffset 200, service at 150 and all at 900,
     * the service header is pinned. Visibility is set only when it changes.
     */
    private fun updateBarVisible() {
        val arr = IntArray(2)
        val arrAll = IntArray(2)
        ll_service.getLocationInWindow(arr)
        ll_all.getLocationInWindow(arrAll)
        mPositionServiceY = arr[1]
        mPositionAllY = arrAll[1]

        if (mPositionServiceY <= mTopOffset && mPositionAllY <= mTopOffset) {
            if (ll_service_top.visibility != View.GONE) {
                ll_service_top.visibility = View.GONE
            }
            if (ll_all_top.visibility != View.VISIBLE) {
                ll_all_top.visibility = View.VISIBLE
            }
            mSideBarType = GktySideBarType.TYPE_ALL
        } else if (mPositionServiceY <= mTopOffset && mPositionAllY > mTopOffset) {
            if (ll_service_top.visibility != View.VISIBLE) {
                ll_service_top.visibility = View.VISIBLE
            }
            if (ll_all_top.visibility != View.GONE) {
                ll_all_top.visibility = View.GONE
            }
            mSideBarType = GktySideBarType.TYPE_SERVICE
        } else {
            if (ll_service_top.visibility != View.GONE) {
                ll_service_top.visibility = View.GONE
            }
            if (ll_all_top.visibility != View.GONE) {
                ll_all_top.visibility = View.GONE
            }
            mSideBarType = GktySideBarType.TYPE_SERVICE
        }
        Log.v("positionService", "positionService = " + mPositionServiceY)
        Log.v("positionAll", "positionAll = " + mPositionAllY)
    }

    /**
     * mTopOffset stays 0 until the window first gains focus, and it is read again on each focus
     * change. While it is 0, a header counts as pinned only once it reaches the window top.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // 读取 line1 的位置作为顶部偏移
        val arrLine1 = IntArray(2)
        line1.getLocationInWindow(arrLine1)
        mTopOffset = arrLine1[1]
        Log.v("line1", "line1Y = " + arrLine1[1])
    }


    /**
     * Keeps mCanSelectCount as the remaining budget. An unpick adds one back, and a pick is
     * refused with a toast once the budget reaches zero. With a budget of 1, picking A leaves 0,
     * picking B is refused, and unpicking A restores 1. The new state goes into mSelectMap and
     * mSelectAlwaysList, then to the rows with the same id in the other two adapters.
     */
    private fun calculateTotal(bean: GktyContactBean, type: Int) {
        if (bean.isSelected) {
            mCanSelectCount++
        } else {
            // True only when the budget is zero or below, which blocks only new picks, never
            // unpicks.
            if (mCanSelectCount - 1 < 0) {
                MyToastUtil.show( "最多添加100人 ")
                return
            }
        }

        // 修改人员选中状态
        bean.isSelected = !bean.isSelected
        if (bean.isSelected) {
            mCanSelectCount--
            // 判断常用表是否已经有此数据
            var isAdd = false
            // Checks the whole frequent list by id. A match means this person need not be added to
            // the front on confirm.
            for (bean1 in mPresenter.mAlwaysContactList) {
                if (bean.id == bean1.id) {
                    isAdd = true
                }
            }
            if (!isAdd) {
                mSelectAlwaysList.add(bean)
            }

            mPresenter.mSelectMap[bean.id] = CommonUserDataBean(bean.id, bean.name, bean.avatar, bean.position)
        } else {
            mSelectAlwaysList.remove(bean)

            mPresenter.mSelectMap.remove(bean.id)
        }

        // The tapped adapter is not updated here; its click handler refreshes that row after this
        // returns.
        when(type) {
            0 -> {
                mServiceAdapter.data.forEachIndexed { i, o ->
                    val bean1 = o as GktyContactBean
                    if(bean.id == bean1.id) {
                        bean1.isSelected = bean.isSelected;
                        mServiceAdapter.notifyItemChanged(i)
                    }
                }
                mAllAdapter.data.forEachIndexed { i, o ->
                    val bean1 = o as GktyContactBean
                    if(bean.id == bean1.id) {
                        bean1.isSelected = bean.isSelected;
                        mAllAdapter.notifyItemChanged(i)
                    }
                }
            }
            1 -> {
                mAlwaysAdapter.data.forEachIndexed { i, o ->
                    val bean1 = o as GktyContactBean
                    if(bean.id == bean1.id) {
                        bean1.isSelected = bean.isSelected;
                        mAlwaysAdapter.notifyItemChanged(i)
                    }
                }
                mAllAdapter.data.forEachIndexed { i, o ->
                    val bean1 = o as GktyContactBean
                    if(bean.id == bean1.id) {
                        bean1.isSelected = bean.isSelected;
                        mAllAdapter.notifyItemChanged(i)
                    }
                }
            }
            2 -> {
                mServiceAdapter.data.forEachIndexed { i, o ->
                    val bean1 = o as GktyContactBean
                    if(bean.id == bean1.id) {
                        bean1.isSelected = bean.isSelected;
                        mServiceAdapter.notifyItemChanged(i)
                    }
                }
                mAlwaysAdapter.data.forEachIndexed { i, o ->
                    val bean1 = o as GktyContactBean
                    if(bean.id == bean1.id) {
                        bean1.isSelected = bean.isSelected;
                        mAlwaysAdapter.notifyItemChanged(i)
                    }
                }
            }
        }

        tv_select.text = String.format(getString(R.string.gkty_contact_select), mPresenter.mSelectMap.size)
    }

    // 展开或收起常用联系人列表
    private fun showAlways(show: Boolean) {
        // Expands or collapses at once; the loading dialog is closed by a later scroll_view post.
        renderLoading(true)
        if (show) {
            tv_always_hide.text = getString(R.string.gkty_contact_hide)
            iv_always_hide.setImageResource(R.drawable.gkty_arrow_up)
            recycler_view_always.visibility = View.VISIBLE
        } else {
            tv_always_hide.text = getString(R.string.gkty_contact_show)
            iv_always_hide.setImageResource(R.drawable.gkty_arrow_down)
            recycler_view_always.visibility = View.GONE
        }
        scroll_view.post {
            renderLoading(false)
        }
    }

    private var mShowServiceEnable = true
    /**
     * mShowServiceEnable ignores taps while a toggle is pending. The visibility change is posted
     * to cl_root, so the loading dialog can show first. updateBarVisible runs after the list is
     * laid out again, because the header positions move. The flag is reset in a later scroll_view
     * post.
     */
    private fun showService(show: Boolean) {
        if(!mShowServiceEnable) return

        mShowServiceEnable = false
        renderLoading(true)
        cl_root.post {
            if (show) {
                tv_service_hide.text = getString(R.string.gkty_contact_hide)
                tv_service_hide_top.text = getString(R.string.gkty_contact_hide)
                iv_service_hide.setImageResource(R.drawable.gkty_arrow_up)
                recycler_view_service.visibility = View.VISIBLE
            } else {
                tv_service_hide.text = getString(R.string.gkty_contact_show)
                tv_service_hide_top.text = getString(R.string.gkty_contact_show)
                iv_service_hide.setImageResource(R.drawable.gkty_arrow_down)
                recycler_view_service.visibility = View.GONE
            }
            recycler_view_service.post {
                updateBarVisible()
            }
            scroll_view.post {
                mShowServiceEnable = true
                renderLoading(false)
            }
        }
    }

    /**
     * Shows or hides the dialog only when the all list has at least 500 entries. With 499, both
     * calls do nothing.
     */
    private fun renderLoading(isShow: Boolean) {
        if (mAllAdapter.data.size < 500) {
            return
        }
        if(isShow) {
            showLoading()
        } else {
            cancelLoadDialog()
        }
    }

    private var mShowAllEnable = true
    /**
     * The same steps as showService, for the all list, with its own guard flag.
     */
    private fun showAll(show: Boolean) {
        if(!mShowAllEnable) return

        mShowAllEnable = false
        renderLoading(true)
        cl_root.post {
            if (show) {
                tv_all_hide.text = getString(R.string.gkty_contact_hide)
                tv_all_hide_top.text = getString(R.string.gkty_contact_hide)
                iv_all_hide.setImageResource(R.drawable.gkty_arrow_up)
                recycler_view_all.visibility = View.VISIBLE
            } else {
                tv_all_hide.text = getString(R.string.gkty_contact_show)
                tv_all_hide_top.text = getString(R.string.gkty_contact_show)
                iv_all_hide.setImageResource(R.drawable.gkty_arrow_down)
                recycler_view_all.visibility = View.GONE
            }
            recycler_view_all.post {
                updateBarVisible()
            }
            scroll_view.post {
                mShowAllEnable = true
                renderLoading(false)
            }
        }

    }

    override fun createPresenter(): GktyContactPresenter = GktyContactPresenter()

    /**
     * The id set is kept for the search result handler. The header count is the full list size.
     */
    override fun setAlwaysData(contactList: List<GktyContactBean>, alWayIdSet: HashSet<String>) {
        mAlwaysIdSet = alWayIdSet
        mAlwaysAdapter.setNewInstance(contactList.toMutableList())
        tv_always.text = String.format(getString(R.string.gkty_contact_always), contactList.size)
    }

    /**
     * The header count leaves out letterCount entries, so 40 entries with 6 letters read 34.
     * hideLoading is posted, so it runs after the new rows are set.
     */
    override fun setServiceData(contactList: List<GktyContactBean>, letterCount: Int) {
        mServiceAdapter.setNewInstance(contactList.toMutableList())
        tv_service.text = String.format(getString(R.string.gkty_contact_service), contactList.size - letterCount)
        tv_service_top.text = String.format(getString(R.string.gkty_contact_service), contactList.size - letterCount)

        // 服务圈加载完毕后隐藏 loadDialog
        scroll_view.post { mPresenter.hideLoading() }
    }

    /**
     * Counts the same way as setServiceData: 120 entries with 20 letters show 100.
     */
    override fun setAllData(contactList: List<GktyContactBean>, letterCount: Int) {
        mAllAdapter.setNewInstance(contactList.toMutableList())
        tv_all.text = String.format(getString(R.string.gkty_contact_all), contactList.size - letterCount)
        tv_all_top.text = String.format(getString(R.string.gkty_contact_all), contactList.size - letterCount)

        // 全部人员加载完毕后隐藏 loadDialog
        scroll_view.post { mPresenter.hideLoading() }
    }

    /**
     * Uses the map for the section that updateBarVisible chose. A letter that is not in the map
     * gives -1, and onTouchingLetterChanged then does not scroll.
     */
    private fun getPositionForSection(firstLetter: String): Int {
        val map = when(mSideBarType) {
            GktySideBarType.TYPE_SERVICE -> mPresenter.mServiceLetterMap
            GktySideBarType.TYPE_ALL -> mPresenter.mAllLetterMap
            else -> mPresenter.mServiceLetterMap
        }
        return map[firstLetter] ?: -1
    }

    /**
     * Calls the presenter's releaseDispose before the base class's onDestroy runs.
     */
    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    companion object {
        const val KEY_PROJECT_UID = "key_project_uid"
        const val KEY_OLD_BEAN = "key_old_bean"
        const val KEY_FORBID_BEAN = "key_forbid_bean"
        const val KEY_CAN_SELECT_COUNT = "key_can_select_count"
        const val KEY_REVERSE_SELECT = "key_reverse_select"

        /**
         *
         * @param projectUid 项目id
         * @param requestCode
         * @param oldBeanList 回显需要的选中项
         * @param forbidSelect 禁选数据
         * @param canSelectCount 最大可选校验
         * @param reverseSelect 是否可反选,默认true
         */
        fun launch(
            context: Activity,
            projectUid: String,
            requestCode: Int,
            oldBeanList: ArrayList<CommonUserDataBean>,
            forbidSelect: ArrayList<CommonUserDataBean>? = null,
            canSelectCount: Int?=null,
            reverseSelect: Boolean = true
        ) {
            // Started with startActivityForResult, so the caller gets the picks under requestCode
            // as an ArrayList in the "dataList" extra. A null canSelectCount is stored as a null
            // extra, which getIntExtra in initView reads as 1000000.
            val intent = Intent(context, GktyContactActivity::class.java)
                .putExtra(KEY_PROJECT_UID, projectUid)
                .putExtra(KEY_OLD_BEAN, oldBeanList)
                .putExtra(KEY_REVERSE_SELECT, reverseSelect)
                .putExtra(KEY_FORBID_BEAN, forbidSelect)
                .putExtra(KEY_CAN_SELECT_COUNT, canSelectCount)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
