/*
 * Injects a CorrectionRegisterActivity with two dependencies taken from stored providers. The
 * BasePresenter is handed to BaseActivity_MembersInjector.injectBasePresenter, and a
 * CorRegisterOnlinePresenter goes into the presenter field. The presenter type matches the one
 * CorReportAddressActivity_MembersInjector uses. Nothing is resolved before injectMembers runs.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.CorRegisterOnlinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CorrectionRegisterActivity_MembersInjector implements MembersInjector<CorrectionRegisterActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<CorRegisterOnlinePresenter> presenterProvider;

  public CorrectionRegisterActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CorRegisterOnlinePresenter> presenterProvider) {
    // Keeps the provider objects themselves; neither is queried until injection.
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CorrectionRegisterActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CorRegisterOnlinePresenter> presenterProvider) {
    return new CorrectionRegisterActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CorrectionRegisterActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    // Filled after the base-class field; calling injectMembers again overwrites it with a new
    // provider result.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Lets a caller set the presenter field without presenterProvider, leaving the base presenter
   * untouched.
   */
  public static void injectPresenter(
      CorrectionRegisterActivity instance, CorRegisterOnlinePresenter presenter) {
    instance.presenter = presenter;
  }
}
