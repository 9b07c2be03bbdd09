/*
 * Creates CheckInPresenter objects for dagger in two stages: the constructor receives a
 * CorrectionApi and a CommonModel, then BasePresenter_MembersInjector sets eight members. Ten
 * providers are stored when the factory is built. None is queried until get(), which pulls one
 * value from each and returns a new presenter every time. newInstance performs only the first
 * stage.
 */
package com.wellenor.prison.mvp.presenter;

import android.content.Context;

import com.wellenor.prison.api.CorrectionApi;
import com.wellenor.prison.api.ImageApi;
import com.wellenor.prison.base.BasePresenter_MembersInjector;
import com.wellenor.prison.base.BaseView;
import com.wellenor.prison.base.RongManager;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.mvp.model.CommonModel;
import com.wellenor.prison.mvp.model.LoginModel;
import com.wellenor.prison.mvp.model.UserModel;
import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInPresenter_Factory implements Factory<CheckInPresenter> {
  /**
   * This provider and commonModelProvider feed the constructor; the other eight feed the members
   * set after it.
   */
  private final Provider<CorrectionApi> correctionApiProvider;

  private final Provider<CommonModel> commonModelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  /**
   * Stores each provider as given and resolves nothing, so a missing or null provider shows up
   * only when get() runs.
   */
  public CheckInPresenter_Factory(
      Provider<CorrectionApi> correctionApiProvider,
      Provider<CommonModel> commonModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    this.correctionApiProvider = correctionApiProvider;
    this.commonModelProvider = commonModelProvider;
    this.contextProvider = contextProvider;
    this.rxBusProvider = rxBusProvider;
    this.mViewProvider = mViewProvider;
    this.appModelProvider = appModelProvider;
    this.userModelProvider = userModelProvider;
    this.loginModelProvider = loginModelProvider;
    this.imageApiProvider = imageApiProvider;
    this.rongManagerProvider = rongManagerProvider;
  }

  /**
   * The two constructor arguments are resolved first, left to right, before any member provider is
   * touched. If either fails, no presenter is built and no further provider is read.
   */
  @Override
  public CheckInPresenter get() {
    CheckInPresenter instance = new CheckInPresenter(correctionApiProvider.get(), commonModelProvider.get());
    // Members are set only after the constructor returns, so the CheckInPresenter constructor can
    // use correctionApi and commonModel but not context or the other seven members. If one of
    // these providers throws, the remaining members are skipped and nothing is returned.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectRxBus(instance, rxBusProvider.get());
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
    BasePresenter_MembersInjector.injectUserModel(instance, userModelProvider.get());
    BasePresenter_MembersInjector.injectLoginModel(instance, loginModelProvider.get());
    BasePresenter_MembersInjector.injectImageApi(instance, imageApiProvider.get());
    BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
    return instance;
  }

  public static CheckInPresenter_Factory create(
      Provider<CorrectionApi> correctionApiProvider,
      Provider<CommonModel> commonModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    // Identical to calling the constructor with the ten providers in the same positions.
    return new CheckInPresenter_Factory(correctionApiProvider, commonModelProvider, contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  /**
   * Builds a presenter from arguments that are already resolved, without the eight member
   * injections that get() performs.
   */
  public static CheckInPresenter newInstance(CorrectionApi correctionApi, CommonModel commonModel) {
    return new CheckInPresenter(correctionApi, commonModel);
  }
}
