/*
 * Implements a scrollable rich editor whose content is a vertical column of text boxes and media
 * or card views inside one LinearLayout, the only child of the scroll view. Content comes in
 * through initData, initDataEmpty and the add*View methods, and goes out through getRichesData,
 * which reads the children from top to bottom. All text boxes share one character budget:
 * mEditList holds every box made here, and the input filter caps new input at the limit minus
 * their combined length. mLastFocusEdit is set by the focus listener and by loading, and it
 * decides where new media goes and which box gets the keyboard. initView sets the limit and the
 * listener and starts keyboard detection, adding a new layout listener on each call.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.mine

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
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.gkfwtc.widget.rich.OnRichViewListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.checkRichMore
import com.dorvarex.lib.config.gkfwtc.widget.rich.checkRichText
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichAudioBeanByData
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichAudioView
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichCardBeanByData
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichCardView
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichCommonViewLP
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichEditView
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgBeanByData
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgView
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgViewLP
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichMoreBeanByData
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichMoreView
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichVideoBeanByData
import com.dorvarex.lib.config.gkfwtc.widget.rich.handleDataByEditText
import com.dorvarex.lib.config.gkfwtc.widget.rich.handleDataByViewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.hideSoftInputFromWindow
import com.dorvarex.lib.config.gkfwtc.widget.rich.showSoftInputFromWindow
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichAudioView
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichBaseView
import com.dorvarex.lib.config.platform.extension.showSoftInputFromWindow as showEditSoftInputFromWindow

class MineCardRichEditorView @JvmOverloads constructor(
    val ctx: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : NestedScrollView(ctx, attrs, defStyleAttr) {

    /**
     * Only empty boxes made by addEditView and addAfterTextView use this hint. setEditHint affects
     * boxes created afterwards, not ones already shown, and text boxes loaded from data get no
     * hint at all.
     */
    private var editHint = "内容描述..."

    /**
     * The global layout listener from initView writes this flag and the container's touch listener
     * reads it. It stays false until initView has run.
     */
    private var keyboardIsShow = false
    private var mListener: MineOnRichListener? = null
    private var mContainer: LinearLayout = LinearLayout(ctx)
    /**
     * This is the target for inserts and for showKeyboard. It is only ever replaced, never
     * cleared, so it can point to a box already removed by deleteView; getInsertIndex then gets -1
     * from indexOfChild and appends.
     */
    private var mLastFocusEdit: EditText? = null
    /**
     * Each box-creating method adds its EditText here, and only initData clears the list. It is
     * used to sum text length for the shared limit and to count boxes in judgmentEmpty.
     */
    private val mEditList = arrayListOf<EditText>()
    /**
     * The LengthFilter in mInputFilter is built with the value held at construction, 5000.
     * initView therefore changes only the shared budget, not that per-box cap.
     */
    private var mEditCountLimit = 5000
    private var mPosition: Int? = null

    // 焦点事件监听
    private val mFocusListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            // The cast holds because this listener is attached only to EditTexts created in this
            // class.
            mLastFocusEdit = v as EditText
        }
    }

    // 字数过滤
    private val mInputFilter: Array<InputFilter> = arrayOf(
        object : InputFilter {
            /*
            source: 即将输入的字符串
            start,end:即将输入的字符串的起始结束下标 子序列spanned[start,end]
            dest：输入之前文本框内容
            dstart,dend：新的内容在文本框的起始结束位置
             */
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int,
            ): CharSequence {
                // 计算剩余的字数
                val surplusCount = getEditCountOffset()
                // Input is trimmed to the remaining shared budget. With a limit of 5000 and 4998
                // characters already typed across all boxes, pasting 5 characters keeps only the
                // first 2; at 0 or below, everything is rejected.
                return when {
                    surplusCount <= 0 -> ""
                    surplusCount >= source.length -> source
                    else -> source.subSequence(0, surplusCount).toString()
                }
            }
        },
        InputFilter.LengthFilter(mEditCountLimit),
    )

    init {
        mContainer.orientation = LinearLayout.VERTICAL
        // A focusable container can hold focus even when no text box has it.
        mContainer.isFocusable = true
        mContainer.isFocusableInTouchMode = true
        addView(
            mContainer,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Touching anywhere in the column reopens the keyboard on the last focused box while the
        // keyboard is judged hidden. Returning false leaves the touch to normal handling.
        mContainer.setOnTouchListener { _, _ ->
            if (!keyboardIsShow) {
                mLastFocusEdit?.showEditSoftInputFromWindow()
            }
            false
        }
    }

    /**
     * Used by the rich views' delete callback. Only the container changes here; mEditList is left
     * as it is.
     */
    fun deleteView(view: View) {
        mContainer.removeView(view)
    }

    fun setEditHint(string: String) {
        editHint = string
    }

    fun initView(limitCount: Int, listener: MineOnRichListener? = null, position: Int? = null) {
        mEditCountLimit = limitCount
        mListener = listener
        mPosition = position
        // Each call registers another global layout listener, and none is ever removed.
        mContainer.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            mContainer.getWindowVisibleDisplayFrame(r)
            val screenHeight = mContainer.rootView.height
            // The keyboard height is estimated as root height minus the bottom of the visible
            // frame, e.g. 2400 - 1500 = 900. That is above 192, so the keyboard counts as shown
            // and keyboardShow fires again on every layout pass while this holds.
            val heightDifference = screenHeight - r.bottom
            keyboardIsShow = if (heightDifference > 192) {
                mListener?.keyboardShow()
                true
            } else false
        }
    }

    /**
     * 初始化了数据为空的时候 默认添加一个编辑框
     */
    fun initDataEmpty() {
        // bFirst makes this box the target for showKeyboard and for inserts.
        addEditView(true)
    }


    /**
     * @param editState 是否可编辑
     *      为 true 时：首尾缺少文本时补充可编辑的文本框
     *      其他情况：按数据逐一添加，全部不可编辑
     */
    fun initData(
        riches: ArrayList<RichDetailBean>,
        editState: Boolean? = true,  // 默认为true 即默认首尾可编辑
    ) {
        // An empty list returns before anything is cleared, so the current content stays on
        // screen.
        if (riches.isEmpty()) {
            return
        }
        // Views and mEditList are cleared before rebuilding, so boxes from an earlier load no
        // longer count toward the shared limit or toward judgmentEmpty.
        mContainer.removeAllViews()
        mEditList.clear()
        // This is the index of the last bean. For a single bean it is 0, and since when takes only
        // the first matching branch, only the first-item rule runs, so no trailing box follows a
        // lone media item.
        val itemCount = riches.size - 1
        if (editState == true) {
            riches.forEachIndexed { index, richDetailBean ->
                when (index) {
                    0 -> {
                        // When checkRichText rejects the first bean, an editable box is put before
                        // it so the user can type above it.
                        if (checkRichText(richDetailBean)) {
                            addJustRich(richDetailBean, editState)
                        } else {
                            // 首端不存在文本时 默认添加一个可编辑的EditText
                            addEditView(true)
                            addJustRich(richDetailBean, editState)
                        }
                    }
                    itemCount -> {
                        if (checkRichText(richDetailBean)) {
                            addJustRich(richDetailBean, editState)
                        } else {
                            addJustRich(richDetailBean, editState)
                            // A trailing editable box follows a last non-text bean unless
                            // checkRichMore accepts that bean.
                            if (!checkRichMore(richDetailBean)) {
                                addEditView(false)
                            }
                        }
                    }
                    else -> {
                        addJustRich(richDetailBean, editState)
                    }
                }
            }
        } else {
            // For false or null, beans are added as they are with no extra boxes, and addJustRich
            // makes text boxes non-focusable.
            riches.forEach {
                addJustRich(it, editState)
            }
        }
    }

    /**
     * 根据父布局的排序逐一获取View获取数据
     */
    fun getRichesData(): ArrayList<RichDetailBean> {
        val data = arrayListOf<RichDetailBean>()
        val count = mContainer.childCount
        if (count > 0) {
            for (i in 0 until count) {
                // Children are read in layout order, so the list follows the on-screen order.
                // Views that are neither EditText nor RichBaseView are skipped.
                when (val view: View = mContainer.getChildAt(i)) {
                    is EditText -> handleDataByEditText(view, data)
                    is RichBaseView -> handleDataByViewBean(view.getData(), data)
                }
            }
        }
        return data
    }

    private fun getRichCount(): Int {
        return mContainer.childCount
    }
    /**============================ 多媒体转换 and 添加 and 更新==============================*/

    /**
     * 隐藏键盘
     */
    fun hideKeyboard() {
        mContainer.hideSoftInputFromWindow()
    }

    /**
     * 显示键盘
     */
    fun showKeyboard() {
        // If no box has been focused or created yet, only the container call runs.
        mLastFocusEdit?.requestFocus()
        mContainer.showSoftInputFromWindow()
    }

    /**
     * 添加文本
     */
    private fun addEditView(bFirst: Boolean = false) {
        // This appends at the end, unlike addAfterTextView. Of the two empty-box makers, only this
        // one can set mLastFocusEdit, through bFirst.
        val editText = getRichEditView(ctx, 15f, 10f)
        editText.onFocusChangeListener = mFocusListener
        editText.filters = mInputFilter
        editText.hint = editHint
        editText.clearFocus()
        mContainer.addView(editText, getRichCommonViewLP())
        mEditList.add(editText)
        if (bFirst) mLastFocusEdit = editText
    }

    /**
     * 添加音频
     */
    fun addAudioView(audioBean: RichDetailBean) {
        val richAudioView: RichAudioView = getRichAudioView(ctx, 15f, 10f)
        richAudioView.initRichView(audioBean, true, mRichViewListener)
        // getInsertIndex returns -1 to append. In that case addAfterTextView(childCount) finds no
        // child at that index and appends a trailing box; an inserted view instead gets a box
        // right after it unless one is already there.
        val index = getInsertIndex()
        if (index == -1) {
            mContainer.addView(richAudioView, getRichCommonViewLP())
            addAfterTextView(mContainer.childCount)
        } else {
            mContainer.addView(richAudioView, index, getRichCommonViewLP())
            addAfterTextView(index + 1)
        }
    }

    /**
     * 添加名片
     */
    fun addCardView(moreBean: RichDetailBean) {
        val richCardView = getRichCardView(ctx, 15f, 10f)
        richCardView.initRichCardView(moreBean, true, mRichViewListener)
        // The tag lets getUpdateView find this card later by its content.
        richCardView.tag = moreBean.content
        val index = getInsertIndex()
        if (index == -1) {
            mContainer.addView(richCardView, getRichCommonViewLP())
            addAfterTextView(mContainer.childCount)
        } else {
            mContainer.addView(richCardView, index, getRichCommonViewLP())
            addAfterTextView(index + 1)
        }
    }

    /**
     * 添加图片
     */
    fun addImgView(imgBean: RichDetailBean) {
        val richImgView = getRichImgView(ctx, 15f, 10f)
        richImgView.initRichView(imgBean, true, mRichViewListener)
        val index = getInsertIndex()
        if (index == -1) {
            mContainer.addView(richImgView, getRichImgViewLP(200f))
            addAfterTextView(mContainer.childCount)
        } else {
            mContainer.addView(richImgView, index, getRichImgViewLP(200f))
            addAfterTextView(index + 1)
        }
    }

    /**
     * 添加复合View
     */
    fun addMoreView(moreBean: RichDetailBean) {
        val richMoreView: MineCardRichMoreView = getRichMoreView(ctx, 15f, 10f)
        richMoreView.initRichMoreView(moreBean, true, mRichViewListener)
        richMoreView.tag = moreBean.content
        // This is always appended, with no insert position and no trailing box, unlike the other
        // add methods.
        mContainer.addView(richMoreView, getRichCommonViewLP())
    }

    /**
     * 添加视频
     */
    fun addVideoView(videoBean: RichDetailBean) {
        // Videos reuse the image view and its 200f layout, as addJustRich does.
        val richImgView = getRichImgView(ctx, 15f, 10f)
        richImgView.initRichView(videoBean, true, mRichViewListener)
        val index = getInsertIndex()
        if (index == -1) {
            mContainer.addView(richImgView, getRichImgViewLP(200f))
            addAfterTextView(mContainer.childCount)
        } else {
            mContainer.addView(richImgView, index, getRichImgViewLP(200f))
            addAfterTextView(index + 1)
        }
    }

    /**
     * 更新名片 根据跟View的tag来判断
     */
    fun getUpdateView(moreBean: RichDetailBean) {
        val count: Int = getRichCount()
        if (count > 0) {
            for (i in 0 until count) {
                val childAt = mContainer.getChildAt(i)
                // Every child whose tag equals the bean's content is updated, so several cards
                // sharing one content all change.
                if (childAt.tag == moreBean.content) {
                    (childAt as RichBaseView).updateView(moreBean)
                }
            }
        }
    }

    /**
     * 增加View判断
     * @param editState 是否可编辑
     */
    private fun addJustRich(bean: RichDetailBean, editState: Boolean? = true) {
        // Each type gets its own view. Text boxes are also registered in mEditList and become
        // mLastFocusEdit, so after initData the last loaded text box is the focus target.
        when (bean.type) {
            "text" -> {
                val editText = getRichEditView(ctx, 15f, 10f)
                editText.onFocusChangeListener = mFocusListener
                editText.filters = mInputFilter
                editText.setText(bean.content ?: "")
                // In a non-editable load the box shows its text but cannot take focus or input.
                editText.isFocusable = editState == true
                mContainer.addView(editText, getRichCommonViewLP())
                mLastFocusEdit = editText
                // 光标移动到最后一位
                if (!bean.content.isNullOrBlank()) {
                    // The cursor is placed at the end so typing continues after the loaded text.
                    mLastFocusEdit?.setSelection(editText.length())
                }
                mEditList.add(editText)
            }
            "media" -> {
                val richAudioView = getRichAudioView(ctx, 15f, 0f)
                richAudioView.initRichView(getRichAudioBeanByData(bean), editState == true, mRichViewListener)
                mContainer.addView(richAudioView, getRichCommonViewLP())
            }
            "img" -> {
                val richImgView = getRichImgView(ctx, 15f, 10f)
                richImgView.initRichView(getRichImgBeanByData(bean), editState == true, mRichViewListener)
                mContainer.addView(richImgView, getRichImgViewLP(200f))
            }
            "video" -> {
                val richImgView = getRichImgView(ctx, 15f, 10f)
                richImgView.initRichView(getRichVideoBeanByData(bean), editState == true, mRichViewListener)
                mContainer.addView(richImgView, getRichImgViewLP(200f))
            }
            "more" -> {
                // moreType values not listed below add nothing and log nothing, unlike an unknown
                // type.
                when (bean.moreType) {
                    "file" -> {
                        // File items get no tag, so getUpdateView never matches them.
                        val richMoreView: MineCardRichMoreView = getRichMoreView(ctx, 15f, 10f)
                        richMoreView.initRichMoreView(getRichMoreBeanByData(bean), editState == true, mRichViewListener)
                        mContainer.addView(richMoreView, getRichCommonViewLP())
                    }
                    "newCard" -> {
                        val richCardView = getRichCardView(ctx, 15f, 10f)
                        richCardView.tag = bean.content
                        richCardView.initRichCardView(getRichCardBeanByData(bean), editState == true, mRichViewListener)
                        mContainer.addView(richCardView, getRichCommonViewLP())
                    }
                    "chains",
                    "job",
                    "live",
                    "vote",
                    "table",
                    "conference",
                    "recruit",
                    -> {
                        val richMoreView: MineCardRichMoreView = getRichMoreView(ctx, 15f, 10f)
                        richMoreView.tag = bean.content
                        richMoreView.initRichMoreView(getRichMoreBeanByData(bean), editState == true, mRichViewListener)
                        mContainer.addView(richMoreView, getRichCommonViewLP())
                    }
                }
            }
            else -> {
                LogUtils.e("RichEditor", "未知类型")
            }
        }
    }


    /**
     * 检查最后一个元素是否为EditView，不是时 则创建
     */
    private fun checkLastView() {
        // On an empty container getChildAt(-1) returns null, so a box is added.
        if (mContainer.getChildAt(mContainer.childCount - 1) is EditText) {
            hideKeyboard()
        } else {
            addEditView()
        }
    }

    /**
     * 检查指定位置是否为EditText，不是时则创建
     */
    private fun addAfterTextView(index: Int) {
        // An index equal to childCount is allowed: getChildAt then returns null and the box is
        // appended at the end.
        if (index > mContainer.childCount) {
            return
        }
        // An existing box right after the new view is reused and the keyboard is hidden, instead
        // of adding a second box.
        if (mContainer.getChildAt(index) is EditText) {
            hideKeyboard()
            return
        }
        val editText = getRichEditView(ctx, 15f, 10f)
        editText.onFocusChangeListener = mFocusListener
        editText.filters = mInputFilter
        editText.hint = editHint
        editText.clearFocus()
        // Unlike addEditView, this box does not become mLastFocusEdit.
        mContainer.addView(editText, index, getRichCommonViewLP())
        mEditList.add(editText)
    }

    /**
     * 检查最后一位是否为空文本
     */
    private fun checkLastEditEmpty(): Boolean {
        // On an empty container the child is null, so this returns false.
        val last = mContainer.getChildAt(mContainer.childCount - 1)
        if (last is EditText) {
            return last.text.isEmpty()
        }
        return false
    }

    /**
     * 获取插入的位置
     */
    private fun getInsertIndex(): Int {
        // Without a focused box, fewer than two children means append. An empty last box puts the
        // new view just before it: for [img, emptyBox] this gives 1, which keeps the box last.
        return if (mLastFocusEdit == null) {
            if (getRichCount() <= 1) {
                -1
            } else if (checkLastEditEmpty()) {
                mContainer.childCount - 1
            } else {
                -1
            }
        } else {
            // With a focused box, the new view goes right after it. For [box0, img, box2] with
            // box0 focused this gives 1, and addAfterTextView(2) then finds the shifted img and
            // adds a box between them. A focused last box has the view put before it only when
            // that box is empty; otherwise -1 appends.
            val index: Int = mContainer.indexOfChild(mLastFocusEdit)
            return if (index == -1) {
                -1
            } else if (getRichCount() <= 1) {
                -1
            } else if (index != getRichCount() - 1) {
                index + 1
            } else if (checkLastEditEmpty()) {
                mContainer.childCount - 1
            } else {
                -1
            }
        }
    }


    /**
     * 获取字数限制结果
     */
    private fun getEditCountOffset(): Int {
        // Lengths are summed over mEditList, not over the container's children.
        var strCount = 0
        mEditList.forEach {
            strCount += it.length()
        }
        return mEditCountLimit - strCount
    }

    /**
     * 判断父布局是否没有多媒体且文本字数为0
     */
    fun judgmentEmpty(): Boolean {
        var isEmpty = false
        // 多媒体个数
        val moreRichCount = getRichCount() - mEditList.size
        if (moreRichCount > 0) {
            return false
        }
        // 满足且字数为0（EditText）
        if (getEditCountOffset() >= mEditCountLimit) {
            isEmpty = true
        }
        return isEmpty
    }

    /**
     * Forwards callbacks from the rich views to mListener; only viewDelete acts on this view
     * itself.
     */
    private val mRichViewListener = object : OnRichViewListener {
        override fun addGood() {
        }

        override fun viewDelete(view: View) {
            // A failed removal throws nothing further and leaves the editor as it is.
            try {
                deleteView(view)
            } catch (e: Exception) {
            }
        }

        override fun viewDelete1(view: View, bean: RichDetailBean?) {
            // Passes the view and bean to mListener without removing anything here.
            mListener?.viewDelete(view, bean)
        }

        override fun imgDetail(url: String?) {
            mListener?.imgDetail(url)
        }

        override fun videoDetail(url: String?) {
            mListener?.videoDetail(url)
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
