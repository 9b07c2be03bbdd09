/*
 * Supplies an ApplyCallActivity with its two dependencies. A BasePresenter goes through
 * BaseActivity_MembersInjector, and an ApplyCallPresenter is assigned directly to the presenter
 * field. The two providers held by the instance are read on every injectMembers call.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.ApplyCallPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyCallActivity_MembersInjector implements MembersInjector<ApplyCallActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<ApplyCallPresenter> presenterProvider;

  public ApplyCallActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<ApplyCallPresenter> presenterProvider) {
    // Only stores the providers; no dependency is built or fetched at this point.
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ApplyCallActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<ApplyCallPresenter> presenterProvider) {
    return new ApplyCallActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ApplyCallActivity instance) {
    // Each injection asks both providers again, so calling injectMembers twice overwrites both
    // fields with whatever the providers return then.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.presenter = presenterProvider.get();
  }

  /**
   * Writes a given presenter without going through presenterProvider.
   */
  public static void injectPresenter(
      ApplyCallActivity instance, ApplyCallPresenter presenter) {
    instance.presenter = presenter;
  }
}
