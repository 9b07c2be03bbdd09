package com.dorvarex.lib.config.gkfwtc.widget.rich.gksq

import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.dorvarex.lib.config.gkfwtc.widget.rich.OnRichViewListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichGoodListBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getGksqRichMallBeanByData
import com.dorvarex.lib.config.gkfwtc.widget.rich.getGksqRichMallView
import com.dorvarex.lib.config.gkfwtc.widget.rich.getGksqRichMoreView
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichAudioBeanByData
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichAudioView
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichCommonViewLP
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichEditView
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgBeanByData
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgView
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgViewLP
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichMoreBeanByData
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichVideoBeanByData
import com.dorvarex.lib.config.gkfwtc.widget.rich.handleDataByEditText
import com.dorvarex.lib.config.gkfwtc.widget.rich.handleDataByViewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.hideSoftInputFromWindow
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichBaseView

/**
 * Rich editor of the community questions and their replies: text boxes between pictures, videos,
 * voice notes, "more" cards (vote, table, chains, sign_in, file, live, conference, ...) and one
 * group-buy card. Text boxes share one character limit; media go in after the focused box. Cards
 * carry their content as tag, by which getUpdateMoreView finds them again; the group-buy card is
 * the one GksqRichMallView.
 */
class GksqQesRichEditorView @JvmOverloads constructor(
    val ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NestedScrollView(ctx, attrs, defStyleAttr) {

    private var editHint = "内容描述..."
    private var keyboardIsShow = false
    private var mListener: GksqOnRichListener? = null
    private val mContainer: LinearLayout = LinearLayout(ctx)
    private var mLastFocusEdit: EditText? = null
    private val mEditList = arrayListOf<EditText>()
    private var mEditCountLimit = 5000
    private var mLayoutListenerAdded = false

    /**
     * This keeps the last box that gained focus, even after it loses focus. insertMedia places
     * media after this box.
     */
    private val mFocusListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) mLastFocusEdit = v as EditText
    }

    // The limit counts the characters of every text box together.
    private val mInputFilter: Array<InputFilter> = arrayOf(object : InputFilter {
        // The limit is counted over every box, including this one. With a limit of 5000 and 4998
        // characters typed, a paste of 10 keeps the first 2. With no room left, the input is
        // dropped whole. The filters are set before initData calls setText, so loaded text is also
        // cut to the limit.
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
            val surplus = getEditCountOffset()
            return when {
                surplus <= 0 -> ""
                surplus >= source.length -> source
                else -> source.subSequence(0, surplus).toString()
            }
        }
    })

    init {
        mContainer.orientation = LinearLayout.VERTICAL
        mContainer.isFocusable = true
        mContainer.isFocusableInTouchMode = true
        addView(mContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * The limit and listener are replaced on every call, but the layout listener is only added
     * once.
     */
    fun initView(limitCount: Int, listener: GksqOnRichListener? = null) {
        mEditCountLimit = limitCount
        mListener = listener
        if (mLayoutListenerAdded) return
        mLayoutListenerAdded = true
        mContainer.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            mContainer.getWindowVisibleDisplayFrame(r)
            // A gap of more than 192 px under the visible frame counts as the keyboard. With a
            // 2000 px root and a visible bottom of 1200, the gap is 800, so the keyboard counts as
            // shown. keyboardShow fires only when it goes from hidden to shown.
            val heightDifference = mContainer.rootView.height - r.bottom
            val show = heightDifference > 192
            if (show && !keyboardIsShow) mListener?.keyboardShow()
            keyboardIsShow = show
        }
    }

    fun setEditHint(string: String) {
        editHint = string
    }

    /**
     * Dropping a box from mEditList frees its characters from the shared limit. If the removed box
     * was the focused one, indexOfChild gives -1, so later media go at the end.
     */
    fun deleteView(view: View) {
        mContainer.removeView(view)
        if (view is EditText) mEditList.remove(view)
    }

    /** An empty post starts with one text box. */
    fun initDataEmpty() {
        mContainer.removeAllViews()
        mEditList.clear()
        addEditView(true)
    }

    /**
     * Shows a saved post. Editable (the default): a text box is added before leading media and after
     * trailing ones, so there is always somewhere to type. Not editable: the items only show.
     */
    fun initData(riches: ArrayList<RichDetailBean>, editState: Boolean? = true) {
        // An empty list leaves the current views as they are; no text box is added. A null
        // editState counts as not editable.
        if (riches.isEmpty()) return
        mContainer.removeAllViews()
        mEditList.clear()
        val editable = editState == true
        if (editable && riches.first().type != "text") addEditView(true)
        riches.forEach { addJustRich(it, editable) }
        if (editable && riches.last().type != "text") addEditView(false)
    }

    /** The post's items in screen order; empty text boxes are left out. */
    fun getRichesData(): ArrayList<RichDetailBean> {
        val data = arrayListOf<RichDetailBean>()
        for (i in 0 until mContainer.childCount) {
            when (val view = mContainer.getChildAt(i)) {
                is EditText -> handleDataByEditText(view, data)
                is RichBaseView -> handleDataByViewBean(view.getData(), data)
            }
        }
        return data
    }

    fun hideKeyboard() {
        mContainer.hideSoftInputFromWindow()
    }

    fun addAudioView(audioBean: RichDetailBean) {
        val view = getRichAudioView(ctx, 15f, 10f)
        view.initRichView(audioBean, true, mRichViewListener)
        insertMedia(view, getRichCommonViewLP())
    }

    fun addImgView(imgBean: RichDetailBean) {
        val view = getRichImgView(ctx, 15f, 10f)
        view.initRichView(imgBean, true, mRichViewListener)
        insertMedia(view, getRichImgViewLP(200f))
    }

    fun addVideoView(videoBean: RichDetailBean) {
        val view = getRichImgView(ctx, 15f, 10f)
        view.initRichView(videoBean, true, mRichViewListener)
        insertMedia(view, getRichImgViewLP(200f))
    }

    /** A card (vote, table, file, ...) goes at the end, tagged with its content. */
    fun addMoreView(moreBean: RichDetailBean) {
        val view = getGksqRichMoreView(ctx, 15f, 10f)
        view.initRichMoreView(moreBean, true, mRichViewListener)
        // getUpdateMoreView finds the card by this tag. Cards with equal content share a tag and
        // are updated together.
        view.tag = moreBean.content
        mContainer.addView(view, getRichCommonViewLP())
    }

    /** Shows the changed card: every card whose tag is the bean's content. */
    fun getUpdateMoreView(moreBean: RichDetailBean) {
        for (i in 0 until mContainer.childCount) {
            val child = mContainer.getChildAt(i)
            // Tags are compared with equals, so a null content matches every card whose tag is
            // null.
            if (child is GksqRichMoreView && child.tag == moreBean.content) child.updateView(moreBean)
        }
    }

    /** The group-buy card goes at the end. */
    fun addGksqMallView(mallBean: RichDetailBean) {
        val view = getGksqRichMallView(ctx, 15f, 10f)
        view.initRichMallView(mallBean, true, mRichViewListener)
        mContainer.addView(view, getRichCommonViewLP())
    }

    fun getUpdateMallView(mallBean: RichDetailBean) {
        findMallView()?.updateView(mallBean)
    }

    /** Whether the post carries a group-buy card. */
    fun judgmentMall(): Boolean = findMallView() != null

    /** The goods of the group-buy card, or null without one. */
    fun getMallDataList(): ArrayList<RichGoodListBean>? = findMallView()?.getMallDataList()

    /**
     * Only the first group-buy card counts. Any further card is ignored by judgmentMall,
     * getUpdateMallView and getMallDataList.
     */
    private fun findMallView(): GksqRichMallView? {
        for (i in 0 until mContainer.childCount) {
            val child = mContainer.getChildAt(i)
            if (child is GksqRichMallView) return child
        }
        return null
    }

    /**
     * Types other than these add nothing. Group-buy cards get no tag, so getUpdateMoreView never
     * reaches them.
     */
    private fun addJustRich(bean: RichDetailBean, editable: Boolean) {
        when (bean.type) {
            "text" -> {
                val editText = newEditText()
                editText.setText(bean.content ?: "")
                editText.isFocusable = editable
                editText.isFocusableInTouchMode = editable
                mContainer.addView(editText, getRichCommonViewLP())
                // The last loaded box becomes the insert point, so new media go after it.
                mLastFocusEdit = editText
            }
            "media" -> {
                val view = getRichAudioView(ctx, 15f, 0f)
                view.initRichView(getRichAudioBeanByData(bean), editable, mRichViewListener)
                mContainer.addView(view, getRichCommonViewLP())
            }
            "img" -> {
                val view = getRichImgView(ctx, 15f, 10f)
                view.initRichView(getRichImgBeanByData(bean), editable, mRichViewListener)
                mContainer.addView(view, getRichImgViewLP(200f))
            }
            "video" -> {
                val view = getRichImgView(ctx, 15f, 10f)
                view.initRichView(getRichVideoBeanByData(bean), editable, mRichViewListener)
                mContainer.addView(view, getRichImgViewLP(200f))
            }
            "more" -> {
                if (bean.moreType == "groupBuy1") {
                    val view = getGksqRichMallView(ctx, 15f, 10f)
                    view.initRichMallView(getGksqRichMallBeanByData(bean), editable, mRichViewListener)
                    mContainer.addView(view, getRichCommonViewLP())
                } else {
                    val view = getGksqRichMoreView(ctx, 15f, 10f)
                    view.tag = bean.content
                    view.initRichMoreView(getRichMoreBeanByData(bean), editable, mRichViewListener)
                    mContainer.addView(view, getRichCommonViewLP())
                }
            }
        }
    }

    /**
     * Every box is registered in mEditList before it is attached, so its text counts toward the
     * shared limit from the start.
     */
    private fun newEditText(): EditText {
        val editText = getRichEditView(ctx, 15f, 10f)
        editText.onFocusChangeListener = mFocusListener
        editText.filters = mInputFilter
        mEditList.add(editText)
        return editText
    }

    private fun addEditView(bFirst: Boolean) {
        val editText = newEditText()
        editText.hint = editHint
        mContainer.addView(editText, getRichCommonViewLP())
        // When bFirst is false, the insert point stays where it was.
        if (bFirst) mLastFocusEdit = editText
    }

    /** Media go right after the focused box (or at the end), followed by a text box. */
    private fun insertMedia(view: View, lp: LinearLayout.LayoutParams) {
        // Example: with [box, img, box] and the first box focused, the media go to index 1. A new
        // box then goes at index 2, because img now sits there.
        val focused = mLastFocusEdit?.let { mContainer.indexOfChild(it) } ?: -1
        val index = if (focused == -1 || focused == mContainer.childCount - 1) -1 else focused + 1
        if (index == -1) {
            mContainer.addView(view, lp)
            // getChildAt returns null one past the end, so addAfterTextView always appends a box
            // after trailing media.
            addAfterTextView(mContainer.childCount)
        } else {
            mContainer.addView(view, index, lp)
            addAfterTextView(index + 1)
        }
    }

    private fun addAfterTextView(index: Int) {
        if (index > mContainer.childCount) return
        if (mContainer.getChildAt(index) is EditText) return
        val editText = newEditText()
        editText.hint = editHint
        mContainer.addView(editText, index, getRichCommonViewLP())
    }

    /**
     * This goes negative when initView lowers the limit below the text already typed. Every insert
     * is then refused.
     */
    private fun getEditCountOffset(): Int = mEditCountLimit - mEditList.sumOf { it.length() }

    private val mRichViewListener = object : OnRichViewListener {
        override fun imgDetail(url: String?) {
            mListener?.imgDetail(url)
        }

        override fun videoDetail(url: String?) {
            mListener?.videoDetail(url)
        }

        // Plain media are removed here directly. viewDelete1 leaves the removal to the outer
        // listener.
        override fun viewDelete(view: View) {
            deleteView(view)
        }

        override fun viewDelete1(view: View, bean: RichDetailBean?) {
            mListener?.viewDelete(view, bean)
        }

        override fun addGood() {
            mListener?.addGood()
        }

        override fun other() {
            mListener?.clickOther()
        }

        override fun moreDetail(url: String, type: String) {
            mListener?.moreDetail(url, type)
        }

        override fun moreFileDetail(url: String, fileName: String, fileSize: Long, fileType: String, fileSubType: String) {
            mListener?.moreFileDetail(url, fileName, fileSize, fileType, fileSubType)
        }
    }
}
