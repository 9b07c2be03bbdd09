/*
 * Fills a CheckInActivity's fields. A BasePresenter is set through BaseActivity_MembersInjector,
 * then a CheckInOnlinePresenter goes into the activity's presenter field. The two providers passed
 * to create or the constructor are kept unchanged and are queried only inside injectMembers.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.CheckInOnlinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckInActivity_MembersInjector implements MembersInjector<CheckInActivity> {
  /**
   * Supplies the value handed to the base-class injector rather than a field of this activity.
   */
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<CheckInOnlinePresenter> presenterProvider;

  public CheckInActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CheckInOnlinePresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CheckInActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CheckInOnlinePresenter> presenterProvider) {
    return new CheckInActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CheckInActivity instance) {
    // Base first, then the subclass field, each from one get() call on its provider.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets just the presenter field with a caller-supplied instance.
   */
  public static void injectPresenter(
      CheckInActivity instance, CheckInOnlinePresenter presenter) {
    instance.presenter = presenter;
  }
}
