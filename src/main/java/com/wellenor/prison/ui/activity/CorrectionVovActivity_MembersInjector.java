/*
 * Supplies a CorrectionVovActivity with its dependencies. A BasePresenter is set through
 * BaseActivity_MembersInjector, then a CorrectionVovPresenter is written to the presenter field.
 * Both come from providers captured by create or the constructor and read once each whenever
 * injectMembers is called.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.CorrectionVovPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CorrectionVovActivity_MembersInjector implements MembersInjector<CorrectionVovActivity> {
  /**
   * The value from this provider reaches the activity only through the base-class injector.
   */
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<CorrectionVovPresenter> presenterProvider;

  public CorrectionVovActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CorrectionVovPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CorrectionVovActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CorrectionVovPresenter> presenterProvider) {
    return new CorrectionVovActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CorrectionVovActivity instance) {
    // The base presenter is set before the subclass field, the same order used by the other
    // activity injectors here.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static setter for the presenter field alone, using an instance the caller supplies.
   */
  public static void injectPresenter(
      CorrectionVovActivity instance, CorrectionVovPresenter presenter) {
    instance.presenter = presenter;
  }
}
