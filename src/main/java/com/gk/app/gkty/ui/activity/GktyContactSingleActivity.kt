/*
 * Lets the user pick one contact from a project's service contact list and hands it back to the
 * calling screen as a "dataList" extra of CommonUserDataBean. initData wires the back, search,
 * collapse and confirm controls, attaches the adapter, shows loading and asks the presenter for
 * contacts of the project uid read from the intent. The contacts arrive in setServiceData, which
 * fills the adapter and hides loading. A tap on a non-index row, or a successful pick in the
 * search screen started through mLauncher, sets RESULT_OK with the chosen contact and finishes.
 */
package com.gk.app.gkty.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyContactBean
import com.gk.app.gkty.mvp.contract.GktyContactContract
import com.gk.app.gkty.mvp.presenter.GktyContactPresenter
import com.gk.app.gkty.ui.adapter.GktyContactAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean
import io.rong.imkit.widget.SideBar

class GktyContactSingleActivity : BaseMvpActivity<GktyContactContract.GktyContactView, GktyContactPresenter>(),
    GktyContactContract.GktyContactView {

    companion object {
        const val KEY_PROJECT_UID: String = "key_project_uid"
        const val KEY_SINGLE_SELECT: String = "key_single_select"

        /**
         * Only the project uid is put in the intent, and the result reaches the caller's
         * onActivityResult under requestCode.
         */
        fun launch(context: Activity, projectUid: String, requestCode: Int) {
            val intent = Intent(context, GktyContactSingleActivity::class.java)
                .putExtra(KEY_PROJECT_UID, projectUid)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var mServiceAdapter: GktyContactAdapter
    /**
     * Read lazily on first use, which is after onCreate has the intent; it is null when the extra
     * is absent, and getContactService below is passed it with a non-null assertion.
     */
    private val mProjectUid by lazy {
        intent.getStringExtra(KEY_PROJECT_UID)
    }

    private val mSelectList = ArrayList<CommonUserDataBean>()

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val mLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }
            // A missing or differently typed "dataList" extra casts to null and is handled the
            // same as an empty list.
            val dataList = result.data?.getSerializableExtra("dataList") as? ArrayList<GktyContactBean>
            if (dataList.isNullOrEmpty()) {
                MyToastUtil.show("未选中任何人")
                return@registerForActivityResult
            }
            // Copies id, name, avatar and position into CommonUserDataBean so the caller gets the
            // same type as from a direct row tap.
            val commonUserList = ArrayList<CommonUserDataBean>()
            dataList.forEach { bean ->
                commonUserList.add(CommonUserDataBean(bean.id, bean.name, bean.avatar, bean.position))
            }
            val intent = Intent()
            intent.putExtra("dataList", commonUserList)
            setResult(RESULT_OK, intent)
            finish()
        }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_contact_single
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean = false

    override fun initView() {
        // Sets the presenter flag before initData issues the contact request.
        mPresenter.mAllFinish = true
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun initData() {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.gkyw_choice_search).setOnClickListener {
            val intent = Intent(
                this@GktyContactSingleActivity,
                GktyContactSearchActivity::class.java
            ).putExtra(KEY_PROJECT_UID, mProjectUid)
                .putExtra(KEY_SINGLE_SELECT, true)
            mLauncher.launch(intent)
        }

        // services
        findViewById<LinearLayout>(R.id.ll_service).click {
            // Passes true while the list is GONE, so each tap flips between shown and hidden.
            showService(findViewById<RecyclerView>(R.id.recycler_view_service).visibility == View.GONE)
        }

        mServiceAdapter = GktyContactAdapter()
        // Rows with isIndex set are not contacts and are ignored; any other row ends the screen at
        // once.
        mServiceAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as GktyContactBean
            if (item.isIndex) {
                return@setOnItemClickListener
            }
            item.isSelected = true
            val intent = Intent()
            // The selection is appended, but because finish follows immediately the result
            // normally carries a single contact.
            mSelectList.add(CommonUserDataBean(item.id, item.name, item.avatar, item.position))
            intent.putExtra("dataList", mSelectList)
            this@GktyContactSingleActivity.setResult(RESULT_OK, intent)
            finish()
        }
        // Shows a toast instead of returning when nothing has been selected.
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            if (mSelectList.isEmpty()) {
                MyToastUtil.show("未选中任何人")
                return@setOnClickListener
            }
            val intent = Intent()
            intent.putExtra("dataList", mSelectList)
            this@GktyContactSingleActivity.setResult(RESULT_OK, intent)
            finish()
        }
        val sortLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view_service).layoutManager = sortLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view_service).adapter = mServiceAdapter
        //服务号
        showLoading()
        mPresenter.getContactService(mProjectUid!!)
        findViewById<SideBar>(R.id.sidebar_common).setTextView(findViewById<TextView>(R.id.rc_popup_bg))
        findViewById<SideBar>(R.id.sidebar_common).setOnTouchingLetterChangedListener { s ->
            val position: Int = getPositionForSection(s[0].toString())
            Log.v("positonSidBar", "position = $position --- s = $s")
            if (position != -1) {
                sortLayoutManager.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showService(showService: Boolean) {
        if (showService) {
            findViewById<TextView>(R.id.tv_service_hide).text = getString(R.string.gkty_contact_hide)
            findViewById<ImageView>(R.id.iv_service_hide).setImageResource(R.drawable.gkty_arrow_up)
            findViewById<RecyclerView>(R.id.recycler_view_service).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_service_hide).text = getString(R.string.gkty_contact_show)
            findViewById<ImageView>(R.id.iv_service_hide).setImageResource(R.drawable.gkty_arrow_down)
            findViewById<RecyclerView>(R.id.recycler_view_service).visibility = View.GONE
        }
    }

    override fun createPresenter(): GktyContactPresenter {
        return GktyContactPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun setServiceData(
        contactList: List<GktyContactBean>,
        letterCount: Int
    ) {
        mServiceAdapter.setNewInstance(contactList.toMutableList())
        // Index rows are excluded from the shown count: 12 rows of which 3 are index rows display
        // 9.
        findViewById<TextView>(R.id.tv_service).text =
            String.format(getString(R.string.gkty_contact_service), contactList.size - letterCount)
        // Posting defers hiding the loading view until the text view's queued work has run.
        findViewById<TextView>(R.id.tv_service).post{
            mPresenter.hideLoading()
        }
    }

    /**
     * Maps a letter to an adapter position through the presenter's mServiceLetterMap, returning -1
     * for letters with no entry.
     */
    private fun getPositionForSection(firstLetter: String): Int {
        val letterMap = mPresenter.mServiceLetterMap
        val result = letterMap[firstLetter]
        return result ?: -1
    }

    override fun onDestroy() {
        // Releases the presenter's subscriptions before the base class tears the activity down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    /**
     * This screen fills only the service list, so this callback and setAllData do nothing.
     */
    override fun setAlwaysData(
        contactList: List<GktyContactBean>,
        alWayIdSet: HashSet<String>
    ) {

    }

    override fun setAllData(contactList: List<GktyContactBean>, letterCount: Int) {

    }
}
