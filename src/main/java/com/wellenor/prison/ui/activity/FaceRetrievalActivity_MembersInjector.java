/*
 * Fills a FaceRetrievalActivity's injected fields from three Dagger providers held since
 * construction. On each injectMembers call every provider is asked for one value. The
 * BasePresenter goes to the base-class injector, then two static helpers write the
 * FaceRetrievalPresenter and the RongManager into the activity's mPresenter and rongManager
 * fields. Those helpers can also be called on their own with values obtained elsewhere.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.base.RongManager;
import com.wellenor.prison.mvp.presenter.FaceRetrievalPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class FaceRetrievalActivity_MembersInjector
    implements MembersInjector<FaceRetrievalActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<FaceRetrievalPresenter> mPresenterProvider;

  private final Provider<RongManager> rongManagerProvider;

  public FaceRetrievalActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<FaceRetrievalPresenter> mPresenterProvider,
      Provider<RongManager> rongManagerProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.rongManagerProvider = rongManagerProvider;
  }

  public static MembersInjector<FaceRetrievalActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<FaceRetrievalPresenter> mPresenterProvider,
      Provider<RongManager> rongManagerProvider) {
    return new FaceRetrievalActivity_MembersInjector(
        basePresenterProvider, mPresenterProvider, rongManagerProvider);
  }

  @Override
  public void injectMembers(FaceRetrievalActivity instance) {
    // The order is fixed: the base-class member first, then mPresenter, then rongManager.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectRongManager(instance, rongManagerProvider.get());
  }

  public static void injectMPresenter(
      FaceRetrievalActivity instance, FaceRetrievalPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  /**
   * Stores the value as given, null included; no provider is consulted here, and a null instance
   * throws NullPointerException.
   */
  public static void injectRongManager(FaceRetrievalActivity instance, RongManager rongManager) {
    instance.rongManager = rongManager;
  }
}
