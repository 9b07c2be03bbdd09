/*
 * Shows a swipeable row of business cards with one indicator dot per card. The host calls setData,
 * which copies the cards, builds a new BannerPageAdapter and rebuilds the dots. The adapter
 * inflates one page per card, fills it from the card's fields and reports each tap to the
 * registered BannerClicklister with a type code. The page-change listener moves the selected dot
 * as the user swipes. setIsOther and setClick are read only when pages are built, so they should
 * be set before setData or before refresh.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.rongcloud.rce.kit.agk.util.generateQRCodeImage
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.lib.CacheTask
import com.blankj.utilcode.util.ImageUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CardBean
import kotlinx.android.synthetic.main.gkfwtc_view_item_card_banner.view.*

class CardBanner : LinearLayout {
    // Set only by the two-argument constructor; the dot views and adapter pages are created with
    // it.
    private var mContext: Context? = null

    //存放图片的集合
    private val imageViews: ArrayList<ImageView> = ArrayList<ImageView>()

    //轮播banner的集合
    private var cardBean: CardBean = CardBean()

    // Replaced on every setData call; refresh only reaches the latest adapter.
    private var adapter: BannerPageAdapter? = null

    private var click: BannerClicklister? = null

    private var logoBitmap: Bitmap? = null

    // When true, pages built afterwards hide the permission panel and the bottom action row.
    private var isOther: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        // Inflating with this view as root lets the synthetic viewPager and viewGroup properties
        // resolve to children of the inflated layout.
        val view: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.gkfwtc_view_item_card_banner, this)
        //设置ViewPage切换监听
        val viewPager = view.findViewById<AutoHeightViewPager>(R.id.viewPager)
        viewPager.setOnPageChangeListener(BannerPageChangeListener())

        // Loaded here but not read anywhere in this class.
        logoBitmap = ImageUtils.drawable2Bitmap(resources.getDrawable(R.drawable.icon_banner_logo))
    }

    //设置banner数据
    fun setData(bean: CardBean) {
        // The incoming cards are copied into this view's own collection, so later changes to the
        // caller's bean do not reach the adapter.
        cardBean.clear()
        cardBean.addAll(bean)
        adapter = BannerPageAdapter(cardBean)
        viewPager.setAdapter(adapter)
        // A limit larger than the page count keeps every page alive; for example 3 cards give a
        // limit of 4, so no page is ever destroyed while swiping.
        viewPager.offscreenPageLimit = adapter!!.count + 1
        //添加点
        imageViews.clear()
        viewGroup.removeAllViews()
        val size: Int = bean.size
        // One dot per card in the same order; the dot at index 0 starts selected to match the
        // pager's first page.
        for (i in 0 until size) {
            val imageView: ImageView = ImageView(mContext)
            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(10, 0, 10, 0)
            imageView.setLayoutParams(layoutParams)
            imageViews.add(imageView)
            imageViews[i]
                .setBackgroundResource(if (i == 0) R.drawable.banner_select else R.drawable.banner_normal)
            viewGroup.addView(imageViews[i])
        }
    }

    fun setClick(ck: BannerClicklister) {
        click = ck
    }

    //adapter
    inner class BannerPageAdapter(var cardBean: CardBean) : PagerAdapter() {
        /**
         * instantiateItem returns the page view itself as the key, so identity comparison is
         * enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return cardBean.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view =
                LinearLayout.inflate(mContext, R.layout.gkfwtc_personal_center_card_adapter_item, null)

            val cardView = view.findViewById<CardView>(R.id.card)
            val cltAdd = view.findViewById<ConstraintLayout>(R.id.cltAdd)
            val cltData = view.findViewById<ConstraintLayout>(R.id.cltData)
            val personageLayout = view.findViewById<ConstraintLayout>(R.id.cltPersonage)
            val tvPersonageName = view.findViewById<AppCompatTextView>(R.id.tvPersonageName)
            val imgQr = view.findViewById<AppCompatImageView>(R.id.imgQr)
            val tvPersonageFrom = view.findViewById<AppCompatTextView>(R.id.tvPersonageFrom)
            val cltId = view.findViewById<ConstraintLayout>(R.id.cltId)
            val tvId = view.findViewById<AppCompatTextView>(R.id.tvId)
            val tvPhone = view.findViewById<AppCompatTextView>(R.id.tvPhone)
            val tvEmail = view.findViewById<AppCompatTextView>(R.id.tvEmail)
            val tvAddress = view.findViewById<AppCompatTextView>(R.id.tvAddress)

            val tvDelete = view.findViewById<AppCompatTextView>(R.id.tvDelete)
            val tvEdit = view.findViewById<AppCompatTextView>(R.id.tvEdit)
            val tvShare = view.findViewById<AppCompatTextView>(R.id.tvShare)
            val cltQx = view.findViewById<ConstraintLayout>(R.id.cltQx)
            val imgQx = view.findViewById<AppCompatImageView>(R.id.imgQx)
            val cltBottom = view.findViewById<ConstraintLayout>(R.id.cltBottom)

            val data = cardBean[position]
            // A null entry in the last slot means "add a card": for example with 3 entries and a
            // null at position 2, that page shows the add panel and a tap reports type 3.
            if (cardBean.size == position + 1 && data == null) {
                cltAdd?.visibility = View.VISIBLE
                cltData?.visibility = View.GONE
                cltAdd?.setOnClickListener {
                    click?.onClick(cltAdd, position, 3)
                }
            } else {
                cltAdd?.visibility = View.GONE
                cltData?.visibility = View.VISIBLE
                // Comma-separated numbers are shown spaced out, so "123,456" becomes "123  456".
                tvPhone.text = data?.phoneNumber?.replace(",", "  ") ?: ""
                tvEmail?.text = data?.email ?: ""
                tvAddress?.text = data?.companyAddress ?: ""
                val type = QRCodeManager.QRCodeType.RCE_USER
                // The QR code encodes the signed-in user's id from the cache, not the card's own
                // data, and is sized to the image view's layout width and height.
                val userId: String = CacheTask.getInstance().getMyStaffInfo().userId
                val flag = false
                val w = imgQr.layoutParams.width
                val h = imgQr.layoutParams.height
                val qrbitmap = generateQRCodeImage(type, userId, flag, w, h, null)
                imgQr.setImageBitmap(qrbitmap)
                // Type 2 is laid out as a company-only card; any other type, or a null card, shows
                // the person's name, job, company and number.
                if (data?.type != 2) {
                    tvPersonageFrom?.visibility = View.VISIBLE
                    cltId?.visibility = View.VISIBLE
                    val name = data?.realName ?: ""
                    // For name "Li" and job "PM" the text is "Li PM": characters 0–2 are bold and
                    // 2–5 (the space and job) are set to 16dp.
                    val stringBuilder = SpannableStringBuilder(name + " " + (data?.jobName ?: ""))
                    stringBuilder.setSpan(
                        object : AbsoluteSizeSpan(16, true) {},
                        name.length,
                        stringBuilder.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    stringBuilder.setSpan(
                        object : StyleSpan(Typeface.BOLD) {},
                        0,
                        name.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvPersonageName.movementMethod = LinkMovementMethod.getInstance()
                    tvPersonageName.text = stringBuilder
                    tvPersonageFrom?.text = data?.companyName ?: ""
                    tvId.text = data?.gkNumber
                } else {
                    tvPersonageFrom?.visibility = View.GONE
                    cltId?.visibility = View.GONE
                    tvPersonageName?.text = data?.companyName ?: ""
                }
            }

            // Status 0 picks the default permission icon; any other value, including a null card,
            // picks the alternate one.
            imgQx.setBackgroundResource(
                if (data?.status == 0) R.drawable.gkfwtc_personal_work_default_qx else R.drawable.gkfwtc_personal_work_default_qx1
            )
            //删除
            tvDelete.setOnClickListener {
                // The type codes are 0 delete, 1 edit, 2 share, 3 add, 4 card body and 5
                // permission.
                click?.onClick(tvDelete, position, 0)
            }
            //编辑
            tvEdit.setOnClickListener {
                click?.onClick(tvEdit, position, 1)
            }
            //分享
            tvShare.setOnClickListener {
                click?.onClick(tvShare, position, 2)
            }

            cltData.setOnClickListener {
                click?.onClick(cltData, position, 4)
            }

            cltQx.setOnClickListener {
                click?.onClick(cltQx, position, 5)
            }
            //他人名片不显示权限和删除
            if (isOther) {
                cltQx.visibility = View.GONE
                cltBottom.visibility = View.GONE
            }
            container.addView(view)
            return view
        }

        override fun getItemPosition(`object`: Any): Int {
            // Every page is reported as changed, so notifyDataSetChanged destroys and re-creates
            // all of them; this is how refresh applies new data or a new isOther value.
            return POSITION_NONE
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    interface BannerClicklister {
        fun onClick(view: View, position: Int, type: Int)
    }

    inner class BannerPageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // Requests a new measure and layout pass, so the pager is measured again with the new
            // page selected.
            viewPager.requestLayout()
            //设置选中的tip的背景
            for (i in imageViews.indices) {
                imageViews[position].setBackgroundResource(R.drawable.banner_select)
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.banner_normal)
                }
            }
        }
    }

    fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    fun setIsOther(other: Boolean) {
        this.isOther = other
    }
}
