/*
 * Sets the injected fields of a FaceRetrievalOnlineActivity from three providers held as final
 * fields. injectMembers is the full path. The static injectMPresenter and injectRongManager each
 * set a single field with a value the caller already has and touch no provider. create only wraps
 * the providers in a new injector.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.base.RongManager;
import com.wellenor.prison.mvp.presenter.FaceRetrievalOnlinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a FaceRetrievalOnlineActivity: first the base presenter through the base-class injector, then its own
 * fields (mPresenter, rongManager). Each call to injectMembers asks every provider again.
 */
public final class FaceRetrievalOnlineActivity_MembersInjector implements MembersInjector<FaceRetrievalOnlineActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<FaceRetrievalOnlinePresenter> mPresenterProvider;

  private final Provider<RongManager> rongManagerProvider;

  public FaceRetrievalOnlineActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<FaceRetrievalOnlinePresenter> mPresenterProvider,
      Provider<RongManager> rongManagerProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.rongManagerProvider = rongManagerProvider;
  }

  public static MembersInjector<FaceRetrievalOnlineActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<FaceRetrievalOnlinePresenter> mPresenterProvider,
      Provider<RongManager> rongManagerProvider) {
    return new FaceRetrievalOnlineActivity_MembersInjector(basePresenterProvider, mPresenterProvider, rongManagerProvider);
  }

  @Override
  public void injectMembers(FaceRetrievalOnlineActivity instance) {
    // The base-class field is set through BaseActivity_MembersInjector rather than directly here,
    // and before the subclass fields, so the activity's own presenter is assigned only after the
    // base one is in place.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    // If a provider throws, the fields after it are not assigned. For example, a failing
    // mPresenter provider leaves rongManager as it was, while the base presenter is already set.
    instance.mPresenter = mPresenterProvider.get();
    instance.rongManager = rongManagerProvider.get();
  }

  public static void injectMPresenter(FaceRetrievalOnlineActivity instance, FaceRetrievalOnlinePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectRongManager(FaceRetrievalOnlineActivity instance, RongManager rongManager) {
    instance.rongManager = rongManager;
  }
}
