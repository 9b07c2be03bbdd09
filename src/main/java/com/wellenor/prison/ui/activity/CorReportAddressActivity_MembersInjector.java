/*
 * Fills a CorReportAddressActivity's dependencies: a BasePresenter routed to
 * BaseActivity_MembersInjector, and a CorRegisterOnlinePresenter assigned to the presenter field.
 * The presenter type is the same one CorrectionRegisterActivity_MembersInjector supplies. Whether
 * the two activities get one shared instance depends on what their providers return.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.CorRegisterOnlinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CorReportAddressActivity_MembersInjector implements MembersInjector<CorReportAddressActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  /**
   * Typed as CorRegisterOnlinePresenter, not a presenter named after this activity.
   */
  private final Provider<CorRegisterOnlinePresenter> presenterProvider;

  public CorReportAddressActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CorRegisterOnlinePresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CorReportAddressActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CorRegisterOnlinePresenter> presenterProvider) {
    return new CorReportAddressActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CorReportAddressActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    // Assigned after the base presenter, with a fresh get() on each injection.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Puts a given CorRegisterOnlinePresenter into the presenter field directly.
   */
  public static void injectPresenter(
      CorReportAddressActivity instance, CorRegisterOnlinePresenter presenter) {
    instance.presenter = presenter;
  }
}
