package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.player.AliPlayer
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.utils.player.AliPlayerPool
import com.dorvarex.lib.config.gkfwtc.utils.player.AliyunRenderView
import com.dorvarex.lib.config.gkfwtc.utils.player.PlayerListener
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcLoadingLine
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView

import java.text.SimpleDateFormat
import java.util.Date

// Adapter for a user's works, with holders for video, live and notice items.
@SuppressLint("NonConstantResourceId")
class PersonalWorksDetailAdapter1(val workType: Int) :
    BaseAdapter<PersonalFxDataRecord, BaseHolder>() {

    /**
     * One pool instance serves every holder of this adapter.
     */
    val pool = AliPlayerPool.getInstance() //播放池
    /**
     * This field is set in each video holder's init, so it refers to the bottom view of the video
     * holder created last.
     */
    private lateinit var bottom_view_ik: RelativeLayout// 底部View

    //设置播放移动进度监听滑动监听
    var onPlayerListener: PlayerListener? = null
    var mItemClickListener: PersonalDetailOnItemClickListener? = null

    class MineOpeNoticeHolder(parent: ViewGroup, resId: Int) :
        BaseHolder(parent, resId) {
        lateinit var async: CircleImageView

        lateinit var tvAttention: TextView
        lateinit var tvName: TextView
        lateinit var tvLiveName: TextView
        lateinit var tvTime: TextView

        init {
            async = getView(R.id.imgHead)
            tvAttention = getView(R.id.tvAttention)
            tvName = getView(R.id.tvName)
            tvLiveName = getView(R.id.tvLiveName)
            tvTime = getView(R.id.tvTime)
        }
    }

    inner class MineOpeVIDEOHolderA(parent: ViewGroup, resId: Int) :
        BaseHolder(
            parent, resId
        ) {
        private var mFrameLayout: FrameLayout
        val frameImg: ImageView
        private lateinit var mIconImageView: ImageView
        lateinit var progress_rl: RelativeLayout
        lateinit var seekBar: SeekBar
        lateinit var start_time: TextView

        lateinit var botton_view_ll: LinearLayout

        //关注
        lateinit var gz_tv: TextView

        //浏览量
        lateinit var lll_tv: AppCompatTextView
        var end_time: TextView? = null
            set(value) {
                field = value
            }
        var loadingLine: GkfwtcLoadingLine? = null
            set(value) {
                field = value
            }
        lateinit var shop_img: AppCompatImageView

        lateinit var shop_title_tv: AppCompatTextView // 商品标题
        lateinit var couponRecyclerView: RecyclerView

        lateinit var money_num_tv: AppCompatTextView // 多少元
        lateinit var go_shop_tv: AppCompatTextView // 去购买
        lateinit var shop_rl: RelativeLayout
        lateinit var closeTv: AppCompatImageView

        lateinit var location_atv: AppCompatTextView //视频拍摄地点
        lateinit var content_ll: LinearLayout
        lateinit var go_read_img: ImageView
        lateinit var time_tv: AppCompatTextView
        lateinit var no_data_rl_view: RelativeLayout
        lateinit var mb_view: View
        lateinit var warnTv: AppCompatTextView

        var mAliyunRenderView: AliyunRenderView? = null

        init {
            mFrameLayout = getView(R.id.framelayout)
            mIconImageView = getView(R.id.video_start)
            warnTv = getView(R.id.warnTv)
            loadingLine = getView(R.id.loadingLine)
            progress_rl = getView(R.id.progress_rl)
            lll_tv = getView(R.id.lll_tv)
            time_tv = getView(R.id.time_tv)
            frameImg = getView(R.id.frameImg)
            botton_view_ll = getView(R.id.botton_view_ll)
            gz_tv = getView(R.id.gz_tv)
            shop_img = getView(R.id.shop_img)
            shop_title_tv = getView(R.id.shop_title_tv)
            couponRecyclerView = getView(R.id.couponRecyclerView)
            money_num_tv = getView(R.id.money_num_tv)
            go_shop_tv = getView(R.id.go_shop_tv)
            bottom_view_ik = getView(R.id.bottom_view_ik)
            shop_rl = getView(R.id.shop_rl)
            closeTv = getView(R.id.closeTv)
            mb_view = getView(R.id.mb_view)
            content_ll = getView(R.id.content_ll)
            no_data_rl_view = getView(R.id.no_data_rl_view)
            go_read_img = getView(R.id.go_read_img)
            location_atv = getView(R.id.location_atv)

            seekBar = getView(R.id.seek_bar)
            end_time = getView(R.id.end_time)
            start_time = getView(R.id.start_time)
            loadingLine = getView(R.id.loadingLine)
        }


        //开始播放视频
        @SuppressLint("SetTextI18n")
        fun startVideo(url: String, contentId: String) {
            LogUtils.e("zlb", "palyUrl ==== $url")
            // The loading line is shown at once and hidden again by the position listener in
            // bindUrl.
            loadingLine!!.visibility = View.VISIBLE
            loadingLine!!.startAnimation()
            //释放
            pool?.stop()
            //释放当前视图
            if (mFrameLayout.childCount != 0) {
                // Clears the render view an earlier bind left in this frame, so only one is
                // attached.
                mFrameLayout.removeAllViews()
            }
            // The holder takes the pool's current player, so two visible holders point at the same
            // player.
            mAliyunRenderView = pool?.player
            // Listeners and the URL are bound before the texture view is created and attached.
            bindUrl(url, contentId)
            val render: View? = mAliyunRenderView?.initTextureView()
            // Index 0 keeps the render view under the frame's other children.
            mFrameLayout.addView(render, 0)
            LogUtils.e("zlb", "mAliyunRenderView ==== ${mAliyunRenderView?.playing}")
            // A playing value of 5 marks the player as stopped, so it is prepared again before
            // start; otherwise start is called directly.
            if (mAliyunRenderView?.playing != null && mAliyunRenderView?.playing == 5) { //停止
                mAliyunRenderView?.aliPlayer?.prepare()
            }
            mAliyunRenderView?.aliPlayer?.start()
        }

        //初始化阿里播放
        fun bindUrl(url: String, contentId: String) {
            mIconImageView.visibility = View.GONE
            progress_rl.visibility = View.GONE
            // Player events for this item go to a listener bound to this holder.
            mAliyunRenderView!!.setOnPlayerListener(VideoPlayerListener(this))
            var duration = 0L
            // duration is refreshed on each position report, so the seek handler below sees 0
            // until the first report arrives.
            mAliyunRenderView!!.aliPlayer.setOnInfoListener { bean: InfoBean ->
                if (bean.code == InfoCode.CurrentPosition) {
                    duration = mAliyunRenderView!!.aliPlayer.duration
                    val curentPosition = bean.extraValue
                    seekBar.let { se ->
                        se.progress = (100f * curentPosition / duration).toInt()
                        // Once the bar reaches 100, addPoints is reported for this item on every
                        // later position report at 100. Works of type 5 never report it.
                        if (seekBar.progress == 100) {
                            // workType is the value the adapter was created with, the same for all
                            // items.
                            if (mItemClickListener != null && workType != 5) {
                                mItemClickListener?.addPoints(contentId, position)
                            }
                        }
                    }
                    // The mm:ss pattern shows only minutes and seconds, so hours are not shown.
                    val formatter = SimpleDateFormat("mm:ss")
                    start_time.text = formatter.format(Date(curentPosition))
                    end_time!!.text = formatter.format(Date(duration))
                    if (loadingLine != null) {
                        // The loading line stays up until playback has actually moved past zero,
                        // which also covers the wait after a seek.
                        if (curentPosition > 0) { //进去刷新
                            loadingLine!!.visibility = View.GONE
                            loadingLine!!.stop()
                        }
                    }
                }
            }

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    i: Int,
                    b: Boolean
                ) {
                }

                // Playback is paused while the thumb is dragged and resumed only after the seek in
                // onStopTrackingTouch.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    mAliyunRenderView!!.aliPlayer
                        .pause()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    if (loadingLine != null) {
                        loadingLine?.visibility = View.VISIBLE
                        loadingLine?.startAnimation()
                    }
                    val progress = seekBar.progress.toFloat()
                    // The bar percentage is turned back into a time, e.g. 40 with a duration of
                    // 200000 seeks to 80000.
                    val position = (duration * (progress / 100)).toLong()
                    mAliyunRenderView!!.aliPlayer.seekTo(position)
                    mAliyunRenderView!!.aliPlayer.start()
                }
            })
            mAliyunRenderView!!.bindUrl(url)
            mAliyunRenderView!!.aliPlayer.setMaxAccurateSeekDelta(1000)
        }

        //获取阿里播放器
        fun getAliPlayer(): AliPlayer {
            // Throws if startVideo has not yet assigned a player to this holder.
            return mAliyunRenderView!!.aliPlayer
        }
    }

    inner class MineOpeLIVEHolderA(parent: ViewGroup, resId: Int) :
        BaseHolder(
            parent, resId
        ) {
        var mFrameLayout: FrameLayout? = getView(R.id.framelayout)
        /**
         * The player is taken from the pool when the holder is created and replaced only in the
         * matching-type branch.
         */
        var mAliyunRenderView: AliyunRenderView? = pool.player
        lateinit var live_zbz: ImageView

        lateinit var go_live_ll: LinearLayout
        lateinit var async: CircleImageView

        //用户名称
        lateinit var zp_usernameTv: TextView

        //直播标签
        lateinit var zp_img: ImageView

        //直播状态
        lateinit var zb_status: TextView

        init {
            live_zbz = getView(R.id.live_zbz)
            go_live_ll = getView(R.id.go_live_ll)
            async = getView(R.id.async)
            zp_usernameTv = getView(R.id.zp_usernameTv)
            zp_img = getView(R.id.zp_img)
            zb_status = getView(R.id.zb_status)
        }

        //获取阿里播放器
        fun getAliPlayer(): AliPlayer {
            // Throws if the pool gave no player when the holder was created.
            return mAliyunRenderView!!.aliPlayer
        }

        //开始播放视频
        @SuppressLint("SetTextI18n")
        fun startVideo(url: String, type: Int, contentId: String) {
            // When the requested type matches the pool's render type, the shared player is
            // stopped, rebound and restarted from scratch.
            if (type == pool.renderType) { //释放
                pool.stop()
                //释放当前视图
                if (mFrameLayout!!.childCount != 0) {
                    mFrameLayout!!.removeAllViews()
                }
                mAliyunRenderView = pool.player
                bindUrl(url, contentId)
                val renderm: View = mAliyunRenderView!!.initTextureView()

                mFrameLayout!!.addView(renderm, 0)
                mAliyunRenderView!!.aliPlayer.start()
                // The pool remembers which type is now rendering, which the type check above reads
                // on the next call.
                pool.renderType = mAliyunRenderView!!.type1
            } else {
                // Otherwise the URL is bound only when the frame holds no render view yet, so an
                // attached player is reused.
                if (mFrameLayout!!.childCount == 0) {
                    bindUrl(url, contentId)
                }
                val render: View = mAliyunRenderView!!.initTextureView()
                mFrameLayout!!.addView(render, 0)
                // A playing value of 5 marks a stopped player that must be prepared before start.
                if (mAliyunRenderView!!.playing == 5) { //停止
                    mAliyunRenderView!!.aliPlayer.prepare()
                }
                mAliyunRenderView!!.aliPlayer.start()
                // The pool's render type is updated on this branch too.
                pool.renderType = mAliyunRenderView!!.type1
            }
            mAliyunRenderView?.aliPlayer?.start()
        }

        //初始化阿里播放
        fun bindUrl(url: String, contentId: String) {
            // Live items only set the listener and URL; they add no progress or seek handling.
            mAliyunRenderView!!.setOnPlayerListener(LivePlayerListener(this))
            mAliyunRenderView!!.bindUrl(url)
            mAliyunRenderView!!.aliPlayer.setMaxAccurateSeekDelta(1000)
        }

    }

}
