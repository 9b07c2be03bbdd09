/*
 * Keeps one process-wide CompositeDisposable that subscriptions are added to, and removed from,
 * either one at a time or all together.
 */
package com.dorvarex.lib.sdk.bus

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 *     desc   : Rxjava 订阅管理
 */
object RxSubscriptions {

    private val mSubscriptions = CompositeDisposable()

    /**
     * 获取订阅状态
     */
    fun isDisposed(): Boolean = mSubscriptions.isDisposed


    /**
     * 添加订阅
     */
    fun add(s: Disposable?) {
        s?.let {
            mSubscriptions.add(it)
        }
    }

    /**
     * 移除并停止接受事件
     */
    fun remove(s: Disposable?) {
        s?.let {
            // CompositeDisposable.remove also disposes the removed item.
            mSubscriptions.remove(it)
        }
    }

    /**
     * 清除所有的订阅
     */
    fun clear() {
        mSubscriptions.clear()
    }

    /**
     * 清除并且停止全部事件
     */
    fun dispose() {
        // Once disposed, the container stays disposed, and any Disposable added later is disposed
        // at once, whereas clear leaves it usable.
        mSubscriptions.dispose()
    }
}
