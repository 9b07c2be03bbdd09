/*
 * Presenter base holding its view through attach and detach calls. attachMvpView ignores null and
 * keeps any earlier view.
 */
package com.dorvarex.lib.config.platform.mvp;

import java.lang.ref.WeakReference;

public class BaseMvpPresenter <V extends IMvpView> {

    public static Boolean isClose = false ;

    public V mView;

    private WeakReference<V> weakReferenceView;

    protected V getView(){
        return mView;
    }

    /**
     * 绑定View
     */
    public void attachMvpView(V mvpView ) {
        if (mvpView != null) {
            weakReferenceView = new WeakReference<>(mvpView);
            mView = weakReferenceView.get();
        }
    }

    /**
     * 解绑View
     */
    public void detachMvpView() {
        // detachMvpView expects a prior successful attachMvpView, since weakReferenceView is used
        // without a check.
        weakReferenceView.clear();
        weakReferenceView = null ;
        mView = null ;
    }

}
