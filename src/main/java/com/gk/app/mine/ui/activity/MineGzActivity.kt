/*
 * Shows one of two paged, searchable lists, either the accounts a user follows or that user's
 * followers, for the signed-in user or for another user. flag picks the list type, and isOther
 * picks whose list it is; both come from the launch extras. initView uses them to choose the
 * adapter, the title and the userName passed to every presenter request, so it relies on
 * getBundleExtras having run first. Pull refresh, search and follow-change events reload the first
 * page, and load-more asks for more rows. The presenter answers through followListSuccess or
 * followerListSuccess, which reset or extend the adapter and switch the empty-state view. Follow
 * toggles go through saveOrDel, and gz_qx then forces a reload.
 */
package com.gk.app.mine.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineFollowList
import com.gk.app.mine.bean.MineFollowerList
import com.gk.app.mine.mvp.contract.MineGZNewContract
import com.gk.app.mine.mvp.presenter.MineGZNewPresenter
import com.gk.app.mine.ui.adapter.MineFSAdapter
import com.gk.app.mine.ui.adapter.MineGZAdapter
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.mine_activity_gz.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineGzActivity : BaseMvpActivity<MineGZNewContract.IMineGZView, MineGZNewPresenter>(),
    MineGZNewContract.IMineGZView {
    private lateinit var gzAdapter: MineGZAdapter
    private lateinit var fsAdapter: MineFSAdapter

    /**
     * Only 0 and 1 are handled; with any other value every request and adapter branch is skipped,
     * so the list stays empty.
     */
    var flag = 0  //0关注列表，1粉丝列表
    var isOther = false  //是否他人
    var page = 1
    var userName = ""
    var gkNumber = ""
    var nickName = ""
    /**
     * Read from the launch extras and used as userName only when isOther is true.
     */
    var usernameOther = ""
    /**
     * Always re-read from the search box just before each request, so the field mirrors what was
     * last sent rather than driving requests itself.
     */
    var searchString = ""

    /**
     * Both lists are only ever added to in the success callbacks; the adapters hold the rows that
     * are actually shown.
     */
    var gzlist: ArrayList<MineFollowList> = ArrayList<MineFollowList>()
    var fslist: ArrayList<MineFollowerList> = ArrayList<MineFollowerList>()

    override fun createPresenter(): MineGZNewPresenter {
        return MineGZNewPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_gz
    }

    override fun getTitleId(): Int {
        return R.string.mine_gz_title
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getBundleExtras(extras: Bundle) {
        flag = extras.getInt("flag")
        isOther = extras.getBoolean("isOther")
        // The cast keeps a missing extra as null, and toString() then turns it into the text
        // "null" instead of throwing.
        usernameOther = (extras.getString("username") as String?).toString()
    }


    /**
     * Registers for EventBus events here and unregisters in onDestroy, then loads the first page
     * using the userName resolved in initView.
     */
    override fun initData() {
        MyEventUtils.register(this)

        handleRefreshPullData()
    }

    /**
     * Any follow change posted on the bus reloads the first page on the main thread, with the
     * current search text kept as the filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonEvent.FollowChangeEvent) {
        handleRefreshPullData()
    }

    override fun needRefreshLoadMoreMode(): Boolean {
        return true
    }

    /**
     * Same request as the pull refresh but with false as the first argument; the success callbacks
     * treat false by appending rows instead of replacing them.
     */
    override fun handleRefreshLoadMoreData() {
        searchString = mine_search_ev.text.toString()
        if (flag == 0) {
            mPresenter.followList(false, userName, searchString)
        } else if (flag == 1) {
            mPresenter.followerList(false, userName, searchString)
        }
    }


    override fun needRefreshPullMode(): Boolean {
        return true
    }

    /**
     * Shared by pull refresh, initData, the follow-change event and gz_qx, so each of them keeps
     * whatever text is currently in the search box.
     */
    override fun handleRefreshPullData() {
        searchString = mine_search_ev.text.toString()
        if (flag == 0) {
            mPresenter.followList(true, userName, searchString)
        } else if (flag == 1) {
            mPresenter.followerList(true, userName, searchString)
        }
    }

    override fun hideLoadMore() {
        // Guarded by the loading state so a stray callback does not finish a load-more that is not
        // running.
        if (loadMoreRefreshLayout?.isLoading() == true) loadMoreRefreshLayout?.finishLoadMore(true)
    }

    override fun hideRefresh() {
        if (pullRefreshLayout?.isRefreshing == true) pullRefreshLayout?.finishRefresh(true)
    }


    override fun initView() {
        gkNumber = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        nickName = MmkvUtil.getString("gkfwtc", "user_nick_name", "")

        // For another user's page the lists belong to usernameOther; otherwise the signed-in
        // user's name from storage is used.
        userName = if (isOther) {
            usernameOther
        } else {
            MmkvUtil.getString("gkfwtc", "user_user_name", "")

        }

        // Both adapters are built even though only one is attached, because the click listeners
        // below are set on both.
        gz_recycle.layoutManager = LinearLayoutManager(mContext)
        gzAdapter = MineGZAdapter(mContext, isOther)
        fsAdapter = MineFSAdapter(mContext, isOther)
        if (flag == 0) {
            titleCenterTextView.setText(if (isOther) "ta的关注" else "我的关注")
            gz_recycle.adapter = gzAdapter
        } else if (flag == 1) {
            titleCenterTextView.setText(if (isOther) "ta的粉丝" else "我的粉丝")
            gz_recycle.adapter = fsAdapter
        }

        // Follow button on the follow list. On another user's page the second saveOrDel argument
        // is 0 only when isFollow is 1 and isFans is 0, and 1 otherwise; the acting user is always
        // the signed-in name read at click time.
        gzAdapter.setOnItemClickListener(object : MineGZAdapter.ItemClickListener {
            override fun onClick(i: Int) {
                val info = gzAdapter.getDataList()[i]
                if (isOther) {
                    val myUserName = MmkvUtil.getString("gkfwtc", "user_user_name", "")
                    if (info.isFollow == 1
                        && info.isFans == 0
                    ) {
                        mPresenter.saveOrDel(
                            info.username,
                            0,
                            myUserName,
                            i,
                            info.gkNumber,
                            info.nickname,
                            gkNumber,
                            nickName
                        )
                    } else {
                        mPresenter.saveOrDel(
                            info.username,
                            1,
                            myUserName,
                            i,
                            info.gkNumber,
                            info.nickname,
                            gkNumber,
                            nickName
                        )
                    }
                } else {
                    if (info.hasFollowed == 0) mPresenter.saveOrDel(
                        info.username,
                        0,
                        userName,
                        i,
                        info.gkNumber,
                        info.nickname,
                        gkNumber,
                        nickName
                    )
                }
            }
        })
        // Tapping a row's second target opens that person's profile page, passing only their
        // username.
        gzAdapter.setOnItemClickListener1(object : MineGZAdapter.ItemClickListener1 {
            override fun onClick(pos: Int) {
                val info = gzAdapter.getDataList()[pos]
                val bundle = Bundle()
                bundle.putString("username", info.username)
                SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle)
            }
        })

        fsAdapter.setOnItemClickListener(object : MineFSAdapter.ItemClickListener {
            override fun onClick(pos: Int) {
                val info = fsAdapter.getDataList()[pos]
                if (isOther) {
                    val myUserName = MmkvUtil.getString("gkfwtc", "user_user_name", "")
                    if (info.isFollow == 1
                        && info.isFans == 0
                    ) {
                        mPresenter.saveOrDel(
                            info.username,
                            0,
                            myUserName,
                            pos,
                            info.gkNumber,
                            info.nickname,
                            gkNumber,
                            nickName
                        )
                    } else {
                        mPresenter.saveOrDel(
                            info.username,
                            1,
                            myUserName,
                            pos,
                            info.gkNumber,
                            info.nickname,
                            gkNumber,
                            nickName
                        )
                    }
                } else {
                    if (info.hasFollowed == 0) mPresenter.saveOrDel(
                        info.username,
                        1,
                        userName,
                        pos,
                        info.gkNumber,
                        info.nickname,
                        gkNumber,
                        nickName
                    )
                }
            }
        })
        fsAdapter.setOnItemClickListener1(object : MineFSAdapter.ItemClickListener1 {
            // hasFollowed is ignored; the row is looked up by position to get the username.
            override fun onClick(position: Int, hasFollowed: Int) {
                val info = fsAdapter.getDataList()[position]
                val bundle = Bundle()
                bundle.putString("username", info.username)
                SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle)
            }
        })

        mine_search_ev.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard search action runs a first-page query, and returning true
                // consumes it; other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchString = mine_search_ev.text.toString()
                    if (flag == 0) {
                        mPresenter.followList(true, userName, searchString)
                    } else if (flag == 1) {
                        mPresenter.followerList(true, userName, searchString)
                    }
                    return true
                }
                return false
            }
        })

        // The search icon runs the same first-page query as the keyboard search action.
        mine_go_search_image.click {
            searchString = mine_search_ev.text.toString()
            if (flag == 0) {
                mPresenter.followList(true, userName, searchString)
            } else if (flag == 1) {
                mPresenter.followerList(true, userName, searchString)
            }
        }

        mine_search_ev.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the clear icon only while the box has text, so clearing it hides the icon
                // again.
                if (s!!.isNotEmpty()) {
                    mine_clear_img.visibility = View.VISIBLE
                } else {
                    mine_clear_img.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        // Clearing empties the box and the field but does not send a new request; the list keeps
        // its last results until the next search or refresh.
        mine_clear_img.click {
            searchString = ""
            mine_search_ev.setText(Editable.Factory.getInstance().newEditable(""))
        }
    }

    override fun followListSuccess(
        data: List<MineFollowList>,
        isRefresh: Boolean,
        isSearch: String?,
        count: Int
    ) {
        // A positive count is added to the title, so a count of 12 on the user's own list shows
        // the title with "(12)" appended; 0 or less shows the bare title.
        if (count > 0) {
            titleCenterTextView.setText(if (isOther) "ta的关注($count)" else "我的关注($count)")
        } else {
            titleCenterTextView.setText(if (isOther) "ta的关注" else "我的关注")
        }
        // A first-page result reattaches this adapter and replaces its rows; later pages are
        // appended.
        if (isRefresh) {
            gz_recycle.adapter = gzAdapter
            gzlist.addAll(data)
            gzAdapter.reSetList(data.toMutableList())
            // Load-more is enabled only when the first page has rows; an empty page disables it
            // and shows the empty view.
            if (data.isNotEmpty()) {
                loadMoreRefreshLayout?.setEnableLoadMore(true)
                nodata.visibility = View.GONE
                gz_recycle.visibility = View.VISIBLE
            } else {
                loadMoreRefreshLayout?.setEnableLoadMore(false)
                nodata.visibility = View.VISIBLE
                // The empty view shows the search-specific image and text only when a non-empty
                // search string came back with the result.
                if (isSearch.isNullOrEmpty()) {
                    Glide.with(this).load(R.drawable.mine_icon_nodata).into(iv_nodata)
                    tv_nodata.setText(R.string.mine_empty_data)
                } else {
                    Glide.with(this).load(R.drawable.mine_icon_search_empty_data).into(iv_nodata)
                    tv_nodata.setText(R.string.mine_search_empty_data)
                }
                gz_recycle.visibility = View.GONE
            }
        } else {
            // An empty extra page disables further load-more, which is how the end of the list is
            // detected.
            if (data.isNotEmpty()) {
                gzAdapter.appendList(data.toMutableList())
            } else {
                loadMoreRefreshLayout?.setEnableLoadMore(false)
            }
        }
    }

    override fun followerListSuccess(
        data: List<MineFollowerList>,
        isRefresh: Boolean,
        isSearch: String?,
        count: Int
    ) {
        // Same title rule as the follow list, with the follower titles.
        if (count > 0) {
            titleCenterTextView.setText(if (isOther) "ta的粉丝($count)" else "我的粉丝($count)")
        } else {
            titleCenterTextView.setText(if (isOther) "ta的粉丝" else "我的粉丝")
        }
        // Mirrors followListSuccess, with the follower adapter and list.
        if (isRefresh) {
            gz_recycle.adapter = fsAdapter
            fslist.addAll(data)
            fsAdapter.reSetList(data.toMutableList())
            if (data.isNotEmpty()) {
                loadMoreRefreshLayout?.setEnableLoadMore(true)
                nodata.visibility = View.GONE
                gz_recycle.visibility = View.VISIBLE
            } else {
                loadMoreRefreshLayout?.setEnableLoadMore(false)
                nodata.visibility = View.VISIBLE
                if (isSearch.isNullOrEmpty()) {
                    Glide.with(this).load(R.drawable.mine_icon_nodata).into(iv_nodata)
                    tv_nodata.setText(R.string.mine_empty_data)
                } else {
                    Glide.with(this).load(R.drawable.mine_icon_search_empty_data).into(iv_nodata)
                    tv_nodata.setText(R.string.mine_search_empty_data)
                }
                gz_recycle.visibility = View.GONE
            }
        } else {
            if (data.isNotEmpty()) {
                fsAdapter.appendList(data.toMutableList())
            } else {
                loadMoreRefreshLayout?.setEnableLoadMore(false)
            }
        }
    }

    /**
     * Called after a follow change; it posts an RxBus event with code 3 for other listeners, then
     * reloads the first page with the current search text.
     */
    override fun gz_qx(pos: Int) {
        //触发刷新
        RxBus.getDefault()?.post(RxEventEntity(3))
        handleRefreshPullData()
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    /**
     * Unregisters from EventBus and releases the presenter's subscriptions before the base class
     * tears down, so no late result reaches destroyed views.
     */
    override fun onDestroy() {
        MyEventUtils.unregister(this)

        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
