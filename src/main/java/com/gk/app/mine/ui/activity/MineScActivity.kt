/*
 * Shows a two-column staggered list of the works a user has collected (flag 0) or liked (any other
 * flag), fetched page by page through the presenter, plus two tabs that only show a not-yet-open
 * placeholder. getBundleExtras reads flag, username and isOther, and initView then wires refresh,
 * load-more and the adapter's four click listeners before initData wires the tabs. The presenter
 * answers through success, which builds zpdata from the pages and hands it to the adapter, and
 * through gz_qx after a cancel. The state field lets refresh and load-more fetch only while the
 * works tab is selected.
 */
package com.gk.app.mine.ui.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.gk.app.mine.R
import com.gk.app.mine.bean.MineZpList
import com.gk.app.mine.bean.MineZpListData
import com.gk.app.mine.mvp.contract.MineGZContract
import com.gk.app.mine.mvp.presenter.MineGZPresenter
import com.gk.app.mine.ui.adapter.MineZpAdapter
import com.dorvarex.lib.config.gkfwtc.ui.activity.BaseVideoPlayerActivity
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.mine_activity_sc.*

public class MineScActivity : BaseMvpActivity<MineGZContract.IMineGZView, MineGZPresenter>(),
    MineGZContract.IMineGZView {
    // Picks the title and which list is fetched: getData treats every non-zero value as liked,
    // while initView sets a title only for 0 or 1.
    var flag = 0 //0 收藏 1 点赞
    // When true the cancel listener does nothing, and the value is forwarded to the work detail
    // screen under the key "isWorks".
    var isOther =
        false //为 true 时不可取消收藏、点赞
    var username = ""

    // Holds every item received since the last page-1 response, in arrival order, and the whole
    // list is handed to the adapter after each page.
    var zpdata: ArrayList<MineZpList> = arrayListOf()
    private lateinit var zpAdapter: MineZpAdapter

    // Page last requested, counted from 1; refresh resets it to 1, and load-more raises it only
    // while it is below totalPage.
    var page: Int = 1
    // Stays 0 until the first response arrives, so a load-more before then only closes the footer
    // because 1 < 0 is false.
    var totalPage = 0

    override fun getTitleId(): Int {
        return R.string.mine_sc_title
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getBundleExtras(extras: Bundle) {
        flag = extras.getInt("flag")
        // Built through a string template, so a missing "username" extra becomes the text "null"
        // rather than a Kotlin null, and the later username!! calls do not throw.
        username = "${extras.getString("username")}"
        isOther = extras.getBoolean("isOther")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_sc
    }

    override fun createPresenter(): MineGZPresenter {
        return MineGZPresenter()
    }

    // Resets all three tabs to grey 15sp text with no underline; each tab handler calls it first
    // and then highlights its own tab.
    fun clear() {
        tv_zp.setTextColor(resources.getColor(R.color.common_color_FF999999))
        tv_sc.setTextColor(resources.getColor(R.color.common_color_FF999999))
        tv_gg.setTextColor(resources.getColor(R.color.common_color_FF999999))
        line_zp.setVisibility(View.GONE)
        line_sc.setVisibility(View.GONE)
        line_gg.setVisibility(View.GONE)
        tv_gg.setTextSize(15f)
        tv_zp.setTextSize(15f)
        tv_sc.setTextSize(15f)
    }

    override fun hideLoadMore() {
        srl.finishLoadMore()
    }

    // Only responses tagged 5 are handled, and the parameter flag hides the field of the same
    // name. Page 1 replaces zpdata and later pages append, so 10 items followed by 10 more on page
    // 2 give fillList 20 items.
    override fun success(o: Any, flag: Int) {
        if (flag == 5) {//获取作品、收藏 数据
            if (page == 1) {
                zpdata.clear()
            }

            totalPage = (o as MineZpListData).totalPage
            zpdata.addAll((o as MineZpListData).list)

            //没有数据
            if (zpdata.size == 0 && page == 1) {
                // The empty state appears only when page 1 comes back empty; the return skips
                // fillList. An empty later page does not reach this branch because zpdata still
                // holds the earlier pages.
                nodata.setVisibility(View.VISIBLE)
                zwsj.setVisibility(View.VISIBLE)
                tip.setText("暂无数据")
                zwkf.setVisibility(View.GONE)
                return
            } else {
                gz_recycle.setVisibility(View.VISIBLE)
                nodata.setVisibility(View.GONE)
            }

            zpAdapter?.fillList(zpdata)
        }
    }

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    // Removes the row from the adapter's own dataList and redraws it. When that list empties, the
    // empty state is shown. Event 7 is posted on the default RxBus in every case.
    override fun gz_qx(position: Int) {
        zpAdapter.dataList.removeAt(position)
        zpAdapter.notifyDataSetChanged()
        if (zpAdapter.dataList.size == 0) {
            gz_recycle.setVisibility(View.GONE)
            nodata.setVisibility(View.VISIBLE)
            zwsj.setVisibility(View.VISIBLE)
            tip.setText("暂无数据")
            zwkf.setVisibility(View.GONE)
        }
        RxBus.getDefault()?.post(RxEventEntity(7))
    }

    override fun hideRefresh() {
        srl.finishRefresh()
    }


    // Sends the current page and username to the presenter. 0 asks for the collected list, and any
    // other value asks for the liked list.
    fun getData(flag: Int) {
        //收藏
        if (flag == 0) {
            mPresenter.queryCollectWorksPage(page, username!!)
        } else {//点赞
            mPresenter.queryLikeWorksPage(page, username!!)
        }
    }

    override fun initView() {

        if (flag == 0) {
            tv_title.setText("收藏")
        } else if (flag == 1) {
            tv_title.setText("点赞")
        }

        close.click {
            finish()
        }

        srl.setEnableAutoLoadMore(false)
        srl.setEnableLoadMore(true)
        srl.setEnableRefresh(true)
        // With totalPage 3, page 2 becomes 3 and is fetched; at page 3 the footer is simply
        // closed. Tabs other than the works tab never fetch.
        srl.setOnLoadMoreListener {//加载下一页数据
            if (state == 0) {
                if (page < totalPage) {
                    page = page + 1
                    getData(flag)
                } else {
                    hideLoadMore()
                }
            } else {
                hideLoadMore()
            }
        }

        // Refetches from page 1 so success clears zpdata first; outside the works tab it only
        // stops the spinner.
        srl.setOnRefreshListener { //重新获取数据
            if (state == 0) {
                page = 1
                getData(flag)
            } else {
                hideRefresh()
            }
        }

        //获取数据
        getData(flag)

        gz_recycle.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        zpAdapter = MineZpAdapter(flag, mContext)
        gz_recycle.adapter = zpAdapter

        // fileType 1 opens the work detail through the login-checked skip, 2 plays the item's
        // urlPath in the video player, and any other type does nothing.
        zpAdapter?.setOnItemClickListener(object : MineZpAdapter.ItemClickListener {
            //点击item
            override fun onClick(position: Int, fileType: Int) {
                if (fileType == 1) {
                    //跳转到作品详情
                    var mineZpList = zpAdapter?.dataList?.get(position) as MineZpList
                    val bundle = Bundle()
                    bundle.putString("worksId", mineZpList.id)
                    bundle.putBoolean("isWorks", isOther)
                    ModuleSkipUtils.handleNeedLoginSkip(
                        this@MineScActivity,
                        "/mine/shoucang",
                        "/gkfwtc/work_deatil",
                        bundle
                    )
                } else if (fileType == 2) {//视频
                    var mineZpList = zpAdapter?.dataList?.get(position) as MineZpList
                    BaseVideoPlayerActivity.navigator(
                        this@MineScActivity,
                        mineZpList?.urlPath,
                        true
                    )
                }
            }
        })

        zpAdapter?.setOnItemClickListener1(object : MineZpAdapter.ItemClickListener1 {
            //取消收藏、点赞
            override fun onClick(position: Int) {
                // Cancelling needs the row's id and its position; a null id is sent as an empty
                // string.
                if (!isOther) {
                    if (flag == 0) {//收藏
                        mPresenter.cancelWorksCollect(
                            (zpAdapter?.dataList?.get(position) as MineZpList)?.id ?: "",
                            position
                        )//取消收藏
                    } else {
                        mPresenter.cancelWorksLike(
                            (zpAdapter?.dataList?.get(position) as MineZpList)?.id ?: "",
                            position
                        )//取消点赞
                    }
                }
            }

        })

        zpAdapter?.setOnItemClickListener3(object : MineZpAdapter.ItemClickListener3 {
            //点击头像
            override fun onClick(position: Int) {
                // Opens the other-user personal center for the username of the work's author.
                var mineZpList = zpAdapter?.dataList?.get(position) as MineZpList
                val bundle = Bundle()
                bundle.putString("username", mineZpList.username)
                SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle)
            }
        })

        zpAdapter?.setOnItemClickListener2(object : MineZpAdapter.ItemClickListener2 {
            //跳转到作品详情
            override fun onClick(position: Int) {
                // Takes the same route as the fileType 1 case of the main item listener.
                var mineZpList = zpAdapter?.dataList?.get(position) as MineZpList
                val bundle = Bundle()
                bundle.putString("worksId", mineZpList.id)
                bundle.putBoolean("isWorks", isOther)
                ModuleSkipUtils.handleNeedLoginSkip(
                    this@MineScActivity,
                    "/mine/shoucang",
                    "/gkfwtc/work_deatil",
                    bundle
                )
            }
        })

        initData()
    }

    // Starts at 0, so refresh and load-more fetch until another tab is chosen; only the tab
    // handlers in initData change it.
    var state = 0 //0作品 1收藏 2广告
    override fun onRestart() {
        super.onRestart()
        // Coming back to this screen triggers the refresh listener, which reloads page 1 only
        // while state is 0.
        srl.autoRefresh()
    }

    override fun initData() {
        ll_zp.click {//作品
            state = 0
            clear()
            tv_zp.setTextSize(17f)
            gz_recycle.setVisibility(View.VISIBLE)
            // Reattaches a new layout manager and the same adapter without refetching, so the
            // empty check relies on the rows the adapter already holds.
            gz_recycle.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
            gz_recycle.adapter = zpAdapter
            zpAdapter.notifyDataSetChanged()

            //没有数据
            if (zpAdapter.dataList.size == 0) {
                gz_recycle.setVisibility(View.GONE)
                nodata.setVisibility(View.VISIBLE)
                zwsj.setVisibility(View.VISIBLE)
                tip.setText("暂无数据")
                zwkf.setVisibility(View.GONE)
            } else {
                nodata.setVisibility(View.GONE)
            }


            //展示  修改颜色
            tv_zp.setTextColor(resources.getColor(R.color.common_color_FF333333))
            line_zp.setBackground(resources.getDrawable(R.drawable.mine_bg_50corner_0675ff))
            line_zp.setVisibility(View.VISIBLE)
        }

        // This tab and the ads tab hide the list and show the not-yet-open placeholder. Setting
        // state here stops the pull gestures from fetching.
        ll_sc.click {//收藏
            clear()
            state = 1
            tv_sc.setTextSize(17f)
            gz_recycle.setVisibility(View.GONE)
            nodata.setVisibility(View.VISIBLE)
            zwsj.setVisibility(View.GONE)
            tip.setText("暂未开放，敬请期待！")
            zwkf.setVisibility(View.VISIBLE)

            //展示  修改颜色
            tv_sc.setTextColor(resources.getColor(R.color.common_color_FF333333))
            line_sc.setBackground(resources.getDrawable(R.drawable.mine_bg_50corner_0675ff))
            line_sc.setVisibility(View.VISIBLE)
        }

        // Same layout as the collection tab apart from which label and underline are highlighted.
        ll_gg.click {//广告
            state = 2
            clear()
            tv_gg.setTextSize(17f)
            gz_recycle.setVisibility(View.GONE)
            nodata.setVisibility(View.VISIBLE)
            zwsj.setVisibility(View.GONE)
            tip.setText("暂未开放，敬请期待！")
            zwkf.setVisibility(View.VISIBLE)

            //展示  修改颜色
            tv_gg.setTextColor(resources.getColor(R.color.common_color_FF333333))
            line_gg.setBackground(resources.getDrawable(R.drawable.mine_bg_50corner_0675ff))
            line_gg.setVisibility(View.VISIBLE)
        }
    }
}
