package com.dorvarex.lib.sdk.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * App-wide event bus on RxJava: post sends an event to every current subscriber of its class.
 * Subscribers keep their Disposable and dispose it when they go away (see [RxSubscriptions]).
 */
class RxBus private constructor() {

    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any?) {
        event ?: return
        bus.onNext(event)
    }

    fun <T> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

    fun hasObservers(): Boolean = bus.hasObservers()

    companion object {
        private val instance: RxBus by lazy { RxBus() }

        @JvmStatic
        fun getDefault(): RxBus? = instance

        @get:JvmName("defaultBus")
        val default: RxBus?
            get() = instance
    }
}
