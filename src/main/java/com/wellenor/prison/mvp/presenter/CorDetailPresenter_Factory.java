/*
 * Creates CorDetailPresenter objects whose constructor needs a CorrectionApi. It then completes
 * each one with the same eight base dependencies set on the other presenters shown, through
 * BasePresenter_MembersInjector. Nine providers are kept: one feeds the constructor and eight feed
 * the setters called afterwards in get(). Callers obtain the factory through create or the
 * constructor, then call get() once per presenter they need.
 */
package com.wellenor.prison.mvp.presenter;

import android.content.Context;

import com.wellenor.prison.api.CorrectionApi;
import com.wellenor.prison.api.ImageApi;
import com.wellenor.prison.base.BasePresenter_MembersInjector;
import com.wellenor.prison.base.BaseView;
import com.wellenor.prison.base.RongManager;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.mvp.model.LoginModel;
import com.wellenor.prison.mvp.model.UserModel;
import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unlike the no-argument ConsumptionInPrisonPresenter factory, this one must resolve an API object
 * before the presenter can exist.
 */
public final class CorDetailPresenter_Factory implements Factory<CorDetailPresenter> {
  /**
   * Kept apart from the base providers because its value goes into the constructor rather than
   * through BasePresenter_MembersInjector.
   */
  private final Provider<CorrectionApi> correctionApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  public CorDetailPresenter_Factory(Provider<CorrectionApi> correctionApiProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    this.correctionApiProvider = correctionApiProvider;
    this.contextProvider = contextProvider;
    this.rxBusProvider = rxBusProvider;
    this.mViewProvider = mViewProvider;
    this.appModelProvider = appModelProvider;
    this.userModelProvider = userModelProvider;
    this.loginModelProvider = loginModelProvider;
    this.imageApiProvider = imageApiProvider;
    this.rongManagerProvider = rongManagerProvider;
  }

  @Override
  public CorDetailPresenter get() {
    // CorrectionApi is fetched first. If that provider throws, no presenter is created and none of
    // the other providers is touched.
    CorDetailPresenter instance = newInstance(correctionApiProvider.get());
    // The base members are set only after construction, so inside its constructor the presenter
    // holds only the CorrectionApi from this factory.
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

  public static CorDetailPresenter_Factory create(Provider<CorrectionApi> correctionApiProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new CorDetailPresenter_Factory(
        correctionApiProvider,
        contextProvider,
        rxBusProvider,
        mViewProvider,
        appModelProvider,
        userModelProvider,
        loginModelProvider,
        imageApiProvider,
        rongManagerProvider);
  }

  /**
   * Skips injection entirely. The caller receives an object holding just the given CorrectionApi,
   * with none of the eight base members set by this method.
   */
  public static CorDetailPresenter newInstance(CorrectionApi correctionApi) {
    return new CorDetailPresenter(correctionApi);
  }
}
