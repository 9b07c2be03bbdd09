/*
 * Shows bill records as swipeable cards in a ViewPager, with a row of dot indicators beneath.
 * setData copies the records into the banner's own list, builds a fresh BannerPageAdapter over
 * that list and rebuilds one dot per record. BannerPageChangeListener then moves the highlighted
 * dot as pages change. Only the two-argument constructor inflates the layout and registers that
 * listener, and setClick sets the callback that receives the page index of each card tap.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.BillBean
import kotlinx.android.synthetic.main.gkfwtc_view_item_card_banner.view.*

class BillBanner : LinearLayout {

    private var mContext: Context? = null

    private var adapter: BannerPageAdapter? = null

    // Stays null until setClick is called, so taps before then are ignored.
    private var click: BannerClicklister? = null

    private var billBean = BillBean()

    // Holds one dot per record, indexed like the pages, and is shared by setData and the page
    // listener.
    private val imageViews = ArrayList<ImageView>()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        this.mContext = context

        val inflater = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.gkfwtc_view_item_card_banner, this)

        viewPager.setOnPageChangeListener(BannerPageChangeListener())
    }

    constructor(context: Context) : super(context)

    @SuppressLint("SetTextI18n")
    fun setData(bean: BillBean) {
        this.billBean.clear()
        this.billBean.addAll(bean)
        this.adapter = BannerPageAdapter(this.billBean)
        viewPager.setAdapter(adapter)
        // Keeps every page alive, so instantiateItem runs for all cards instead of only the
        // neighbours of the current one; for example, 5 records keep 5 pages held.
        viewPager.offscreenPageLimit = adapter!!.count
        // Old dots are dropped from both the list and the container before new ones are built, so
        // repeated calls do not stack indicators.
        imageViews.clear()
        viewGroup.removeAllViews()

        var len = bean.size
        if (len > 0) {
            for (index in 0 until len) {
                imageViews.add(ImageView(mContext))
                val imgParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                // Margins are raw pixels, giving 20 px between neighbouring dots.
                imgParams.setMargins(10, 0, 10, 0)
                imageViews[index].layoutParams = imgParams

                // Only the first dot starts highlighted, to match the first page.
                imageViews[index].setBackgroundResource(
                    if (index == 0) R.drawable.banner_select else R.drawable.banner_normal
                )

                viewGroup.addView(imageViews[index])
            }
        }
    }

    internal inner class BannerPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            viewPager.requestLayout()
            // Highlights the dot at position and resets every other dot. With 3 dots and position
            // 1, dot 1 becomes selected and dots 0 and 2 become normal. An empty dot list skips
            // the loop.
            val len = imageViews.size - 1
            if (len >= 0) {
                for (index in 0..len) {
                    imageViews[position].setBackgroundResource(R.drawable.banner_select)
                    if (position != index) {
                        imageViews[index].setBackgroundResource(R.drawable.banner_normal)
                    }
                }
            }
        }
    }

    // Builds each page from the list on demand. The inflated view itself is the page object, which
    // isViewFromObject compares and destroyItem removes.
    internal inner class BannerPageAdapter(var billBean: BillBean) : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return billBean.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        @SuppressLint("SetTextI18n")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LinearLayout.inflate(mContext, R.layout.gkfwtc_personal_center_bill_adapter_item, null)
            val card = view.findViewById<ConstraintLayout>(R.id.card)
            val cltAdd = view.findViewById<ConstraintLayout>(R.id.cltAdd)
            val cltData = view.findViewById<ConstraintLayout>(R.id.cltData)
            val tvFrom = view.findViewById<AppCompatTextView>(R.id.tvFrom)
            val tvTaxID = view.findViewById<AppCompatTextView>(R.id.tvTaxID)
            val tvAddress = view.findViewById<AppCompatTextView>(R.id.tvAddress)
            val tvPhone = view.findViewById<AppCompatTextView>(R.id.tvPhone)
            val tvEmail = view.findViewById<AppCompatTextView>(R.id.tvEmail)
            val tvBank = view.findViewById<AppCompatTextView>(R.id.tvBank)
            val tvBankAccount = view.findViewById<AppCompatTextView>(R.id.tvBankAccount)

            // This read comes before the last-page check, so the last record is looked up even
            // though its fields are not shown.
            val data = billBean[position]

            // The last page shows the "add" card instead of bill data
            if (billBean.size == position + 1) {
                // With 3 records, pages 0 and 1 show bill fields and page 2 shows only the add
                // card.
                cltAdd?.visibility = View.VISIBLE
                cltData?.visibility = View.GONE
            } else {
                cltAdd?.visibility = View.GONE
                cltData?.visibility = View.VISIBLE
                // A missing record or field shows as an empty string.
                tvFrom?.text = data?.companyName ?: ""
                tvTaxID?.text = data?.taxNumber ?: ""
                tvAddress?.text = data?.companyAddress ?: ""
                tvPhone?.text = data?.phone ?: ""
                tvEmail?.text = data?.email ?: ""
                tvBank?.text = data?.bankName ?: ""
                tvBankAccount?.text = data?.bankAccount ?: ""
            }


            // Every page reports its own position, the add card included, so a tap on the add page
            // reports the last index.
            card.setOnClickListener {
                click?.onClick(position)
            }
            container.addView(view)
            return view
        }
    }

    interface BannerClicklister {
        fun onClick(position: Int)
    }

    // Replaces any earlier listener, because only one is held.
    fun setClick(ck: BannerClicklister) {
        click = ck
    }
}
