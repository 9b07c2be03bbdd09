package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.mvp.IMvpView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Presenter whose requests live as long as its view: each request's Disposable is handed to
 * addDispose and all of them are disposed when the view is detached (or the lifecycle that
 * observes it is destroyed).
 */
open class BaseLifecycleMvpPresenter<V : IMvpView> : BaseMvpPresenter<V>(), LifecycleObserver {

    private var compositeDisposable: CompositeDisposable? = null

    fun addDispose(disposable: Disposable?) {
        // Null disposables are ignored.
        disposable ?: return
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // made after a release.
        val disposables = compositeDisposable?.takeUnless { it.isDisposed }
            ?: CompositeDisposable().also { compositeDisposable = it }
        disposables.add(disposable)
    }

    /**
     * Disposes every request handed to addDispose so far.
     */
    fun releaseDispose() {
        // Nulling lets the next addDispose start a new composite instead of reusing the disposed
        // one.
        compositeDisposable?.dispose()
        compositeDisposable = null
    }

    /**
     * Runs only if this presenter was added as an observer to a lifecycle; detachMvpView releases
     * as well.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleDestroy() {
        releaseDispose()
    }

    override fun detachMvpView() {
        // Released before the view is let go, so no pending request answers after detach.
        releaseDispose()
        super.detachMvpView()
    }
}
