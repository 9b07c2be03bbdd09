/*
 * Makes a view draggable inside its parent and keeps it where it is dropped. initView must be
 * called to attach the listener. Each move shifts the view with layout(), clamped to the parent,
 * and release tells a drag from a tap. After a drag, moveEnd turns the drawn position into
 * ConstraintLayout margins so the next layout pass does not move the view back.
 */
package com.gk.app.gkdx.ui.widget.smscreate

import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkdx.R
import kotlin.math.abs

/**
 * 可拖动 View 的触摸处理，松手后固定到新位置
 */
class SmsNewTouchHelper(var target: View,var parentView: View) {

    private val touchListener = object : View.OnTouchListener{

        // dX and dY track the last pointer position for each move's delta; sX, sY and time keep
        // the press start for the drag-or-tap test.
        private var time:Long = 0
        private var dX = 0f
        private var dY = 0f
        private var sX = 0f
        private var sY = 0f
        private var screenWidth = 0
        private var screenHeight = 0

        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {

            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    dX = motionEvent.rawX
                    dY = motionEvent.rawY
                    sX = motionEvent.rawX
                    sY = motionEvent.rawY
                    time = System.currentTimeMillis()

                    // The parent size is read on every press, so the clamp follows any resize of
                    // the parent.
                    screenWidth = parentView.width
                    screenHeight = parentView.height
                }
                MotionEvent.ACTION_MOVE -> {
                    val newX = motionEvent.rawX
                    val newY = motionEvent.rawY
                    val deltaX = newX - dX
                    val deltaY = newY - dY

                    var l = (view.left + deltaX).toInt()
                    var r = (view.right + deltaX).toInt()
                    var t = (view.top + deltaY).toInt()
                    var b = (view.bottom + deltaY).toInt()
                    if (l < 0) {
                        l = 0
                        r = l + view.width
                    }
                    // Clamping keeps the view's size: with a parent 1080 wide and a view 180 wide,
                    // l = 950 gives r = 1130, which is reset to l = 900 and r = 1080.
                    if (r > screenWidth) {
                        l = screenWidth - view.width
                        r = screenWidth
                    }
                    if (t < 0) {
                        t = 0
                        b = t + view.height
                    }
                    if (b > screenHeight) {
                        t = screenHeight - view.height
                        b = screenHeight
                    }
                    // 移动View
                    view.layout(l, t, r, b)

                    // 更新拖动的X,Y坐标
                    dX = motionEvent.rawX
                    dY = motionEvent.rawY
                }
                MotionEvent.ACTION_UP -> {
                    // 判断是移动事件还是点击事件
                    if (abs(motionEvent.rawX - sX) > 6 || abs(motionEvent.rawY - sY) > 6) {
                        // 移动事件
                        moveEnd(view)
                        return true
                    }else{
                        // 按下时间超过500ms也视为移动事件
                        if(System.currentTimeMillis() - time > 500) {
                            // 移动事件
                            moveEnd(view)
                            return true
                        }
                    }
                }
            }
            return false
        }
    }

    fun initView(){
        target.setOnTouchListener(touchListener)
    }

    fun moveEnd(view: View) {
        try {
            // The params are rebuilt as a fixed 60 dp square anchored to the top-left of
            // layout_parent, so any other size the view had is replaced.
            val lp = ConstraintLayout.LayoutParams(SizeUtils.dp2px(60f),
                SizeUtils.dp2px(60f))
            lp.leftToLeft = R.id.layout_parent
            lp.topToTop = R.id.layout_parent
            lp.leftMargin = view.left
            lp.topMargin = view.top
            view.layoutParams = lp
        }catch (e:Exception){
        }
    }
}
