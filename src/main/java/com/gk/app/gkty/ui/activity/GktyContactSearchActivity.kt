/*
 * Lets the user search a project's contacts and pick one or several, then returns the picks to the
 * calling screen through the activity result. Project id, single-select flag, preselected contacts
 * and forbidden contacts all come from intent extras. A search action in the text field calls the
 * presenter, which calls back into setResult(list) to fill the adapter. mSelectMap is the shared
 * state: item taps, the confirm button, the count label and the bottom pop all read or change it,
 * so selections survive across searches. In single-select mode a tap ends the screen at once and
 * mSelectMap is not returned.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyContactBean
import com.gk.app.gkty.mvp.contract.GktyContactSearchContract
import com.gk.app.gkty.mvp.presenter.GktyContactSearchPresenter
import com.gk.app.gkty.ui.adapter.GktyContactAdapter
import com.gk.app.gkty.ui.widget.GktyContactPop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.gkty_activity_contact_search.*

class GktyContactSearchActivity : BaseMvpActivity<GktyContactSearchContract.IContactSearchView, GktyContactSearchPresenter>(),
    GktyContactSearchContract.IContactSearchView {

    private lateinit var mAdapter: GktyContactAdapter
    // Read lazily on first access; null when the extra is missing, which initData treats as a
    // reason to close the screen.
    private val mProjectUid: String? by lazy { intent.getStringExtra("key_project_uid") }
    // Defaults to false, so a caller that omits the extra gets multi-select.
    private val mSingleSelect: Boolean by lazy { intent.getBooleanExtra("key_single_select", false) }
    // Keyed by contact id; its size is the number shown in tv_select.
    private var mSelectMap = HashMap<String, CommonUserDataBean>()
    // Only read in this class, never changed.
    private var mForbidMap = HashMap<String, CommonUserDataBean>()
    override fun getContentLayoutId(): Int = R.layout.gkty_activity_contact_search

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initView() {
        // If the extra is missing or is not a HashMap, the map starts empty. Otherwise contacts
        // chosen earlier by the caller count toward the total and are returned on confirm.
        mSelectMap = intent.getSerializableExtra("key_old_bean") as? HashMap<String, CommonUserDataBean> ?: hashMapOf()
        mForbidMap = intent.getSerializableExtra("key_forbid_bean") as? HashMap<String, CommonUserDataBean> ?: hashMapOf()
        iv_back.setOnClickListener {
            hideSoftInputFromWindow()
            finish()
            overridePendingTransition(R.anim.gkty_alpha_enter, R.anim.gkty_alpha_exit)
        }
        gkyw_contact_search.isFocusableInTouchMode = true
        gkyw_contact_search.requestFocus()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Uses the same fade as the back icon, so both ways out look alike.
        overridePendingTransition(R.anim.gkty_alpha_enter, R.anim.gkty_alpha_exit)
    }

    override fun initData() {
        // Returns before any listener is wired, so no search can start without a project id and
        // mAdapter is never created.
        if (mProjectUid.isNullOrEmpty()) {
            MyToastUtil.show("参数异常")
            finish()
            return
        }
        // For example, two preselected contacts make the label show 2 before any search.
        tv_select.text = String.format(getString(R.string.gkty_contact_select), mSelectMap.size)
        mAdapter = GktyContactAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        // Only the IME search action is handled. Returning true consumes it, and false leaves
        // other actions to default handling.
        gkyw_contact_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val text = gkyw_contact_search.text.toString()
                if (text.isEmpty()) {
                    MyToastUtil.show("搜索内容不允许为空")
                } else {
                    // The non-null assertion holds because initData already returned on a null or
                    // empty id. The third argument is 3 in single-select mode and 0 otherwise.
                    mPresenter.search(mProjectUid!!, text, if (mSingleSelect) 3 else 0)
                }
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
        // Taps on ids in mForbidMap do nothing in both single and multi select mode.
        mAdapter.setOnItemClickListener { _, view, position ->
            if (mForbidMap[(mAdapter.data[position] as GktyContactBean).id] != null) {
                //判断被禁止
                return@setOnItemClickListener
            }
            if (mSingleSelect) {
                (mAdapter.data[position] as GktyContactBean).isSelected = true
                // Single select returns a list with one GktyContactBean, while the confirm button
                // returns mSelectMap, a HashMap of CommonUserDataBean. Both use the key
                // "dataList", so the caller must handle both shapes.
                val dataList = arrayListOf(mAdapter.data[position])
                val data = Intent().apply {
                    putExtra("dataList", dataList)
                }
                setResult(Activity.RESULT_OK, data)
                finish()
            } else {
                // Flips the row's flag and updates mSelectMap, then redraws only that row.
                calculateTotal(mAdapter.data[position] as GktyContactBean)
                mAdapter.notifyItemChanged(position)
            }
        }
        tv_sure.setOnClickListener {
            // An empty map never reaches the caller. The user gets a toast and stays on the
            // screen.
            if (mSelectMap.isEmpty()) {
                MyToastUtil.show("未选中任何人")
            } else {
                val data = Intent().apply {
                    putExtra("dataList", mSelectMap)
                }
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
        tv_select.click {
            showDialog()
        }
        iv_count.click {
            showDialog()
        }
    }

    override fun createPresenter(): GktyContactSearchPresenter = GktyContactSearchPresenter()

    // This overloads Activity.setResult(Int, Intent) by parameter type rather than replacing it,
    // so the RESULT_OK calls in this class still reach the Activity method.
    override fun setResult(list: List<GktyContactBean>) {
        list.forEach {
            // Search results are new bean objects, so rows already in mSelectMap are marked again
            // here to keep earlier choices checked across searches.
            if (mSelectMap[it.id] != null) {
                it.isSelected = true
            }
        }
        // Replaces the whole list, so rows from the previous search are dropped.
        mAdapter.setNewInstance(list.toMutableList())
    }

    private fun calculateTotal(bean: GktyContactBean) {
        // Flips first and then branches on the new state. An unchecked row becomes true and is
        // added. Because the map is keyed by id, adding the same id again replaces the old entry.
        bean.isSelected = !bean.isSelected
        if (bean.isSelected) {
            mSelectMap[bean.id] = CommonUserDataBean(bean.id, bean.name, bean.avatar, bean.position)
        } else {
            mSelectMap.remove(bean.id)
        }
        tv_select.text = String.format(getString(R.string.gkty_contact_select), mSelectMap.size)
    }

    private fun showDialog() {
        // The pop works on a copy of the values, so the callback can remove entries from
        // mSelectMap while the list is shown.
        val list = ArrayList<CommonUserDataBean>(mSelectMap.values)
        // Receives the removed id, drops it from the map and refreshes the count. It unchecks only
        // matching rows in the current results; rows from other searches get their flag again from
        // mSelectMap in setResult.
        val function: (String) -> Unit = {
            mSelectMap.remove(it)
            tv_select.text = String.format(getString(R.string.gkty_contact_select), mSelectMap.size)
            mAdapter.data.forEachIndexed { index, gktyContactBean ->
                if (gktyContactBean.id == it) {
                    gktyContactBean.isSelected = false
                    mAdapter.notifyItemChanged(index)
                }
            }
        }
        CommonPopUtil.showCommonBottomPop(this, GktyContactPop(this, list, function))
    }

    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
