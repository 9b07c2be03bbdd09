/*
 * Creates StatisticsPresenter objects in two stages. First the CorrectionApi is resolved and
 * handed to the constructor; then the eight base presenter dependencies are set through
 * BasePresenter_MembersInjector. The factory therefore keeps nine providers, one more than the
 * matching members injector, because a constructor argument cannot be supplied after the object
 * exists. Every get call builds a new presenter and queries every provider once.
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

public final class StatisticsPresenter_Factory implements Factory<StatisticsPresenter> {
  /**
   * Consumed by the constructor, not by member injection. It is the first argument of both the
   * constructor and create.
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

  public StatisticsPresenter_Factory(
      Provider<CorrectionApi> correctionApiProvider,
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

  /**
   * The CorrectionApi is obtained before any other provider is called, because the object must
   * exist before its members can be set. For example, if correctionApiProvider throws, no
   * presenter is built and none of the remaining eight providers is called.
   */
  @Override
  public StatisticsPresenter get() {  
    StatisticsPresenter instance = newInstance(correctionApiProvider.get());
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

  /**
   * Parameter order mirrors the constructor: the correction API comes first, followed by the eight
   * shared base dependencies.
   */
  public static StatisticsPresenter_Factory create(Provider<CorrectionApi> correctionApiProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {  
    return new StatisticsPresenter_Factory(correctionApiProvider, contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  /**
   * Lets callers construct the presenter with a CorrectionApi they already hold. The base
   * presenter members stay unset until they are injected separately.
   */
  public static StatisticsPresenter newInstance(CorrectionApi correctionApi) {  
    return new StatisticsPresenter(correctionApi);
  }
}
