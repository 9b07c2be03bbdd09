/*
 * Fills an HRFaceVerifyActivity's injected fields from three Dagger providers kept since
 * construction. Each injectMembers call takes one value from every provider. The BasePresenter is
 * handed to the base-class injector, then the static helpers put a CheckFacePresenter into
 * presenter and an AppModel into appModel.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.mvp.presenter.CheckFacePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class HRFaceVerifyActivity_MembersInjector
    implements MembersInjector<HRFaceVerifyActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<CheckFacePresenter> presenterProvider;

  /**
   * Supplies the AppModel written to the activity's appModel field; it is read only inside
   * injectMembers.
   */
  private final Provider<AppModel> appModelProvider;

  public HRFaceVerifyActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CheckFacePresenter> presenterProvider,
      Provider<AppModel> appModelProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
    this.appModelProvider = appModelProvider;
  }

  public static MembersInjector<HRFaceVerifyActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CheckFacePresenter> presenterProvider,
      Provider<AppModel> appModelProvider) {
    return new HRFaceVerifyActivity_MembersInjector(
        basePresenterProvider, presenterProvider, appModelProvider);
  }

  @Override
  public void injectMembers(HRFaceVerifyActivity instance) {
    // The base-class step runs first, so the activity's own fields are set after it.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAppModel(instance, appModelProvider.get());
  }

  public static void injectPresenter(
      HRFaceVerifyActivity instance, CheckFacePresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Plain assignment with no check, so a null appModel is stored as null; the field must be
   * reachable from this package.
   */
  public static void injectAppModel(HRFaceVerifyActivity instance, AppModel appModel) {
    instance.appModel = appModel;
  }
}
