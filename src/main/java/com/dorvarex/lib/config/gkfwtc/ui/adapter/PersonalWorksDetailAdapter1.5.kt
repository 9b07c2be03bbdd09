package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.gk.lib.face.utils.click
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.sdk.widgets.MyMoreText
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener

/**
 * Adapter for a user's works. Each row shows an image banner, counters, follow state, moderation
 * notices and an optional goods card. Clicks go to the PersonalDetailOnItemClickListener.
 */
class PersonalWorksDetailAdapter1 :
    BaseAdapter<PersonalFxDataRecord, BaseHolder>(R.layout.gkfwtc_open_list_item) {
    companion object {
        const val VIEW_TYPE_IMBANNAR = 0
        const val VIEW_TYPE_COUPON = 1 
    }

    private var mItemClickListener: PersonalDetailOnItemClickListener? =
        null

    fun getMItemClickListener(): PersonalDetailOnItemClickListener? {
        return mItemClickListener
    }

    fun setPersonalDetailOnItemClickListener(itemClickListener: PersonalDetailOnItemClickListener?) {
        mItemClickListener = itemClickListener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            // Rows of type VIEW_TYPE_COUPON use a separate layout and are never bound by bindView.
            VIEW_TYPE_COUPON -> return SimpleHolder(R.layout.gkfwtc_coupon_rv_view,parent)
            VIEW_TYPE_IMBANNAR -> return MineOpeIMGHolder(inflater.inflate(
                R.layout.gkfwtc_open_list_item_v,
                parent,
                false
            ))
        }
        // Any view type other than the two constants throws, so getItemViewType must only return
        // those.
        throw IllegalStateException("un know viewType")
    }

    override fun bindView(holder: BaseHolder, position: Int) {
        // Only image rows get data; other holders keep whatever their layout shows.
        if (holder is MineOpeIMGHolder) {
            bindIMGView(holder, position)
        }
    }

    /**
     * 绑定图片视图
     *
     * @param holder
     * @param position
     */
    private fun bindIMGView(holder: MineOpeIMGHolder, position: Int) {
        // Binds every view on each call, because recycled holders keep the state of the last row.
        val item=getItem(position)

        // 地址
        if (!item.address.isNullOrEmpty()){
            holder.location_atv.visibility=View.VISIBLE
            holder.location_atv.text=item.address
        }else{
            holder.location_atv.visibility=View.GONE
        }
        //新的图片轮播图
        if (!item.files.isNullOrEmpty()) {
            val banner = holder.image_bannar
            banner.visibility = View.VISIBLE
            val bannersImage: MutableList<String> = ArrayList()
            if (bannersImage.size > 0) {
                bannersImage.clear()
            }
            item.files?.let {
                for (i in it.indices) {
                    // Files with a null urlPath are skipped, so the banner may hold fewer images
                    // than files has entries.
                    it[i].urlPath?.let { it1 -> bannersImage.add(it1) }
                }
            }
            setBannar(bannersImage, banner,holder.view_ll,item,position)
        }

        // Zero or negative view counts hide the label, the same as null.
        if (item.browseNum != null && item.browseNum!! > 0) {
            holder.lll_tv.visibility = View.VISIBLE
            holder.lll_tv.text = "累计浏览量 " + item.browseNum
        } else {
            holder.lll_tv.visibility = View.GONE
        }
        if (!item.createdTime.isNullOrBlank()){
            holder.time_tv.text=item.createdTime
        }


        // delFlag "1" and "3" both mean taken down, with different notices. Only the author,
        // matched by the stored user name, sees the reason. Everyone else gets the empty-state
        // view, and the content and bottom bars are hidden.
        if (item.delFlag == "1" || item.delFlag == "3") {
            if (MmkvUtil.getString("gkfwtc", "user_user_name", "") == item.username) {
                holder.warnTv.visibility = View.VISIBLE
                // dataList[position] is the same record as item, so this picks the notice from the
                // flag already tested.
                holder.warnTv.text= if(dataList[position].delFlag=="1") "您发布的内容已被下架处理" else "您发布的内容被多人举报，涉嫌违规，已被下架处理"
                holder.no_data_rl_view.visibility = View.GONE
            } else {
                holder.no_data_rl_view.visibility = View.VISIBLE
                holder.warnTv.visibility = View.GONE
                holder.bg_ll.visibility = View.GONE
                holder.botton_view_ll.visibility = View.GONE
            }
        } else if(item.state==2){
            if (MmkvUtil.getString("gkfwtc", "user_user_name", "") == item.username) {
                holder.warnTv.visibility = View.VISIBLE
                holder.warnTv.text= "由于${dataList[position].remark },作品发布失败"
                holder.no_data_rl_view.visibility = View.GONE
            } else {
                holder.no_data_rl_view.visibility = View.VISIBLE
                holder.warnTv.visibility = View.GONE
                holder.bg_ll.visibility = View.GONE
                holder.botton_view_ll.visibility = View.GONE
            }
        }


        GlideUtils.getInstance().picShow(
            context,
            item.avatar,
            R.mipmap.icon_avatar_default,
            R.mipmap.icon_avatar_default,
            holder.async
        )
        holder.async.click{
            mItemClickListener?.goDeatil(item,position)

        }
        if (!item.nickname.isNullOrBlank()){
            // Names longer than 4 characters show mb_view. isNullOrBlank above makes the !! safe.
            if (item.nickname?.length!! > 4) {
                holder.mb_view.visibility = View.VISIBLE
            } else {
                holder.mb_view.visibility = View.GONE
            }
            holder.zp_username.text = item.nickname
        }
        // A null ip is shown as the text "null".
        holder.location_tv.text="IP属地："+item.ip
        if (item.collectNum != null) {
            if (item.collectNum!! >= 10000) {
                // Counts of 10000 or more are shown in units of ten thousand with two decimals.
                // For example, 12345 becomes "1.23w". String.format uses the default locale, so
                // the decimal mark can vary.
                holder.collection_tv.text = String.format("%.2f", item.collectNum!! / 10000.0) + "w"
            } else {
                holder.collection_tv.text = item.collectNum.toString()
            }
        }
        if (item.shareNum != null) {
            if (item.shareNum!! >= 10000) {
                holder.forward_tv.text = String.format("%.2f", item.shareNum!! / 10000.0) + "w"
            } else {
                holder.forward_tv.text = item.shareNum.toString()
            }
        }
        if (item.likeNum != null) {
            if (item.likeNum!! >= 10000) {
                holder.like_tv.text = String.format("%.2f", item.likeNum!! / 10000.0) + "w"
            } else {
                holder.like_tv.text = item.likeNum.toString()
            }
        }

        if (item.commentNum != null) {
            if (item.commentNum!! >= 10000) {
                holder.evaluate_tv.text = String.format("%.2f", item.commentNum!! / 10000.0) + "w"
            } else {
                holder.evaluate_tv.text = item.commentNum.toString()
            }
        }

        // This listener is replaced further down, because a view keeps only the last
        // setOnClickListener. Tapping close_ok ends up hiding shop_rl, not open_ll.
        holder.close_ok.setOnClickListener{
            holder.open_ll.visibility=View.GONE
        }

        holder.collection_img.click{
            mItemClickListener?.goCollection(item, position)
        }

        holder.like_img.click{
            mItemClickListener?.goLike(item, position)
        }
        holder.forward_img.click{
            // The third argument is the banner page showing at tap time, so the listener knows
            // which image to share.
            mItemClickListener?.goForward(item, position,holder.image_bannar.currentItem)
        }

        holder.evaluate_img.click{
            if (mItemClickListener != null) {
                // isOpen is set on the shared record before the callback. false means the tap came
                // from the comment icon; content taps set true.
                item.isOpen=false
                mItemClickListener?.goPj(item,position, false)
            }
        }

        if (item.isLike == "0") {
            holder.like_img.setBackgroundResource(R.drawable.mine_like_no)
        } else {
            holder.like_img.setBackgroundResource(R.drawable.mine_like)
        }

        if (item.isCollect == "0") {
            holder.collection_img.setBackgroundResource(R.drawable.mine_collect_no)
        } else {
            holder.collection_img.setBackgroundResource(R.drawable.mine_collect)
        }

        //关注
        val self =
            MmkvUtil.getString("gkfwtc", "user_user_name", "")
        if (item.username == self) {
            holder.gz_tv.visibility = View.GONE
        } else {
            holder.gz_tv.visibility = View.VISIBLE
            if (item.isFollow == "1") {
                holder.gz_tv.setBackgroundResource(R.drawable.gkfwtc_bg_2corner_393939)
                holder.gz_tv.text = "已关注"
                holder.gz_tv.setTextColor(Color.parseColor("#FF999999"))
            } else {
                holder.gz_tv.setBackgroundResource(R.drawable.gkfwtc_bg_2corner_0eadff_0675ff)
                holder.gz_tv.text = "+ 关注"
                holder.gz_tv.setTextColor(Color.parseColor("#FFFFFFFF"))
            }
        }
        holder.gz_tv.click{
            if (item.isFollow != null) {
                // isFollow is parsed as an int. A non-numeric value throws NumberFormatException,
                // and a null one skips the callback.
                mItemClickListener?.goTvGz(item, position, Integer.parseInt(item.isFollow!!))
            }
        }

        //进入阅读界面
        if (item!=null&&item.readFiles!=null&&item.readFiles?.isNotEmpty()==true){
            holder.go_read_img.visibility=View.VISIBLE
            holder.go_read_img.click {
                mItemClickListener?.goRead(item,position)

            }
        }else{
            holder.go_read_img.visibility=View.GONE

        }

        MyMoreText().getLastIndexForLimit2(
            context,
            holder.contentV, 2, 60, "", "#ff666666",
            item.content, "#ff0675ff", "#ff0675ff", false
        )

        holder.contentV.click{
            if (mItemClickListener != null) {
                item.isOpen=true

                mItemClickListener?.goPj(item,position, true)

            }

        }

        //审核中
        if (getItem(position).state==0){
            holder.tvAuditing.visibility=View.VISIBLE
            holder.shop_rl.visibility=View.GONE
        }else if(getItem(position).state==2){ //失败

            holder.tvAuditing.visibility=View.GONE
            holder.shop_rl.visibility=View.GONE
        }else{
            //商品审核通过，并且 有数据
            if (!TextUtils.isEmpty(getItem(position).goodsId)&&!TextUtils.isEmpty(getItem(position).goodsName)){
                holder.shop_rl.visibility=View.VISIBLE
            }else {
                holder.shop_rl.visibility=View.GONE
            }
            holder.tvAuditing.visibility=View.GONE
        }


        // Opens the editor with the record, an edit flag and its position. The context must be an
        // AppCompatActivity or the cast throws. The result comes back to that activity under
        // Constant.ISEDIT_CODE.
        holder.tvEdit.setOnClickListener{
            val intent2 = Intent(context, CreatMaterialActivity::class.java)
            intent2.putExtra(Constant.FX_MATE_BEAN, item)
            intent2.putExtra(Constant.ISEDIT,true)
            intent2.putExtra(Constant.ISEDIT_POS,position)
            (context as AppCompatActivity).startActivityForResult(intent2,
                Constant.ISEDIT_CODE
            )
        }


        holder.tvCancel.setOnClickListener{
           // position is the one captured at bind time. notifyDataSetChanged rebinds every row, so
           // each row's captured position is refreshed after the removal.
           dataList.removeAt(position)
            notifyDataSetChanged()

        }

        // Null goods fields leave the previous row's image and text in place on recycled holders.
        if (getItem(position).goodsImg != null) {
            Glide.with(context).load(getItem(position).goodsImg).into(holder.shop_img)
        }
        if (getItem(position).goodsName != null) {
            holder.shop_title_tv.text=getItem(position).goodsName
        }

        if (getItem(position).price != null) {
            holder.money_num_tv.text =(getItem(position).price)
        }

        // This replaces the earlier close_ok listener, so the tap hides the goods card.
        holder.close_ok.setOnClickListener{
            holder.shop_rl.visibility=View.GONE
        }
        // The coupon list is always hidden in these rows.
        holder.couponRecyclerView.visibility=View.GONE



        holder.shop_rl.click{
            mItemClickListener?.goShop(item,position)
        }


    }

    /**
     * Sets up the banner's page dots and styling. Nothing is done for an empty image list.
     */
    open  fun setBannar(
        bannersImage: List<String>,
        banner: Banner<String, TableBannerPhotoAdapter<String>>,
        viewLl: LinearLayout,
        item: PersonalFxDataRecord,
        position: Int
    ) {
        if (bannersImage.isNotEmpty()) {
            // The dot row is only shown for two or more images; a single image hides it.
            if (bannersImage.size > 1) {
                viewLl.visibility = View.VISIBLE
                setBannarData(banner,position, viewLl,bannersImage.size)
                banner.addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(
                        p0: Int,
                        p1: Float,
                        p2: Int
                    ) {

                    }

                    // On each page change the dot row is cleared and rebuilt.
                    override fun onPageSelected(position: Int) {
                        viewLl.removeAllViews()
                        viewLl.visibility = View.VISIBLE
                        setBannarData(banner,position, viewLl,bannersImage.size)
                    }

                    override fun onPageScrollStateChanged(p0: Int) {

                    }

                })
            } else {
                viewLl.visibility = View.GONE
            }
            //矩形指示器
            banner.setIndicator(RectangleIndicator(context)).setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            // Rounds the banner corners by 5 dp converted to pixels.
            banner.setBannerRound(ScreenUtils.dip2px(context, 5f).toFloat())
            
            banner.setIndicatorSelectedColor(Color.WHITE)
            banner.setIndicatorNormalColor(Color.parseColor("#00000000"))
        }
    }


    /**
     * Adds one dot view to viewLl. position and count are passed in but the body does not read
     * them.
     */
    private fun setBannarData(
        banner: Banner<String, TableBannerPhotoAdapter<String>>,
        position: Int,
        viewLl: LinearLayout,
        count:Int
    ) {
            val d = context.getResources().getDrawable(R.drawable.sphere_drawable)
            val view = View(context)
            // 12 × 12 is in raw pixels, not dp, so the dot size varies with screen density.
            view.layoutParams = LinearLayout.LayoutParams(12, 12)
            view.background=d
            viewLl.addView(view)

    }

    /**
     * return -1 代表不做任何处理
     *
     * @return
     */
    override fun onFootState(): Int {
        // The doc comment says -1 means no footer handling; this returns FOOT_BANNER instead.
        return FOOT_BANNER
    }

    /**
     * get图片列表
     *
     * @param ia_temp
     * @return
     */
    private fun getBannersImage(ia_temp: IntArray): MutableList<Int> {
        val ia: MutableList<Int> = ArrayList()
        for (`val` in ia_temp) {
            ia.add(`val`)
        }
        return ia
    }
    /**
     * Looks up every child view once when the holder is created. Each ID must exist in
     * gkfwtc_open_list_item_v with a matching type, or the cast or the non-null property fails at
     * creation.
     */
    class MineOpeIMGHolder(itemView: View?) : BaseHolder(itemView) {
        var open_ll: LinearLayout
        var open_simply_iv: ImageView? = null
        var location_atv: TextView
        var image_ll: LinearLayout
        var image_bannar: Banner<String, TableBannerPhotoAdapter<String>>
        private var type_iv: ImageView? = null
        var name_iv: VIPNameCircleView
        var vip_iv: MineVIPTextView? = null
        var mb_view: MoreBlackTextView
        var location_tv: MoreBlackTextView
        var showScoreTv: TextView? = null
        var activityTv: TextView
        var time_tv: TextView
        private var signature_tv: TextView? = null
        var love_tv: MoreBlackTextView
        private var money_iv: ImageView? = null
        var share_tv: MoreBlackTextView
        var message_tv: MoreBlackTextView
        var gz_tv: TextView
        var made_ll: View
        var lll_tv: TextView
        var warnTv: TextView

        var view_ll:LinearLayout

        var close_ok: TextView
        var zp_username: TextView
        var async: CircleShapeImageView
        var contentV:TextView
        var no_data_rl_view: RelativeLayout
        var shop_rl:RelativeLayout
        var tvEdit:TextView
        var tvCancel:TextView
        var shop_img:ImageView
        var shop_title_tv:TextView
        var money_num_tv:TextView
        var collection_img:ImageView
        var collection_tv:TextView
        var like_img:ImageView
        var like_tv:TextView
        var forward_img:ImageView

        var forward_tv:TextView
        var go_read_img:ImageView
        var evaluate_img:ImageView
        var evaluate_tv:TextView
        var op_img:ImageView
        var bg_ll:LinearLayout
        var botton_view_ll:LinearLayout
        var tvAuditing:TextView
        var couponRecyclerView:RecyclerView

        init {
            // A null itemView throws here.
            close_ok = (itemView!!.findViewById<View>(R.id.close_ok) as TextView)
            zp_username = (itemView.findViewById<View>(R.id.zp_username) as TextView)
            async=(itemView.findViewById<View>(R.id.async) as CircleShapeImageView)
            contentV=(itemView.findViewById<View>(R.id.contentV) as TextView)
            no_data_rl_view=(itemView.findViewById<View>(R.id.no_data_rl_view) as RelativeLayout)
            warnTv= (itemView.findViewById<View>(R.id.warnTv) as TextView)
            shop_rl=(itemView.findViewById(R.id.shop_rl))
            tvEdit=(itemView.findViewById(R.id.tvEdit))
            tvCancel=(itemView.findViewById(R.id.tvCancel))
            shop_img=(itemView.findViewById(R.id.shop_img))
            shop_title_tv=(itemView.findViewById(R.id.shop_title_tv))
            money_num_tv=(itemView.findViewById(R.id.money_num_tv))
            collection_img=(itemView.findViewById(R.id.collection_img))
            collection_tv=(itemView.findViewById(R.id.collection_tv))
            like_img=(itemView.findViewById(R.id.like_img))
            like_tv=(itemView.findViewById(R.id.like_tv))
            forward_img=(itemView.findViewById(R.id.forward_img))
            forward_tv=(itemView.findViewById(R.id.forward_tv))
            go_read_img=(itemView.findViewById(R.id.go_read_img))
            evaluate_img=(itemView.findViewById(R.id.evaluate_img))
            evaluate_tv=(itemView.findViewById(R.id.evaluate_tv))
            op_img=(itemView.findViewById(R.id.op_img))
            bg_ll=(itemView.findViewById(R.id.bg_ll))
            botton_view_ll=(itemView.findViewById(R.id.botton_view_ll))
            tvAuditing= (itemView.findViewById(R.id.tv_auditing) as TextView)
            couponRecyclerView= (itemView.findViewById(R.id.couponRecyclerView) as RecyclerView)
            view_ll=(itemView.findViewById<View>(R.id.view_ll) as LinearLayout)



            this.open_simply_iv = itemView.findViewById(R.id.open_simply_iv)
            this.open_ll = itemView.findViewById(R.id.open_ll)
            this.location_atv = itemView.findViewById(R.id.location_atv)
            this.image_ll = itemView.findViewById(R.id.image_ll)
            this.image_bannar = itemView.findViewById(R.id.image_bannar)
            this.type_iv = itemView.findViewById(R.id.type_iv)
            this.name_iv = itemView.findViewById(R.id.name_iv)
            this.vip_iv = itemView.findViewById(R.id.vip_iv)
            this.mb_view = itemView.findViewById(R.id.mb_view)
            this.location_tv = itemView.findViewById(R.id.location_tv)
            this.time_tv = itemView.findViewById(R.id.time_tv)
            this.activityTv = itemView.findViewById(R.id.activityTv)
            this.signature_tv = itemView.findViewById(R.id.signature_tv)
            this.love_tv = itemView.findViewById(R.id.love_tv)
            this.money_iv = itemView.findViewById(R.id.money_iv)
            this.share_tv = itemView.findViewById(R.id.share_tv)
            this.message_tv = itemView.findViewById(R.id.message_tv)
            this.gz_tv = itemView.findViewById(R.id.gz_tv)
            this.made_ll = itemView.findViewById(R.id.made_ll)
            this.lll_tv = itemView.findViewById(R.id.lll_tv)

        }
    }


    /**
     * Row callbacks. pos is the adapter position captured at bind time.
     */
    interface PersonalDetailOnItemClickListener {     //定义接口
        fun goRead(item:PersonalFxDataRecord,pos:Int)
        /**
         * pos2 is the banner page index.
         */
        fun goForward(item:PersonalFxDataRecord, pos:Int,pos2:Int)
        /**
         * flag tells the listener which control opened the comments: true for content, false for
         * the comment icon.
         */
        fun goPj(item:PersonalFxDataRecord, pos:Int,flag:Boolean)
        fun goLike(item:PersonalFxDataRecord, pos:Int)
        fun goCollection(item:PersonalFxDataRecord, pos:Int)
        /**
         * type is the parsed isFollow value before the change.
         */
        fun goTvGz(item:PersonalFxDataRecord, pos:Int,type:Int)

        fun goShop(item:PersonalFxDataRecord, pos:Int)

        fun goDeatil(item:PersonalFxDataRecord, pos:Int)
    }
}
