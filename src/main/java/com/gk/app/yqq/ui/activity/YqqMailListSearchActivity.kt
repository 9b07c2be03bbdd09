/*
 * Shows a search screen over the device contacts where the user can check contacts and return the
 * checked set to the screen that opened it. A selection handed over through ContactUtils seeds
 * selectList. Once READ_CONTACTS is granted, setData loads every contact into list and re-marks
 * the ones already chosen. Typing or pressing search filters list into listData, which the adapter
 * shows. Item taps and the select-all button edit the isSelect flags and selectList, and downOk
 * hands selectList back through ContactUtils before finishing with RESULT_OK.
 */
package com.gk.app.yqq.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.yqq.R
import com.gk.app.yqq.ui.adapter.YqqSearchAdapter
import com.gk.app.yqq.ui.interback.YqqMailListOnItemClickListener
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.Cn2Spell
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.utils.contracttool.ContactInfoBean
import com.dorvarex.lib.sdk.utils.contracttool.ContactUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class YqqMailListSearchActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(),
    EmptyContract.IEmptyView {
    /*联系人所有数据*/
    private var list: ArrayList<ContactInfoBean> = arrayListOf()

    /*展示 展开看下 已选中的*/
    var selectList: ArrayList<ContactInfoBean> = arrayListOf()

    /**
     * Current search hits shown by the adapter. It holds the same objects as list, not copies, so
     * flipping isSelect here also marks the entry in list and the mark survives a new search.
     */
    val listData = ArrayList<ContactInfoBean>()

    override fun getContentLayoutId() = R.layout.yqq_activity_person_select_search

    override fun getTitleId() = 0

    override fun initView() {
        // The incoming selection is copied into selectList and the shared holder is then released.
        // selectList therefore keeps the earlier picks even after ContactUtils forgets them.
        if (ContactUtils.getContracts() != null) {
            selectList.addAll(ContactUtils.getContracts())
            ContactUtils.releaseContracts()
        }
        initAdapter()
        findViewById<AppCompatImageView>(R.id.yqq_close_image).click {
            onBackPressed()
        }
        findViewById<TextView>(R.id.yqq_main_right).click {
            downOk()
        }
        findViewById<TextView>(R.id.yqq_main_all).click {
            // The button's own label decides the action: "全选" selects everything and "取消全选" clears
            // it. Any other text does nothing. The label swaps inside setAllView and
            // deleteAllView.
            val trim = findViewById<TextView>(R.id.yqq_main_all).text.toString().trim()
            when (trim) {
                "全选" -> {
                    setAllView()
                    setAll()
                }
                "取消全选" -> {
                    deleteAllView()
                    deleteAllDate()
                }
            }
        }
        findViewById<TextView>(R.id.search_ev).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Live filtering is a plain substring test on phone or name. For example, "138"
                // matches any number containing 138. Empty or blank input leaves listData empty,
                // so the list clears.
                listData.clear()
                val phone = s.toString().trim()
                if (!TextUtils.isEmpty(phone)) {
                    for (b in list) {
                        if (b.phone.contains(phone) || b.name.contains(phone)) {
                            listData.add(b)
                        }
                    }
                }
                // The adapter only exists after the permission callback runs. Typing before then
                // still rebuilds listData but touches no view.
                if (!this@YqqMailListSearchActivity::mAdapter.isInitialized) return
                mAdapter.dataList.clear()
                mAdapter.reSetList(listData)
                mAdapter.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        findViewById<TextView>(R.id.search_ev).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The check returns true, so the search key is consumed even when there is no
                    // adapter yet.
                    if (!this@YqqMailListSearchActivity::mAdapter.isInitialized) return true
                    val phone = findViewById<TextView>(R.id.search_ev).text.toString().trim()
                    listData.clear()
                    if (!TextUtils.isEmpty(phone)) {
                        // This search also matches the typed text, converted by
                        // Cn2Spell.getPinYin, against each contact's pinyin field. A Chinese name
                        // can therefore be found by its spelling as well as by name or phone.
                        val trim = Cn2Spell.getPinYin(phone)
                        for (b in list) {
                            if (b.phone.contains(phone) || b.name.contains(phone) || b.pinyin.contains(trim)) {
                                listData.add(b)
                            }
                        }
                        mAdapter.dataList.clear()
                    }

                    // With blank input, listData is empty at this point, so an empty list is
                    // passed in.
                    mAdapter.reSetList(listData)
                    mAdapter.notifyDataSetChanged()
                    return true
                } else
                    return false
            }
        })
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getBundleExtras(extras: Bundle?) {}

    private fun initAdapter() {
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableRefresh(true)
        // Pull-to-refresh reloads all contacts through setData. listData and the adapter are left
        // alone until the next search.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(false)
            setData()
        }

        // The adapter is only created after READ_CONTACTS is granted. Until then mAdapter is
        // uninitialised, and the search listeners that use it skip it.
        checkAndRequestPermission(this, {
            findViewById<RecyclerView>(R.id.rv_choice_who_see).layoutManager = LinearLayoutManager(mContext)
            mAdapter = YqqSearchAdapter(mContext)
            mAdapter.mItemClickListener = object : YqqMailListOnItemClickListener {
                override fun select(bean: ContactInfoBean, position: Int) {
                    actionDebounceHandle {
                        // Contacts are matched by name plus phone, not by position, because
                        // position refers to the filtered list. A first tap sets isSelect and
                        // appends to selectList. A second tap clears it and deleteCheck removes
                        // every selectList entry with that name and phone.
                        for (b in listData) {
                            if (b.name == bean.name && b.phone == bean.phone) {
                                b.isSelect = !b.isSelect
                                if (b.isSelect)
                                    selectList.add(b)
                                else
                                    deleteCheck(b.name, b.phone)
                            }
                        }
                        if (selectList.size > 0) {
                            setRightTv()
                        }
                        mAdapter.notifyDataSetChanged()
                    }

                }
            }
            findViewById<RecyclerView>(R.id.rv_choice_who_see).adapter = mAdapter
            setData()
        }, Manifest.permission.READ_CONTACTS)
    }

    override fun initData() {}

    /**
     * The refresh indicator is stopped first, so it never waits on the permission prompt.
     */
    private fun setData() {
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
        checkAndRequestPermission(this, {
            if (list.size > 0) {
                list.clear()
            }
            // getPhone builds fresh objects, so earlier selections can't carry their flag over by
            // reference. They are re-marked below by comparing name and phone with selectList.
            list.addAll(ContactUtils.getPhone(this))
            if (selectList.isNotEmpty()) {
                for (b in list) {
                    for (c in selectList) {
                        if (b.name == c.name && b.phone == c.phone) {
                            b.isSelect = true
                        }
                    }
                }
                setRightTv()
            }
        }, Manifest.permission.READ_CONTACTS)
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * Assigned only inside the READ_CONTACTS callback in initAdapter. Code that runs earlier must
     * guard it with isInitialized.
     */
    lateinit var mAdapter: YqqSearchAdapter

    private fun downOk() {
        val intent = Intent()
        // The selection travels back through ContactUtils, and the result Intent carries no
        // extras.
        ContactUtils.setContracts(selectList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Removes by name and phone, so another contact that shares the name stays selected.
     */
    fun deleteCheck(name: String, phone: String) {
        if (selectList.size > 0) {
            val iterator = selectList.iterator()
            while (iterator.hasNext()) {
                val o = iterator.next()
                if (o.name == name && o.phone == phone) {
                    iterator.remove()
                }
            }
        }
    }

    fun setRightTv() {

    }

    private fun setAllView() {
        findViewById<TextView>(R.id.yqq_main_all).text = "取消全选"
        setRightTv()
    }

    /**
     * Select-all covers only the current hits in listData. selectList is replaced outright, so
     * picks made under an earlier search are dropped. With no hits, a toast is shown and nothing
     * changes.
     */
    private fun setAll() {
        checkAndRequestPermission(this, {
            if (listData.isNotEmpty()) {
                for (b in listData) {
                    b.isSelect = true
                }
                if (selectList.isNotEmpty()) {
                    selectList.clear()
                }
                selectList.addAll(listData)
                mAdapter.notifyDataSetChanged()
            } else {
                ToastUtils.showShort("暂无可选的联系人")
            }
        }, Manifest.permission.READ_CONTACTS)

    }

    private fun deleteAllView() {
        findViewById<TextView>(R.id.yqq_main_all).text = "全选"
        setRightTvNo()
    }

    private fun setRightTvNo() {

    }

    /**
     * Only listData entries lose their flag, but selectList is emptied entirely. Contacts picked
     * under another search stay flagged in list while no longer counting as selected.
     */
    private fun deleteAllDate() {
        checkAndRequestPermission(this, {
            if (listData.isNotEmpty()) {
                for (b in listData) {
                    b.isSelect = false
                }
                if (selectList.isNotEmpty()) {
                    selectList.clear()
                }
                mAdapter.notifyDataSetChanged()
            } else {
                ToastUtils.showShort("暂无可取消的联系人")
            }
        }, Manifest.permission.READ_CONTACTS)
    }

    companion object {
        /**
         * Opens the search screen for a result under requestCode and puts tag into the Intent
         * extras. The caller receives RESULT_OK once the selection has been stored with
         * ContactUtils.setContracts.
         */
        fun lunch(activity: Activity, requestCode: Int, tag: Int) {
            val intent = Intent(activity, YqqMailListSearchActivity::class.java)
            intent.putExtra("tag", tag)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
