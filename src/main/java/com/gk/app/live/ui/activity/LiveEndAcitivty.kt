/*
 * Shows the screen after a live stream ends. It takes a host flag and a live id from the launch
 * extras, asks the presenter for the live detail, and fills the view from that result. The
 * presenter reports back through success with a numeric flag: 1 for replay videos, 2 for the live
 * detail, 3 for a follow toggle. The fields set by the detail result (isFans, upUserName,
 * recordSwitch) are then read by the follow and replay buttons.
 */
package com.gk.app.live.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.rongcloud.rce.lib.CacheTask
import com.bumptech.glide.Glide
import com.gk.app.live.R
import com.gk.app.live.mvp.bean.LiveDetailData
import com.gk.app.live.mvp.bean.SelectVideosData
import com.gk.app.live.mvp.contract.LiveEndContract
import com.gk.app.live.mvp.presenter.LiveEndPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click

class LiveEndAcitivty : BaseMvpActivity<LiveEndContract.ILiveEndView, LiveEndPresenter>(), LiveEndContract.ILiveEndView {
    /**
     * Filled from the "flag" extra; true selects the host layout in success case 2.
     */
    var isZb = false
    /**
     * Zero hides the replay button; any other value shows it.
     */
    var recordSwitch: Int = 0//回放
    /**
     * Seeded by the detail result and then flipped locally on each follow success instead of being
     * re-read.
     */
    var isFans = false//关注
    /**
     * Sent to both detail and selectVideos, so getBundleExtras has to fill it before initData
     * runs, or the empty default is sent.
     */
    var id: String = ""
    /**
     * Stays empty until the detail result arrives, so a follow tap before then sends an empty
     * name.
     */
    var upUserName: String = ""
    var liveCover: String = ""
    /**
     * 获取ContentView的资源文件
     */
    override fun getContentLayoutId(): Int {
        return R.layout.live_activity_end
    }

    /**
     * 非布局内的控件初始化
     */
    override fun initView() {


    }

    /**
     * 初始化页面数据
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The layout is filled in success case 2, so until that callback arrives the view shows
        // only its static defaults.
        mPresenter.detail(id)
        //返回
        findViewById<LinearLayout>(R.id.back_end).click {
            finish()
        }
        findViewById<ImageView>(R.id.touxiang_end).click {
        }

        // Hidden again for non-hosts in success case 2, so non-hosts never see this block.
        if(!isZb){
            findViewById<LinearLayout>(R.id.zbjg_end).visibility = View.GONE
        }
        //查看回放
        findViewById<TextView>(R.id.ckhf_end).click {
            mPresenter.selectVideos(id)
        }
        //关注
        findViewById<TextView>(R.id.gz).click {
            val staffInfo = CacheTask.getInstance().myStaffInfo
            // Falls back to an empty avatar when no staff info is cached.
            var userAvatar = if (staffInfo != null) staffInfo.portraitUrl else ""
var userId = CacheTask.getInstance().userId
            // The name, number and nickname are read from the "gkfwtc" store and default to empty
            // strings when missing.
            mPresenter.addOrCancelFans(upUserName, MmkvUtil.getString("gkfwtc", "user_user_name", ""), userId, MmkvUtil.getString("gkfwtc", "user_gkh_number", ""),
                    userAvatar, MmkvUtil.getString("gkfwtc", "user_nick_name", ""), "0", "")
        }
    }

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    /**
     * 创建Presenter
     */
    override fun createPresenter(): LiveEndPresenter = LiveEndPresenter()

    override fun getBundleExtras(extras: Bundle?) {
        // The extras are required. A null bundle throws at the !! operator.
        isZb = extras!!.getBoolean("flag", false)
        // A missing "id" becomes the text "null" through toString, not an empty string.
        id = extras.getString("id").toString()
        println("是否是主播$isZb")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key always closes this screen and consumes the event. Other keys go to the
        // default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDestroy() {
        // Releases the presenter's subscriptions before the activity is torn down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun success(flag: Int, o: Any) {
        when (flag) {
            1 -> {
                var viewResponseData = o as SelectVideosData
                // Exactly one video opens the player directly, with its URL built as serverUrl
                // plus the relative videoUrl. Zero or several videos open the replay list with the
                // whole response.
                if (viewResponseData.videoList.size == 1) {
                    var bundle = Bundle()
                    bundle.putInt("durationT", 200)
                    bundle.putString("videoUrl", viewResponseData.serverUrl + viewResponseData.videoList[0].videoUrl)
                    SkipRouterUtil.skip("/video/player_url", bundle)
                } else {
                    var bundle = Bundle()
                    bundle.putSerializable("data", viewResponseData)
                    SkipRouterUtil.skipGreen("/live/repaly", bundle)
                }
            }

            2 -> {
                var viewResponseData = o as LiveDetailData
                liveCover = viewResponseData.gkzbLiveDetail.liveCover
                isFans = viewResponseData.isFans
                upUserName = viewResponseData.gkzbLiveDetail.upUsername
                recordSwitch = viewResponseData.gkzbLiveDetail.recordSwitch
                // Only the value 0 hides replay, so a value like 2 still shows the button.
                if (recordSwitch==0){
                    findViewById<TextView>(R.id.ckhf_end).visibility = View.GONE
                }else{
                    findViewById<TextView>(R.id.ckhf_end).visibility = View.VISIBLE
                }
                //弄出数据
                Glide.with(this).load(viewResponseData.gkzbLiveDetail.portraitUrl).circleCrop().error(R.drawable.live_room_hean_default).into(findViewById<ImageView>(R.id.touxiang_end))//头像
                findViewById<TextView>(R.id.nc).text = viewResponseData.gkzbLiveDetail.userNickname//昵称
                // Hosts see the start time and title. Viewers see the formatted duration and a
                // fixed ended label, and the result block is hidden for them.
                if (isZb) {
                    findViewById<TextView>(R.id.zbsc).text = viewResponseData.gkzbLiveDetail.startTime + "直播"//直播时长
                    findViewById<TextView>(R.id.zbjs).text = viewResponseData.gkzbLiveDetail.title//直播介绍
                    findViewById<TextView>(R.id.gz).visibility = View.VISIBLE
                    if (isFans) {
                        findViewById<TextView>(R.id.gz).background = resources.getDrawable(R.drawable.live_room_followed)//已关注
                    } else {
                        findViewById<TextView>(R.id.gz).background = resources.getDrawable(R.drawable.live_room_unfollow)//未关注
                    }
                } else {
                    // liveLength is treated as seconds; for example, 3725 is shown as "1:2:5".
                    findViewById<TextView>(R.id.zbsc).text = "直播时长：" + change(viewResponseData.gkzbLiveDetail.liveLength)//直播时长
                    findViewById<TextView>(R.id.zbjs).text = "直播结束"//直播介绍
                    findViewById<LinearLayout>(R.id.zbjg_end).visibility = View.GONE
                    findViewById<TextView>(R.id.gz).visibility = View.VISIBLE
                    if (isFans) {
                        findViewById<TextView>(R.id.gz).background = resources.getDrawable(R.drawable.live_room_followed)//已关注
                    } else {
                        findViewById<TextView>(R.id.gz).background = resources.getDrawable(R.drawable.live_room_unfollow)//未关注
                    }
                }
                //观众人数
                findViewById<TextView>(R.id.zbrs).text = viewResponseData.gkzbStaticticDetail.lookNum.toString()
                //新增粉丝
                findViewById<TextView>(R.id.xzfs).text = viewResponseData.gkzbStaticticDetail.addFans.toString()
                //赞数
                findViewById<TextView>(R.id.dzs).text = viewResponseData.gkzbStaticticDetail.likeNum.toString()
                //评论数
                findViewById<TextView>(R.id.pls).text = viewResponseData.gkzbStaticticDetail.commentNum.toString()
                // The container becomes visible only after every field has been filled.
                findViewById<LinearLayout>(R.id.ll_end).visibility = View.VISIBLE
            }
            3 -> {
                // The toggle assumes the server applied the opposite of the current state, so the
                // icon and toast follow the local flip.
                isFans = !isFans
                if (isFans) {
                    findViewById<TextView>(R.id.gz).background = resources.getDrawable(R.drawable.live_room_followed)//已关注
                    MyToastUtil.show("关注成功")
                } else {
                    findViewById<TextView>(R.id.gz).background = resources.getDrawable(R.drawable.live_room_unfollow)//未关注
                    MyToastUtil.show("取消关注成功")
                }
            }
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds with no zero padding. For example, 3725 gives
     * hour 1, a remainder of 125, minute 2 and second 5, so "1:2:5". An input of 3630 gives
     * "1:0:30", because a remainder under 60 leaves minute at 0.
     */
    fun change(second: Int): String {
        var hour: Int = 0
        var len1 = second
        //计算小时
        var minute: Int = 0
        if (second >= 3600) {
            hour = second / 3600
            len1 %= 3600
            if (len1 == 0) {
                len1 = 0
            } else if (len1 >= 60) {
                minute = len1 / 60
                len1 %= 60
                if (len1 == 0) {
                    len1 = 0
                }
            }
        } else {
            // Below an hour there are no hours, so 59 gives "0:0:59" and 600 gives "0:10:0".
            minute = second / 60
            len1 %= 60
            if (len1 == 0) {
                len1 = 0
            }
        }
        return "$hour:$minute:$len1"
    }

}
