/*
 * A contact picker screen. Once READ_CONTACTS is granted, it loads the phone's contacts, sorts
 * them with YqqPinyinComparator and shows them in a list with a letter sidebar. Entries whose name
 * and phone match a selection handed in through ContactUtils are pre-checked. Taps, select-all and
 * clear-all change both each contact's isSelect flag and selectList. Confirming stores selectList
 * back in ContactUtils and finishes with RESULT_OK and an empty Intent, so callers read the result
 * from ContactUtils rather than from the Intent.
 */
package com.gk.app.yqq.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.yqq.R
import com.gk.app.yqq.ui.adapter.YqqMainListAdapter
import com.gk.app.yqq.ui.interback.YqqMailListOnItemClickListener
import com.gk.app.yqq.ui.util.YqqPinyinComparator
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.utils.contracttool.ContactInfoBean
import com.dorvarex.lib.sdk.utils.contracttool.ContactUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.rong.imkit.widget.SideBar
import java.util.Collections

class YqqMailListActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView {

    override fun getTitleId(): Int {
        return 0
    }

    override fun getContentLayoutId(): Int {
        return R.layout.yqq_activity_person_select
    }


    private lateinit var mAdapter: YqqMainListAdapter
    /**
     * Holds the loaded contacts; the same objects are added to selectList, so an isSelect flag set
     * here is also seen through selectList.
     */
    private val list = ArrayList<ContactInfoBean>()
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    /**
     * 已经选择过的list
     */
    private val selectList = ArrayList<ContactInfoBean>()

    /**
     * The preselection is copied only when extras are non-null, and ContactUtils is released after
     * the copy so a stale list is not picked up by a later screen.
     */
    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null){
            if (ContactUtils.getContracts() != null) {
                selectList.addAll(ContactUtils.getContracts()!!)
                ContactUtils.releaseContracts()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        initAdapter()

        findViewById<AppCompatImageView>(R.id.yqq_close_image).click {
            onBackPressed()
        }

        findViewById<TextView>(R.id.yqq_main_right).click {
            downOk()
        }

        // The button's own label serves as the toggle state: setAllView and deleteAllView swap
        // between the two strings compared here.
        findViewById<TextView>(R.id.yqq_main_all).click {
            val str = findViewById<TextView>(R.id.yqq_main_all).text.toString().trim()
            if (str == "全选") {
                setAllView()
                setAll()
            } else if (str == "取消全选") {
                deleteAllView()
                deleteAllDate()
            }
        }


        // The current selection is parked in ContactUtils before the search screen opens with
        // request code 10001; onActivityResult handles what comes back.
        findViewById<TextView>(R.id.search_ev).click {
            ContactUtils.setContracts(selectList)
            YqqMailListSearchActivity.lunch(this,10001,1)
        }

        // The sidebar shows the letter being touched in the rc_popup_bg view.
        findViewById<SideBar>(R.id.rc_sidebar).setTextView(findViewById<TextView>(R.id.rc_popup_bg))
    }

    override fun initData() {
        // The lateinit check stops the sidebar from throwing before permission is granted and the
        // adapter exists; -1 from the adapter means no contact starts with that letter, so nothing
        // scrolls.
        findViewById<SideBar>(R.id.rc_sidebar).setOnTouchingLetterChangedListener { s ->
            val position = if (::mAdapter.isInitialized) mAdapter.getPositionForSection(s[0].code) else -1
            if (position != -1) {
                val layoutManager =
                    findViewById<RecyclerView>(R.id.rv_choice_who_see).layoutManager
                layoutManager?.scrollToPosition(position)
            }
        }
    }


    /**
     * 初始化适配器
     */
    @SuppressLint("SetTextI18n")
    private fun initAdapter() {
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableRefresh(true)
        // Pull-to-refresh reloads the contacts through setData; load-more stays off because the
        // whole list is read in one pass.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener { _ ->
            findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(false)
            setData()
        }
        // The layout manager, adapter and first load are set up only inside the granted-permission
        // callback, so mAdapter stays uninitialised until READ_CONTACTS is granted.
        checkAndRequestPermission(
            this,
            {
                findViewById<RecyclerView>(R.id.rv_choice_who_see).layoutManager =
                    LinearLayoutManager(mContext)
                mAdapter = YqqMainListAdapter(mContext)
                mAdapter.setOnItemClickListener(object :
                    YqqMailListOnItemClickListener {
                    override fun select(bean: ContactInfoBean, position: Int) {
                        // Contacts are matched on name and phone together, not on object identity,
                        // so every list entry with that pair is toggled at once.
                        actionDebounceHandle {
                            for (item in list) {
                                if (item.name == bean.name && item.phone == bean.phone) {
                                    item.isSelect = !item.isSelect
                                    if (item.isSelect) {
                                        selectList.add(item)
                                    } else {
                                        // Deselecting removes every selected entry with the same
                                        // name and phone from selectList.
                                        selectList.removeAll { it.name == item.name && it.phone == item.phone }
                                    }
                                }
                            }
                            if (selectList.size > 0) {
                                setRightTv()
                            }
                            // A full refresh is used because one tap can change several rows that
                            // share a name and phone.
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                })
                findViewById<RecyclerView>(R.id.rv_choice_who_see).adapter = mAdapter
                setData()
            },
            Manifest.permission.READ_CONTACTS
        )
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setData() {
        // The refresh indicator is stopped first, so it ends even if the permission callback never
        // runs.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
        checkAndRequestPermission(
            this,
            {
                // The list is cleared before reloading; without this, each refresh would append a
                // second copy of every contact.
                if (list.size > 0) {
                    list.clear()
                }
                list.addAll(ContactUtils.getPhone(this))
                val comparator = YqqPinyinComparator()
                list.distinct()
                Collections.sort(list, comparator)
                // Selection is restored by value. For example, if selectList holds name A with
                // phone 123, the freshly loaded contact A/123 gets isSelect = true even though it
                // is a new object.
                if (selectList.isNotEmpty()) {
                    for (item in list) {
                        for (selectItem in selectList) {
                            if (item.name == selectItem.name && item.phone == selectItem.phone) {
                                item.isSelect = true
                            }
                        }
                    }
                    setRightTv()
                }
                mAdapter.reSetList(list)
                mAdapter .notifyDataSetChanged()
            },
            Manifest.permission.READ_CONTACTS
        )
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    private fun downOk() {
        val intent = Intent()
        // The result travels through the static ContactUtils holder; the Intent passed to
        // setResult carries no extras.
        ContactUtils.setContracts(selectList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    private fun deleteCheck(name: String) {
        if (selectList.size > 0) {
            val iterator = selectList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.name == name) {
                    iterator.remove()
                }
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun setAllView() {
        findViewById<TextView>(R.id.yqq_main_all).text = "取消全选"
        setRightTv()

    }


    fun setRightTv() {
    }

    private fun setRightTvNo() {
    }


    @SuppressLint("SetTextI18n")
    private fun setAll() {
        checkAndRequestPermission(
            this,
            {
                if (list.isNotEmpty()) {
                    for (item in list) {
                        item.isSelect = true
                    }
                    if (selectList.isNotEmpty()) {
                        selectList.clear()
                    }
                    selectList.addAll(list)
                    mAdapter.notifyDataSetChanged()
                } else {
                    ToastUtils.showShort("暂无可选的联系人")
                }
            },
            Manifest.permission.READ_CONTACTS
        )
    }


    @SuppressLint("SetTextI18n")
    private fun deleteAllView() {
        findViewById<TextView>(R.id.yqq_main_all).text = "全选"
        setRightTvNo()
    }

    @SuppressLint("SetTextI18n")
    private fun deleteAllDate() {
        checkAndRequestPermission(
            this,
            {
                if (list.isNotEmpty()) {
                    for (item in list) {
                        item.isSelect = false
                    }
                    if (selectList.isNotEmpty()) {
                        selectList.clear()
                    }
                    mAdapter.notifyDataSetChanged()
                } else {
                    ToastUtils.showShort("暂无可取消的联系人")
                }
            },
            Manifest.permission.READ_CONTACTS
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The local selection is cleared only when the search screen confirms, since this
        // screen then finishes.
        if (resultCode == RESULT_OK && selectList.isNotEmpty()) {
            selectList.clear()
        }
        // Any request code with RESULT_OK ends this screen too, passing RESULT_OK back to its own
        // caller; unlike downOk, selectList is not written to ContactUtils here.
        if (resultCode == RESULT_OK){
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }
}
