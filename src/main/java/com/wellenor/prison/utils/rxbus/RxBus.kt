/*
 * Acts as one process-wide event bus: every post goes into a single serialized PublishProcessor,
 * and each subscriber selects the events it wants by class. As a publish processor, it hands
 * subscribers only the events posted after they subscribe. Calling unregisterAll completes the
 * stream, and later posts are not delivered.
 */
package com.wellenor.prison.utils.rxbus

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.FlowableProcessor
import io.reactivex.rxjava3.processors.PublishProcessor

class RxBus private constructor() {

    private object Holder {
        val BUS = RxBus()
    }

    companion object {
        val instance by lazy { Holder.BUS }
    }

    private lateinit var mBus: FlowableProcessor<Any>

    init {
        // toSerialized lets post be called from several threads at once without breaking the
        // ordered onNext contract.
        mBus = PublishProcessor.create<Any>().toSerialized()
    }

    /**
     * 发送一个事件对象
     *
     * @param obj 事件对象
     */
    fun post(obj: Any) {
        mBus.onNext(obj)
    }

    /**
     * 根据传递的 eventType 类型返回特定的被观察者
     *
     * @param tClass 接收的事件类型
     * @return 返回特定的被观察者
     */
    fun <T> toFlowable(tClass: Class<T>): Flowable<T> {
        return mBus.ofType(tClass)
    }

    /**
     * 判断是否有订阅者
     *
     * @return true/false
     */
    fun hasSubscribers(): Boolean {
        return mBus.hasSubscribers()
    }

    fun unregisterAll() {
        mBus.onComplete()
    }
    fun toFlowable(): Flowable<Any> {
        return mBus
    }
}
