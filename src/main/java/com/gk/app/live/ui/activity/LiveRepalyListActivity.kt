/*
 * Lists replay videos in a two-column grid. The videos come from a serialized SelectVideosData
 * stored under "data" in the launch extras. Tapping a video routes to the player. The player URL
 * is the bean's `serverUrl` joined directly to the item's `videoUrl`. A LiveEndPresenter is
 * created, but its `success` callback does nothing, and it is released in onDestroy.
 */
package com.gk.app.live.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.gk.app.live.R
import com.gk.app.live.mvp.bean.SelectVideosData
import com.gk.app.live.mvp.bean.Video
import com.gk.app.live.mvp.contract.LiveEndContract
import com.gk.app.live.mvp.presenter.LiveEndPresenter
import com.gk.app.live.ui.adapter.LiveReplayAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import kotlinx.android.synthetic.main.live_activity_repalylist.*

/**========================================
 * 描 述： 历史视频列表
 *========================================*/
class LiveRepalyListActivity : BaseMvpActivity<LiveEndContract.ILiveEndView,LiveEndPresenter>(),
    LiveEndContract.ILiveEndView {

    var bean: SelectVideosData? = null
    private var repalyAdapter: LiveReplayAdapter? = null
    private var repalyList = ArrayList<Video>()

    override fun getContentLayoutId(): Int = R.layout.live_activity_repalylist

    override fun getBundleExtras(extras: Bundle?) {
        // `extras!!` throws when there is no bundle. With no "data" entry the cast gives null, and
        // the list stays empty.
        bean = extras!!.getSerializable("data") as SelectVideosData?
        if (bean != null) {
            // Clearing first keeps a repeated call from adding the same videos twice.
            repalyList.clear()
            repalyList.addAll(bean!!.videoList)
        }

    }
    override fun getTitleId(): Int {
        return R.string.live_set_live_replay
    }

    override fun initView() {

    }

    override fun initData() {
        // Relies on `getBundleExtras` having filled `repalyList` before this runs, because the
        // list is handed to the adapter only once here.
        repalyAdapter = LiveReplayAdapter(this)
        repaly_recycle_view.layoutManager = GridLayoutManager(this, 2)
        repaly_recycle_view.adapter = repalyAdapter
        repalyAdapter?.setList(repalyList)
        //监听
        repalyAdapter?.setmListener { convertView, bean ->
            val bundle = Bundle()
            // The duration passed to the player is always the fixed value 200.
            bundle.putInt("durationT", 200)
            // `this.bean` is the activity field, while plain `bean` is the tapped item. For
            // example, server URL S and item path V give the string S followed by V, with no
            // separator added.
            bundle.putString("videoUrl", this.bean?.serverUrl +bean.videoUrl)
            SkipRouterUtil.skip("/video/player_url",bundle)
        }
    }

    override fun createPresenter(): LiveEndPresenter? {
       return LiveEndPresenter()
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun success(flag: Int, o: Any) {

    }

    override fun onDestroy() {
        // Releases the presenter's subscriptions before the base class destroys the activity.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}
