/*
 * Abstract activity base that ties a presenter's lifetime to the activity. The presenter is
 * created and attached in onCreate, then detached and dropped in onDestroy.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.activity;

import android.os.Bundle;

import cn.rongcloud.rce.kit.ui.BaseActivity;

import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter;
import com.dorvarex.lib.config.platform.mvp.IMvpView;

/**
 * <pre>
 *     @Describe  Rce相关 MVP
 * </pre>
 */
public abstract class BaseRceMainActivity<V extends IMvpView, P extends BaseMvpPresenter<V>> extends BaseActivity {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        // Attaches before super.onCreate so the presenter is bound while base-class setup runs;
        // the unchecked cast relies on the subclass implementing V.
        mPresenter.attachMvpView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachMvpView();
        }
        mPresenter = null;
    }
}
