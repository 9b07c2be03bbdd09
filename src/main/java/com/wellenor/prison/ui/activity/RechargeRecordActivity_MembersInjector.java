/*
 * Fills a RechargeRecordActivity's injected fields from two Dagger providers kept since
 * construction. injectMembers hands a BasePresenter to the base-class injector, then writes a
 * RechargeRecordPresenter into the activity's presenter field.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.RechargeRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class RechargeRecordActivity_MembersInjector
    implements MembersInjector<RechargeRecordActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  /**
   * Queried once per injectMembers call; its value ends up in presenter.
   */
  private final Provider<RechargeRecordPresenter> presenterProvider;

  public RechargeRecordActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RechargeRecordPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RechargeRecordActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RechargeRecordPresenter> presenterProvider) {
    return new RechargeRecordActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RechargeRecordActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    // Runs after the base-class step, so presenter is the last field set.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      RechargeRecordActivity instance, RechargeRecordPresenter presenter) {
    // Direct field write with no null check; a null instance throws NullPointerException.
    instance.presenter = presenter;
  }
}
