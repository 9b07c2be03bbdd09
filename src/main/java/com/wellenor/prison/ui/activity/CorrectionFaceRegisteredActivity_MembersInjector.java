/*
 * Fills a CorrectionFaceRegisteredActivity's injected fields from two Dagger providers.
 * injectMembers first passes a BasePresenter to the base-class injector, then stores a
 * CorrectionFaceRegisteredPresenter in the activity's presenter field. The providers are kept from
 * construction and asked for a value again on each injectMembers call.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.CorrectionFaceRegisteredPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class CorrectionFaceRegisteredActivity_MembersInjector
    implements MembersInjector<CorrectionFaceRegisteredActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<CorrectionFaceRegisteredPresenter> presenterProvider;

  public CorrectionFaceRegisteredActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CorrectionFaceRegisteredPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that only forwards to the constructor and returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<CorrectionFaceRegisteredActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CorrectionFaceRegisteredPresenter> presenterProvider) {
    return new CorrectionFaceRegisteredActivity_MembersInjector(
        basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CorrectionFaceRegisteredActivity instance) {
    // Base-class members are filled before the activity's own, so presenter is set last.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      CorrectionFaceRegisteredActivity instance,
      CorrectionFaceRegisteredPresenter presenter) {
    // Direct field write with no check, so a null presenter is stored as null and the field must
    // be visible from this package.
    instance.presenter = presenter;
  }
}
