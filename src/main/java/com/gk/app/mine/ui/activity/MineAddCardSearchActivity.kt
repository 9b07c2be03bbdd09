/*
 * Lets the user search their saved cards, pick one, choose how it is shown and hand it back to the
 * caller as a RichCardListBean list. launch passes the card ids the caller already holds, and
 * initData reads them, builds the adapter and asks the presenter for cards matching the current
 * keyword. Results come back through setData, which hands non-empty lists to the presenter's
 * setData1, and through setCardListData, which marks cards the caller already holds with isSelect
 * 2 before filling the adapter. Ticking a row's check box gives it isSelect 1 and enables the add
 * button. The add button opens a type popup and then finishes with RESULT_OK.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.lib.CacheTask
import com.blankj.utilcode.util.LogUtils
import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineECardCaseListContract
import com.gk.app.mine.mvp.presenter.MineCardCaseListPresenter
import com.gk.app.mine.ui.adapter.MineAddCardAdapter
import com.gk.app.mine.ui.widget.MineCardCaseListPop
import com.gk.app.mine.ui.widget.MineCardShowTypePop
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCaseBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserCardCaseBean
import com.dorvarex.lib.config.gkfwtc.utils.share.BaseShareManager
import com.dorvarex.lib.config.gkfwtc.utils.share.ShareBean
import com.dorvarex.lib.config.gkfwtc.utils.skipToCardDetail
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichCardListBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.SystemUtils
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.rong.imkit.widget.SideBar

class MineAddCardSearchActivity : BaseMvpActivity<MineECardCaseListContract.ICardCaseView, MineCardCaseListPresenter>(), MineECardCaseListContract.ICardCaseView {
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    /**
     * Created in initData and set to null in onDestroy; handlers mostly reach it through ?. so a
     * late callback after destruction does nothing.
     */
    var mAdapter: MineAddCardAdapter? = null
    /**
     * Card ids passed by the caller under the "list" extra; setCardListData compares each result's
     * cardId against them.
     */
    var list = ArrayList<String>()
    override fun getTitleId(): Int {
        return 0
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_add_card_search
    }

    override fun initView() {
        findViewById<AppCompatEditText>(R.id.search_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The keyword is kept in a field because the clear button, the IME search action,
                // pull-to-refresh and delete() all query with it later.
                keyword = s.toString()
                LogUtils.v("keyword===" + keyword)
                // Empty text shows the no-data panel and hides the list without sending a request;
                // any non-empty change sends a request.
                if (keyword.isEmpty()) {
                    findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                } else {
                    mPresenter!!.get(keyword)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        findViewById<AppCompatImageView>(R.id.clear_text)
            .setOnClickListener {
                // Replacing the text fires onTextChanged with an empty string, which shows the
                // no-data panel before the explicit query with "" below runs.
                findViewById<AppCompatEditText>(R.id.search_content).text =
                    Editable.Factory.getInstance().newEditable("")
                keyword = ""
                mPresenter!!.get(keyword)
            }


        findViewById<AppCompatEditText>(R.id.search_content).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPresenter!!.get(keyword)
                    return true
                }
                return false
            }
        })
        var closeImage = findViewById<AppCompatImageView>(R.id.close_image)
        closeImage.click {
            onBackPressed()
        }
        var addIntroduction = findViewById<AppCompatTextView>(R.id.add_introduction)
        addIntroduction.click {
            // If no row has isSelect 1, richBean keeps its default fields; the button is only
            // enabled while one such row exists.
            var richBean = RichCardListBean()
            // The fields come from the card picked on this screen, the one with isSelect 1.
            mAdapter?.data?.forEach {
                if (it.isSelect == 1) {
                    richBean.id = it.id
                    richBean.cardId = it.cardId
                    // Type 1 takes the personal realName; a null or other type falls back to
                    // companyName.
                    if (it.type != null && it.type == 1) {
                        richBean.name = it.realName
                    } else {
                        richBean.name = it.companyName
                    }
                    richBean.headImage = it.headImg
                    richBean.phone = it.phoneNumber
                }
            }
            // The popup's callback supplies the display type; the bean is appended to beanList and
            // returned under the "beanList" extra before the screen closes.
            XPopup.Builder(this).asCustom(MineCardShowTypePop(this) {
                richBean.type = it
                beanList.add(richBean)
                var intent = Intent()
                intent.putExtra("beanList", beanList)
                setResult(RESULT_OK, intent)
                finish()
            }).show()
        }
        // This comes after click is attached, so the button starts disabled and is only re-enabled
        // by the check-box handler.
        addIntroduction.isClickable = false
    }

    private var keyword = ""
    var selectList = ArrayList<UserCardCaseBean>()
    var beanList = ArrayList<RichCardListBean>()
    override fun initData() {
        // The "list" extra must be present, as launch provides; a null result would fail the cast
        // to ArrayList.
        if (list.size > 0) {
            list.clear()
        }
        list = intent.getStringArrayListExtra("list") as ArrayList<String>

        mAdapter = MineAddCardAdapter()
        // Only these three child views route to the listener below; other taps inside a row are
        // ignored.
        mAdapter!!.addChildClickViewIds(R.id.cltItem, R.id.cltMore, R.id.select_check)
        mAdapter!!.setOnItemChildClickListener { _, view, position ->
            val bean = mAdapter!!.data[position]
            when (view.id) {
                R.id.cltItem -> {
                    // Index rows are section headers, so tapping them opens nothing.
                    if (bean.isIndex) {
                        return@setOnItemChildClickListener
                    }
                    // The detail screen is told whether the card belongs to the signed-in staff
                    // member by comparing its rceId with the cached userId.
                    val isMy = CacheTask.getInstance().myStaffInfo.userId == bean.rceId
                    skipToCardDetail(bean.cardId, isMy)

                }
                R.id.select_check -> {
                    // Keeps a single new selection: the tapped row becomes 1 and any other 1
                    // becomes 0, while rows at 2 stay 2. For example, states [2, 1, 0] with the
                    // third row tapped become [2, 0, 1].
                    mAdapter?.data?.forEach {
                        if (it.id == bean.id) {
                            it.isSelect = 1
                        } else {
                            if (it.isSelect == 1) {
                                it.isSelect = 0
                            }
                        }
                    }
                    mAdapter?.data?.forEach {
                        if (it.isSelect == 1 || it.isSelect == 2) {
                            selectList.add(it)
                        }
                    }
                    // Only rows at 1 count here, so rows the caller already held (2) never enable
                    // the add button by themselves.
                    var checkList = ArrayList<UserCardCaseBean>()
                    mAdapter?.data?.forEach {
                        if (it.isSelect == 1) {
                            checkList.add(it)
                        }
                    }
                    if (checkList.size > 0) {
                        findViewById<AppCompatTextView>(R.id.add_introduction).isClickable = true
                        findViewById<AppCompatTextView>(R.id.add_introduction)
                            .setBackgroundResource(R.drawable.common_47corner_border_4f77fa)
                        findViewById<AppCompatTextView>(R.id.add_introduction).setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.common_color_FF4F77FA
                            )
                        )


                    } else {
                        findViewById<AppCompatTextView>(R.id.add_introduction).isClickable = false
                        findViewById<AppCompatTextView>(R.id.add_introduction)
                            .setBackgroundResource(R.drawable.common_47corner_d7dee9)
                        findViewById<AppCompatTextView>(R.id.add_introduction).setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.common_color_FFFFFFFF
                            )
                        )
                    }
                    // A full redraw is needed because the loop above may have changed the check
                    // state of any row.
                    mAdapter?.notifyDataSetChanged()
                }
                R.id.cltMore -> {
                    // The popup receives the row's current noDisturb so it can show the matching
                    // option; its callback gets an action code.
                    val pop =
                        MineCardCaseListPop(this, bean.noDisturb) { action: Int ->
                            when (action) {
                                // Codes 0 and 1 are sent as the new value for this card, and the
                                // callback writes the value it receives back into the bean and
                                // redraws.
                                1, 0 -> {
                                    mPresenter!!.updateById(
                                        bean.id,
                                        action
                                    ) {
                                        bean.noDisturb = it
                                        mAdapter?.notifyDataSetChanged()
                                    }
                                }
                                2 -> {
                                    val name = if (bean.type == 1) bean.realName else bean.companyName
                                    // A contact is written only when there is at least a name or a
                                    // phone number.
                                    if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(bean.phoneNumber)) {
                                        SystemUtils.writeContacts(
                                            this,
                                            name,
                                            bean.phoneNumber,
                                            bean.email
                                        )
                                    }
                                }
                                3 -> {
                                    val shareBean = ShareBean().apply {
                                        electronicId = bean.cardId
                                        realName = bean.realName
                                        jobName = bean.jobName
                                        rceId = bean.rceId
                                        // A null card type is shared as 1.
                                        cardType = bean.type ?: 1
                                        companyName = bean.companyName
                                        avater = GkUtils.getAvater(bean.headImg)
                                        gkId = bean.gkNumber
                                        phoneNumber = bean.phoneNumber
                                        email = bean.email
                                        companyAddress = bean.companyAddress
                                        signature = bean.signature
                                    }
                                    BaseShareManager.getInstance().showShareCard(this, shareBean)
                                }
                                4 -> {
                                    showMessageDialog(
                                        "确定要删除电子名片吗？",
                                        "删除",
                                        "取消",
                                        {
                                            // On confirmation the presenter deletes by row id; the
                                            // view's delete() then reloads the list.
                                            mPresenter!!.delete(bean.id)
                                        },
                                        {
                                        }
                                    )
                                }
                                else -> {
                                }
                            }
                        }

                    // The popup is anchored under this row's imgMore view; if the row is not laid
                    // out, the anchor passed is null.
                    CommonPopUtil.showAttachPop(
                        this,
                        mAdapter?.getViewByPosition(position, R.id.imgMore),
                        0, PopupPosition.Bottom, pop
                    )
                }
                else -> {

                }
            }
        }
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        findViewById<SideBar>(R.id.sidebar_common).setTextView(findViewById(R.id.rc_popup_bg))
        findViewById<SideBar>(R.id.sidebar_common).setOnTouchingLetterChangedListener(object :
            SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String) {
                // Only the first character of the touched letter is looked up; -1 means no row
                // starts with it, so the list does not scroll.
                val position = getPositionForSection(s[0].toString())
                LogUtils.v("positonSidBar", "position = $position --- s = $s")
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }
            }

        })
        // Pull-to-refresh repeats the current search, hideRefresh stops the spinner, and load-more
        // is off because results arrive as one list.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter!!.get(keyword)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        // The first load runs with an empty keyword, so the screen opens with every card the
        // presenter returns for "".
        mPresenter!!.get(keyword)
    }


    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun createPresenter(): MineCardCaseListPresenter {
        return MineCardCaseListPresenter()
    }

    override fun hideRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }


    /**
     * Reloads with the current keyword so the deleted card drops out of the results.
     */
    override fun delete() {
        mPresenter!!.get(keyword)

    }


    /**
     * Each result whose cardId appears in the caller's id list gets isSelect 2. For example, with
     * ids ["a"], a result with cardId "a" becomes 2 and the others keep their value. A null or
     * empty list leaves the adapter unchanged.
     */
    override fun setCardListData(list: List<UserCardCaseBean>?) {
        if (list != null && list.isNotEmpty()) {
            for (i1 in list.indices) {
                for (i3 in this.list.indices) {
                    if (list[i1].cardId == this.list[i3]) {
                        list[i1].isSelect = 2
                    }
                }
            }
            // A copy is handed to the adapter, so the rows are mutable objects shared with the
            // incoming list.
            mAdapter?.setNewInstance(list.toMutableList())
        }
    }

    /**
     * An empty result swaps in the no-data panel; otherwise the list is shown and the presenter
     * processes the data further.
     */
    override fun setData(listBean: List<ECardCaseBean>?) {
        if (listBean == null || listBean.isEmpty()) {
            findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.cltNoData).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            mPresenter!!.setData1(listBean.toMutableList())
        }
    }

    /**
     * 选择某个字母时对应行的位置
     */
    private fun getPositionForSection(firstLetter: String): Int {
        // The map belongs to the presenter and holds each section letter's row position.
        return if (mPresenter!!.mLetterMap[firstLetter] != null) {
            mPresenter!!.mLetterMap[firstLetter]!!
        } else -1
    }

    /**
     * Drops the adapter, clears the letter map and releases the presenter's pending work before
     * the base class tears down.
     */
    override fun onDestroy() {
        mAdapter = null
        mPresenter!!.mLetterMap.clear()
        mPresenter!!.releaseDispose()
        super.onDestroy()
    }

    companion object {
        // 跳转至其它页面
        fun launch(context: Activity, listBean: ArrayList<String>, requestCode: Int) {
            val intent = Intent(context, MineAddCardSearchActivity::class.java)
            intent.putExtra("list", listBean)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
