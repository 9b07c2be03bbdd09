/*
 * Adds throttled click handling, RecyclerView updates without animation, and callbacks tied to a
 * view's drawing and layout; realDoOnLayout falls back to realDoOnNextLayout while a layout is
 * pending.
 */
package com.dorvarex.lib.sdk.ktext

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 用于判断View被双击两次之后再进入调用函数的时间间隔，默认800ms
 */
private const val INTERVAL = 800L

/**
 * View扩展函数,用于设置View被点击处理
 * 通过throttleFirst过滤间隔内的重复点击,可避免双击两次进入方法内
 */
@SuppressLint("CheckResult")
fun View.click(interval: Long = INTERVAL, function: () -> Unit) {
    // throttleFirst passes the first click and drops the others in the window: with 800 ms, clicks
    // at 0, 500 and 900 ms call function at 0 and 900.
    clicks()
        .throttleFirst(interval, TimeUnit.MILLISECONDS)
        .subscribe { function() }
}

@SuppressLint("CheckResult")
fun View.click(interval: Long = INTERVAL, consumer: Consumer<Any>) {
    clicks()
        .throttleFirst(interval, TimeUnit.MILLISECONDS)
        .subscribe(consumer)
}

/**
 * RecyclerView扩展函数,此次添加的局部刷新
 * 设置RecyclerView 没有刷新动画,用于解决局部刷新时,item的闪动.
 */
fun RecyclerView.noAnim() {
    // The zero durations work with any animator, but supportsChangeAnimations exists only on
    // SimpleItemAnimator, so it is set only when the cast succeeds.
    itemAnimator?.run {
        addDuration = 0
        changeDuration = 0
        moveDuration = 0
        removeDuration = 0
    }
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}

fun View.realDoOnPreDraw(action: (view: View) -> Unit): OneShotPreDrawListener =
    OneShotPreDrawListener.add(this) { action(this) }

fun View.realDoOnLayout(action: (view: View) -> Unit) {
    // Runs at once only if the view is laid out with no layout pending; otherwise it waits for the
    // next layout so sizes are current.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        action(this)
    } else {
        realDoOnNextLayout { action(it) }
    }
}

fun View.realDoOnNextLayout(action: (view: View) -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // The listener is removed before action runs, so action runs only once even if it
            // triggers another layout.
            view.removeOnLayoutChangeListener(this)
            action(view)
        }
    })
}
