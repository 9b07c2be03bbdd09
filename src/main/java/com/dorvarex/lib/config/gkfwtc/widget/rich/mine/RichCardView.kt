/*
 * Shows a card reference inside rich content as a name, a card icon and, for one card type, a
 * round avatar, with taps forwarded to an OnRichViewListener. initRichCardView and updateView
 * store the bean and call bindData, which sets visibility and text from the bean's cardBean.
 * Tapping the name opens the card by its id through moreDetail with the type "newCard". The close
 * icon asks the listener to delete this view.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.mine

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.utils.loadCircleImg
import com.dorvarex.lib.config.gkfwtc.widget.rich.OnRichViewListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichBaseView
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils

class RichCardView : RelativeLayout, RichBaseView {

    val ctx: Context
    private var mBean: RichDetailBean? = null
    private var mEditState = false
    private var mListener: OnRichViewListener? = null

    private val head: ImageView
    private var cardName: TextView
    private val cardIcon: ImageView
    private val close: ImageView
    private val mRichView: View = this

    @JvmOverloads
    constructor (ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(ctx, attrs, defStyleAttr) {
        this.ctx = ctx
        val root = LayoutInflater.from(ctx).inflate(R.layout.gkfwtc_rich_card_layout, null) as ViewGroup
        head = root.findViewById(R.id.iv_image_head)
        cardName = root.findViewById(R.id.tv_card_name)
        cardIcon = root.findViewById(R.id.iv_icon_card)
        close = root.findViewById(R.id.iv_card_close)
        // The id is read at click time, so it comes from the bean last passed to initRichCardView
        // or updateView. A null or empty cardId shows an error toast instead of calling the
        // listener.
        cardName.click {
            val cardHomeId = mBean?.cardBean?.cardId
            if (!cardHomeId.isNullOrEmpty()){
                mListener?.moreDetail(cardHomeId, "newCard")
            } else {
                MyToastUtil.show("数据异常，请重试")
            }
        }
        close.click {
            // Sends this view itself with its bean, so the listener can remove it.
            mListener?.viewDelete1(mRichView, mBean)
        }
        addView(root)
    }

    fun initRichCardView(date: RichDetailBean, editState: Boolean, listener: OnRichViewListener?) {
        mBean = date
        mEditState = editState
        bindData(date)
        mListener = listener
    }

    override fun getData(): RichDetailBean? = mBean

    fun bindData(date: RichDetailBean) {
        val data = date.cardBean
        // Both images start hidden on every bind, so a rebind never keeps visibility from an
        // earlier bean. With no cardBean, the name text also stays as it was.
        head.visibility = View.GONE
        cardIcon.visibility = View.GONE
        data?.let {
            cardName.text = date.desc
            // Type 1 shows only the card icon. Type 2 shows the icon plus the avatar, loaded as a
            // circle with the default circular avatar resource passed along. Any other type shows
            // neither.
            when(it.type){
                1 -> {
                    cardIcon.visibility = View.VISIBLE
                }
                2 -> {
                    head.visibility = View.VISIBLE
                    cardIcon.visibility = View.VISIBLE
                    head.loadCircleImg(
                        GkUtils.getAvater(date.cardBean?.headImage),
                        R.mipmap.icon_avatar_default_circle
                    )
                }
            }
            // The card name replaces the desc text set above, so the label shown is the cardBean
            // name.
            cardName.text = it.name
        }
    }


    override fun updateView(bean: RichDetailBean) {
        // Stores the bean before rebinding, so later taps on the name use the new cardId.
        mBean = bean
        bindData(bean)
    }
}
