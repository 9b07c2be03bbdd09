/*
 * A vertical LinearLayout inflates a property bar and wraps three optional rows (region, handler,
 * public) plus audio and image actions. It reports each tap to a GktyOnRichBarListener as a string
 * key. Events reach a listener only after bindView; before that, mListener is null and every ?.
 * call is skipped. setRegion and setChuliren show or hide a row and its divider view depending on
 * whether text is present. getPublicState reads the checkbox that tapping the public row toggles.
 */
package com.gk.app.gkty.ui.widget.richBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.gk.app.gkty.R
import com.dorvarex.lib.sdk.ktext.click

/**
 * JvmOverloads generates the (Context, AttributeSet?) constructor used by XML inflation; attrs has
 * no default, so there is no one-argument constructor.
 */
class GktyPropertyRichBar @JvmOverloads constructor(
    val ctx: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(ctx, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var ll_region: ConstraintLayout
    private lateinit var ll_chuliren: ConstraintLayout
    private lateinit var ll_public: ConstraintLayout

    private lateinit var tv_rich_bar_region: TextView
    private lateinit var tv_rich_bar_chuliren: TextView

    private lateinit var view_region: View
    private lateinit var view_public: View
    private lateinit var view_chuliren: View

    private lateinit var iv_rich_bar_region_clear: ImageView
    private lateinit var iv_rich_bar_public: AppCompatCheckBox
    private lateinit var iv_rich_bar_chuliren_clear: ImageView
    /**
     * Assigned only by bindView; while it is null, all row and action taps notify nobody.
     */
    private var mListener: GktyOnRichBarListener? = null

    init {
        this.initView()
    }

    private fun initView() {
        orientation = VERTICAL
        // Inflated with a null parent, so the XML root's layout_* attributes are not applied;
        // addView at the end gives it default LinearLayout params.
        val richBarView = LayoutInflater.from(ctx).inflate(R.layout.gkty_rich_property_bar, null) as ViewGroup
        ll_region = richBarView.findViewById(R.id.ll_region)
        ll_chuliren = richBarView.findViewById(R.id.ll_chuliren)
        ll_public = richBarView.findViewById(R.id.ll_public)

        tv_rich_bar_region = richBarView.findViewById(R.id.tv_rich_bar_region)
        tv_rich_bar_chuliren = richBarView.findViewById(R.id.tv_rich_bar_chuliren)

        view_region = richBarView.findViewById(R.id.view_region)
        view_public = richBarView.findViewById(R.id.view_public)
        view_chuliren = richBarView.findViewById(R.id.view_chuliren)

        iv_rich_bar_region_clear = richBarView.findViewById(R.id.iv_rich_bar_region_clear)
        iv_rich_bar_public =
            richBarView.findViewById<AppCompatCheckBox>(R.id.iv_rich_bar_public)
        iv_rich_bar_chuliren_clear =
            richBarView.findViewById(R.id.iv_rich_bar_chuliren_clear)

        //region
        ll_region.setOnClickListener(this@GktyPropertyRichBar)
        //处理人
        ll_chuliren.setOnClickListener(this@GktyPropertyRichBar)
        //可公开
        ll_public.setOnClickListener(this@GktyPropertyRichBar)
        //清除事发地区、处理人 (onClick handles both; they were never bound)
        iv_rich_bar_region_clear.setOnClickListener(this@GktyPropertyRichBar)
        iv_rich_bar_chuliren_clear.setOnClickListener(this@GktyPropertyRichBar)
        //----------------------------------------------------------------------
        //---------------底部影响条点击监听---------------------
        //语音
        richBarView.findViewById<View>(R.id.action_audio).click {
            // Bottom actions use functionRichBarClick with the keys "voice" and "photo", so a
            // listener can tell them apart from row taps, which arrive through functionClick.
            mListener?.functionRichBarClick("voice")
        }
        //图片
        richBarView.findViewById<View>(R.id.action_img).click(){
            mListener?.functionRichBarClick("photo")
        }
        // Added last, after every listener is wired, as this layout's only child.
        addView(richBarView)
    }

    /**
     * Passing null, the default, detaches the current listener.
     */
    fun bindView(
        listener: GktyOnRichBarListener? = null,
    ) {
        this.mListener = listener
    }

    fun setRegion(region: String?) {
        // A null or empty region hides the row and its divider but leaves the previous text in the
        // TextView.
        if (region.isNullOrEmpty()) {
            changeLLRegion(false)
        } else {
            tv_rich_bar_region.text = region
            changeLLRegion(true)
        }
    }

    /**
     * The row and its divider always change together, so no stray divider remains where a row was
     * hidden.
     */
    fun changeLLRegion(isVisible: Boolean) {
        if (isVisible) {
            ll_region.visibility = VISIBLE
            view_region.visibility = VISIBLE
        } else {
            ll_region.visibility = GONE
            view_region.visibility = GONE
        }
    }

    fun changeLLChuliren(isVisible: Boolean) {
        if (isVisible) {
            ll_chuliren.visibility = VISIBLE
            view_chuliren.visibility = VISIBLE
        } else {
            ll_chuliren.visibility = GONE
            view_chuliren.visibility = GONE
        }
    }

    /**
     * Works like setRegion, except that the shown text is built by adding a fixed prefix, e.g. "A"
     * becomes the prefix followed by "A".
     */
    fun setChuliren(text: String?) {
        if (text.isNullOrEmpty()) {
            changeLLChuliren(false)
        } else {
            changeLLChuliren(true)
            if (text.isEmpty()) {
                tv_rich_bar_chuliren.text = "请选择物业公司"
            } else {
                tv_rich_bar_chuliren.text = "请谁处理：" + text
            }

        }
    }

    /**
     * Encodes the checkbox as an Int: 1 when checked, 0 otherwise.
     */
    fun getPublicState(): Int {
        return if (iv_rich_bar_public.isChecked) {
            1
        } else {
            0
        }
    }

    //是否显示：可公开
    fun changePublic(isVisible: Boolean) {
        if (isVisible) {
            ll_public.visibility = VISIBLE
            view_public.visibility = VISIBLE
        } else {
            ll_public.visibility = GONE
            view_public.visibility = GONE
        }
    }

    /**
     * Row taps only pass a key to the listener; the bar changes its own views only for the public
     * toggle and the handler clear.
     */
    override fun onClick(
        v: View
    ) {
        when (v.id) {
            //事发地区
            R.id.ll_region -> {
                mListener?.functionClick("region")
            }
            //处理人---也就是物业名单
            R.id.ll_chuliren -> {
                mListener?.functionClick("rich_chuliren")
            }
            //可公开
            R.id.ll_public -> {
                // A tap anywhere in the public row flips the checkbox and calls no listener, so
                // the caller learns the state only through getPublicState.
                iv_rich_bar_public.isChecked = !iv_rich_bar_public.isChecked
            }
            //事发地区全部清除
            R.id.iv_rich_bar_region_clear -> {
                // No view changes here; the region row keeps its text until setRegion is called.
                mListener?.functionClick("region_clear")
            }
            //处理人全部清除
            R.id.iv_rich_bar_chuliren_clear -> {
                // The row is hidden locally, since "" is treated as empty, before the listener
                // hears "rich_chuliren_clear".
                setChuliren("")
                mListener?.functionClick("rich_chuliren_clear")
            }
            else -> {}
        }
    }

}
