/*
 * Injects a CommunityCorrectionActivity with two dependencies, both drawn from stored providers.
 * The BasePresenter is passed to BaseActivity_MembersInjector.injectBasePresenter, and a
 * ComCorPresenter is written to the activity's presenter field. Every injectMembers call asks both
 * providers again.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.ComCorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunityCorrectionActivity_MembersInjector implements MembersInjector<CommunityCorrectionActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  /**
   * The activity's field is named presenter, while the value has type ComCorPresenter.
   */
  private final Provider<ComCorPresenter> presenterProvider;

  public CommunityCorrectionActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<ComCorPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CommunityCorrectionActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<ComCorPresenter> presenterProvider) {
    return new CommunityCorrectionActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CommunityCorrectionActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    // Set after the base-class injection, so both dependencies are present once the method
    // returns.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Assigns a ComCorPresenter directly, with no provider involved.
   */
  public static void injectPresenter(
      CommunityCorrectionActivity instance, ComCorPresenter presenter) {
    instance.presenter = presenter;
  }
}
