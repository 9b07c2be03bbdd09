/*
 * Process-wide event bus: post pushes any object into one serialized PublishProcessor, and
 * toFlowable lets subscribers filter it by class. A publish processor delivers only events posted
 * after a subscriber joins; nothing is replayed.
 */
package com.gk.app.srls.utils.rxbus

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.FlowableProcessor
import io.reactivex.rxjava3.processors.PublishProcessor

class SrlsRxBus private constructor(){
    // 主题
    private val mBus: FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()

    companion object {
        val instance: SrlsRxBus by lazy {
            Holder.BUS
        }
    }
    // 静态内部类
    private object Holder{
        val BUS = SrlsRxBus()
    }

    /**
     * 发送事件
     */
    fun post(obj: Any) {
        mBus.onNext(obj)
    }

    /**
     * 根据传递的 eventType 类型返回特定类型(eventType)的 被观察者
     */
    fun <T> toFlowable(tClass: Class<T>): io.reactivex.rxjava3.core.Flowable<T> {
        return mBus.ofType(tClass)
    }

    /**
     * 返回 Flowable 被观察者
     */
    fun toFlowable(): Flowable<Any>? {
        return mBus
    }

    /**
     * 判断是否有订阅者
     */
    fun hasSubscribers(): Boolean {
        return mBus.hasSubscribers()
    }

    fun unregisterAll() {
        // Completing ends the shared processor for every subscriber, and the singleton is never
        // recreated, so later posts are dropped.
        mBus.onComplete()
    }
}
