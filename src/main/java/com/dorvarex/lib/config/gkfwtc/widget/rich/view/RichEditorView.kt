/*
 * Shows a vertical, scrollable rich-content editor that mixes text boxes with image, audio and
 * video views, and keeps the total text length under a limit. All children live in one vertical
 * LinearLayout, and mEditList mirrors the EditTexts in it, so one shared input filter can count
 * every character typed. initView should run before content is added, and initData or
 * initDataEmpty then fills the list. The add*View methods insert media at the cursor, and
 * getRichesData reads the children back in order as beans. mLastFocusEdit, updated by focus
 * changes and by insertions, decides where the next media view goes.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.view

import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.config.gkfwtc.widget.rich.OnRichListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.OnRichViewListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.checkRichText
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichAudioBeanByData
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichAudioView
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichCommonViewLP
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichEditView
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgBeanByData
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgView
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgViewLP
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichVideoBeanByData
import com.dorvarex.lib.config.gkfwtc.widget.rich.handleDataByEditText
import com.dorvarex.lib.config.gkfwtc.widget.rich.handleDataByViewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.extension.showSoftInputFromWindow

class RichEditorView : NestedScrollView {

    private lateinit var mContainer: LinearLayout //所有子布局都添加到LinearLayout container里
    private val mEditList = arrayListOf<EditText>() //持有所有EditText,为了计算输入字数
    private var mLastFocusEdit: EditText? = null //最后聚焦的EditText
    private var mListener: OnRichListener? = null
    /**
     * Written by the global layout listener set up in initView and read by the container's touch
     * listener; it stays false until initView has run.
     */
    private var keyboardIsShow = false

    private var mEditCountLimit = 300	//总EditText最大能输入的字数
    val ctx: Context
    /**
     * Only used as the hint of an EditText made by addEditView(true), so setEditHint must be
     * called before initDataEmpty or initData to take effect.
     */
    private var editHint = "内容描述..."

    constructor(ctx: Context, attrs: AttributeSet?) : this(ctx, attrs, 0)
    /**
     * Builds the single vertical container that every later call adds to or reads from.
     */
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(ctx, attrs, defStyleAttr) {
        this.ctx = ctx
        mContainer = LinearLayout(ctx)
        mContainer.orientation = LinearLayout.VERTICAL
        //防止点击布局改变mContainer的焦点
        mContainer.isFocusable = true
        mContainer.isFocusableInTouchMode = true
        // NestedScrollView takes one direct child, so every text box and media view goes into
        // mContainer, never into this view.
        addView(mContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))

        //触摸容器时若键盘未弹出，则为最后聚焦的EditText弹出键盘
        mContainer.setOnTouchListener { _, _ ->
            if (!keyboardIsShow) {
                mLastFocusEdit?.let { showSoftInputFromWindow(it) }
            }
            // Returning false leaves the touch unconsumed, so the children still get the event
            // after the keyboard request.
            false
        }
    }

    /**
     * Also drops an EditText from mEditList, so its characters stop counting toward the limit and
     * free room for input elsewhere.
     */
    fun deleteView(view: View) {
        mContainer.removeView(view)
        if (view is EditText) mEditList.remove(view)
    }

    fun hsien(): Boolean {
        // Also true when no box is found, because both sides are then null.
        val edit = getFocusEdittext() ?: mLastFocusEdit
        // True means the cursor sits at the end of the text, and the media insert methods then
        // skip splitting the text.
        return edit?.selectionStart == edit?.length()
    }

    /**
     * 获得当前焦点的EditText
     */
    private fun getFocusEdittext(): EditText? {
        val count = mContainer.childCount
        // Scans children in layout order and returns the first focused EditText, or null when
        // focus is elsewhere or no EditText exists.
        for (i in 0 until count) {
            val itemView = mContainer.getChildAt(i)
            if (itemView is EditText && itemView.isFocused) {
                return itemView
            }
        }
        return null
    }

    /**
     * 获取图片数量
     */
    fun getImgCount(): Int {
        var imgNum = 0
        val count = mContainer.childCount
        for (i in 0 until count) {
            val itemView = mContainer.getChildAt(i)
            if (itemView is RichImgView) {
                imgNum++
            }
        }
        return imgNum
    }

    /**
     * 获取语音数量
     */
    fun getVoiceCount(): Int {
        var imgNum = 0
        val count = mContainer.childCount
        for (i in 0 until count) {
            val itemView = mContainer.getChildAt(i)
            if (itemView is RichAudioView) {
                imgNum++
            }
        }
        return imgNum
    }

    /**
     * 初始化控件
     */
    fun initView(limitCount: Int, listener: OnRichListener? = null) {
        mEditCountLimit = limitCount
        mListener = listener
        // Runs on every layout pass, which is how keyboardIsShow tracks the keyboard without any
        // other callback.
        mContainer.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            /**r将充满其原始的包含屏幕  */
            mContainer.getWindowVisibleDisplayFrame(r)
            // Root height minus the bottom of the visible frame; for example, a root of 2000 with
            // a visible bottom of 1200 gives 800, which is above 192 and counts as shown.
            val heightDiff = mContainer.getRootView().getHeight() - r.bottom
            if (heightDiff > 192) {//说明键盘弹出
                // Called on each layout pass while the difference stays above 192, not just once
                // when the keyboard opens.
                mListener?.keyboardShow()
                keyboardIsShow = true
            } else {
                keyboardIsShow = false
            }
        }
    }

    /**
     * 初始化无数据显示
     */
    fun initDataEmpty() {
        addEditView(true)
    }

    /**
     * 初始化数据
     */
    fun initData(riches: ArrayList<RichDetailBean>, editState: Boolean? = true) {
        // Clears all children and mEditList, so earlier EditTexts no longer count toward the
        // character limit.
        mContainer.removeAllViews();
        mEditList.clear()
        // Index of the last bean; it is -1 for an empty list, and then nothing is added at all.
        val size = riches.size - 1

        // A null editState counts as false, so every item is added read-only with no extra text
        // boxes.
        if (editState == true) {
            riches.forEachIndexed { index, richData ->
                if (index == 0) {
                    // For a single bean, index 0 is also the last index, but this first branch
                    // wins. So a lone image becomes [empty edit, image] with no trailing edit.
                    if (checkRichText(richData)) {
                        // 第一个是文本
                        addJustRich(richData, editState)
                    } else {
                        // 第一个不是文本
                        addEditView(true)
                        addJustRich(richData, editState)
                    }
                } else if (index == size) {
                    if (checkRichText(richData)) {
                        // 最后一个是文本
                        addJustRich(richData, editState)
                    } else {
                        // 最后一个不是文本
                        addJustRich(richData, editState)
                        // Worked case: [img, text, img] becomes [edit with hint, img, text, img,
                        // edit], so text can always be typed before the first and after the last
                        // media item.
                        addEditView()
                    }
                } else {
                    addJustRich(richData, editState)
                }
            }
        } else {
            riches.forEach {
                addJustRich(it, editState)
            }
        }
    }

    /**
     * 获取Rich数据
     */
    fun getRichesData(): ArrayList<RichDetailBean> {
        val list = arrayListOf<RichDetailBean>()
        val first = mContainer.childCount
        if (first > 0) {
            for (i in 0 until first) {
                val itemView = mContainer.getChildAt(i)
                // Child order decides the bean order, and children of any other type are skipped.
                when (itemView) {
                    is EditText -> {
                        handleDataByEditText(itemView, list)
                    }
                    is RichBaseView -> {
                        handleDataByViewBean(itemView.getData(), list)
                    }
                }
            }
        }
        return list
    }

    /**
     * 获取Rich数量
     */
    private fun getRichCount(): Int {
        return mContainer.childCount
    }

    private val mFocusListener = OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            // This listener is attached only to EditTexts made in this class, so the cast holds
            // for them.
            mLastFocusEdit = v as EditText
        }
    }

    fun hideKeyboard() {
        mContainer.hideSoftInputFromWindow()
    }


    private val mInputFilter = arrayOf<InputFilter>(object : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            //获取按输入可以输入的最大字数
            val count = getEditCountOffset()
            // Example: with a limit of 300 and 295 characters already across all boxes, a
            // 10-character paste keeps its first 5; at 0 or below, any new input is rejected.
            return if (count <= 0) {
                ""
            } else if (count >= source.length) {
                //表示可以全部输入，不过滤
                source
            } else {
                source.subSequence(0, count).toString()
            }
        }
    })

    fun setEditHint(string: String) {
        this.editHint = string
    }

    /**
     * 添加一个editeview
     * @param bFirst 是否为第一个
     */
    private fun addEditView(bFirst: Boolean = false) {
        val rich = getRichEditView(ctx, 15f, 10f).apply {
            onFocusChangeListener = mFocusListener
            filters = mInputFilter
            // Only the first box gets the hint; later boxes from this method stay without one.
            if (bFirst) {
                hint = editHint
            }
            clearFocus()
        }
        mContainer.addView(rich, getRichCommonViewLP())
        mEditList.add(rich)
        //第一次添加，设定为聚焦状态
        if (bFirst) {
            // Makes this first box the target of getInsertIndex and of the touch-to-show-keyboard
            // handler, though it has no focus yet.
            mLastFocusEdit = rich
        }
    }

    /**
     * 添加语音
     */
    fun addAudioView(audioBean: RichDetailBean) {
        val rich = getRichAudioView(ctx, 15f, 10f).apply {
            this.initRichView(audioBean, true, mRichViewListener)
        }

        // A value of -1 means append at the end; otherwise the media view goes at this child
        // index.
        val pos = getInsertIndex()

        var editView = getFocusEdittext()
        if (editView == null) {
            editView = mLastFocusEdit
        }
        val cursorIndex = editView?.selectionStart
        val editStr = editView?.text.toString()

        if (pos == -1) {
            var editStr2 = ""
            // The text is split at the cursor only when the cursor is not at the end and the text
            // has at least two characters. The part after the cursor is moved into a new EditText
            // below the inserted view. hsien() checks the same box as editView, the focused one or
            // else the last focused one.
            if (!hsien() && editStr.isNotEmpty() && editStr.length > 1 && cursorIndex != null) {
                // Example: text "hello" with the cursor at 2 keeps "he" in place, and "llo" is
                // carried into editStr2.
                editStr2 = editStr.substring(cursorIndex, editStr.length);
                val str = editStr.substring(0, cursorIndex)
                editView?.text?.delete(cursorIndex, editStr.length)
            }

            mContainer.addView(rich, getRichCommonViewLP())
            // The index equals childCount, where getChildAt gives null, so a new EditText is
            // appended after the media view.
            addAfterTextView(mContainer.childCount, editStr2)
        } else {
            var editStr2 = ""
            if (!hsien() && editStr.isNotEmpty() && editStr.length > 1 && cursorIndex != null) {
                editStr2 = editStr.substring(cursorIndex, editStr.length);
                val str = editStr.substring(0, cursorIndex)
                editView?.text?.delete(cursorIndex, editStr.length)
            }

            mContainer.addView(rich, pos, getRichCommonViewLP())
            // If the child right after the inserted view is already an EditText, addAfterTextView
            // makes no new box.
            addAfterTextView(pos + 1, editStr2)
        }
    }

    /**
     * 添加图片
     */
    fun addImgView(imgBean: RichDetailBean) {
        // Follows the same insert-and-split steps as addAudioView, but with the image layout
        // params of 200f.
        val rich = getRichImgView(ctx, 15f, 10f).apply {
            this.initRichView(imgBean, true, mRichViewListener)
        }
        val pos = getInsertIndex()

        var editView = getFocusEdittext()
        if (editView == null) {
            editView = mLastFocusEdit
        }
        val cursorIndex = editView?.selectionStart
        val editStr = editView?.text.toString()

        if (pos == -1) {
            var editStr2 = ""
            if (!hsien() && editStr.isNotEmpty() && editStr.length > 1 && cursorIndex != null) {
                editStr2 = editStr.substring(cursorIndex, editStr.length);
                val str = editStr.substring(0, cursorIndex)
                editView?.text?.delete(cursorIndex, editStr.length)
            }

            mContainer.addView(rich, getRichImgViewLP(200f))//add imageview
            addAfterTextView(mContainer.childCount, editStr2)
        } else {
            var editStr2 = ""
            if (!hsien() && editStr.isNotEmpty() && editStr.length > 1 && cursorIndex != null) {
                editStr2 = editStr.substring(cursorIndex, editStr.length);
                val str = editStr.substring(0, cursorIndex)
                editView?.text?.delete(cursorIndex, editStr.length)
            }

            mContainer.addView(rich, pos, getRichImgViewLP(200f))//add imageview
            addAfterTextView(pos + 1, editStr2)
        }
    }

    /**
     * 添加视频
     */
    fun addVideoView(videoBean: RichDetailBean) {
        // Video uses the image view factory and layout, with the video bean passed straight to
        // initRichView.
        val rich = getRichImgView(ctx, 15f, 10f).apply {
            this.initRichView(videoBean, true, mRichViewListener)
        }
        val pos = getInsertIndex()

        var editView = getFocusEdittext()
        if (editView == null) {
            editView = mLastFocusEdit
        }
        val cursorIndex = editView?.selectionStart
        val editStr = editView?.text.toString()

        if (pos == -1) {
            var editStr2 = ""
            if (!hsien() && editStr.isNotEmpty() && editStr.length > 1 && cursorIndex != null) {
                editStr2 = editStr.substring(cursorIndex, editStr.length);
                val str = editStr.substring(0, cursorIndex)
                editView?.text?.delete(cursorIndex, editStr.length)
            }

            mContainer.addView(rich, getRichImgViewLP(200f))//add imageview
            addAfterTextView(mContainer.childCount, editStr2)
        } else {
            var editStr2 = ""
            if (!hsien() && editStr.isNotEmpty() && editStr.length > 1 && cursorIndex != null) {
                editStr2 = editStr.substring(cursorIndex, editStr.length);
                val str = editStr.substring(0, cursorIndex)
                editView?.text?.delete(cursorIndex, editStr.length)
            }

            mContainer.addView(rich, pos, getRichImgViewLP(200f))//add imageview
            addAfterTextView(pos + 1, editStr2)
        }
    }

    /**
     * 在指定位置添加EditView
     * @param index 指定位置
     * @param content 内容
     */
    private fun addAfterTextView(index: Int, content: String = "") {
        // An index equal to childCount is allowed and means append; only larger values are
        // ignored.
        if (index > mContainer.childCount) {
            return
        }
        val editView = mContainer.getChildAt(index)
        // Avoids two EditTexts in a row: when one already follows, nothing is added and the
        // keyboard is hidden.
        if (editView is EditText) {
            //隐藏软键盘
            hideKeyboard()
            return
        }
        val rich = getRichEditView(ctx, 15f, 10f).apply {
            onFocusChangeListener = mFocusListener
            filters = mInputFilter
            setText(content)
            clearFocus()
        }
        mContainer.addView(rich, index, getRichCommonViewLP())
        mEditList.add(rich)
        // The new box becomes the insert target, so the next media view goes after it.
        mLastFocusEdit = rich
    }

    /**
     * 添加数据
     */
    private fun addJustRich(richBean: RichDetailBean, editState: Boolean? = true) {
        // Adds one bean at the end of the container; unlike the add*View methods, it never looks
        // at the cursor or getInsertIndex.
        when (richBean.type) {
            "text" -> {
                val rich = getRichEditView(ctx, 15f, 10f).apply {
                    onFocusChangeListener = mFocusListener
                    filters = mInputFilter
                    setText(richBean.content ?: "")
                    clearFocus()
                    // In read-only mode the text box can neither take focus nor be edited, but it
                    // still counts in mEditList.
                    isFocusable = editState == true
                    isEnabled = editState == true
                    isFocusableInTouchMode = editState == true
                }
                mContainer.addView(rich, getRichCommonViewLP())
                // Each text bean overwrites this, so after initData the last text box loaded is
                // the insert target.
                mLastFocusEdit = rich;
                //设置editview的光标到文字末尾
                richBean.content?.let {
                    if (!it.isBlank()) {
                        mLastFocusEdit?.setSelection(rich.length())
                    }
                }
                //将editview放到一个list里
                mEditList.add(rich)
            }
            "img" -> {
                val rich = getRichImgView(ctx, 15f, 10f).apply {
                    this.initRichView(getRichImgBeanByData(richBean), editState == true, mRichViewListener)
                }
                mContainer.addView(rich, getRichImgViewLP(200f))
            }
            "media" -> {
                val rich = getRichAudioView(ctx, 15f, 10f).apply {
                    this.initRichView(getRichAudioBeanByData(richBean), editState == true, mRichViewListener)
                }
                mContainer.addView(rich, getRichCommonViewLP())
            }
            "video" -> {
                val rich = getRichImgView(ctx, 15f, 10f).apply {
                    this.initRichView(getRichVideoBeanByData(richBean), editState == true, mRichViewListener)
                }
                mContainer.addView(rich, getRichImgViewLP(200f))//add imageview
            }
            else -> {
                // Beans of any other type add no view and do not appear in getRichesData.
                LogUtils.e("未知类型")
            }
        }
    }

    // 其他回调
    private val mRichViewListener = object : OnRichViewListener {
        // Only imgDetail, videoDetail and other reach the outside listener; the rest of the
        // callbacks do nothing here.
        override fun imgDetail(url: String?) {
            mListener?.imgDetail(url)
        }

        override fun videoDetail(url: String?) {
            mListener?.videoDetail(url)
        }

        override fun moreDetail(url: String, type: String) {

        }

        override fun moreFileDetail(
            url: String,
            fileName: String,
            fileSize: Long,
            fileType: String,
            fileSubType: String
        ) {

        }

        override fun addGood() {

        }

        override fun viewDelete1(view: View, data: RichDetailBean?) {

        }

        override fun viewDelete(view: View) {
            // Before removing a media view, joins the text box after it into the one before it, so
            // the two texts do not sit apart.
            try {
                var dataStr = ""
                var editView: EditText? = null
                var haveSub = false
                var nextView: EditText? = null
                mContainer.apply {
                    repeat(childCount) {
                        val delIndex = this.getChildAt(it)
                        // Only the child matching the deleted view, and with a following sibling,
                        // is handled; a view that is last is just removed.
                        if (view == delIndex && it + 1 < this@RichEditorView.mContainer.childCount) {
                            val editView1 = this@RichEditorView.mContainer.getChildAt(it + 1)
                            if (editView1 is EditText) {
                                dataStr = editView1.text.toString()
                                nextView = editView1
                            }
                            if (dataStr.isNotEmpty()) {
                                // return@repeat only ends this pass, so haveSub stays false and
                                // the next box stays. For example, deleting the first child of
                                // [img, edit "b"] leaves [edit "b"].
                                if (it <= 0) return@repeat
                                val preView = this@RichEditorView.mContainer.getChildAt(it - 1)
                                if (preView !is EditText) return@repeat
                                editView = preView
                            }
                            // Reached when the next box is empty, when it is not an EditText, or
                            // when a previous EditText was found; an empty next box is removed
                            // with no merge.
                            haveSub = true
                        }
                    }
                }
                if (haveSub) {
                    // Example: [edit "a", img, edit "b"] with img deleted ends as one box holding
                    // "a", a newline and "b".
                    editView?.append("\n$dataStr")
                    nextView?.let { deleteView(it) }
                }
                deleteView(view)
            } catch (e: Exception) {
                // 删除失败时忽略
            }
        }

        override fun other() {
            mListener?.clickOther()
        }
    }

    /**
     * 如果最后是editeview不处理，否则在末尾添加editview
     */
    private fun checkLastView() {
        // With no children, getChildAt(-1) gives null, so an EditText is added.
        if (mContainer.getChildAt(mContainer.childCount - 1) is EditText) {
            //隐藏软键盘
            hideKeyboard()
            return
        }
        addEditView()
    }

    /**
     * 判断最后一个是否为editeview且为空
     */
    private fun checkLastEditEmpty(): Boolean {
        val lastView = mContainer.childCount
        // Index -1 for an empty container gives null, so this returns false.
        val view = mContainer.getChildAt(lastView - 1)
        if (view is EditText) {
            return view.text.isEmpty()
        }
        return false
    }

    /**
     * 获得插入的索引
     */
    private fun getInsertIndex(): Int {
        // Result rules: with no target, insert before a trailing empty box when more than one
        // child exists. With a target, insert right after it unless it is last. A last target that
        // is empty gets the view placed before it, and every other case gives -1.
        var insertIndex: Int = -1
        if (mLastFocusEdit == null) {
            // Example: [edit, img, edit ""] with no target gives 2, so the media view goes above
            // the empty last box.
            if (getRichCount() > 1 && checkLastEditEmpty()) {
                insertIndex = mContainer.childCount - 1
            }
        } else {
            val focusEdit = mLastFocusEdit
            val index = mContainer.indexOfChild(focusEdit)
            if (index != -1) {
                if (getRichCount() <= 1) {
                    insertIndex = -1
                } else {
                    if (index != getRichCount() - 1) {
                        //不是最后一个编辑框，直接在后面插入即可
                        insertIndex = index + 1
                    } else {
                        // Example: [edit, img, edit ""] with the target last gives 2; then
                        // addAfterTextView(3) finds the empty box and adds none.
                        if (checkLastEditEmpty()) {
                            //为空
                            insertIndex = mContainer.childCount - 1
                        }
                    }
                }
            }
        }
        return insertIndex
    }

    /**
     * 获取还可以输入的长度
     */
    private fun getEditCountOffset(): Int {
        var oldCount = 0
        for (item in mEditList) {
            // Counts only boxes in mEditList, which deleteView and initData keep in step with the
            // container.
            oldCount += item.length()
        }
        // Can go below zero if loaded content is already longer than the limit; the filter then
        // rejects all new input.
        return mEditCountLimit - oldCount
    }
}
