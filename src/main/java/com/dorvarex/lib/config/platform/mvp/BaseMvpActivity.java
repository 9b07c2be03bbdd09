/*
 * Base activity that creates its presenter and attaches itself as the view before the BaseActivity
 * setup runs.
 */
package com.dorvarex.lib.config.platform.mvp;

import android.content.Context;
import android.os.Bundle;

import com.dorvarex.lib.config.platform.base.BaseActivity;

public abstract class BaseMvpActivity<V extends IMvpView, P extends BaseMvpPresenter<V>> extends BaseActivity {

    public Context mContext ;

    public P  mPresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 初始化 Presenter 对象
        if (mPresenter == null) {
            // createPresenter must return a non-null presenter here, because attachMvpView is
            // called on the result without a check.
            mPresenter = createPresenter();
        }
        // 绑定 View 到 Presenter 层
        mPresenter.attachMvpView(((V) this));

        mContext = this ;

        // super.onCreate comes last, so the presenter and mContext are already set when the
        // BaseActivity setup runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // onDestroy detaches the view and drops the presenter, so it no longer refers to this
        // activity.
        super.onDestroy();
        // 解绑 Presenter 中的 View，防止出现内存泄露
        if (mPresenter != null) {
            mPresenter.detachMvpView();
        }
        mPresenter = null;
    }
}
